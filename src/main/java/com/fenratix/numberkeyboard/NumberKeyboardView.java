/*
 * Redraws chosen keys of a KeyboardView with custom backgrounds, label colors, label sizes and a
 * lock icon, on top of what the parent class draws. onDraw lets KeyboardView draw every key first,
 * then paints over the done, cancel, clear, operator, lock and delete keys by key code.
 * drawKeyIcon fills a key's rectangle with a color resource, and drawKey draws its label or icon.
 * KeyboardController sets the locked and calculator flags, and each setter forces a redraw.
 */
package com.fenratix.numberkeyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

import java.lang.reflect.Field;
import java.util.List;

public class NumberKeyboardView extends KeyboardView {

    private boolean locked = false;
    private boolean calculator = false;
    private Drawable lockedDrawable;
    private Drawable unlockedDrawable;
    /**
     * Label color of the clear and delete keys.
     */
    private int accentColor = Color.parseColor("#009ff7");
    private Keyboard keyboard;
    private Context context;

    public NumberKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public NumberKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public NumberKeyboardView(Context context) {
        super(context, null);
        this.context = context;
    }

    /**
     * Maps operator indexes 0 to 3 to symbols; any other value gives an empty string.
     */
    public static String getOperatorSymbol(int operator) {
        switch (operator) {
            case 0:
                return "+";

            case 1:
                return "-";

            case 2:
                return "x";

            case 3:
                return "÷";
        }

        return "";
    }

    /**
     * Replaces the XML label for clear and operator codes with fixed text; any other key must have
     * a non-null label.
     */
    private String getKeyLabel(Keyboard.Key key) {
        switch (key.codes[0]) {
            case -6:
                return "C";

            case -7:
                return "AC";

            case -10:
                return "+";

            case -11:
                return "－";

            case -12:
                return "×";

            case -13:
                return "÷";
        }

        return key.label.toString();
    }

    /**
     * Fills the key's whole rectangle with the drawable for the given resource; the callers pass
     * color resources, which serve as key backgrounds. The key's pressed state is applied unless
     * its code is 0.
     */
    private void drawKeyIcon(int drawable, Canvas canvas, Keyboard.Key key) {
        Drawable icon = context.getResources().getDrawable(drawable);
        int[] drawableState = key.getCurrentDrawableState();
        if (key.codes[0] != 0) {
            icon.setState(drawableState);
        }
        icon.setBounds(key.x, key.y, key.x + key.width, key.y + key.height);
        icon.draw(canvas);
    }

    /**
     * Colors the label by key code: done and -10 are white, turning black while pressed; clear and
     * delete use the accent color; the other operators are black; all other keys stay white.
     */
    private void drawKey(Canvas canvas, Keyboard.Key key) {
        Rect r = new Rect();

        Paint paint = new Paint();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);

        int primaryCode = key.codes[0];
        if (primaryCode == Keyboard.KEYCODE_DONE || primaryCode == -10) {
            if (key.pressed) {
                paint.setColor(Color.BLACK);
            }
        } else if (primaryCode == -6 || primaryCode == -7 || primaryCode == Keyboard.KEYCODE_DELETE) {
            paint.setColor(accentColor);
        } else if (primaryCode == -11 || primaryCode == -12 || primaryCode == -13) {
            paint.setColor(Color.BLACK);
        }

