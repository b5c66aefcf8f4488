// Stand-in for the options picker: one column or two linked columns of wheels in a dialog under a bar of cancel,
// title and confirm; confirm tells the listener the chosen positions.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;

import java.util.List;

public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final Builder builder;
    private Dialog dialog;
    private WheelView wheel1, wheel2;
    private List<List<T>> items2;

    public OptionsPickerView(Builder builder) {
        this.builder = builder;
    }

    /** Builds the dialog: the bar and two wheels, the second shown only for two linked lists. */
    public void init() {
        Context context = builder.context;
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0xFFF5F5F5);
        TextView cancel = text(builder.cancelText, builder.buttonColor, pad);
        cancel.setOnClickListener(v -> dialog.dismiss());
        TextView title = text(builder.title, 0xFF212121, pad);
        title.setGravity(Gravity.CENTER);
        TextView submit = text(builder.submitText, builder.buttonColor, pad);
        submit.setOnClickListener(v -> {
            dialog.dismiss();
            builder.listener.onOptionsSelect(wheel1.getCurrentItem(), items2 == null ? 0 : wheel2.getCurrentItem(), 0, v);
        });
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);

        LinearLayout wheels = new LinearLayout(context);
        wheel1 = wheel(builder.label1);
        wheel2 = wheel(builder.label2);
        wheels.addView(wheel1, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(wheel2, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        // The second column follows the first.
        wheel1.setOnItemSelectedListener(index -> {
            if (items2 != null) {
                wheel2.setAdapter(new ArrayWheelAdapter<>(items2.get(index), 0));
            }
        });

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.addView(bar);
        root.addView(wheels);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
    }

    private TextView text(String text, int color, int pad) {
        TextView view = new TextView(builder.context);
        view.setText(text);
        view.setTextSize(16);
        view.setPadding(pad, pad, pad, pad);
        if (color != 0) {
            view.setTextColor(color);
        }
        return view;
    }

    private WheelView wheel(String label) {
        WheelView wheel = new WheelView(builder.context);
        wheel.setColors(builder.textColor != 0 ? builder.textColor : 0xFF9E9E9E,
                builder.centreColor != 0 ? builder.centreColor : 0xFF212121, builder.dividerColor);
        wheel.setLabel(label, builder.labelColor, 0, -1);
        return wheel;
    }

    public void setPicker(List<T> options1) {
        setPicker(options1, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2) {
        items2 = options2;
        wheel1.setAdapter(new ArrayWheelAdapter<>(options1, 0));
        if (options2 != null) {
            wheel2.setAdapter(new ArrayWheelAdapter<>(options2.get(wheel1.getCurrentItem()), 0));
        }
        wheel2.setVisibility(options2 != null ? View.VISIBLE : View.GONE);
    }

    public void show() {
        dialog.show();
    }

    public static class Builder {
        final Context context;
        final OnOptionsSelectListener listener;
        String title = "", cancelText, submitText, label1, label2;
        int buttonColor, centreColor, textColor, dividerColor = 0xFFBDBDBD, labelColor;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
            cancelText = context.getString(android.R.string.cancel);
            submitText = context.getString(android.R.string.ok);
        }

        /** Title. */
        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        /** Cancel text. */
        public Builder setCancelText(String text) {
            cancelText = text;
            return this;
        }

        /** Confirm text. */
        public Builder setSubmitText(String text) {
            submitText = text;
            return this;
        }

        /** Unit labels beside the centre item of each column (there is no third column here). */
        public Builder setLabels(String label1, String label2, String label3) {
            this.label1 = label1;
            this.label2 = label2;
            return this;
        }

        /** Colour of the cancel and confirm texts. */
        public Builder setButtonColor(int color) {
            buttonColor = color;
            return this;
        }

        /** Colour of the centre item. */
        public Builder setTextColorCenter(int color) {
            centreColor = color;
            return this;
        }

        /** Colour of the items off the centre row. */
        public Builder setTextColorOut(int color) {
            textColor = color;
            return this;
        }

        /** Divider colour. */
        public Builder setDividerColor(int color) {
            dividerColor = color;
            return this;
        }

        /** Colour of the unit labels. */
        public Builder setLabelColor(int color) {
            labelColor = color;
            return this;
        }
    }
}
