/*
 * Plain View with only code and XML-inflation constructors; it adds no drawing or behavior of its
 * own.
 */
package com.evvivo.zhizunbao.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class StatusBarView extends View {


    public StatusBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StatusBarView(Context context) {
        super(context);
    }
}
