/*
 * Drives the calculator-style screens through the same key-press path as the on-screen keyboard,
 * via Keys. It reads results from the result view or from list rows. Each test builds a fresh
 * activity, and type() idles the main looper before pressing, so start-up work has already run.
 * The last test calls MathResult's factorial text directly, with no screen.
 */
package com.galsato.unitconverter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galsato.unitconverter.activity.CalculatorActivity;
import com.galsato.unitconverter.activity.NumericalActivity;
import com.galsato.unitconverter.activity.NumericalCapitalActivity;
import com.galsato.unitconverter.activity.ScientificActivity;
import com.galsato.unitconverter.model.MathResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Calculator, scientific, number-base and capital-numeral screens, typed on the app's keyboard. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorsTest {

    /** Starts the screen and presses the keys: '+' and 'x' are the operator keys, others chars. */
    private static <T extends Activity> T type(Class<T> screen, String keys) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        for (char key : keys.toCharArray()) {
            // The operator keys go in as the negative codes -10 and -12. Every other character,
            // digits and '.' included, is pressed as its own char code.
            Keys.press(activity, key == '+' ? -10 : key == 'x' ? -12 : key);
        }
        return activity;
    }

    /**
     * Measuring with spec 0 (unspecified) and laying out 4000 px tall binds enough holders for
     * high positions such as 18. findViewHolderForAdapterPosition returns null for an unbound row,
     * which would throw on the next line.
     */
    private static String row(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) item.findViewById(R.id.tv_subtitle)).getText().toString();
    }

    @Test
    public void calculatorChainsSteps() {
        // Steps chain left to right rather than by precedence: (12 + 3) × 4 = 60, where precedence
        // would give 24.
        CalculatorActivity activity = type(CalculatorActivity.class, "12+3x4");
        assertEquals("60", ((TextView) activity.findViewById(R.id.tv_result)).getText().toString());
    }

    @Test
    public void dotThenOperatorCommitsNoStep() {
        // A lone '.' after '+' is no number, so the second '+' commits nothing. The list keeps
        // only the step the first '+' made, and the result stays 12.
        CalculatorActivity activity = type(CalculatorActivity.class, "12+.+");
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("12", ((TextView) activity.findViewById(R.id.tv_result)).getText().toString());
    }

    @Test
    public void unlockWithNoPrimaryStepDropsTheLockedChain() {
        CalculatorActivity activity = type(CalculatorActivity.class, "");
        // Lock, work 3 + 4 in the locked chain, unlock and lock again: a fresh chain.
        Keys.press(activity, -8, '3', -10, '4', -8, -8, '2');
        assertEquals("2", ((TextView) activity.findViewById(R.id.tv_result)).getText().toString());
    }

    @Test
    public void scientificRowsFollowX() {
        ScientificActivity activity = type(ScientificActivity.class, "2");
        assertEquals("4", row(activity, 0));
        assertEquals("100", row(activity, 4));
        // log(y) is the log of x in base y: 2 in base 4 is 0.5.
        assertEquals("--", row(activity, 18));
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Clicking the row's y field moves keyboard input into it, so the 4 typed next becomes y
        // for row 18 while x stays 2.
        list.findViewHolderForAdapterPosition(18).itemView.findViewById(R.id.et_y).performClick();
        Keys.type(activity, "4");
        assertEquals("0.5", row(activity, 18));
    }

    @Test
    public void numericalShowsFourBases() {
        // 255 is 2^8 − 1, so it is eight ones in binary, 377 in octal (3·64 + 7·8 + 7) and FF in
        // hex. The rows run binary, octal, decimal, hex.
        NumericalActivity activity = type(NumericalActivity.class, "255");
        assertEquals("11111111", row(activity, 0));
        assertEquals("377", row(activity, 1));
        assertEquals("255", row(activity, 2));
        assertEquals("FF", row(activity, 3));
    }

    @Test
    public void capitalNumeralsOfAmount() {
        NumericalCapitalActivity activity = type(NumericalCapitalActivity.class, "1234.56");
        assertEquals("壹仟贰佰叁拾肆元伍角陆分",
                ((TextView) activity.findViewById(R.id.tv_result)).getText().toString());
    }

    @Test
    public void capitalNumeralsFoldZerosAndEndWholeYuan() {
        // A run of zeros inside the number folds to one 零, and a zero jiao before the fen gives
        // 零伍分. A whole amount ends in 整, as 1000 shows.
        TextView result = type(NumericalCapitalActivity.class, "100010000.05").findViewById(R.id.tv_result);
        assertEquals("壹亿零壹万元零伍分", result.getText().toString());
        result = type(NumericalCapitalActivity.class, "1000").findViewById(R.id.tv_result);
        assertEquals("壹仟元整", result.getText().toString());
    }

    @Test
    public void factorialEdgeCases() {
        // Cases: 0 gives 1 and so does 0.5; 5 gives 120; -3 gives -6, the negative of 3!; and 106
        // shows "--".
        assertEquals("1", MathResult.fromValue(0).getFactorialText());
        assertEquals("1", MathResult.fromValue(0.5).getFactorialText());
        assertEquals("120", MathResult.fromValue(5).getFactorialText());
        assertEquals("-6", MathResult.fromValue(-3).getFactorialText());
        assertEquals("--", MathResult.fromValue(106).getFactorialText());
    }
}
