/*
 * Computes a bust figure from a size and a cup grade held in RateGradeTable. Two wheels show the
 * size list in cm and in inches and are held on one index, and a third wheel picks the grade.
 * Every selection runs updateResult, which parses the cm size at the current index, adds the rate
 * mapped to the chosen grade and shows the sum. Setup ends by computing an initial result and
 * requesting a banner through AdManager.
 */
package com.galsato.unitconverter.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;
import com.galsato.unitconverter.R;
import com.galsato.unitconverter.model.RateGradeTable;
import com.galsato.unitconverter.util.AdManager;

import java.util.Arrays;

public class BustActivity extends BaseActivity {

    private WheelView intlWheel;
    private WheelView usaWheel;
    private WheelView cupsWheel;
    private TextView resultView;
    private TextView unitTipsView;

    /**
     * One table serves both as the wheel data and as the lookup in updateResult, so a wheel index
     * is also an index into its arrays.
     */
    private RateGradeTable bustData = new RateGradeTable();

    private void initViews(){
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.bt_back_selector);
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        TextView titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(R.string.bust);

        resultView = (TextView) findViewById(R.id.tv_result);

        unitTipsView = (TextView) findViewById(R.id.tv_unit_tips);
        unitTipsView.setText(getString(R.string.bust_on)+"(cm)");

        TextView tvIntl = (TextView) findViewById(R.id.tv_intl);
        TextView tvUsa = (TextView) findViewById(R.id.tv_usa);
        tvIntl.setText(getString(R.string.intl)+"(cm)");
        tvUsa.setText(getString(R.string.usa)+"(in)");

        intlWheel = (WheelView) findViewById(R.id.wheel_intl);
        usaWheel = (WheelView) findViewById(R.id.wheel_usa);
        cupsWheel = (WheelView) findViewById(R.id.wheel_cups);
        intlWheel.setCyclic(false);
        usaWheel.setCyclic(false);
        cupsWheel.setCyclic(false);
        // The international and USA wheels are kept at the same position
        intlWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                usaWheel.setCurrentItem(index);
                updateResult();
            }
        });
        usaWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                intlWheel.setCurrentItem(index);
                updateResult();
            }
        });
        cupsWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                updateResult();
            }
        });

        // Both wheels are driven by one index, so the intlSizes and usSizes arrays need the same
        // length and matching order. Otherwise the wheels show different sizes, or the shared index
        // runs past the end of one list.
        ArrayWheelAdapter<String> intlWheelAdapter = new ArrayWheelAdapter<>(Arrays.asList(bustData.getIntlSizes()));
        intlWheel.setAdapter(intlWheelAdapter);

        ArrayWheelAdapter<String> usaWheelAdapter = new ArrayWheelAdapter<>(Arrays.asList(bustData.getUsSizes()));
        usaWheel.setAdapter(usaWheelAdapter);

        ArrayWheelAdapter<String> cupsWheelAdapter = new ArrayWheelAdapter<>(Arrays.asList(bustData.getGrades()));
        cupsWheel.setAdapter(cupsWheelAdapter);

        // Both size wheels start at index 3, the fourth entry, which needs at least four sizes;
        // the cups wheel is not positioned here.
        intlWheel.setCurrentItem(3);
        usaWheel.setCurrentItem(3);

        // Runs once so a result shows before the user moves any wheel.
        updateResult();

        AdManager.showBanner(this,1);
    }

    private void updateResult(){
        int intlIndex = intlWheel.getCurrentItem();
        int cupsIndex = cupsWheel.getCurrentItem();
        // The cm size string must parse as a double, or parseDouble throws NumberFormatException.
        double intlValue = Double.parseDouble(bustData.getIntlSizes()[intlIndex]);
        String grade = bustData.getGrades()[cupsIndex];
        // Example: if the size at intlIndex is "75" and the chosen grade maps to 12.5, the result
        // is 87.5. A whole sum such as 88 shows as "88.0", since concatenating a double uses
        // Double.toString. Every grade in getGrades() needs an entry in the rate map for this
        // lookup to yield a number.
        double rateValue = bustData.getGradeRates().get(grade);
        double value = intlValue + rateValue;
        resultView.setText(value + "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bust);
        initViews();
    }
}
