/*
 * Computes the costs of buying a resale home. Like the new-home screen, it turns unit price times
 * area into a CostBreakdown shown through a HouseTaxAdapter, but it adds seller-side taxes that
 * depend on two spinners and a seller checkbox. The age spinner sets ageIndex (0 is
 * years_or_less_2, 1 is years_2_5, 2 is more_than_5_years). The feature spinner sets featureIndex
 * (0 is ordinary, 1 is non_ordinary, 2 is affordable). These follow the order in which
 * onCreateView builds the option lists. Every change to a field, checkbox or spinner calls
 * updateResult, which reparses the inputs and recomputes from scratch, so calculate always sees
 * the current selections.
 */
package com.galsato.unitconverter.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatSpinner;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;

import com.galsato.unitconverter.R;
import com.galsato.unitconverter.activity.HouseTaxActivity;
import com.galsato.unitconverter.activity.adapter.HouseTaxAdapter;
import com.galsato.unitconverter.activity.adapter.OptionSpinnerAdapter;
import com.galsato.unitconverter.model.CostBreakdown;
import com.galsato.unitconverter.model.HouseTaxModel;

import java.util.ArrayList;
import java.util.List;

public class OldHouseTaxFragment extends Fragment implements TextWatcher {

    private EditText unitPriceInput;
    private EditText areaInput;
    private CheckBox buyerCheckBox;
    private CheckBox sellerCheckBox;
    private ListView listView;
    private HouseTaxModel model;
    private HouseTaxAdapter adapter;
    private CostBreakdown result;

    private AppCompatSpinner ageSpinner;
    private AppCompatSpinner featureSpinner;

    private OptionSpinnerAdapter ageAdapter;
    private OptionSpinnerAdapter featureAdapter;

    private List<String> ageOptions;
    private List<String> featureOptions;

    /**
     * Position in ageOptions; it stays 0 until the spinner reports a selection.
     */
    private int ageIndex = 0;
    /**
     * Position in featureOptions; it stays 0 until the spinner reports a selection.
     */
    private int featureIndex = 0;

