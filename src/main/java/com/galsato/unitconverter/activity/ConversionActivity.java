/*
 * Converts one amount across all units of a category named by the intent's "master" extra. The
 * category's SI unit is taken out of the loaded list to become the source unit edited in
 * amountInput, and the remaining units are shown as editable rows by UnitInputAdapter. Any edit,
 * in amountInput or in a row, goes through applyAmount, which stores the value on that unit, and
 * then through recalculate, which derives the source and every row from it and refreshes the
 * adapter. An empty or unparsable entry falls back to Unit.HUNDRED flagged as a default, which is
 * shown as a hint rather than as text.
 */
package com.galsato.unitconverter.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenratix.numberkeyboard.KeyboardController;
import com.galsato.unitconverter.R;
import com.galsato.unitconverter.activity.adapter.UnitInputAdapter;
import com.galsato.unitconverter.decoration.DividerItemDecoration;
import com.galsato.unitconverter.model.Unit;
import com.galsato.unitconverter.model.UnitLoader;
import com.galsato.unitconverter.util.AdManager;
import com.galsato.unitconverter.util.TemperatureConverter;

import java.math.BigDecimal;
import java.util.List;

/**
 * 转换计算器，实现公用的计算UI
 */

public class ConversionActivity extends BaseActivity implements TextWatcher {

    private RecyclerView recyclerView;
    private UnitInputAdapter unitAdapter;
    private Button masterButton;
    private EditText amountInput;
    private TextView symbolView;

    private Unit sourceUnit;
    private KeyboardController keyboard;
    private List<Unit> units;

