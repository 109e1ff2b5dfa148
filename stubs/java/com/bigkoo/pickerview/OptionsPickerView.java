// Stand-in for the pickerview library's options picker, which no registry serves; written from the
// app's callers. It shows a plain dialog with a wheel over the options, a cancel button and an OK
// button that reports the chosen index.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;

import java.util.List;

public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        /**
         * options1 is the index chosen on the wheel; this picker has one wheel, so options2 and
         * options3 are 0. v is the OK button.
         */
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String submitText = "OK";
        private String cancelText = "Cancel";
        private int submitColor = 0xFF057DFF;
        private int cancelColor = 0xFF057DFF;
        private int buttonTextSize = 17;
        private int selectedOption;
        private boolean outsideCancelable = true;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /**
         * Text of the OK button.
         */
        public Builder setSubmitText(String submitText) {
            this.submitText = submitText;
            return this;
        }

        /**
         * Text of the cancel button.
         */
        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        /**
         * Text colour of the OK button.
         */
        public Builder setSubmitColor(int submitColor) {
            this.submitColor = submitColor;
            return this;
        }

        /**
         * Text colour of the cancel button.
         */
        public Builder setCancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
            return this;
        }

        /**
         * Title colour; this picker has no title, so it has no effect.
         */
        public Builder setTitleColor(int color) {
            return this;
        }

        /**
         * Text size of both buttons in sp.
         */
        public Builder setSubCalSize(int buttonTextSize) {
            this.buttonTextSize = buttonTextSize;
            return this;
        }

        /**
         * Title text size; this picker has no title, so it has no effect.
         */
        public Builder setTitleSize(int textSize) {
            return this;
        }

        /**
         * Wheel text size; the wheel keeps its own size, so it has no effect.
         */
        public Builder setContentTextSize(int contentTextSize) {
            return this;
        }

        /**
         * Index the wheel shows when the picker first opens.
         */
        public Builder setSelectOptions(int selectedOption) {
            this.selectedOption = selectedOption;
            return this;
        }

        /**
         * Whether the wheels move together; this picker has one wheel, so it has no effect.
         */
        public Builder setLinkage(boolean linkage) {
            return this;
        }

        /**
         * Whether only the centre item shows its label; this picker has no labels, so it has no
         * effect.
         */
        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        /**
         * Whether a tap outside the dialog closes it.
         */
        public Builder setOutSideCancelable(boolean outsideCancelable) {
            this.outsideCancelable = outsideCancelable;
            return this;
        }

        /**
         * Whether the picker shows as a centred dialog; this picker always shows at the bottom, so
         * it has no effect.
         */
        public Builder isDialog(boolean dialog) {
            return this;
        }

        /**
         * Builds the picker.
         */
        public <E> OptionsPickerView<E> build() {
            return new OptionsPickerView<E>(this);
        }
    }

    private final Dialog dialog;
    private final WheelView wheelView;
    private int selectedOption;

    private OptionsPickerView(Builder builder) {
        final OnOptionsSelectListener listener = builder.listener;
        Context context = builder.context;
        selectedOption = builder.selectedOption;

        wheelView = new WheelView(context);
        wheelView.setCyclic(false);
        Button cancelButton = createButton(context, builder.cancelText, builder.cancelColor, builder.buttonTextSize);
        Button submitButton = createButton(context, builder.submitText, builder.submitColor, builder.buttonTextSize);

        LinearLayout bar = new LinearLayout(context);
        bar.addView(cancelButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submitButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xFFFFFFFF);
        content.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        content.addView(wheelView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        dialog.setCanceledOnTouchOutside(builder.outsideCancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedOption = wheelView.getCurrentItem();
                dialog.dismiss();
                listener.onOptionsSelect(selectedOption, 0, 0, v);
            }
        });
    }

    private static Button createButton(Context context, String text, int color, int textSize) {
        Button button = new Button(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        return button;
    }

    /**
     * This fills the single wheel from one list. The library also has setPicker overloads that
     * take second and third lists for linked wheels, and this stub has none.
     */
    public void setPicker(List<T> options) {
        wheelView.setAdapter(new ArrayWheelAdapter<T>(options));
        wheelView.setCurrentItem(selectedOption);
    }

    /**
     * Shows the picker with the wheel on the last chosen index.
     */
    public void show() {
        wheelView.setCurrentItem(selectedOption);
        dialog.show();
    }
}
