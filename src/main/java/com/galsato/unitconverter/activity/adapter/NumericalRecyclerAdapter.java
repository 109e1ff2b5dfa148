/*
 * Shows one amount in four number bases, with a fixed row each for binary, octal, decimal and
 * hexadecimal. The amount is held as a nullable Long. setAmount stores it and rebinds all four
 * rows, and while it is null every row shows the invalid amount string instead of a value.
 * Conversion goes through NumberConverter using the amount's decimal string.
 */
package com.galsato.unitconverter.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galsato.unitconverter.R;
import com.galsato.unitconverter.util.NumberConverter;

public class NumericalRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private Long amount;
    public NumericalRecyclerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // There are always four rows, one per base, whatever the amount.
        return 4;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NumericalViewHolder viewHolder = (NumericalViewHolder) holder;
        // This is set first so that a null amount, or a rebound row, never keeps an earlier value.
        // Each case below overwrites it only when an amount exists.
        viewHolder.subtitle.setText(R.string.invalid_amount);
        switch (position) {
            case 0:
                viewHolder.title.setText(R.string.binary);
                // The Long is turned into its decimal string first, so 10 becomes "10", because
                // the converter takes text.
                if (amount != null) viewHolder.subtitle.setText(NumberConverter.decimalToBinary(amount + ""));
                break;
            case 1:
                viewHolder.title.setText(R.string.octal);
                if (amount != null) viewHolder.subtitle.setText(NumberConverter.decimalToOctal(amount + ""));
                break;
            case 2:
                viewHolder.title.setText(R.string.decimal);
                // The decimal row shows the amount's own string with no conversion.
                if (amount != null) viewHolder.subtitle.setText(amount + "");
                break;
            case 3:
                viewHolder.title.setText(R.string.hexadecimal);
                if (amount != null) viewHolder.subtitle.setText(NumberConverter.decimalToHex(amount + ""));
                break;
        }
    }

    public void setAmount(Long amount) {
        this.amount = amount;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_numerical, parent, false);
        return new NumericalViewHolder(itemView);
    }

    class NumericalViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView subtitle;
        public NumericalViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            subtitle = itemView.findViewById(R.id.tv_subtitle);
            itemView.setOnClickListener(null);
        }
    }
}
