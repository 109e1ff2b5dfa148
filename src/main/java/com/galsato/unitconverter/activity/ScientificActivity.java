/*
 * Parses x as a double on every text change and hands a MathResult built from it to
 * ScientificAdapter, or null when parsing fails. One keyboard is shared between the x input and
 * the adapter's rows, and it is attached to x at creation and whenever x is tapped.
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
import com.galsato.unitconverter.activity.adapter.ScientificAdapter;
import com.galsato.unitconverter.decoration.DividerItemDecoration;
import com.galsato.unitconverter.model.MathResult;

/**
 * Scientific functions of one typed value x, one result per row of ScientificAdapter.
 */
public class ScientificActivity extends BaseActivity implements TextWatcher {

    private EditText inputView;
    private KeyboardController keyboard;
    private ScientificAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scientific);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.bt_back_selector);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScientificActivity.this.onBackPressed();
            }
        });
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.scientific);

        // A single controller is created before the adapter, so the same instance can be passed to
        // it.
        keyboard = new KeyboardController(this, KeyboardController.KeyboardType.DECIMAL, false, 15);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        int dividerWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, dividerWidth,
                ContextCompat.getColor(this, R.color.divider_color)));
        // The adapter receives the keyboard and the RecyclerView, which it needs for the rows' own
        // input fields.
        adapter = new ScientificAdapter(this, keyboard);
        adapter.setRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);

        inputView = (EditText) findViewById(R.id.et_input);
        inputView.addTextChangedListener(this);
        // The rows' own fields take the keyboard when tapped; a tap here gives it back to x.
        inputView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyboard.attachEditText(inputView);
            }
        });
        // Attached at once, so x owns the keyboard as soon as the screen opens.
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
        // Empty or unparsable text, such as a lone ".", shows the placeholder in every row.
        MathResult model = null;
        try {
            // Trimmed text such as "2" yields x = 2.0; each change builds a fresh MathResult and
            // replaces the adapter's whole model.
            model = MathResult.fromValue(Double.parseDouble(s.toString().trim()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        adapter.setModel(model);
    }
}
