/*
 * Lists currencies as editable amount rows and feeds typed text back to the caller. Tapping a
 * row's amount field records that row in focusedPosition and attaches the field to the
 * KeyboardController, so setKeyboard has to be called before any field is tapped. Each later edit
 * stores the trimmed text on the Currency and passes it, with the row index, to the value
 * listener. focusedPosition also decides what a disabled row shows on rebind, and it backs
 * isEditing until clearFocus resets it. setCurrencies swaps the list and refreshes, and
 * setRecyclerView lets it check whether a layout pass is under way.
 */
package com.galsato.unitconverter.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenratix.numberkeyboard.KeyboardController;
import com.galsato.unitconverter.R;
import com.galsato.unitconverter.model.Currency;

import java.util.List;

public class CurrencyInputAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<Currency> currencies;
    /**
     * -1 means no field has been tapped since creation or since the last clearFocus.
     */
    private int focusedPosition = -1;
    private KeyboardController keyboard;
    private UnitInputAdapter.OnValueChangedListener listener;
    private RecyclerView recyclerView;

    public CurrencyInputAdapter(Context context, List<Currency> currencies) {
        this.context = context;
        this.currencies = currencies;
    }

    @Override
    public int getItemCount() {
        if(currencies == null) return 0;
        return currencies.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_currency_card, parent, false);
        return new CurrencyInputViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Currency currency = currencies.get(position);
        final CurrencyInputViewHolder viewHolder = (CurrencyInputViewHolder) holder;
        currency.showFlag(viewHolder.flag);
        String code = currency.getCode();
        // The string lookup below uses try_ for TRY, because try is a Java keyword and cannot name
        // a resource field.
        if("TRY".equalsIgnoreCase(code)) {
            code = code + "_";
        }
        // getIdentifier returns 0 when no string of that name exists, and the name is then left
        // blank. For example, USD looks up the string usd.
        int resId = context.getResources().getIdentifier(code.toLowerCase(), "string", context.getPackageName());
        if(resId != 0) {
            viewHolder.nameText.setText(resId);
        } else {
            viewHolder.nameText.setText("");
        }
        viewHolder.codeText.setText(currency.getCode());
        // Enabled rows show an empty field with the amount as hint. Others show the typed text
        // only while focused, else the amount.
        if(currency.isEnabled()) {
            viewHolder.amountInput.setText("");
            viewHolder.amountInput.setHint(currency.getAmountText());
        } else {
            viewHolder.amountInput.setText(focusedPosition == position ? currency.inputText : currency.getAmountText());
        }
        viewHolder.amountInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index saved here is the one from this bind.
                focusedPosition = position;
                keyboard.attachEditText(viewHolder.amountInput);
            }
        });
        viewHolder.amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Stores the trimmed text on the currency before telling the listener, so the
                // listener sees the new text.
                String text = viewHolder.amountInput.getText().toString().trim();
                currency.inputText = text;
                if(listener != null)  {
                    listener.onValueChanged(text, position);
                }
            }
        });
    }

    public void setKeyboard(KeyboardController keyboard) {
        this.keyboard = keyboard;
    }

    public void setOnValueChangedListener(UnitInputAdapter.OnValueChangedListener listener) {
        this.listener = listener;
    }

    public void setCurrencies(List<Currency> currencies) {
        this.currencies = currencies;
        // With no RecyclerView to ask, it refreshes at once. Any exception from the notice is
        // printed, and the new list stays in place.
        if(recyclerView == null) {
            try {
                notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        // RecyclerView rejects data change notices while it computes layout, though not while it
        // scrolls. Here the list is swapped but no refresh happens until a later call.
        if(recyclerView.isComputingLayout()) return;
        try {
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearFocus() {
        // This only resets the index. The keyboard stays attached and rows are not rebound, so
        // disabled rows switch back to their amount text on their next bind.
        focusedPosition = -1;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public boolean isEditing() {
        return focusedPosition != -1;
    }

    public Currency getCurrency(int position) {
        // Returns null when no list is set. An index outside the list throws from List.get.
        if(currencies == null) return null;
        return currencies.get(position);
    }

    class CurrencyInputViewHolder extends RecyclerView.ViewHolder {
        ImageView flag;
        EditText amountInput;
        TextView nameText;
        TextView codeText;

        public CurrencyInputViewHolder(View itemView) {
            super(itemView);
            // Holders are kept out of the recycle pool, so an amount field and the watchers added
            // to it are not handed to another row.
            setIsRecyclable(false);
            flag = itemView.findViewById(R.id.img_master);
            amountInput = itemView.findViewById(R.id.et_amount);
            nameText = itemView.findViewById(R.id.tv_name);
            codeText = itemView.findViewById(R.id.tv_code);
            // Clears any row click listener, since taps are handled on the amount field.
            itemView.setOnClickListener(null);
        }
    }
}
