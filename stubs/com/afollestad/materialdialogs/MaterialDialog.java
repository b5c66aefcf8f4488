// Stand-in for the material dialog library (obfuscated builder), built on android.app.AlertDialog.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ProgressBar;

public class MaterialDialog extends AlertDialog {

    /** Called when the positive button is pressed. */
    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    MaterialDialog(final Builder builder) {
        super(builder.context);
        if (builder.title != null) {
            setTitle(builder.title);
        }
        if (builder.content != null) {
            setMessage(builder.content);
        }
        if (builder.progress) {
            setView(new ProgressBar(builder.context));
        }
        if (builder.positiveText != null) {
            setButton(BUTTON_POSITIVE, builder.positiveText, (dialog, which) -> {
                if (builder.callback != null) {
                    builder.callback.onClick(this, DialogAction.POSITIVE);
                }
            });
        }
        if (builder.negative) {
            setButton(BUTTON_NEGATIVE, builder.context.getText(android.R.string.cancel), (DialogInterface.OnClickListener) null);
        }
        setOnShowListener(dialog -> {
            if (builder.positiveColor != 0 && getButton(BUTTON_POSITIVE) != null) {
                getButton(BUTTON_POSITIVE).setTextColor(builder.positiveColor);
            }
            if (builder.negativeColor != 0 && getButton(BUTTON_NEGATIVE) != null) {
                getButton(BUTTON_NEGATIVE).setTextColor(builder.negativeColor);
            }
        });
    }

    public static class Builder {
        final Context context;
        CharSequence title, content, positiveText;
        int positiveColor, negativeColor;
        boolean negative, progress;
        SingleButtonCallback callback;

        public Builder(Context context) {
            this.context = context;
        }

        /** Title. */
        public Builder a(int titleRes) {
            title = context.getText(titleRes);
            return this;
        }

        /** Content text. */
        public Builder b(int contentRes) {
            content = context.getText(contentRes);
            return this;
        }

        /** Positive button text. */
        public Builder d(int positiveTextRes) {
            positiveText = context.getText(positiveTextRes);
            return this;
        }

        /** Positive button colour. */
        public Builder e(int color) {
            positiveColor = color;
            return this;
        }

        /** Negative button colour. */
        public Builder f(int color) {
            negativeColor = color;
            return this;
        }

        /** Adds a negative (cancel) button. */
        public Builder b() {
            negative = true;
            return this;
        }

        /** Shows an indeterminate progress wheel (a wait dialog). */
        public Builder d() {
            progress = true;
            return this;
        }

        /** Called when the positive button is pressed; the dialog closes afterwards. */
        public Builder a(SingleButtonCallback callback) {
            this.callback = callback;
            return this;
        }

        /** Builds and shows the dialog. */
        public MaterialDialog f() {
            MaterialDialog dialog = new MaterialDialog(this);
            dialog.show();
            return dialog;
        }
    }
}
