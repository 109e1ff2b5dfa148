/*
 * Drives the house-tax screens through Robolectric and checks their result lists against totals
 * worked out by hand. Each test gets a fresh HouseTaxActivity, finds a page fragment's view after
 * idling the main looper, and enters numbers by clicking a field and then pressing keys on the
 * app's keyboard. The value column of the result list is flattened into one space-separated string
 * for comparison. The rates test takes the for-result request that the toolbar action starts and
 * builds the rates activity from that intent. It edits a rate, then returns the rates screen's
 * result code and intent through receiveResult, so the first page recalculates with the saved
 * rate.
 */
package com.galsato.unitconverter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.inputmethodservice.Keyboard;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galsato.unitconverter.activity.HouseTaxActivity;
import com.galsato.unitconverter.activity.HouseTaxParamActivity;
import com.galsato.unitconverter.fragment.NewHouseTaxFragment;
import com.galsato.unitconverter.fragment.OldHouseTaxFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The house-tax card with its new and second-hand pages and its rates screen, at the default
 * rates: deed tax 1 / 1.5 / 3 %, stamp duty 0.05 %, notary 0.3 %, agency handling 0.3 %, personal
 * tax 1 %, agency fee 2 %, land price 10 %; a new house's total also holds the maintenance fund,
 * 1.5 %.
 */
@RunWith(RobolectricTestRunner.class)
public class HouseTaxTest {

    /**
     * JUnit builds a new test instance for every test method, so each test starts from its own
     * created, started and resumed activity.
     */
    private final HouseTaxActivity activity = Robolectric.buildActivity(HouseTaxActivity.class).setup().get();

    private View page(Class<? extends Fragment> type) {
        // Fragment commits run later on the main looper, so idling first lets a page swap, such as
        // the one after bt_old, finish before the fragments are listed.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return fragment.getView();
        }
        // Fails the test, naming the wanted class, when no attached fragment is of that type.
        throw new AssertionError(type + " not shown");
    }

    private void type(View page, int fieldId, String text) {
        // The field is clicked before any key is pressed, as a user's tap would be, so that the
        // keys reach that field.
        page.findViewById(fieldId).performClick();
        Keys.type(activity, text);
    }

    /** The value column of the result list, row after row. */
    private static String results(View page) {
        // Idling first lets work posted by the last input or click run before any row is read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = page.findViewById(R.id.listview);
        // A ListView has no child rows until it is measured and laid out, and it only creates the
        // rows that fit, so the fixed 1080 by 3000 size is what makes every row a child.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 3000);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only tv_subtitle is read from each row, and rows are joined by single spaces with
            // none in front, so rows "1", "2" and "3" give "1 2 3".
            text.append(i == 0 ? "" : " ").append(((TextView) list.getChildAt(i).findViewById(R.id.tv_subtitle)).getText());
        }
        return text.toString();
    }

    @Test
    public void newHouseDeedTaxFollowsArea() {
        View page = page(NewHouseTaxFragment.class);
        type(page, R.id.et_unit_price, "15000");
        type(page, R.id.et_area, "120");
        // 1,800,000 in total; not the buyer's first home: deed tax at the high rate, 3 %.
        assertEquals("1800000 54000 900 5400 5400 92700", results(page));
        // A first home of 120 (over 90, up to 144) pays the middle rate, 1.5 %.
        page.findViewById(R.id.checkbox_buyer).performClick();
        // Neither total equals the sum of its rows; each is 27000 more, the 1.5 % maintenance
        // fund. Here 27000 + 900 + 5400 + 5400 + 27000 = 65700, and before the click 54000 + 900 +
        // 5400 + 5400 + 27000 = 92700.
        assertEquals("1800000 27000 900 5400 5400 65700", results(page));
    }

    @Test
    public void secondHandTaxesFollowAgeAndKind() {
        // Switches to the second-hand page; page() then idles so that this fragment replaces the
        // new-house one before it is looked up.
        activity.findViewById(R.id.bt_old).performClick();
        View page = page(OldHouseTaxFragment.class);
        type(page, R.id.et_unit_price, "20000");
        type(page, R.id.et_area, "80");
        page.findViewById(R.id.checkbox_buyer).performClick();
        page.findViewById(R.id.checkbox_seller).performClick();
        // 1,600,000, first home of 80: deed 1 %; ordinary and under 2 years: personal tax 1 % and
        // VAT 5.65 % of 1,600,000 / 1.005 = 89950.25.
        assertEquals("1600000 16000 16000 89950 800 4800 32000 0 159550", results(page));

        // Non-ordinary: no VAT, land price 10 % instead; over 5 years and the seller's only home:
        // no personal tax.
        ((AppCompatSpinner) page.findViewById(R.id.spinner_house_feature)).setSelection(1);
        ((AppCompatSpinner) page.findViewById(R.id.spinner_house_nature)).setSelection(2);
        // The last value is the sum of the rows after the price. Before the spinners change, 16000
        // + 16000 + 89950 + 800 + 4800 + 32000 + 0 = 159550, with the VAT 89950.25 shown as 89950.
        // After, 16000 + 0 + 0 + 800 + 4800 + 32000 + 160000 = 213600.
        assertEquals("1600000 16000 0 0 800 4800 32000 160000 213600", results(page));
    }

    /**
     * RecyclerView binds holders only during layout, and findViewHolderForAdapterPosition returns
     * null for a row that is not bound, so the list is measured and laid out before row 2 is
     * fetched.
     */
    private static EditText deedTax(HouseTaxParamActivity param) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = param.findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 3000);
        return list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.et_percent);
    }

    @Test
    public void savedRateIsUsedOnReturn() {
        View page = page(NewHouseTaxFragment.class);
        type(page, R.id.et_unit_price, "15000");
        type(page, R.id.et_area, "120");
        page.findViewById(R.id.checkbox_buyer).performClick();

        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_right, 0);
        // Robolectric records the for-result start rather than launching the screen, so the test
        // builds the rates activity itself from the recorded intent.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // Opened with no model and none saved yet, the rates screen shows the default rates.
        assertEquals("1.5", deedTax(Robolectric.buildActivity(HouseTaxParamActivity.class).setup().get()).getText().toString());
        // Built from the recorded intent, it gets whatever the house-tax screen put into that
        // intent.
        HouseTaxParamActivity param = Robolectric.buildActivity(HouseTaxParamActivity.class, request.intent).setup().get();
        // Row 2 is the middle deed-tax rate, 1.5 %; it becomes 2 %.
        EditText deedTax = deedTax(param);
        assertEquals("1.5", deedTax.getText().toString());
        deedTax.performClick();
        // The cursor goes to the end so that the three deletes remove "1.5" from the right: "1."
        // after one, "1" after two, empty after three; "2" is then typed into the empty field.
        deedTax.setSelection(deedTax.length());
        Keys.press(param, Keyboard.KEYCODE_DELETE, Keyboard.KEYCODE_DELETE, Keyboard.KEYCODE_DELETE);
        Keys.type(param, "2");
        param.findViewById(R.id.bt_save).performClick();

        // receiveResult matches the original intent to its request, so the house-tax activity
        // receives the rates screen's own result code and intent.
        shadowOf(activity).receiveResult(request.intent, shadowOf(param).getResultCode(),
                shadowOf(param).getResultIntent());
        // The deed tax is 2 % of 1,800,000, which is 36000, and the total is 36000 + 900 + 5400 +
        // 5400 + 27000 = 74700.
        assertEquals("1800000 36000 900 5400 5400 74700", results(page));
    }
}
