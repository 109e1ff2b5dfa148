/*
 * Checks the salary screens, which give tax and the salary on the other side of it in both
 * directions, and InsuranceCalculator, which they use. Each test gets a fresh SalaryActivityV2,
 * finds a page fragment after idling, and types on the app's keyboard. The checkbox on each page
 * turns a gross-to-net sum into a net-to-gross one. The parameters test edits the personal pension
 * rate in SalaryParamActivity and passes its result back through receiveResult, after which the
 * same page shows the recomputed figures. Later tests call the calculator directly for the labour
 * brackets, the zero-tax case and the contribution cap.
 */
package com.galsato.unitconverter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.inputmethodservice.Keyboard;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galsato.unitconverter.activity.SalaryActivityV2;
import com.galsato.unitconverter.activity.SalaryParamActivity;
import com.galsato.unitconverter.fragment.InsuranceTaxFragment;
import com.galsato.unitconverter.fragment.ServiceTaxFragment;
import com.galsato.unitconverter.model.BodyMeasurements;
import com.galsato.unitconverter.model.InsuranceModel;
import com.galsato.unitconverter.util.InsuranceCalculator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The salary card: insurance and income tax (default personal contributions 17.5 % of a base
 * capped at 3 x 5452, tax above 3500 in the 3 / 10 / 20 / 25 % brackets), labour-service tax
 * (20 % of the amount less 800, or of 80 % above 4000) and the insurance parameters.
 */
@RunWith(RobolectricTestRunner.class)
public class SalaryTaxTest {

    /**
     * JUnit builds a new test instance per method, so each test starts with its own resumed
     * activity.
     */
    private final SalaryActivityV2 activity = Robolectric.buildActivity(SalaryActivityV2.class).setup().get();

