/*
 * Lets the user toggle seven weekday images and returns the chosen day indices, 0 to 6, to the
 * activity that started it. Three parallel structures share the index: WeekViewList maps it to its
 * image, WeektypeList holds a 0/1 selected flag, and WeekList keeps the selected indices in the
 * order they were added. An incoming "weekList" extra sets the starting selection, each image tap
 * toggles one index, and the top bar's text option returns WeekList under "setWeekList" with
 * result code 0 and finishes.
 */
package com.evvivo.zhizunbao.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvivo.zhizunbao.R;
import com.evvivo.zhizunbao.base.BaseActivity;
import com.evvivo.zhizunbao.util.StatusBarUtil;
import com.evvivo.zhizunbao.ui.widget.CommonTopBar;

import java.util.ArrayList;
import java.util.List;

public class WeekToChooseActivity extends BaseActivity {
    @BindView(R.id.common_top_bar)
    CommonTopBar mCommonTopBar;

    @BindView(R.id.img_week1)
    ImageView img_week1;

    @BindView(R.id.img_week2)
    ImageView img_week2;

    @BindView(R.id.img_week3)
    ImageView img_week3;

    @BindView(R.id.img_week4)
    ImageView img_week4;

    @BindView(R.id.img_week5)
    ImageView img_week5;

    @BindView(R.id.img_week6)
    ImageView img_week6;

    @BindView(R.id.img_week7)
    ImageView img_week7;

    /**
     * Position i holds img_week(i+1), in the order initParams adds them; setWeekImg and
     * setWeekImgTag both index into it.
     */
    private List<ImageView> WeekViewList = new ArrayList<>();
    /**
     * Selected indices; this list is what the top bar action hands back to the caller.
     */
    ArrayList<Integer> WeekList = new ArrayList<>();
    /**
     * One flag per day: 1 means selected, 0 means not.
     */
    private List<WeekType> WeektypeList = new ArrayList<>();

    /**
     * Every value must lie from 0 to 6, since it is used directly as a position in WeekViewList.
     */
    private ArrayList<Integer> integerArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_week_to_choose);

        // All seven flags must exist and start at 0 before setWeekImg marks any of them.
        for (int i = 0; i < 7; i++) {
            WeektypeList.add(new WeekType(0));
        }

        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            integerArrayList = mBundle.getIntegerArrayList("weekList");
            setWeekImg();
        }
    }

    @Override
    public void initParams() {
        super.initParams();

        WeekViewList.add(img_week1);
        WeekViewList.add(img_week2);
        WeekViewList.add(img_week3);
        WeekViewList.add(img_week4);
        WeekViewList.add(img_week5);
        WeekViewList.add(img_week6);
        WeekViewList.add(img_week7);

        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.dark_green), 112);
        mCommonTopBar.setUpNavigateMode();
        mCommonTopBar.setTitle(R.string.repeat);
        mCommonTopBar.setBackground(getResources().getColor(R.color.dark_green));
        mCommonTopBar.setUpTextOption(getString(R.string.storage), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                Bundle intentBundle = new Bundle();
                intentBundle.putIntegerArrayList("setWeekList", WeekList);
                intent.putExtras(intentBundle);
                WeekToChooseActivity.this.setResult(0, intent);
                WeekToChooseActivity.this.finish();
            }
        });
    }

    private void setWeekImg() {
        // For each incoming index the image switches to the selected drawable, the flag becomes 1
        // and the index is appended; for input [1, 3] images 2 and 4 light up and WeekList becomes
        // [1, 3].
        for (int i = 0; i < integerArrayList.size(); i++) {
            WeekViewList.get(integerArrayList.get(i)).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.week_selectors_img));
            for (int j = 0; j < WeektypeList.size(); j++) {
                // The Integer is unboxed here, so this compares numeric values.
                if (integerArrayList.get(i) == j) {
                    WeektypeList.get(j).setType(1);
                }
            }
            WeekList.add(integerArrayList.get(i));
        }
    }

    @Override
    @OnClick({R.id.img_week1, R.id.img_week2, R.id.img_week3, R.id.img_week4, R.id.img_week5, R.id.img_week6, R.id.img_week7})
    public void onClick(View v) {
        super.onClick(v);
        // Each image id maps to its zero-based index, img_week1 to 0 through img_week7 to 6.
        switch (v.getId()) {
            case R.id.img_week1:
                setWeekImgTag(0);
                break;
            case R.id.img_week2:
                setWeekImgTag(1);
                break;
            case R.id.img_week3:
                setWeekImgTag(2);
                break;
            case R.id.img_week4:
                setWeekImgTag(3);
                break;
            case R.id.img_week5:
                setWeekImgTag(4);
                break;
            case R.id.img_week6:
                setWeekImgTag(5);
                break;
            case R.id.img_week7:
                setWeekImgTag(6);
                break;
        }
    }

    private class WeekType {
        int type;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public WeekType(int type) {
            this.type = type;
        }
    }

    private void setWeekImgTag(int type) {

        // Flag 1 means the day is selected, so this branch deselects it.
        if (WeektypeList.get(type).getType() == 1) {
            for (int i = 0; i < WeekList.size(); i++) {
                if (type == WeekList.get(i)) {
                    // Because i is an int, remove(int) is chosen and removes by position, not the
                    // Integer value.
                    WeekList.remove(i);
                }
            }
            WeektypeList.get(type).setType(0);
            WeekViewList.get(type).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.week_selector_img));
        } else {
            // Selecting: an empty list simply gets the index, and then the loop below finds it
            // equal and adds nothing more.
            if (WeekList.size() == 0) {
                WeekList.add(type);
            }

            // Otherwise the first element that differs causes a single append; with WeekList [2]
            // and type 5, 2 differs, so WeekList becomes [2, 5].
            for (int i = 0; i < WeekList.size(); i++) {
                if (type != WeekList.get(i)) {
                    WeekList.add(type);
                    break;
                }
            }
            WeektypeList.get(type).setType(1);
            WeekViewList.get(type).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.week_selectors_img));
        }
    }
}