    public static OldHouseTaxFragment newInstance(HouseTaxModel model) {
        OldHouseTaxFragment fragment = new OldHouseTaxFragment();
        Bundle args = new Bundle();
        args.putParcelable("HouseTaxModel", model);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stamp duty and deed tax follow the same rules as the new-home calculation; the seller-side
     * values depend on featureIndex, ageIndex and the seller box.
     */
    private CostBreakdown calculate(double totalPrice, double area) {

        double stampTax = totalPrice * model.getStampTax();
        double deedTax = model.getDeedTax();
        if (buyerCheckBox.isChecked()) {
            if (area <= 90) {
                deedTax = model.getDeedTaxLow();
            } else if (area <= 144) {
                deedTax = model.getDeedTax();
            } else {
                deedTax = model.getDeedTaxHigh();
            }
        } else {
            deedTax = model.getDeedTaxHigh();
        }
        double deedTaxCost = totalPrice * deedTax;

        // Income tax starts at the full rate for every feature, and the cases below can only
        // reduce it to zero.
        double incomeTax = totalPrice * model.getIncomeTax();
        // Both stay at zero unless the selected feature case sets them.
        double increaseTax = 0;
        double integratedLand = 0;
        switch (featureIndex) {
            // Ordinary: income tax is waived only when the seller box is checked and the age is
            // option 2, and increase tax applies only for age option 0.
            case 0:
                if (sellerCheckBox.isChecked() && ageIndex == 2) {
                    incomeTax = 0;
                }
                if (ageIndex == 0) {
                    // The total is divided by 1.005 before the rate is applied; for example, a
                    // total of 2,010,000 becomes 2,000,000 first.
                    increaseTax = totalPrice / 1.005 * model.getIncreaseTax();
                }
                break;
            // Non-ordinary: same income tax waiver, no increase tax at any age, and an integrated
            // land charge at the model's rate.
            case 1:
                if (sellerCheckBox.isChecked() && ageIndex == 2) {
                    incomeTax = 0;
                }
                integratedLand = totalPrice * model.getIntegratedLand();
                break;
            // Affordable: increase tax applies at every age, and income tax is waived whenever the
            // seller box is checked, whatever the age.
            case 2:
                increaseTax = totalPrice / 1.005 * model.getIncreaseTax();
                if (sellerCheckBox.isChecked()) {
                    incomeTax = 0;
                }
                break;
        }

        double commission = totalPrice * model.getAgentAgencyFee();
        double notaryFee = model.getNotaryCost() * totalPrice;

        CostBreakdown result = new CostBreakdown();
        // Kind 1 matches the adapter created in onCreateView. Increase tax goes in the tax slot
        // and the agent fee in the insurance slot.
        result.setKind(1);
        result.setTotalPrice(totalPrice);
        result.setStampDuty(stampTax);
        result.setDeedTax(deedTaxCost);
        result.setIncomeTax(incomeTax);
        result.setTax(increaseTax);
        result.setLandPrice(integratedLand);
        result.setNotaryFee(notaryFee);
        result.setInsurance(commission);
        return result;
    }

    private void setListeners() {
        buyerCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                updateResult();
            }
        });
        // The seller box feeds only the income tax waiver, but it still triggers a full recompute.
        sellerCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                updateResult();
            }
        });

        // Attaching the keyboard casts the host, so this fragment must live in a HouseTaxActivity.
        unitPriceInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((HouseTaxActivity) getActivity()).keyboard.attachEditText(unitPriceInput);
            }
        });
        areaInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((HouseTaxActivity) getActivity()).keyboard.attachEditText(areaInput);
            }
        });

        unitPriceInput.addTextChangedListener(this);
        areaInput.addTextChangedListener(this);
    }

    private void updateResult() {
        String unitPriceInputValue = unitPriceInput.getText().toString().trim();
        String areaInputValue = areaInput.getText().toString().trim();

        // An empty price or area clears the list instead of computing partial costs.
        if ("".equals(unitPriceInputValue) || "".equals(areaInputValue)) {
            clearResult();
        } else {
            try {
                double unitPrice = Double.parseDouble(unitPriceInputValue);
                double area = Double.parseDouble(areaInputValue);
                // For example, a unit price of 30000 and an area of 80 give 2,400,000. An area of
                // 80 with the buyer box checked selects the low deed tax rate.
                double totalPrice = unitPrice * area;
                result = calculate(totalPrice, area);

                adapter.setModel(result);
            } catch (Exception e) {
                // Unparseable text clears the result instead of letting the exception escape.
                e.printStackTrace();
                clearResult();
            }
        }
    }

    private void clearResult() {
        result = null;
        adapter.setModel(result);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        updateResult();
    }

    /**
     * The new model is also stored in the arguments for a recreated view. The recompute reads the
     * input fields and checkboxes, so the view must already exist when this is called.
     */
    public void setModel(HouseTaxModel model) {
        this.model = model;
        Bundle args = new Bundle();
        args.putParcelable("HouseTaxModel", model);
        setArguments(args);
        updateResult();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The model is read before any listener is attached, so calculate never runs without
        // rates.
        model = getArguments().getParcelable("HouseTaxModel");
        View view = inflater.inflate(R.layout.fragment_house_tax_old, container, false);
        listView = (ListView) view.findViewById(R.id.listview);
        unitPriceInput = (EditText) view.findViewById(R.id.et_unit_price);
        areaInput = (EditText) view.findViewById(R.id.et_area);
        buyerCheckBox = (CheckBox) view.findViewById(R.id.checkbox_buyer);
        sellerCheckBox = (CheckBox) view.findViewById(R.id.checkbox_seller);
        ageSpinner = (AppCompatSpinner) view.findViewById(R.id.spinner_house_nature);
        featureSpinner = (AppCompatSpinner) view.findViewById(R.id.spinner_house_feature);
        // Kind 1 matches setKind(1) in calculate.
        adapter = new HouseTaxAdapter(getActivity(), 1, null);
        listView.setAdapter(adapter);

        // The order of these additions fixes what each ageIndex value means in calculate.
        ageOptions = new ArrayList<>();
        ageOptions.add(getString(R.string.years_or_less_2));
        ageOptions.add(getString(R.string.years_2_5));
        ageOptions.add(getString(R.string.more_than_5_years));
        ageAdapter = new OptionSpinnerAdapter(getActivity(), ageOptions);
        ageSpinner.setAdapter(ageAdapter);

        // The order of these additions fixes what each featureIndex value means in calculate.
        featureOptions = new ArrayList<>();
        featureOptions.add(getString(R.string.ordinary));
        featureOptions.add(getString(R.string.non_ordinary));
        featureOptions.add(getString(R.string.affordable));
        featureAdapter = new OptionSpinnerAdapter(getActivity(), featureOptions);
        featureSpinner.setAdapter(featureAdapter);

        ageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The index is stored before recomputing, so calculate reads the new selection.
                ageIndex = position;
                updateResult();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        featureSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The index is stored before recomputing, so the switch in calculate takes the
                // matching case.
                featureIndex = position;
                updateResult();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Field and checkbox listeners are wired last, once every view that updateResult and
        // calculate read has been found.
        setListeners();
        return view;
    }
}
