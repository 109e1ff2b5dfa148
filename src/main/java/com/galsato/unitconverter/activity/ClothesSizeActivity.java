/*
 * Shows the centimetre height that a SizeChart gives for a chosen clothing size and gender. The
 * size wheel and the two-segment gender control both call updateResult, which reads the wheel's
 * label and looks it up in the map for the selected gender. genderIndex is only written by the
 * segment listener, so it starts at 0, the first label set here.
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
import com.galsato.unitconverter.model.SizeChart;
import com.galsato.unitconverter.util.AdManager;
import com.sevenheaven.segmentcontrol.SegmentControl;

import java.util.Arrays;

/**
 * Clothes size activity
 */

public class ClothesSizeActivity extends BaseActivity{

    private TextView resultView;
    private SegmentControl genderControl;
    private WheelView sizeWheel;
    private String[] genderLabels;

    private ArrayWheelAdapter wheelAdapter;

    private int genderIndex;
    private SizeChart sizeTable = new SizeChart();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clothes_size);
        initViews();
    }

    private void initViews(){
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.bt_back_selector);
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClothesSizeActivity.this.onBackPressed();
            }
        });

        ((TextView)findViewById(R.id.tv_title)).setText(R.string.clothes);

        resultView = (TextView) findViewById(R.id.tv_result);
        TextView tipsView = (TextView) findViewById(R.id.tv_unit_tips);
        tipsView.setText(getString(R.string.personal_height) + "(cm)");

        genderControl = (SegmentControl) findViewById(R.id.segment_control);
        genderLabels = new String[2];
        genderLabels[0] = getString(R.string.male);
        genderLabels[1] = getString(R.string.female);
        genderControl.setText(genderLabels);
        genderControl.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {
            @Override
            public void onSegmentControlClick(int index) {
                // The segment index selects which map getRangeMap returns.
                genderIndex = index;
                updateResult();
            }
        });

        sizeWheel = (WheelView) findViewById(R.id.wheel_clothes);
        sizeWheel.setCyclic(false);
        sizeWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                updateResult();
            }
        });

        wheelAdapter = new ArrayWheelAdapter<>(Arrays.asList(SizeChart.SIZE_LABELS));
        sizeWheel.setAdapter(wheelAdapter);
        // Starts the wheel on the fourth size label and fills the result right away, since neither
        // listener has fired yet.
        sizeWheel.setCurrentItem(3);
        updateResult();

        AdManager.showBanner(this, 1);
    }

    private void updateResult(){
        int index = sizeWheel.getCurrentItem();
        String sizeLetter = SizeChart.SIZE_LABELS[index];
        // The map value is unboxed to int, so each label on the wheel needs an entry in the
        // selected gender's map.
        int height = sizeTable.getRangeMap(genderIndex).get(sizeLetter);
        resultView.setText(""+height);
    }
}
