/*
 * Shows an in-app numeric keypad at the bottom of an Activity's content view in place of the
 * system input method, and routes its key presses into one attached EditText. The constructors and
 * setType build a Keyboard from an XML layout chosen by KeyboardType, and inflate the
 * NumberKeyboardView once. attachEditText hands focus to a new field and then calls show, which
 * slides the view in. Key presses reach keyListener, which edits the text, toggles the lock, or
 * forwards done, cancel, clear and operator keys to the optional listeners. animationState is
 * shared by showAnimated and hideAnimated so that a slide already running in one direction is not
 * restarted.
 */
package com.fenratix.numberkeyboard;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class KeyboardController {
    private NumberKeyboardView keyboardView;
    private Keyboard keyboard;
    private Activity activity;
    private EditText editText;
    /**
     * Chooses the XML layout in setupKeyboard; NUMBER is the only type whose digits can be
     * shuffled.
     */
    private KeyboardType type = KeyboardType.DECIMAL;
    /**
     * 0 when idle, 1 while the hide animation runs, 2 while the show animation runs; each
     * animation's end callback resets it to 0.
     */
    private int animationState = 0;
    private boolean shuffleNumbers;
    private OnDoneListener doneListener;
    private OnCancelListener cancelListener;
    private OnOperatorListener operatorListener;
    private OnClearListener clearListener;
    private OnLockChangeListener lockListener;
    /**
     * Caps how many characters onKey lets the text reach, with dots not counted; the constructor
     * also clamps it to at most 18.
     */
    private int maxLength = 18;
    /**
     * Flipped by key -8 and mirrored into the view, which draws the lock key from it.
     */
    private boolean locked = false;
    private boolean selectOnInput = false;

    /**
     * Handles the codes that the keyboard XML assigns to keys: Keyboard's standard delete, done
     * and cancel codes, -6 and -7 for clear, -8 for lock, -10 to -13 for operators, and any other
     * code inserted as the character it encodes.
     */
    private KeyboardView.OnKeyboardActionListener keyListener = new KeyboardView.OnKeyboardActionListener() {
        @Override
        public void onPress(int i) {

        }

        @Override
        public void onRelease(int i) {

        }

        @Override
        public void onKey(final int primaryCode, int[] ints) {
            // selectOnInput starts false and nothing shown here sets it, so this branch stays idle
            // unless that changes.
            if (selectOnInput && !editText.isSelected()) {
                editText.setSelected(true);
            }

            // Assumes attachEditText has already run; with no field attached, editText is null
            // here.
            Editable editable = editText.getText();
            int start = editText.getSelectionStart();
            if (primaryCode == Keyboard.KEYCODE_DELETE) {
                // Deletes the one character before the cursor; with the cursor at 0 or the text
                // empty, the key does nothing.
                if (editable != null && editable.length() > 0 && start > 0) {
                    editable.delete(start - 1, start);
                }
            } else if (primaryCode == Keyboard.KEYCODE_DONE) { // Done button
                // Hides first and then notifies, so the listener runs while the slide-out
                // animation is just starting.
                hideAnimated();

                if (doneListener != null) {
                    doneListener.onDone();
                }
            } else if (primaryCode == Keyboard.KEYCODE_CANCEL) { // Cancel button
                hideAnimated();

                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
            } else if (primaryCode == -6
                    || primaryCode == -7) {
                if (clearListener != null) {
                    // -6 maps to onClear and -7 to onAllClear; without a clearListener both keys
                    // do nothing.
                    if (primaryCode == -6) {
                        clearListener.onClear();
                    } else {
                        clearListener.onAllClear();
                    }
                }
            } else if (primaryCode == -10
                    || primaryCode == -11
                    || primaryCode == -12
                    || primaryCode == -13) {
                if (operatorListener != null) {
                    // Maps -10, -11, -12 and -13 to operator indexes 0 to 3, the same indexes
                    // NumberKeyboardView.getOperatorSymbol turns into +, -, x and ÷.
                    if (primaryCode == -10) {
                        operatorListener.onOperator(0);
                    } else if (primaryCode == -11) {
                        operatorListener.onOperator(1);
                    } else if (primaryCode == -12) {
                        operatorListener.onOperator(2);
                    } else if (primaryCode == -13) {
                        operatorListener.onOperator(3);
                    }
                }
            } else if (primaryCode == -8) {
                locked = !locked;
                // The view redraws on setLocked, so the lock icon follows the new state at once.
                keyboardView.setLocked(locked);
                if (lockListener != null) {
                    lockListener.onLockChanged(locked);
                }
            } else {
                // Space key
                if (primaryCode == 32) {
                    return;
                }

                // Trims spaces and strips dots before counting; with maxLength 5, the text "12.34"
                // counts as 4, so one more digit still fits.
                String inputText = editable.toString()
                        .trim()
                        .replace(".", "");
                if (inputText.length() >= maxLength) {
                    return;
                } else {
                    // The key code is the character's own code, so code 48 inserts "0"; it is
                    // inserted at the selection start, and any selected text is kept.
                    editable.insert(start, Character.toString((char) primaryCode));
                }
            }
        }

        @Override
        public void onText(CharSequence charSequence) {

        }

        @Override
        public void swipeLeft() {

        }

        @Override
        public void swipeRight() {

        }

        @Override
        public void swipeDown() {

        }

        @Override
        public void swipeUp() {

        }
    };

    public KeyboardController(Activity activity,
                              KeyboardType type) {
        this(activity, type, false);
    }

    public KeyboardController(Activity activity,
                              boolean shuffleNumbers) {
        this(activity, KeyboardType.DECIMAL, shuffleNumbers);
    }

    public KeyboardController(Activity activity,
                              KeyboardType type,
                              boolean shuffleNumbers) {
        this(activity, type, shuffleNumbers, 18);
    }

    /**
     * Stores the settings and builds the keyboard at once, so the view is attached to the
     * Activity's content view but stays hidden until show.
     */
    public KeyboardController(Activity activity,
                              KeyboardType type,
                              boolean shuffleNumbers,
                              int maxLength) {
        this.activity = activity;
        this.type = type;
        this.shuffleNumbers = shuffleNumbers;
        this.maxLength = maxLength;
        if (maxLength > 18) {
            this.maxLength = 18;
        }

        setupKeyboard(false);
    }

    /**
     * Stops the system input method from opening for this field. On API 11 and later it calls
     * setShowSoftInputOnFocus(false) by reflection, and a failure is only printed; on older
     * versions it clears the input type instead. In both cases it then closes any input method
     * already open for the field's window.
     */
    public static void disableSoftKeyboard(Context context, EditText editText) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            try {
                Class<EditText> cls = EditText.class;
                Method setShowSoftInputOnFocus;
                setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(editText, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            editText.setInputType(InputType.TYPE_NULL);
        }

        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Builds the Keyboard when none exists or when force is true, creates and attaches the view
     * only once, then reapplies the keyboard, calculator mode and key listener on every call.
     */
    private void setupKeyboard(boolean force) {
        if (keyboard == null || force) {
            if (type == KeyboardType.NUMBER) {
                keyboard = new Keyboard(activity, R.xml.keyboard_number);
            } else if (type == KeyboardType.DECIMAL) {
                keyboard = new Keyboard(activity, R.xml.keyboard_decimal);
            } else if (type == KeyboardType.HEXADECIMAL) {
                keyboard = new Keyboard(activity, R.xml.keyboard_hexadecimal);
            } else {
                // Any type not listed above, here CALCUELATOR, gets the calculator layout.
                keyboard = new Keyboard(activity, R.xml.keyboard_calculator);
            }
        }

        if (keyboardView == null) {
            // The view is added to the Activity's root content view and set to fill its width at
            // the bottom; for a root that is not a RelativeLayout, FrameLayout or LinearLayout, it
            // is inflated but never added.
            ViewGroup parentView = (ViewGroup) activity.findViewById(android.R.id.content);

            if (keyboardView != null) {
                parentView.removeView(keyboardView);
            }

            keyboardView = (NumberKeyboardView) LayoutInflater.from(activity)
                    .inflate(R.layout.include_keyboardview, null);
            if (parentView instanceof RelativeLayout) {
                RelativeLayout.LayoutParams layoutParams;
                layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                keyboardView.setLayoutParams(layoutParams);
                parentView.addView(keyboardView);
            } else if (parentView instanceof FrameLayout) {
                FrameLayout.LayoutParams layoutParams;
                layoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.BOTTOM;
                keyboardView.setLayoutParams(layoutParams);
                parentView.addView(keyboardView);
            } else if (parentView instanceof LinearLayout) {
                LinearLayout.LayoutParams layoutParams;
                layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.BOTTOM;
                parentView.addView(keyboardView);
                keyboardView.setLayoutParams(layoutParams);
            }

            // Starts hidden; showAnimated only slides in a view that is GONE or INVISIBLE.
            keyboardView.setVisibility(View.GONE);
        }

        // show() calls this method too, so with shuffling on the digit keys are reshuffled every
        // time the keyboard is shown.
        if (type == KeyboardType.NUMBER && shuffleNumbers) {
            shuffleKeyLabels();
        } else {
            keyboardView.setKeyboard(keyboard);
        }

        if (type == KeyboardType.CALCUELATOR) {
            keyboardView.setCalculator(true);
        } else {
            keyboardView.setCalculator(false);
        }

        keyboardView.setEnabled(true);
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(keyListener);
    }

    /**
     * True for any label found as a substring of "0123456789", so each single-digit label matches.
     */
    private boolean isNumeric(String str) {
        return "0123456789".contains(str);
    }

    /**
     * Shuffles the digit keys in place by rewriting each key's label and primary code, without
     * changing the key positions. It draws the values 0 to len-1 in random order, without repeats,
     * by removing each pick from newLabels. With 10 digit keys, every value 0 to 9 is used once,
     * and value i gets code 48+i, the character code of the digit.
     */
    private void shuffleKeyLabels() {
        final List<Keyboard.Key> keyList = keyboard.getKeys();
        List<Keyboard.Key> newKeyList = new ArrayList<>();
        for (int i = 0; i < keyList.size(); i++) {
            if (keyList.get(i).label != null && isNumeric(keyList.get(i).label.toString())) {
                newKeyList.add(keyList.get(i));
            }
        }

        int len = newKeyList.size();

        List<KeyCodeLabel> labels = new ArrayList<>();
        List<KeyCodeLabel> newLabels = new LinkedList<>();
        for (int i = 0; i < len; i++) {
            // This assumes the digit keys are exactly 0 to len-1, because a key's new label is
            // built from its index and not copied from the key.
            newLabels.add(new KeyCodeLabel(48 + i, i + ""));
        }

        Random rnd = new Random();
        for (int i = 0; i < len; i++) {
            // The bound shrinks by one each round as picks are removed, so every index is valid
            // and each remaining value is equally likely.
            int index = rnd.nextInt(len - i);
            labels.add(new KeyCodeLabel(newLabels.get(index).getCode(), newLabels.get(index).getLabel()));
            newLabels.remove(index);
        }

        for (int i = 0; i < newKeyList.size(); i++) {
            newKeyList.get(i).label = labels.get(i).getLabel();
            newKeyList.get(i).codes[0] = labels.get(i).getCode();
        }

        // Setting the keyboard again makes the view redraw with the new labels.
        keyboardView.setKeyboard(keyboard);
    }

    public EditText getEditText() {
        return this.editText;
    }

    /**
     * Switches input to a new field. The old field loses focusability and gets the system input
     * method disabled. A null argument stops there, and the field keeps its old reference.
     * Otherwise the input type is set by keyboard type, the system input method is disabled before
     * focus is requested, and the keypad is shown.
     */
    public void attachEditText(EditText editText) {
        if (this.editText != null) {
            this.editText.setFocusable(false);
            this.editText.setFocusableInTouchMode(false);
            disableSoftKeyboard(activity.getApplicationContext(), this.editText);
        }

        if (editText == null) {
            return;
        }

        this.editText = editText;
        // Hex input needs letters, so it uses a text input type with capitals; the other types use
        // a signed decimal number type.
        if (type == KeyboardType.HEXADECIMAL) {
            this.editText.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
                    | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        } else {
            this.editText.setInputType(InputType.TYPE_CLASS_NUMBER
                    | InputType.TYPE_NUMBER_FLAG_SIGNED
                    | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }
        disableSoftKeyboard(activity.getApplicationContext(), this.editText);
        this.editText.setFocusable(true);
        this.editText.setFocusableInTouchMode(true);
        this.editText.requestFocus();

        show();
    }

    public void setType(KeyboardType type) {
        setTypeAndShuffle(type, false);
    }

    /**
     * Rebuilds the keyboard with force, then reattaches the current field, which resets its input
     * type and shows the keypad again; with no field attached, nothing is shown.
     */
    public void setTypeAndShuffle(KeyboardType type, boolean shuffleNumbers) {
        this.type = type;
        this.shuffleNumbers = shuffleNumbers;
        setupKeyboard(true);

        attachEditText(editText);
    }

    public void setOperatorListener(OnOperatorListener onOperatorListener) {
        this.operatorListener = onOperatorListener;
    }

    public void setClearListener(OnClearListener onClearListener) {
        this.clearListener = onClearListener;
    }

    public void setLockListener(OnLockChangeListener onLockChangeListener) {
        this.lockListener = onLockChangeListener;
    }

    public void setDoneListener(OnDoneListener onDoneListener) {
        this.doneListener = onDoneListener;
    }

    public void setCancelListener(OnCancelListener onCancelListener) {
        this.cancelListener = onCancelListener;
    }

    public void show() {
        setupKeyboard(false);
        showAnimated();
    }

    /**
     * Runs only when the view is not visible and no show animation is already running. The view
     * becomes visible as the animation starts; fill-after holds the final frame until
     * clearAnimation runs at the end.
     */
    public void showAnimated() {
        int visible = keyboardView.getVisibility();
        if (visible == View.GONE || visible == View.INVISIBLE) {
            if (animationState == 2) {
                return;
            }

            animationState = 2;
            Animation inAnimation = AnimationUtils.loadAnimation(keyboardView.getContext(),
                    R.anim.keyboard_in_bottom);
            inAnimation.setFillAfter(true);
            inAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    keyboardView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    animationState = 0;
                    keyboardView.clearAnimation();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

            keyboardView.startAnimation(inAnimation);
        }
    }

    /**
     * Always takes focusability from the attached field, even when the keypad is already hidden.
     * The slide-out runs only when the view is visible and not already hiding, and the view is set
     * to GONE only when that animation ends.
     */
    public void hideAnimated() {
        if (editText != null) {
            editText.setFocusable(false);
            editText.setFocusableInTouchMode(false);
            disableSoftKeyboard(activity.getApplicationContext(), editText);
        }

        if (keyboardView.getVisibility() == View.VISIBLE) {
            if (animationState == 1) {
                return;
            }

            animationState = 1;
            Animation outAnimation = AnimationUtils.loadAnimation(keyboardView.getContext(),
                    R.anim.keyboard_out_bottom);
            outAnimation.setFillAfter(true);
            outAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    animationState = 0;
                    keyboardView.setVisibility(View.GONE);
                    keyboardView.clearAnimation();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });


            keyboardView.startAnimation(outAnimation);
        }
    }

    public enum KeyboardType {
        DECIMAL,
        NUMBER,
        HEXADECIMAL,
        CALCUELATOR
    }

    /**
     * Pairs a key code with its label so shuffleKeyLabels can move both together.
     */
    public static class KeyCodeLabel {
        private Integer code;
        private String label;

        public KeyCodeLabel(Integer code, String label) {
            this.code = code;
            this.label = label;
        }

        public Integer getCode() {
            return this.code;
        }

        public String getLabel() {
            return this.label;
        }
    }

    public interface OnCancelListener {
        public void onCancel();
    }

    public interface OnDoneListener {
        public void onDone();
    }

    public interface OnOperatorListener {
        public void onOperator(int operator);
    }

    public interface OnClearListener {
        public void onClear();

        public void onAllClear();
    }

    public interface OnLockChangeListener {
        public void onLockChanged(boolean locked);
    }
}
