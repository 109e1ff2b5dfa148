/*
 * Parses the typed text as a long on every change and hands it to NumericalRecyclerAdapter, which
 * renders each row. The activity itself is the TextWatcher, and the number keyboard is attached to
 * the single input field both at creation and on every tap.
 */
package com.galsato.unitconverter.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenratix.numberkeyboard.KeyboardController;
import com.galsato.unitconverter.R;
import com.galsato.unitconverter.activity.adapter.NumericalRecyclerAdapter;
import com.galsato.unitconverter.decoration.DividerItemDecoration;

/**
 * A typed decimal integer shown in binary, octal, decimal and hexadecimal.
 */
public class NumericalActivity extends BaseActivity implements TextWatcher {

    private EditText inputView;
    private KeyboardController keyboard;
    private NumericalRecyclerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_numerical);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.bt_back_selector);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NumericalActivity.this.onBackPressed();
            }
        });
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.numerical);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        int dividerWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, dividerWidth,
                ContextCompat.getColor(this, R.color.divider_color)));
        adapter = new NumericalRecyclerAdapter(this);
        recyclerView.setAdapter(adapter);

        inputView = (EditText) findViewById(R.id.et_input);
        // Each edit ends in afterTextChanged, so the rows follow every keystroke.
        inputView.addTextChangedListener(this);
        // A tap re-attaches the keyboard, so the input takes it back after it has been detached.
        inputView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyboard.attachEditText(inputView);
            }
        });
        // 18 digits always fit in a Long.
        keyboard = new KeyboardController(this, KeyboardController.KeyboardType.NUMBER);
        // Attached at once, so the keyboard is ready on the input as soon as the screen opens.
        keyboard.attachEditText(inputView);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty text shows the invalid-amount text in every row.
        Long amount = null;
        try {
            // Long.parseLong throws on empty text or a lone sign; amount then stays null, and that
            // null is what the adapter receives.
            amount = Long.parseLong(s.toString().trim());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        adapter.setAmount(amount);
    }
}