    private View page(Class<? extends Fragment> type) {
        // Idling lets fragment commits, such as the swap after bt_service, finish before the
        // fragments are listed.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return fragment.getView();
        }
        throw new AssertionError(type + " not shown");
    }

    /** Tax, then the salary on the other side of it. */
    private static String result(View page) {
        // Joins the two text views with " / ", as in "395 / 7855".
        return ((TextView) page.findViewById(R.id.tv_result_tax)).getText() + " / "
                + ((TextView) page.findViewById(R.id.tv_result)).getText();
    }

    private View typeSalary(String amount) {
        View page = page(InsuranceTaxFragment.class);
        page.findViewById(R.id.et_amount).performClick();
        Keys.type(activity, amount);
        return page;
    }

    @Test
    public void salaryBothWays() {
        // 10000 - 1750 - 3500 = 4750 taxable: 4750 x 20 % - 555 = 395, net 7855.
        View page = typeSalary("10000");
        // Contributions are 17.5 % of 10000, which is 1750, since 10000 is under the 3 x 5452 =
        // 16356 cap; 555 is the deduction that goes with the 20 % bracket.
        assertEquals("395 / 7855", result(page));
        // A net of 10000 comes from 13250: 13250 - 2318.75 - (7431.25 x 20 % - 555) = 10000.
        page.findViewById(R.id.checkbox).performClick();
        // The exact tax is 7431.25 x 20 % - 555 = 931.25, which is shown as 931.
        assertEquals("931 / 13250", result(page));
    }

    @Test
    public void labourServiceBothWays() {
        activity.findViewById(R.id.bt_service).performClick();
        View page = page(ServiceTaxFragment.class);
        page.findViewById(R.id.et_amount).performClick();
        Keys.type(activity, "8400");
        // 8400 x 80 % x 20 % = 1344.
        assertEquals("1344 / 7056", result(page));
        // A net of 8400 comes from 10000: 10000 - 10000 x 80 % x 20 % = 8400.
        page.findViewById(R.id.checkbox).performClick();
        assertEquals("1600 / 10000", result(page));
    }

    @Test
    public void savedParameterIsUsedOnReturn() {
        View page = typeSalary("10000");
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_right, 0);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        SalaryParamActivity param = Robolectric.buildActivity(SalaryParamActivity.class, request.intent).setup().get();
        // The rates list is a RecyclerView, so it is idled, measured and laid out before row 1's
        // holder is fetched; an unbound row has no holder.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = param.findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 3000);
        // Row 1 is the pension; the personal rate goes from 8 % to 10 %.
        EditText pension = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.et_person);
        assertEquals("8.0", pension.getText().toString());
        pension.performClick();
        pension.setSelection(pension.length());
        // "8.0" has three characters, so three deletes from the end empty the field before "10" is
        // typed.
        Keys.press(param, Keyboard.KEYCODE_DELETE, Keyboard.KEYCODE_DELETE, Keyboard.KEYCODE_DELETE);
        Keys.type(param, "10");
        param.findViewById(R.id.bt_save).performClick();

        shadowOf(activity).receiveResult(request.intent, shadowOf(param).getResultCode(),
                shadowOf(param).getResultIntent());
        // Contributions 19.5 %: 10000 - 1950 - 3500 = 4550 taxable, tax 355, net 7695.
        assertEquals("355 / 7695", result(page));
    }

    @Test
    public void labourGrossFromNetInEachBracket() {
        // {net, gross}: under 4000 the tax is (gross - 800) x 20 %; above, 80 % of it is taxed at
        // 30 % less 2000 over 20000 and at 40 % less 7000 over 50000.
        int[][] cases = {{3000, 3550}, {40000, 50000}, {75000, 100000}};
        for (int[] c : cases) {
            assertEquals(c[1], InsuranceCalculator.calculateGrossSalary(c[0]).doubleValue(), 1e-6);
            // Element 3 of the returned array is expected to equal gross minus net, which is the
            // tax.
            assertEquals(c[1] - c[0], InsuranceCalculator.calculateServiceTax(c[1])[3].doubleValue(), 1e-6);
        }
        // At 800 the taxed part is 800 - 800 = 0, so the delta can be exactly 0.
        assertEquals(0, InsuranceCalculator.calculateServiceTax(800)[3].doubleValue(), 0);
    }

    @Test
    public void salaryWithoutTaxAndAboveTheContributionCap() {
        InsuranceModel model = new InsuranceModel();
        // 4000 - 700 stays under the 3500 threshold: no tax, net 3300.
        BodyMeasurements low = InsuranceCalculator.calculateInsuranceItems(4000, model)[0];
        assertEquals(0, low.getIncomeTax(), 1e-9);
        assertEquals(3300, low.getNetSalary(), 1e-9);
        assertEquals(4000, InsuranceCalculator.calculateGrossFromNet(3300, model), 1e-6);

        // 30000: contributions on 16356 only (2862.3, pension 1308.48); 23637.7 taxable at 25 %
        // less 1005 = 4904.425.
        BodyMeasurements high = InsuranceCalculator.calculateInsuranceItems(30000, model)[0];
        // Every contribution uses the capped base of 16356: 16356 x 17.5 % = 2862.3, and the
        // pension alone is 16356 x 8 % = 1308.48.
        assertEquals(1308.48, high.getPension(), 1e-6);
        assertEquals(4904.425, high.getIncomeTax(), 1e-6);
        // The net is 30000 - 2862.3 - 4904.425 = 22233.275, and the next line checks that the
        // calculation also runs back to 30000.
        assertEquals(22233.275, high.getNetSalary(), 1e-6);
        assertEquals(30000, InsuranceCalculator.calculateGrossFromNet(22233.275, model), 1e-6);

        // With tax from 5000 on, a net of 3600 is untaxed: 3600 / (1 - 17.5 %) gross.
        model = new InsuranceModel();
        model.setTaxationStartingSalary(5000);
        // The gross is 3600 / 0.825 = 4363.64, with 763.64 of contributions. That leaves 3600,
        // which is below the 5000 threshold, so there is no tax and dividing by 0.825 is the whole
        // inverse.
        assertEquals(3600 / 0.825, InsuranceCalculator.calculateGrossFromNet(3600, model), 1e-6);
    }
}
