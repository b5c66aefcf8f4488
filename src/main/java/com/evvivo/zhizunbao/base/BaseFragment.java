/*
 * Base for fragments: keeps the attaching Context in mContext from onAttach on, and gives an empty
 * onClick for subclasses to override.
 */
package com.evvivo.zhizunbao.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * 所有 Fragment 的基类
 */
public class BaseFragment extends Fragment {
    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    public void onClick(View v) {
    }
}
