/*
 * Lets tests type on the app's number keyboard. It searches the activity's content tree
 * depth-first for the first NumberKeyboardView. It reads that view's action listener by reflection
 * and calls onKey once per code, in the order given.
 */
package com.galsato.unitconverter;

import android.app.Activity;
import android.inputmethodservice.KeyboardView;
import android.view.View;
import android.view.ViewGroup;

import com.fenratix.numberkeyboard.NumberKeyboardView;

import java.lang.reflect.Method;

/**
 * Presses keys of the app's own number keyboard, as a touch on a key does: through the keyboard
 * view's action listener, which KeyboardController sets.
 */
public final class Keys {

    /** Each character as its key: digits, '.', 'A'..'F' by char code. */
    public static void type(Activity activity, String text) {
        for (char c : text.toCharArray()) {
            // Each char widens to its int char code, so "5" is sent as 53.
            press(activity, c);
        }
    }

    public static void press(Activity activity, int... codes) {
        try {
            // The listener getter is not public on KeyboardView, so it is looked up as a declared
            // method and made accessible before it is called.
            Method m = KeyboardView.class.getDeclaredMethod("getOnKeyboardActionListener");
            m.setAccessible(true);
            KeyboardView.OnKeyboardActionListener listener =
                    (KeyboardView.OnKeyboardActionListener) m.invoke(find(activity.findViewById(android.R.id.content)));
            for (int code : codes) {
                // The key-code array holds just the pressed code, as for a key with a single code.
                listener.onKey(code, new int[]{code});
            }
        } catch (ReflectiveOperationException e) {
            // Reflection failures become assertion errors, so the test fails with the cause
            // attached.
            throw new AssertionError(e);
        }
    }

    private static NumberKeyboardView find(View view) {
        if (view instanceof NumberKeyboardView) return (NumberKeyboardView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                NumberKeyboardView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
