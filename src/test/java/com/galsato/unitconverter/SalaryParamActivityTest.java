package com.galsato.unitconverter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.fenratix.numberkeyboard.NumberKeyboardView;
import com.galsato.unitconverter.activity.SalaryParamActivity;
import com.galsato.unitconverter.model.InsuranceModel;
import com.galsato.unitconverter.util.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SalaryParamActivityTest {

    private static NumberKeyboardView findKeyboard(View view) {
        if (view instanceof NumberKeyboardView) {
            return (NumberKeyboardView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                NumberKeyboardView found = findKeyboard(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void editedRateIsSavedAndReturned() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SalaryParamActivity.class);
        intent.putExtra("InsuranceModel", new InsuranceModel());
        SalaryParamActivity activity = Robolectric.buildActivity(SalaryParamActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        // Row 1 is the pension; its personal rate shows "8.0". Type it over as 10.
        EditText personal = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.et_person);
        personal.performClick();
        personal.setSelection(personal.length());
        KeyboardView.OnKeyboardActionListener keys = ReflectionHelpers.callInstanceMethod(
                findKeyboard(activity.getWindow().getDecorView()), "getOnKeyboardActionListener");
        for (int i = 0; i < 3; i++) {
            keys.onKey(-5, null);
        }
        keys.onKey('1', null);
        keys.onKey('0', null);

        activity.findViewById(R.id.bt_save).performClick();
        assertEquals(0.1, InsuranceModel.fromJson(AppConfig.getString2("InsuranceModel")).getPensionInsurance(), 1e-9);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