    private String masterName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversion);

        if (getIntent() == null) {
            return;
        }

        // masterName is used three times: to load the units, to pick the temperature path in
        // recalculate, and to find the title string resource of the same name.
        masterName = getIntent().getStringExtra("master");
        units = UnitLoader.loadUnits(masterName, this);
        // With no units the activity stays on the bare layout, since initViews is never called.
        if (units.size() <= 0) {
            return;
        }

        // Breaking right after the removal keeps the for-each loop from iterating on the changed
        // list; only the first SI unit becomes sourceUnit, and sourceUnit stays null if no unit
        // reports SI.
        for (Unit unit : units) {
            if (unit.isSI()) {
                sourceUnit = unit;
                units.remove(unit);
                break;
            }
        }
        initViews();
    }

    /**
     * Calculation.
     */
    private void recalculate(Unit current) {
        // Temperature scales differ by offsets as well as factors, so this category converts
        // through a Kelvin value held in sourceUnit instead of through ratioAgainst.
        boolean isTemperature = "temperature".equals(masterName);

        if (isTemperature) {
            sourceUnit.setDefaultFlag(current.isDefault());
            if (sourceUnit.isDefault()) {
                sourceUnit.setScaledValue(Unit.HUNDRED);
                if (current != sourceUnit) {
                    // Clearing amountInput fires afterTextChanged, which reapplies the empty text
                    // to sourceUnit unless the adapter reports a row being edited.
                    amountInput.setText("");
                    amountInput.setHint("" + sourceUnit.getScaledValueText());
                }
            } else {
                if (current != sourceUnit) {
                    BigDecimal value = null;
                    // Each named scale is turned into Kelvin before being stored; for example, a
                    // Fahr value goes through fahrenheitToCelsius and then celsiusToKelvin. A name
                    // matched by no case leaves the source value as it was.
                    switch (current.getEnglishName()) {
                        case "Celsius":
                            value = TemperatureConverter.celsiusToKelvin(current.getScaledValue());
                            sourceUnit.setScaledValue(value);
                            break;
                        case "Fahr":
                            value = TemperatureConverter.fahrenheitToCelsius(current.getScaledValue());
                            sourceUnit.setScaledValue(TemperatureConverter.celsiusToKelvin(value));
                            break;
                        case "Reaumur":
                            value = TemperatureConverter.reaumurToCelsius(current.getScaledValue());
                            sourceUnit.setScaledValue(TemperatureConverter.celsiusToKelvin(value));
                            break;
                        case "Rankine":
                            value = TemperatureConverter.rankineToCelsius(current.getScaledValue());
                            sourceUnit.setScaledValue(TemperatureConverter.celsiusToKelvin(value));
                            break;
                        default:
                            break;
                    }
                    amountInput.setText("" + sourceUnit.getScaledValueText());
                }
            }
            // Every row is rebuilt from the Kelvin value in sourceUnit whichever unit was edited,
            // so the edited row is also overwritten by its converted-back value; rows whose name
            // matches no case are skipped and keep their old value.
            for (int i = 0; i < units.size(); i++) {
                BigDecimal value = null;
                Unit item = units.get(i);
                item.setDefaultFlag(sourceUnit.isDefault());
                switch (item.getEnglishName()) {
                    case "Celsius":
                        value = TemperatureConverter.kelvinToCelsius(sourceUnit.getScaledValue());
                        break;
                    case "Fahr":
                        value = TemperatureConverter.celsiusToFahrenheit(TemperatureConverter.kelvinToCelsius(sourceUnit.getScaledValue()));
                        break;
                    case "Reaumur":
                        value = TemperatureConverter.celsiusToReaumur(TemperatureConverter.kelvinToCelsius(sourceUnit.getScaledValue()));
                        break;
                    case "Rankine":
                        value = TemperatureConverter.celsiusToRankine(TemperatureConverter.kelvinToCelsius(sourceUnit.getScaledValue()));
                        break;
                    case "Kelvin":
                        value = sourceUnit.getScaledValue();
                        break;
                    default:
                        continue;
                }
                item.setScaledValue(value);
            }
        } else {
            // On the ratio path, the edited unit's value times current.ratioAgainst(the other
            // unit's ratio) gives the value in the other unit.
            sourceUnit.setDefaultFlag(current.isDefault());
            if (current != sourceUnit) {
                // For a default source, the source is set to HUNDRED and current is filled as
                // HUNDRED times source.ratioAgainst(current's ratio), so the rows below are
                // derived from that value.
                if (sourceUnit.isDefault()) {
                    sourceUnit.setScaledValue(Unit.HUNDRED);
                    BigDecimal ratio = sourceUnit.ratioAgainst(current.getRatio());
                    current.setScaledValue(sourceUnit.getScaledValue().multiply(ratio));
                    amountInput.setText("");
                    amountInput.setHint("" + sourceUnit.getScaledValueText());
                } else {
                    // Otherwise the typed row value is converted into the source unit and written
                    // into amountInput, where the isEditing check in afterTextChanged keeps it
                    // from being applied back to sourceUnit.
                    BigDecimal ratio = current.ratioAgainst(sourceUnit.getRatio());
                    sourceUnit.setScaledValue(current.getScaledValue().multiply(ratio));
                    amountInput.setText("" + sourceUnit.getScaledValueText());
                }
            }

            if (units == null) {
                return;
            }
            for (int i = 0; i < units.size(); i++) {
                Unit item = units.get(i);
                item.setDefaultFlag(sourceUnit.isDefault());
                BigDecimal itemValue = null;
                // Units with the same ratio copy current's value; when ratioAgainst throws, the
                // stack trace is printed and that row's value is set to null.
                if (current.getRatio() != item.getRatio()) {
                    try {
                        BigDecimal scale = current.ratioAgainst(item.getRatio());
                        itemValue = current.getScaledValue().multiply(scale);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    itemValue = current.getScaledValue();
                }
                item.setScaledValue(itemValue);
            }
        }
        // The adapter redraws its rows only after every value has been set.
        unitAdapter.refreshItems();
    }

    /**
     * Confirm unit value.
     */
    private void applyAmount(Unit unit, String text) {
        try {
            if (TextUtils.isEmpty(text)) {
                unit.setDefaultFlag(true);
                unit.setScaledValue(Unit.HUNDRED);
            } else {
                BigDecimal value = new BigDecimal(text);
                unit.setDefaultFlag(false);
                unit.setScaledValue(value);
            }
        } catch (Exception e) {
            e.printStackTrace();
            unit.setDefaultFlag(true);
            unit.setScaledValue(Unit.HUNDRED);
        }
        recalculate(unit);
    }

    /**
     * Initial views
     */
    private void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.bt_back_selector);
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConversionActivity.this.onBackPressed();
            }
        });

        keyboard = new KeyboardController(this, false);

        // The title is looked up as a string resource named exactly like the master extra.
        int resId = getResources().getIdentifier(masterName, "string", getPackageName());
        ((TextView) findViewById(R.id.tv_title)).setText(resId);

        masterButton = (Button) findViewById(R.id.bt_master);
        amountInput = (EditText) findViewById(R.id.et_amount);
        symbolView = (TextView) findViewById(R.id.tv_symbol);

        amountInput.addTextChangedListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        int dividerWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, dividerWidth,
                ContextCompat.getColor(this, R.color.divider_color)));

        unitAdapter = new UnitInputAdapter(this, units);
        unitAdapter.setRecyclerView(recyclerView);
        unitAdapter.setKeyboard(keyboard);
        recyclerView.setAdapter(unitAdapter);

        // A value typed into a row makes that row's unit the one all other values are derived
        // from.
        unitAdapter.setOnValueChangedListener((value, position) -> {
            Unit item = unitAdapter.getItem(position);
            applyAmount(item, value);
        });

        // Seeds the source and every row with default values before the user types anything.
        applyAmount(sourceUnit, "");

        masterButton.setText(sourceUnit.getLocalizedName());
        symbolView.setText(sourceUnit.getSymbol());

        // Tapping the source field takes focus away from the rows and points the keyboard back at
        // amountInput.
        amountInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unitAdapter.clearFocus();
                keyboard.attachEditText(amountInput);
            }
        });

        AdManager.showBanner(this, 1);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * While a row is being edited, amountInput is only an output of recalculate, so its text
     * changes are not fed back into sourceUnit.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (unitAdapter.isEditing()) {
            return;
        }
        applyAmount(sourceUnit, s.toString());
    }


}
