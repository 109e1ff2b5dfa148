/*
 * Checks the mortgage screens by comparing their shown values with annuity and equal-principal
 * figures worked out by hand. start() builds an activity, with or without an intent, and idles the
 * looper. Input goes through a field click and Keys, as on the house and salary screens. row() and
 * values() lay out a RecyclerView so that the wanted row is bound, then read its text views.
 * Screens opened by the app are rebuilt from the intent Robolectric recorded: the repayment detail
 * from a plain start, and the rates screen from a for-result start whose result is passed back
 * with receiveResult. LoanCalculator is also called directly for the zero-rate and zero-term
 * cases.
 */
package com.galsato.unitconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.WheelView;
import com.galsato.unitconverter.activity.InstallmentActivity;
import com.galsato.unitconverter.activity.InstallmentParamActivity;
import com.galsato.unitconverter.activity.RepaymentDetailActivity;
import com.galsato.unitconverter.util.LoanCalculator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The mortgage card: InstallmentActivity with its period picker, RepaymentDetailActivity and the
 * rates screen. Expected values are the textbook annuity and equal-principal formulas, worked out
 * apart from the app.
 */
@RunWith(RobolectricTestRunner.class)
public class MortgageTest {

    /**
     * Tests pass null where they have no intent to give. Idling after setup lets work posted
     * during creation finish before any view is read.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void type(Activity activity, int fieldId, String text) {
        activity.findViewById(fieldId).performClick();
        Keys.type(activity, text);
    }

    /** Row pos of the results list, laid out tall enough to hold every row. */
    private static View row(Activity activity, int pos) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Scrolling first moves a deep position, such as month 49 of 240, into the 2000 px window,
        // so layout binds it; findViewHolderForAdapterPosition returns null for a row left
        // unbound.
        list.scrollToPosition(pos);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** Equal-installment column and equal-principal column of a result row. */
    private static String values(Activity activity, int pos) {
        View row = row(activity, pos);
        // Equal-installment value first, then equal-principal, as in "5313.3 / 6869.4".
        return ((TextView) row.findViewById(R.id.tv_equal_payment)).getText() + " / "
                + ((TextView) row.findViewById(R.id.tv_equal_interest)).getText();
    }

    /**
     * Depth-first search that returns the first match in child order. With text null any instance
     * of type matches. With text set, the view is cast to TextView, so type must be a TextView
     * kind such as Button.
     */
    private static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void businessAndCombinedLoansOverThirtyYears() {
        InstallmentActivity activity = start(InstallmentActivity.class, null);
        type(activity, R.id.et_business, "100");  // 1,000,000 at 4.91 %, 360 months

        // P r (1+r)^n / ((1+r)^n - 1) = 5313.35; equal principal starts at P/n + P r = 6869.44
        // and falls by (P/n) r = 11.37 a month.
        assertEquals("360 / 360", values(activity, 1));
        // Both values are shown to one decimal: 5313.35 appears as 5313.3 and 6869.44 as 6869.4.
        assertEquals("5313.3 / 6869.4", values(activity, 2));
        // Row 3 is the monthly change: 0.0 for the fixed installment, and 11.37 shown as 11.4 for
        // equal principal.
        assertEquals("0.0 / 11.4", values(activity, 3));
        // Total interest. For equal installments it is 5313.35 x 360 - 1,000,000 = 912804.9. For
        // equal principal it is P r (n + 1) / 2 = 1,000,000 x 0.0491 / 12 x 361 / 2 = 738545.8.
        assertEquals("912804.9 / 738545.8", values(activity, 4));
        // Row 5 is the principal plus row 4's interest: 1,000,000 + 912804.9 and 1,000,000 +
        // 738545.8.
        assertEquals("1912804.9 / 1738545.8", values(activity, 5));

        // Combined with 500,000 of provident fund at 3.25 %: 2176.03 and 2743.06 are added.
        activity.findViewById(R.id.bt_combination).performClick();
        type(activity, R.id.et_annuity, "50");
        // The two loans' payments add up: 5313.35 + 2176.03 = 7489.38 is shown as 7489.4, and
        // 6869.44 + 2743.06 = 9612.50 is shown as 9612.5.
        assertEquals("7489.4 / 9612.5", values(activity, 2));
    }

    @Test
    public void detailListsEachMonthOfThePickedPeriod() {
        InstallmentActivity activity = start(InstallmentActivity.class, null);
        type(activity, R.id.et_business, "100");
        activity.findViewById(R.id.et_loan_period).performClick();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Wheel index 19 is shown as 20 in the period field, as the assertion below confirms.
        find(picker, WheelView.class, null).setCurrentItem(19);
        // The picker's confirm button has no id used here, so it is found by its "OK" text.
        find(picker, Button.class, "OK").performClick();
        assertEquals("20", ((EditText) activity.findViewById(R.id.et_loan_period)).getText().toString());

        row(activity, 3).findViewById(R.id.bt_repayment_detail).performClick();
        RepaymentDetailActivity detail = start(RepaymentDetailActivity.class,
                shadowOf(activity).getNextStartedActivity());
        // Month 49 of 240: 1,000,000/240 + (1,000,000 - 48 x 1,000,000/240) x 0.0491/12 = 7440.
        View month = row(detail, 48);
        assertEquals("Month 49", ((TextView) month.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("7440", ((TextView) month.findViewById(R.id.tv_repayment)).getText().toString());
        // A 20-year period gives 20 x 12 = 240 rows.
        assertEquals(240, ((RecyclerView) detail.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void zeroRateSplitsThePrincipalAndNoTermGivesNoResult() {
        // 120,000 over a year at 0 %: 10,000 a month with either method.
        assertEquals(10000, LoanCalculator.calculateInstallment(120000, 0, 1, 1).getMonthlyPayment(), 1e-9);
        assertEquals(10000, LoanCalculator.calculateInstallment(120000, 0, 1, 0).getMonthlyPayment(), 1e-9);
        // A term of 0 gives null, not a payment.
        assertNull(LoanCalculator.calculateInstallment(120000, 0.05, 0, 1));
    }

    @Test
    public void savedRateIsUsedOnReturn() {
        // Opened with no model and none saved yet, the rates screen shows the default rates.
        InstallmentParamActivity alone = start(InstallmentParamActivity.class, null);
        assertEquals("4.91", ((EditText) alone.findViewById(R.id.et_business)).getText().toString());

        InstallmentActivity activity = start(InstallmentActivity.class, null);
        type(activity, R.id.et_business, "100");
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.action_right, 0);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        InstallmentParamActivity param = start(InstallmentParamActivity.class, request.intent);

        EditText rate = param.findViewById(R.id.et_business);
        assertEquals("4.91", rate.getText().toString());
        rate.performClick();
        rate.setSelection(rate.length());
        // "4.91" has four characters, so four deletes from the end empty the field before "5.88"
        // is typed.
        Keys.press(param, Keyboard.KEYCODE_DELETE, Keyboard.KEYCODE_DELETE, Keyboard.KEYCODE_DELETE, Keyboard.KEYCODE_DELETE);
        Keys.type(param, "5.88");
        param.findViewById(R.id.bt_save).performClick();

        shadowOf(activity).receiveResult(request.intent, shadowOf(param).getResultCode(),
                shadowOf(param).getResultIntent());
        // 1,000,000 at 5.88 %: 5918.57 a month, or 2777.78 + 4900 in the first month.
        assertEquals("5918.6 / 7677.8", values(activity, 2));
    }
}
