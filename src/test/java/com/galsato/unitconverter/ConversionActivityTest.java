/*
 * Opens ConversionActivity with a "master" extra naming a unit family. Each test picks a row by
 * its symbol, types on the number keyboard, and checks the other rows and the top amount field.
 * The top field, read by source(), holds the family's base unit, so a typed value shows there
 * converted: 1 km as 1000, 100 ℃ as 373.15. The last test checks KeyboardController's done and
 * cancel callbacks on a plain Activity.
 */
package com.galsato.unitconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenratix.numberkeyboard.KeyboardController;
import com.galsato.unitconverter.activity.ConversionActivity;
import com.galsato.unitconverter.util.TemperatureConverter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * ConversionActivity opened as HomeActivity opens a unit card, typed on the app's number keyboard.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversionActivityTest {

    private static Activity open(String master) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConversionActivity.class);
        intent.putExtra("master", master);
        // setup() runs the full start-up, so the list is bound before any row is looked up.
        return Robolectric.buildActivity(ConversionActivity.class, intent).setup().get();
    }

    /** Lays out the list and returns the amount field of the row whose symbol is given. */
    private static EditText row(Activity activity, String symbol) {
        // An exact 1080×9000 measure and layout give room for every row of a family to become a
        // child. Only children are searched, so a row that does not fit is reported as missing.
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(9000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 9000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            if (symbol.equals(((TextView) item.findViewById(R.id.tv_symbol)).getText().toString())) {
                return item.findViewById(R.id.et_amount);
            }
        }
        throw new AssertionError("no row " + symbol);
    }

    private static String source(Activity activity) {
        return ((EditText) activity.findViewById(R.id.et_amount)).getText().toString();
    }

    @Test
    public void kilometreRowConvertsToMetreAndMile() {
        Activity activity = open("length");
        row(activity, "km").performClick();
        Keys.type(activity, "1");

        assertEquals("1000", source(activity));
        // 1 km is 0.621371192… mi. Only the leading digits are compared, so the check does not
        // hang on how many decimals the row shows.
        assertTrue(row(activity, "mi").getText().toString().startsWith("0.62137119"));
        assertEquals("1", row(activity, "km").getText().toString());
    }

    @Test
    public void temperatureGoesThroughKelvin() {
        Activity activity = open("temperature");
        row(activity, "℃").performClick();
        Keys.type(activity, "100");
        assertEquals("373.15", source(activity));
        assertEquals("212", row(activity, "℉").getText().toString());

        activity = open("temperature");
        // Clicking the top field makes it the input, so the 0 typed is 0 K. That shows as −273.15
        // ℃ and, at 0.8 Ré per degree, −218.52 °Ré.
        activity.findViewById(R.id.et_amount).performClick();
        Keys.type(activity, "0");
        assertEquals("-273.15", row(activity, "℃").getText().toString());
        assertEquals("-218.52", row(activity, "°Ré").getText().toString());
    }

    @Test
    public void celsiusConvertsToTheOtherScales() {
        BigDecimal boiling = BigDecimal.valueOf(100);
        // compareTo rather than equals, because BigDecimal.equals also compares scale. Traced
        // values: 100 × 9/5 + 32 = 212, (100 + 273.15) × 1.8 = 671.67, and 100 × 0.8 = 80.
        assertEquals(0, BigDecimal.valueOf(212).compareTo(TemperatureConverter.celsiusToFahrenheit(boiling)));
        assertEquals(0, BigDecimal.valueOf(671.67).compareTo(TemperatureConverter.celsiusToRankine(boiling)));
        assertEquals(0, BigDecimal.valueOf(80).compareTo(TemperatureConverter.celsiusToReaumur(boiling)));
    }

    @Test
    public void doneAndCancelKeysReachTheirListeners() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        KeyboardController keyboard = new KeyboardController(activity, false);
        List<String> heard = new ArrayList<>();
        keyboard.setDoneListener(() -> heard.add("done"));
        keyboard.setCancelListener(() -> heard.add("cancel"));
        keyboard.attachEditText(new EditText(activity));
        // Each press reaches its own listener once and in press order, so the list reads done,
        // then cancel.
        Keys.press(activity, Keyboard.KEYCODE_DONE, Keyboard.KEYCODE_CANCEL);
        assertEquals(Arrays.asList("done", "cancel"), heard);
    }
}
