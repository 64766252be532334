/*
 * Builds a dialog's view tree in code from the values gathered by Builder. The view is a white
 * vertical column holding, in order, a title, a message, an inflated layout, a list of choices and
 * a right-aligned button row, each present only when its Builder value is set. A tap on a choice
 * or button calls the matching callback first and then dismisses, so a dialog with no callback
 * still closes. Builder.build makes the dialog without showing it; Builder.show builds it and
 * shows it.
 */
package com.dormetec.customview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Dialog made by its Builder: a title, a message, a custom layout, a list of choices and
 * positive/negative buttons, each shown only when set. A button or choice tap is reported to the
 * callback and then closes the dialog.
 */
public class YoDialog extends Dialog {

    private YoDialog(final Builder b) {
        super(b.context);
        // Must come before setContentView below, since a window feature cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(b.cancelable);
        final Context context = b.context;
        // 20dp in pixels, e.g. 40 px at density 2; the bottom padding gets half of that.
        int pad = dp(context, 20);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad / 2);
        root.setBackgroundColor(Color.WHITE);
        if (b.title != null) {
            TextView title = text(context, b.title, 18, Color.BLACK);
            title.setPadding(0, 0, 0, pad / 2);
            root.addView(title);
        }
        if (b.content != null) {
            root.addView(text(context, b.content, 15, Color.DKGRAY));
        }
        // 0 means no layout was set, as no resource id is 0. Passing true attaches the inflated
        // views straight into root.
        if (b.customView != 0) {
            LayoutInflater.from(context).inflate(b.customView, root, true);
        }
        if (b.items != null) {
            ListView list = new ListView(context);
            list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, b.items));
            // The views are fixed here, but this handler reads b.listCallback and b.items when
            // tapped. which is the tapped position and also indexes b.items, so the text passed on
            // is the row's own choice.
            list.setOnItemClickListener((parent, view, which, id) -> {
                if (b.listCallback != null) {
                    b.listCallback.onSelection(this, view, which, b.items[which]);
                }
                // Runs whether or not a callback was given.
                dismiss();
            });
            root.addView(list);
        }
        // There is no button row at all when neither text was set.
        if (b.positiveText != null || b.negativeText != null) {
            LinearLayout buttons = new LinearLayout(context);
            buttons.setGravity(Gravity.END);
            // The negative button is added first, so it sits left of the positive one at the row's
            // end.
            if (b.negativeText != null) {
                buttons.addView(button(context, b.negativeText, v -> {
                    if (b.buttonCallback != null) {
                        b.buttonCallback.onNegative(this);
                    }
                    dismiss();
                }));
            }
            if (b.positiveText != null) {
                buttons.addView(button(context, b.positiveText, v -> {
                    if (b.buttonCallback != null) {
                        b.buttonCallback.onPositive(this);
                    }
                    dismiss();
                }));
            }
            root.addView(buttons);
        }
        setContentView(root);
    }

    private static int dp(Context context, int dp) {
        // Truncates: 15dp at density 1.5 gives 22 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    private static TextView text(Context context, CharSequence s, int sp, int color) {
        TextView tv = new TextView(context);
        tv.setText(s);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(color);
        return tv;
    }

    private static TextView button(Context context, CharSequence s, View.OnClickListener l) {
        // Buttons are 15sp text in a fixed red, padded 12dp on every side to enlarge the tap area.
        TextView tv = text(context, s, 15, 0xFFF33737);
        int pad = dp(context, 12);
        tv.setPadding(pad, pad, pad, pad);
        tv.setOnClickListener(l);
        return tv;
    }

    /**
     * Collects the parts of a YoDialog.
     */
    public static class Builder {
        private final Context context;
        private CharSequence title, content, positiveText, negativeText;
        private String[] items;
        private ListCallback listCallback;
        private ButtonCallback buttonCallback;
        private int customView;
        /**
         * Back can dismiss the dialog unless cancelable(false) is called.
         */
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setContent(CharSequence content) {
            this.content = content;
            return this;
        }

        /**
         * A later call replaces both the choices and their callback.
         */
        public Builder setItems(String[] items, ListCallback callback) {
            this.items = items;
            this.listCallback = callback;
            return this;
        }

        public Builder setItems(int arrayRes, ListCallback callback) {
            return setItems(context.getResources().getStringArray(arrayRes), callback);
        }

        public Builder setCustomView(int layoutRes) {
            this.customView = layoutRes;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setPositiveText(int textRes) {
            // getText keeps any styling from the string resource.
            this.positiveText = context.getText(textRes);
            return this;
        }

        public Builder setNegativeText(int textRes) {
            this.negativeText = context.getText(textRes);
            return this;
        }

        public Builder callback(ButtonCallback callback) {
            this.buttonCallback = callback;
            return this;
        }

        public YoDialog build() {
            return new YoDialog(this);
        }

        /**
         * Builds a new dialog each time, so calling show twice on one Builder gives two dialogs.
         */
        public YoDialog show() {
            YoDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }

    /**
     * Told which choice was tapped, with its text.
     */
    public interface ListCallback {
        /**
         * which is the row position; text is the string at that position in the items array.
         */
        void onSelection(YoDialog dialog, View itemView, int which, String text);
    }

    /**
     * Told which button was tapped.
     */
    public interface ButtonCallback {
        void onPositive(YoDialog dialog);

        void onNegative(YoDialog dialog);
    }
}
