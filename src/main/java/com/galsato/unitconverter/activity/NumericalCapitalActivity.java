/*
 * Converts the typed decimal to capital-numeral text on every change. afterTextChanged parses the
 * input as a BigDecimal and passes it to toCapital, or shows the invalid-amount text when parsing
 * fails.
 */
package com.galsato.unitconverter.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenratix.numberkeyboard.KeyboardController;
import com.galsato.unitconverter.R;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * A typed amount written in capital numerals, with units for yuan, jiao and fen.
 */
public class NumericalCapitalActivity extends BaseActivity implements TextWatcher {

    private EditText inputView;
    private TextView resultView;
    private KeyboardController keyboard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_numerical_capital);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.bt_back_selector);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NumericalCapitalActivity.this.onBackPressed();
            }
        });
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.numerical_capital);

        resultView = (TextView) findViewById(R.id.tv_result);
        // The input starts empty, so the result begins as the invalid-amount text.
        resultView.setText(R.string.invalid_amount);
        inputView = (EditText) findViewById(R.id.et_input);
        inputView.addTextChangedListener(this);
        inputView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyboard.attachEditText(inputView);
            }
        });
        // 15 digits keep the integer part within the unit table of toCapital.
        keyboard = new KeyboardController(this, KeyboardController.KeyboardType.DECIMAL, false, 15);
        keyboard.attachEditText(inputView);
    }

    /**
     * Writes the amount, rounded to fen, digit by digit with its unit, then folds the zeros: a run
     * of zeros becomes one 零, none stays before 亿, 万, 元 or at the end, and 整 follows 元. The
     * keyboard has a minus key; a negative amount starts with 负.
     */
    private static String toCapital(BigDecimal amount) {
        // For example, 1005.3 becomes 1005.30, and -0.001 becomes 0.00 with signum 0, so it gets
        // no 负.
        BigDecimal rounded = amount.setScale(2, RoundingMode.HALF_UP);
        // The unscaled value at scale 2 is the amount in fen: 1005.30 gives "100530".
        String fen = rounded.abs().unscaledValue().toString();
        StringBuilder builder = new StringBuilder();
        // Units are counted from the right, so the last digit takes 分, the one before it 角, then
        // 元, and so on. "100530" yields 壹仟零佰零拾伍元叁角零分.
        for (int i = 0; i < fen.length(); i++) {
            builder.append("零壹贰叁肆伍陆柒捌玖".charAt(fen.charAt(i) - '0'))
                    .append("分角元拾佰仟万拾佰仟亿拾佰仟万拾佰仟".charAt(fen.length() - 1 - i));
        }
        // Continuing the trace: zero-unit pairs collapse to 壹仟零零伍元叁角零, runs of 零 merge to
        // 壹仟零伍元叁角零, and the trailing 零 is dropped, giving 壹仟零伍元叁角.
        String text = builder.toString().replaceAll("零[拾佰仟角分]", "零").replaceAll("零+", "零")
                .replaceAll("零([亿万元])", "$1").replaceAll("亿万", "亿").replaceAll("零$", "")
                .replaceAll("元$", "元整");
        // Zero gives "零分", which reduces to an empty string, so the fallback 零元整 is used.
        return (rounded.signum() < 0 ? "负" : "") + (text.isEmpty() ? "零元整" : text);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            resultView.setText(toCapital(new BigDecimal(s.toString().trim())));
        } catch (NumberFormatException e) {
            // Empty text or a lone "." is no amount.
            resultView.setText(R.string.invalid_amount);
        }
    }
}