        if (key.label != null) {
            // The label text size is a private field of KeyboardView
            int labelTextSize = 0;
            try {
                Field labelTextSizeField = KeyboardView.class.getDeclaredField("mLabelTextSize");
                labelTextSizeField.setAccessible(true);
                // If the reflection fails, the size stays 0.
                labelTextSize = (int) labelTextSizeField.get(this);
            } catch (NoSuchFieldException | IllegalAccessException e) {
                e.printStackTrace();
            }

            // Clear and operator keys use a larger label font
            if (primaryCode == -6
                    || primaryCode == -7 || primaryCode == -10
                    || primaryCode == -11 || primaryCode == -12
                    || primaryCode == -13) {
                // Makes the size 1.5 times larger, truncated, so a size of 40 becomes 60.
                labelTextSize = (int) (labelTextSize * 1.5);
            }

            paint.setTextSize(labelTextSize);

            String labelString = getKeyLabel(key);
            paint.getTextBounds(labelString, 0, labelString.length(), r);

            float labelX, labelY;
            if (primaryCode == -11) {
                labelX = key.x + key.width / 2;
                // The baseline sits half the text height below the key's center, which centers the
                // glyph vertically; the -11 minus label is moved a further 20 pixels down.
                labelY = key.y + key.height / 2 + r.height() / 2 + 20;
            } else {
                labelX = key.x + key.width / 2;
                labelY = key.y + key.height / 2 + r.height() / 2;
            }
            canvas.drawText(labelString, labelX, labelY, paint);
        } else if (key.icon != null) {
            // The lock key swaps in a locked or unlocked drawable, each loaded once and kept, but
            // sizes it from the key's own icon.
            if (primaryCode == -8) {
                if (locked) {
                    if (lockedDrawable == null) {
                        lockedDrawable = getResources().getDrawable(R.drawable.key_locked_p);
                    }

                    // Centers the icon: with a key 100 wide and an icon 40 wide, the icon spans
                    // from key.x + 30 to key.x + 70.
                    lockedDrawable.setBounds(key.x + (key.width - key.icon.getIntrinsicWidth()) / 2,
                            key.y + (key.height - key.icon.getIntrinsicHeight()) / 2,
                            key.x + (key.width - key.icon.getIntrinsicWidth()) / 2 + key.icon.getIntrinsicWidth(),
                            key.y + (key.height - key.icon.getIntrinsicHeight()) / 2 + key.icon.getIntrinsicHeight());
                    lockedDrawable.draw(canvas);
                } else {
                    if (unlockedDrawable == null) {
                        unlockedDrawable = getResources().getDrawable(R.drawable.key_locked);
                    }

                    unlockedDrawable.setBounds(key.x + (key.width - key.icon.getIntrinsicWidth()) / 2,
                            key.y + (key.height - key.icon.getIntrinsicHeight()) / 2,
                            key.x + (key.width - key.icon.getIntrinsicWidth()) / 2 + key.icon.getIntrinsicWidth(),
                            key.y + (key.height - key.icon.getIntrinsicHeight()) / 2 + key.icon.getIntrinsicHeight());
                    unlockedDrawable.draw(canvas);
                }
            } else {
                key.icon.setBounds(key.x + (key.width - key.icon.getIntrinsicWidth()) / 2,
                        key.y + (key.height - key.icon.getIntrinsicHeight()) / 2,
                        key.x + (key.width - key.icon.getIntrinsicWidth()) / 2 + key.icon.getIntrinsicWidth(),
                        key.y + (key.height - key.icon.getIntrinsicHeight()) / 2 + key.icon.getIntrinsicHeight());
                key.icon.draw(canvas);
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The parent class draws every key first; the switch below overdraws only the listed
        // codes, so digit keys keep KeyboardView's own look.
        super.onDraw(canvas);

        keyboard = getKeyboard();

        List<Keyboard.Key> keys = null;

        if (keyboard != null) {
            keys = keyboard.getKeys();
        }
        if (keys != null) {
            for (Keyboard.Key key : keys) {
                switch (key.codes[0]) {
                    case -11:
                    case -12:
                    case -13:
                    case -6:
                    case -7:
                        drawKey(canvas, key);
                        break;

                    case Keyboard.KEYCODE_DONE:
                        drawKeyIcon(R.color.bg_keyboardview_primary, canvas, key);
                        drawKey(canvas, key);
                        break;

                    case Keyboard.KEYCODE_CANCEL:
                        drawKeyIcon(R.color.bg_keyboardview_secondary, canvas, key);
                        drawKey(canvas, key);
                        break;

                    case -10:
                        drawKeyIcon(R.color.bg_keyboardview_primary, canvas, key);
                        drawKey(canvas, key);
                        break;

                    case -8:
                        // When locked, the lock key gets no background fill, only the locked icon.
                        if (!locked) {
                            drawKeyIcon(R.color.bg_keyboardview_secondary, canvas, key);
                        }
                        drawKey(canvas, key);
                        break;

                    case Keyboard.KEYCODE_DELETE:
                        // In calculator mode key -5 keeps KeyboardView's own look: no background,
                        // its label drawn once.
                        if (!calculator) {
                            drawKeyIcon(R.color.bg_keyboardview_secondary, canvas, key);
                            drawKey(canvas, key);
                        }
                        break;
                }
            }
        }
    }

    /**
     * Affects only how the delete key is drawn; it redraws at once.
     */
    public void setCalculator(boolean calculator) {
        this.calculator = calculator;
        invalidate();
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }
}
