/*
 * Checks the home grid against ToolConfig.toolNames. Each card must show the string resource named
 * by its key and, when clicked, start the matching screen. Keys in the map open their own activity
 * with no extra. Every other key opens ConversionActivity with the key as its "master" extra.
 */
package com.galsato.unitconverter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galsato.unitconverter.activity.*;
import com.galsato.unitconverter.config.ToolConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void gridShowsEveryToolAndEachCardOpensItsScreen() {
        Map<String, Class<?>> screens = new HashMap<>();
        screens.put("calculator", CalculatorActivity.class);
        screens.put("exchange", CurrencyActivity.class);
        screens.put("ruler", RulerActivity.class);
        screens.put("protractor", ProtractorActivity.class);
        screens.put("decibel", DecibelActivity.class);
        screens.put("mortgage", InstallmentActivity.class);
        screens.put("housetax", HouseTaxActivity.class);
        screens.put("tax", SalaryActivityV2.class);
        screens.put("scientific", ScientificActivity.class);
        screens.put("numerical", NumericalActivity.class);
        screens.put("numerical_capital", NumericalCapitalActivity.class);
        screens.put("clothes", ClothesSizeActivity.class);
        screens.put("bust", BustActivity.class);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView grid = home.findViewById(R.id.recycler_view);
        // Unbounded height lays out every card at once, so getChildAt(i) reaches each one. Child i
        // matches toolNames[i] only while the grid keeps that order.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        grid.layout(0, 0, 1080, grid.getMeasuredHeight());
        assertEquals(28, grid.getChildCount());

        for (int i = 0; i < ToolConfig.toolNames.length; i++) {
            String key = ToolConfig.toolNames[i];
            View card = grid.getChildAt(i);
            // The title is looked up by resource name, so each key needs a string resource of the
            // same name. An unknown name gives id 0, and getString then throws.
            int titleId = home.getResources().getIdentifier(key, "string", home.getPackageName());
            assertEquals(home.getString(titleId), ((TextView) card.findViewById(R.id.tv_title)).getText().toString());

            card.performClick();
            // getNextStartedActivity consumes the intent, so each pass reads only the card just
            // clicked.
            Intent started = shadowOf(home).getNextStartedActivity();
            Class<?> expected = screens.containsKey(key) ? screens.get(key) : ConversionActivity.class;
            assertEquals(key, expected.getName(), started.getComponent().getClassName());
            // The key is the assertion message, so a failure names its card.
            assertEquals(key, screens.containsKey(key) ? null : key, started.getStringExtra("master"));
        }
    }
}
