/*
 * Lists units as editable rows, each with the unit's name, its symbol and an amount field, and
 * reports every edit to OnValueChangedListener together with the row position. focusedPosition
 * marks the row the user last tapped. That row is rebound from its raw typed text, while the other
 * rows show their formatted scaled value. clearFocus ends editing and isEditing queries it.
 * Tapping a field attaches the external number keyboard to it, so setKeyboard must be called
 * before any row can be tapped. refreshItems redraws every row unless the attached RecyclerView is
 * scrolling or computing a layout.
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
import android.widget.TextView;

import com.fenratix.numberkeyboard.KeyboardController;
import com.galsato.unitconverter.R;
import com.galsato.unitconverter.model.Unit;

import java.util.List;

public class UnitInputAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnValueChangedListener listener;
    private KeyboardController keyboard;
    private RecyclerView recyclerView;
    private List<Unit> items;
    private Context context;
    /**
     * -1 means no row is being edited; otherwise it holds the position of the last tapped row.
     */
    private int focusedPosition = -1;

    public UnitInputAdapter(Context context, List<Unit> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final Unit item = items.get(position);
        final UnitViewHolder h = (UnitViewHolder) holder;
        h.masterText.setText(item.getLocalizedName());
        h.symbolText.setText(item.getSymbol());
        // The default unit shows its value as a hint over an empty field, so typing in it starts
        // from blank text.
        if (item.isDefault()) {
            h.amountInput.setText("");
            h.amountInput.setHint(item.getScaledValueText());
        } else {
            // The row being edited shows the raw text stored in inputText, so rebinding while
            // typing does not swap the input for the formatted value.
            h.amountInput.setText(focusedPosition == position ? item.inputText : item.getScaledValueText());
        }
        h.amountInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is recorded before the keyboard attaches, so later rebinds of this
                // row keep showing inputText instead of the formatted value.
                focusedPosition = position;
                keyboard.attachEditText(h.amountInput);
            }
        });
        h.amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The trimmed text is stored on the Unit as well as passed on, so rebinding the
                // focused row can restore exactly what was typed.
                String value = h.amountInput.getText().toString().trim();

                item.inputText = value;
                // With no listener set, the text is still kept in inputText.
                if (null != listener) listener.onValueChanged(value, position);
            }
        });
    }

    public void setKeyboard(KeyboardController keyboard) {
        this.keyboard = keyboard;
    }

    public void setOnValueChangedListener(OnValueChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.layout_unit_card, parent, false);
        return new UnitViewHolder(view);
    }

    public void clearFocus() {
        // After this, every row, including the one that was being typed into, rebinds to its
        // formatted scaled value.
        focusedPosition = -1;
    }

    public void refreshItems() {
        // The refresh is skipped, not deferred, while the list scrolls or lays out, so the caller
        // must refresh again later. With no RecyclerView set, the refresh always runs.
        if(recyclerView != null && (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE || recyclerView.isComputingLayout())) return;
        try {
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used only by the scroll and layout check in refreshItems.
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public boolean isEditing() {
        return focusedPosition != -1;
    }

    public Unit getItem(int position) {
        return items == null ? null : items.get(position);
    }

    class UnitViewHolder extends RecyclerView.ViewHolder {

        TextView masterText;
        TextView symbolText;
        EditText amountInput;

        public UnitViewHolder(View itemView) {
            super(itemView);
            // Marking the holder not recyclable stops RecyclerView from pooling it for reuse by a
            // different row.
            setIsRecyclable(false);
            masterText = (TextView) itemView.findViewById(R.id.tv_master);
            symbolText = (TextView) itemView.findViewById(R.id.tv_symbol);
            amountInput = (EditText) itemView.findViewById(R.id.et_amount);
            // Only the amount field reacts to taps; the row itself gets no click listener.
            itemView.setOnClickListener(null);
        }
    }

    /**
     * Receives the trimmed text of the edited field and the position of its row.
     */
    public interface OnValueChangedListener {
        void onValueChanged(String value, int position);
    }
}
