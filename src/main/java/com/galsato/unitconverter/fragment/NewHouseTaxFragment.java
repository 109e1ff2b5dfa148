/*
 * Computes the costs of buying a new home from a unit price and an area entered on screen, and
 * shows the breakdown in a list through a HouseTaxAdapter. The rates come from a HouseTaxModel
 * stored in the fragment arguments. onCreateView reads that model and wires the listeners. After
 * that, any edit to either field or a change to the buyer checkbox runs updateResult. updateResult
 * parses the inputs, calls calculate, and hands the resulting CostBreakdown, or null to clear the
 * list, to the adapter. setModel swaps in new rates and recomputes from the current inputs.
 */
package com.galsato.unitconverter.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;

import com.galsato.unitconverter.R;
import com.galsato.unitconverter.activity.HouseTaxActivity;
import com.galsato.unitconverter.activity.adapter.HouseTaxAdapter;
import com.galsato.unitconverter.model.CostBreakdown;
import com.galsato.unitconverter.model.HouseTaxModel;

public class NewHouseTaxFragment extends Fragment implements TextWatcher {

    private EditText unitPriceInput;
    private EditText areaInput;
    private CheckBox buyerCheckBox;
    private ListView listView;
    private HouseTaxModel model;
    private HouseTaxAdapter adapter;
    private CostBreakdown result;

    /**
     * The model is stored under the same argument key that onCreateView reads back.
     */
    public static NewHouseTaxFragment newInstance(HouseTaxModel model) {
        NewHouseTaxFragment fragment = new NewHouseTaxFragment();
        Bundle args = new Bundle();
        args.putParcelable("HouseTaxModel", model);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Each cost is a model rate multiplied by totalPrice; only the choice of deed tax rate depends
     * on the checkbox and the area.
     */
    private CostBreakdown calculate(double totalPrice, double area) {

        double stampTax = totalPrice * model.getStampTax();
        double deedTax = model.getDeedTax();
        // With the buyer box checked, area picks the rate: up to 90 uses the low rate, above 90 up
        // to 144 the normal rate, and above 144 the high rate, so an area of 100 gets getDeedTax.
        // Unchecked, the high rate applies at any area.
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

        double notaryFee = totalPrice * model.getNotaryCost();
        double titleCost = totalPrice * model.getAgencyPropertyRights();
        double registerCost = totalPrice * model.getRegistrationCost();
        double maintenanceCost = totalPrice * model.getMaintenanceFund();

        CostBreakdown result = new CostBreakdown();
        // Kind 0 matches the kind the adapter is created with in onCreateView.
        result.setKind(0);
        result.setTotalPrice(totalPrice);
        result.setStampDuty(stampTax);
        result.setDeedTax(deedTaxCost);
        result.setNotaryFee(notaryFee);
        // The title agency charge is placed in the "other" slot of the breakdown.
        result.setOther(titleCost);
        // Registration and maintenance fund have no row of their own; they count in the total.
        result.setTax(registerCost);
        result.setInsurance(maintenanceCost);

        return result;
    }

    private void setListeners() {
        buyerCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                updateResult();
            }
        });

        // Tapping a field attaches the host's number keyboard to it, so this fragment must be
        // hosted by a HouseTaxActivity.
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

        // The fragment itself watches both fields, and its afterTextChanged recomputes the result.
        unitPriceInput.addTextChangedListener(this);
        areaInput.addTextChangedListener(this);
    }

    private void updateResult() {
        String unitPriceInputValue = unitPriceInput.getText().toString().trim();
        String areaInputValue = areaInput.getText().toString().trim();

        // Both fields must be filled in; if either is empty, the list is cleared instead of
        // showing partial costs.
        if ("".equals(unitPriceInputValue) || "".equals(areaInputValue)) {
            clearResult();
        } else {
            try {
                double unitPrice = Double.parseDouble(unitPriceInputValue);
                double area = Double.parseDouble(areaInputValue);
                // For example, a unit price of 20000 and an area of 95 give a total of 1,900,000.
                // The area of 95 also selects the normal deed tax bracket when the buyer box is
                // checked.
                double totalPrice = unitPrice * area;
                result = calculate(totalPrice, area);

                adapter.setModel(result);
            } catch (Exception e) {
                e.printStackTrace();
                clearResult();
            }
        }
    }

    private void clearResult() {
        // result stays null whenever the inputs do not produce a breakdown.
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
     * The new model is also written into the arguments, so a recreated view reads the latest
     * rates. updateResult then reads the input fields, so the view must already exist when this is
     * called.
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
        View view = inflater.inflate(R.layout.fragment_house_tax_new, container, false);
        listView = (ListView) view.findViewById(R.id.listview);
        unitPriceInput = (EditText) view.findViewById(R.id.et_unit_price);
        areaInput = (EditText) view.findViewById(R.id.et_area);
        buyerCheckBox = (CheckBox) view.findViewById(R.id.checkbox_buyer);
        // The adapter starts with no data; kind 0 matches setKind(0) in calculate.
        adapter = new HouseTaxAdapter(getActivity(), 0, null);
        listView.setAdapter(adapter);
        // The model is loaded before the listeners are wired, so it is in place before any edit
        // can reach calculate.
        model = getArguments().getParcelable("HouseTaxModel");
        setListeners();
        return view;
    }
}
