/*
 * Runs a chained decimal calculator. The text typed in inputView is combined with the result of
 * the last committed DecimalCalculator entry, and pressing an operator commits the working entry
 * to a history list shown by the RecyclerView. It then starts a new entry whose left operand is
 * that result. There are two separate chains: the primary one (entries/currentEntry) and a
 * secondary one (secondaryEntries/secondaryEntry), and the keyboard's lock switch chooses which
 * one every handler works on. Text changes drive updateResult, operator keys drive onOperator, and
 * the clear keys step back through or wipe the active chain, while unlocking carries the secondary
 * result back into the primary input.
 */
package com.galsato.unitconverter.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenratix.numberkeyboard.KeyboardController;
import com.fenratix.numberkeyboard.NumberKeyboardView;
import com.galsato.unitconverter.R;
import com.galsato.unitconverter.activity.adapter.CalculatorAdapter;
import com.galsato.unitconverter.decoration.DividerItemDecoration;
import com.galsato.unitconverter.model.DecimalCalculator;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CalculatorActivity extends BaseActivity
        implements TextWatcher, KeyboardController.OnOperatorListener,
        KeyboardController.OnClearListener, KeyboardController.OnLockChangeListener {

    private RelativeLayout keyboardLayout;
    private TextView hintView;
    private EditText inputView;
    private TextView symbolView;
    private TextView resultView;
    private RecyclerView recyclerView;
    private KeyboardController keyboard;

    // primary entry
    private DecimalCalculator currentEntry = new DecimalCalculator();
    // the history entries
    private List<DecimalCalculator> entries = new ArrayList<>();
    // secondary unit entry
    private DecimalCalculator secondaryEntry;
    // is secondary
    private boolean secondaryMode = false;
    // the secondary entries
    private List<DecimalCalculator> secondaryEntries = new ArrayList<>();

    /**
     * Starts with a null key list; the null check in onOperator and onClear chooses between
     * handing a list over with setKeys and changing it through addKey or removeLastKey.
     */
    private CalculatorAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculator);
        initViews();
    }

    /**
     * Sizes the keyboard container to 45% of the display height, pinned to the bottom of its
     * RelativeLayout parent; for example, a 1920 px tall display gives an 864 px keyboard. It runs
     * on each focus gain and on each focus loss.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        int keyboardHeight = (int) (outMetrics.heightPixels * 0.45);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, keyboardHeight);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        keyboardLayout.setLayoutParams(params);
    }

    private void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.bt_back_selector);
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CalculatorActivity.this.onBackPressed();
            }
        });

        ((TextView) findViewById(R.id.tv_title)).setText(R.string.calculator);

        keyboardLayout = (RelativeLayout) findViewById(R.id.rl_bottom_keyboard);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        int dividerWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, dividerWidth,
                ContextCompat.getColor(this, R.color.divider_color)));

        // The adapter begins with no list, so the first committed entry goes through the setKeys
        // branch of onOperator.
        adapter = new CalculatorAdapter(this, null);
        recyclerView.setAdapter(adapter);

        hintView = (TextView) findViewById(R.id.tv_hint);
        symbolView = (TextView) findViewById(R.id.tv_symbol);

        inputView = (EditText) findViewById(R.id.et_input);
        resultView = (TextView) findViewById(R.id.tv_result);

        symbolView.setText("");
        inputView.setText("");
        // Every edit, including the setText calls made by the handlers below, ends in
        // afterTextChanged and so in updateResult.
        inputView.addTextChangedListener(this);

        // The three listeners route the keyboard's operator, clear and lock keys to this activity,
        // and attachEditText ties the keyboard to inputView.
        keyboard = new KeyboardController(this, KeyboardController.KeyboardType.CALCUELATOR, false, 15);
        keyboard.setClearListener(this);
        keyboard.setOperatorListener(this);
        keyboard.setLockListener(this);
        keyboard.attachEditText(inputView);
    }

    /**
     * Calculation operations.
     */
    private void updateResult() {
        // Recomputes the working entry of the active chain from the current text and shows it in
        // resultView; it never commits anything to history.
        String input = inputView.getText().toString().trim();
        // Empty input leaves the previous result on screen, for example right after onOperator
        // clears the field.
        if("".equals(input)){
            return;
        }

        BigDecimal inputValue = null;
        try{
            // Parsing goes through double, so text such as "-" or "." fails here and the method
            // returns without touching the display.
            inputValue = BigDecimal.valueOf(Double.parseDouble(input));
        }catch (Exception e){
            e.printStackTrace();
            return;
        }

        DecimalCalculator tempEntry;

        if (!secondaryMode) {
            // With no history the entry is just the typed number: operation 0, with the result
            // equal to the right operand, so typing 12 shows 12.
            if (entries.size() == 0) {
                currentEntry.setOperation(0);
                currentEntry.setRight(inputValue);
                currentEntry.setResult(currentEntry.getRight());
                resultView.setText(currentEntry.getResultText());
                return;
            }
            // An entry that has not been given an operator is not computed, and the result view
            // keeps its old text.
            if (currentEntry.getOperation() == -1) {
                return;
            }
            // operation 3 with a zero operand is not computed
            if (inputValue.doubleValue() == 0 && currentEntry.getOperation() == 3) {
                return;
            }
            // The left operand is refreshed from the newest history result on every call, so the
            // entry stays in step after onClear pops the history.
            tempEntry = entries.get(entries.size() - 1);
            currentEntry.setLeft(tempEntry.getResult());
            currentEntry.setRight(inputValue);

            // A zero return from compute shows the hint view, and any other return hides it.
            if (currentEntry.compute() == 0) {
                hintView.setVisibility(View.VISIBLE);
            } else {
                hintView.setVisibility(View.INVISIBLE);
            }
            resultView.setText(currentEntry.getResultText());
        } else {
            // Same steps as the primary branch, applied to the secondary chain; secondaryEntry is
            // created by onLockChanged when locking.
            if (secondaryEntries.size() == 0) {
                secondaryEntry.setOperation(0);
                secondaryEntry.setRight(inputValue);
                secondaryEntry.setResult(secondaryEntry.getRight());
                resultView.setText(secondaryEntry.getResultText());
                return;
            }
            if (secondaryEntry.getOperation() == -1) {
                return;
            }
            if (inputValue.doubleValue() == 0 && secondaryEntry.getOperation() == 3) {
                return;
            }
            tempEntry = secondaryEntries.get(secondaryEntries.size() - 1);
            secondaryEntry.setLeft(tempEntry.getResult());
            secondaryEntry.setRight(inputValue);

            if (secondaryEntry.compute() == 0) {
                hintView.setVisibility(View.VISIBLE);
            } else {
                hintView.setVisibility(View.INVISIBLE);
            }
            resultView.setText(secondaryEntry.getResultText());
        }
    }

    /**
     * Wipes only the chain selected by secondaryMode and shows 0; the setText("") calls trigger
     * updateResult, which returns at once on empty input.
     */
    private void clearAll() {
        symbolView.setText("");
        inputView.setText("");

        resultView.setText("0");

        List<DecimalCalculator> targetList;
        if (secondaryMode) {
            secondaryEntries.clear();
            secondaryEntry.reset();
            targetList = secondaryEntries;
        } else {
            entries.clear();
            currentEntry.reset();
            targetList = entries;
        }
        adapter.setKeys(targetList);
    }

    /**
     * Handles an operator key for the active chain in three cases. Empty input only changes the
     * pending operator, and an uncommitted entry only takes the operator and is recomputed.
     * Otherwise the entry is committed to history and a new one starts with the chosen operator
     * and the committed result as its left operand. For example, with 5 typed and no history,
     * pressing + commits the entry 5 and starts a + entry with left 5 and an empty input.
     */
    @Override
    public void onOperator(int operation) {
        DecimalCalculator lastEntry;
        if (!secondaryMode) {
            String input = inputView.getText().toString().trim();
            // Pressing an operator with nothing typed replaces the pending operator of the working
            // entry, but it is ignored while there is no history to operate on.
            if("".equals(input)){
                if(entries.size() == 0){
                    return;
                }
                currentEntry.setOperation(operation);
                symbolView.setText(NumberKeyboardView.getOperatorSymbol(operation));
                return;
            }

            // An entry with no operator yet (-1), or one with an empty right side (input that did
            // not parse, or a zero divisor), only takes the operator and is not committed.
            if (currentEntry.getOperation() == -1 ||
                    currentEntry.isRightEmpty()) {
                currentEntry.setOperation(operation);
                symbolView.setText(NumberKeyboardView.getOperatorSymbol(operation));

                updateResult();
                return;
            }

            // The first commit hands the list over with setKeys and later ones go through addKey.
            // lastEntry is then read back from entries, so the committed entry is expected to be
            // the last element there.
            if (adapter.getKeys() == null) {
                entries.add(currentEntry);
                adapter.setKeys(entries);
            } else {
                adapter.addKey(currentEntry);
            }
            recyclerView.scrollToPosition(entries.size() - 1);

            lastEntry = entries.get(entries.size() - 1);
            currentEntry = new DecimalCalculator();
            currentEntry.setOperation(operation);
            currentEntry.setLeft(lastEntry.getResult());
        } else {
            String input = inputView.getText().toString().trim();
            if("".equals(input)){
                if(secondaryEntries.size() == 0){
                    return;
                }
                secondaryEntry.setOperation(operation);
                symbolView.setText(NumberKeyboardView.getOperatorSymbol(operation));
                return;
            }
            if (secondaryEntry.getOperation() == -1 ||
                    secondaryEntry.isRightEmpty()) {
                secondaryEntry.setOperation(operation);
                symbolView.setText(NumberKeyboardView.getOperatorSymbol(operation));

                updateResult();
                return;
            }
            if (adapter.getKeys() == null) {
                secondaryEntries.add(secondaryEntry);
                adapter.setKeys(secondaryEntries);
            } else {
                adapter.addKey(secondaryEntry);
            }
            recyclerView.scrollToPosition(secondaryEntries.size() - 1);

            lastEntry = secondaryEntries.get(secondaryEntries.size() - 1);
            secondaryEntry = new DecimalCalculator();
            secondaryEntry.setOperation(operation);
            secondaryEntry.setLeft(lastEntry.getResult());
        }
        // Both committing branches end here: the new operator is shown and the input is cleared,
        // so updateResult returns early until the next operand is typed.
        symbolView.setText(NumberKeyboardView.getOperatorSymbol(operation));
        inputView.setText("");
    }

    /**
     * Switches between the chains. Locking commits a ready primary entry to primary history (or
     * resets it) and starts a blank secondary entry. Unlocking starts a new primary entry and, if
     * primary history exists, puts a secondary result into the input so it can become the next
     * primary operand, then drops the secondary chain.
     */
    @Override
    public void onLockChanged(boolean locked) {
        // The mode is set first, because clearAll and the updateResult calls fired by setText
        // below read it.
        secondaryMode = locked;

        List<DecimalCalculator> targetList;
        if (secondaryMode) {
            targetList = secondaryEntries;
        } else {
            targetList = entries;
        }
        adapter.setKeys(targetList);

        DecimalCalculator lastEntry;
        if (secondaryMode) {
            // The adapter already shows the secondary list at this point, so this entry is
            // appended straight to entries without going through the adapter.
            if (currentEntry.isReady()) {
                entries.add(currentEntry);
                currentEntry = new DecimalCalculator();
            } else {
                currentEntry.reset();
            }
            symbolView.setText("");
            inputView.setText("");
            resultView.setText("0");

            secondaryEntry = new DecimalCalculator();
        } else {
            currentEntry = new DecimalCalculator();
            if (entries.size() > 0) {
                lastEntry = entries.get(entries.size() - 1);
                resultView.setText(lastEntry.getResultText());

                // Prefers the result of the working secondary entry and falls back to the newest
                // secondary history entry when the working one has none.
                DecimalCalculator tempEntry = secondaryEntry;
                if (tempEntry.isResultEmpty()) {
                    if (secondaryEntries.size() > 0) {
                        tempEntry = secondaryEntries.get(secondaryEntries.size() - 1);
                    }
                }
                if (!tempEntry.isResultEmpty()) {
                    String value = tempEntry.getResultText();
                    // This setText runs updateResult in primary mode against the fresh
                    // currentEntry, so choosing an operator next applies it between the last
                    // primary result and this value.
                    inputView.setText(value);
                    inputView.setSelection(value.length());
                } else {
                    inputView.setText("");
                    resultView.setText(lastEntry.getResultText());
                }
                symbolView.setText("");

                recyclerView.scrollToPosition(entries.size() - 1);

                secondaryEntries.clear();
                secondaryEntry = null;
            } else {
                // secondaryMode is already false here, so this clears the primary chain. The
                // secondary chain is dropped as above.
                clearAll();
                secondaryEntries.clear();
                secondaryEntry = null;
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        updateResult();

    }

    @Override
    public void onAllClear() {
        clearAll();
    }

    /**
     * Steps back one history entry in the active chain. The newest committed entry becomes the
     * working entry again, its right operand goes back into the input, and the result is
     * recomputed against the entry before it; the previous working entry is dropped. With no
     * history it acts like all-clear. For example, history 5, +3 with working ×2 becomes history 5
     * with working +3, input 3 and symbol +.
     */
    @Override
    public void onClear() {
        if (secondaryMode) {
            if (secondaryEntries.size() > 0) {
                int index = secondaryEntries.size() - 1;
                secondaryEntry = secondaryEntries.get(index);
                if (adapter.getKeys() == null) {
                    secondaryEntries.remove(index);
                    adapter.setKeys(secondaryEntries);
                } else {
                    adapter.removeLastKey();
                }
                inputView.setText(secondaryEntry.getRightText());
                inputView.setSelection(secondaryEntry.getRightText().length());
                // When the popped entry was the only one, no symbol is shown, since updateResult
                // then treats it as a plain number again.
                symbolView.setText(secondaryEntries.size() == 0 ? "" : NumberKeyboardView.getOperatorSymbol(secondaryEntry.getOperation()));

                updateResult();
                return;
            }
        } else {
            if (entries.size() > 0) {
                int index = entries.size() - 1;
                currentEntry = entries.get(index);
                if (adapter.getKeys() == null) {
                    entries.remove(index);
                    adapter.setKeys(entries);
                } else {
                    adapter.removeLastKey();
                }
                inputView.setText(currentEntry.getRightText());
                inputView.setSelection(currentEntry.getRightText().length());
                symbolView.setText(entries.size() > 0 ? NumberKeyboardView.getOperatorSymbol(currentEntry.getOperation()) : "");

                updateResult();
                return;
            }
        }
        clearAll();
    }
}
