/*
 * Lists the steps of a running calculation, one row per DecimalCalculator, showing its operator
 * symbol and its right-hand text. The adapter works on the caller's list itself. addKey and
 * removeLastKey change that list in place and send item-level notices, setKeys swaps it and
 * refreshes everything, and getKeys hands the same list back.
 */
package com.galsato.unitconverter.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenratix.numberkeyboard.NumberKeyboardView;
import com.galsato.unitconverter.R;
import com.galsato.unitconverter.model.DecimalCalculator;

import java.util.List;

public class CalculatorAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<DecimalCalculator> keys;

    public CalculatorAdapter(Context context, List<DecimalCalculator> keys) {
        this.context = context;
        this.keys = keys;
    }

    @Override
    public int getItemCount() {
        return keys == null ? 0 : keys.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((CalculatorViewHolder) holder, position);
    }

    public CalculatorViewHolder createHolder(ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_calculator, parent, false);
        return new CalculatorViewHolder(itemView);
    }

    public void bindViewHolder(CalculatorViewHolder holder, int position) {
        DecimalCalculator calculator = keys.get(position);
        // An operation of -1 means the step has no operator, so the symbol cell is blanked. Any
        // other value is turned into a symbol by the keyboard library.
        holder.symbol.setText(calculator.getOperation() == -1 ? "" : NumberKeyboardView.getOperatorSymbol(calculator.getOperation()));
        holder.number.setText(calculator.getRightText());
    }

    public void addKey(DecimalCalculator key) {
        this.keys.add(key);
        // The new key sits at the end, so with 3 keys before the call the insert notice is for
        // index 3.
        notifyItemInserted(keys.size() - 1);
    }

    public void setKeys(List<DecimalCalculator> keys) {
        this.keys = keys;
        notifyDataSetChanged();
    }

    public List<DecimalCalculator> getKeys() {
        return keys;
    }

    public void removeLastKey() {
        // A null or empty list has nothing to remove, so it returns without sending a notice.
        if(keys == null || keys.size() == 0) return;
        int position = keys.size() - 1;
        keys.remove(position);
        notifyItemRemoved(position);
    }

    class CalculatorViewHolder extends RecyclerView.ViewHolder {
        TextView symbol;
        TextView number;
        public CalculatorViewHolder(View itemView) {
            super(itemView);
            symbol = itemView.findViewById(R.id.tv_symbol);
            number = itemView.findViewById(R.id.tv_number);
            // Rows carry no click action of their own.
            itemView.setOnClickListener(null);
        }
    }
}
