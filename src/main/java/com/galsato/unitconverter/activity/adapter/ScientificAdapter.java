/*
 * Shows a fixed list of 22 math functions, each row giving a label and the result text a
 * MathResult model provides for it. Rows 2 (x^y), 6 (y^x) and 18 (log(y)) also carry an input
 * field: a tap attaches the shared custom keyboard, and a TextWatcher parses the text, passes it
 * to the matching MathResult setter and updates that row's result text directly. setModel swaps in
 * a new MathResult, carrying over those three inputs from the old one. It refreshes the list only
 * when the RecyclerView given through setRecyclerView is idle and not laying out. Without a model,
 * every result shows the placeholder.
 */
package com.galsato.unitconverter.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fenratix.numberkeyboard.KeyboardController;
import com.galsato.unitconverter.R;
import com.galsato.unitconverter.model.MathResult;

public class ScientificAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Null until setModel gives a value; the bind code and the watchers read this field when they
     * run, so they use the latest model.
     */
    private MathResult scientificModel;
    /**
     * Optional; when set, setModel checks its scroll and layout state before refreshing.
     */
    private RecyclerView recyclerView;
    private KeyboardController keyboard;
    public ScientificAdapter(Context context, KeyboardController keyboard) {
        this.context = context;
        this.keyboard = keyboard;
    }

    public void setModel(MathResult scientificModel) {
        // A null model turns every result into the placeholder; this refresh skips the scroll and
        // layout check.
        if(scientificModel == null){
            this.scientificModel = scientificModel;
            notifyDataSetChanged();
            return;
        }

        // keep the values entered for the previous model
        if(this.scientificModel != null){
            // Index 1 of these three arrays is what gets copied across and then fed back into the
            // three setters below.
            scientificModel.powerResults[1] = this.scientificModel.powerResults[1];
            scientificModel.powerInverseResults[1] = this.scientificModel.powerInverseResults[1];
            scientificModel.logResults[1] = this.scientificModel.logResults[1];
        }

        this.scientificModel = scientificModel;

        // The carried values go back through the same setters the watchers use, with false as the
        // second argument, the value the watchers pass after a successful parse; their failure
        // path passes true.
        this.scientificModel.setPowerOfValue(scientificModel.powerResults[1], false);
        this.scientificModel.setPowerOfBase(scientificModel.powerInverseResults[1], false);
        this.scientificModel.setLogOfValue(scientificModel.logResults[1], false);

        // skip the refresh while the list is scrolling or computing its layout
        if(recyclerView == null){
            // With no RecyclerView registered there is no state to check; the call is still
            // wrapped because RecyclerView throws IllegalStateException when notified during
            // layout or scrolling.
            try {
                notifyDataSetChanged();
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }else if(recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.isComputingLayout()){
            // When the refresh is skipped, rows keep their previous text until they are bound again.
            try {
                notifyDataSetChanged();
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every row is created by onCreateViewHolder as a ScientificViewHolder, so the cast holds.
        final ScientificViewHolder scientificHolder = (ScientificViewHolder) holder;
        // Reset first so the placeholder remains when there is no model.
        scientificHolder.subtitle.setText(R.string.invalid_amount);

        // Only these three functions take a second operand; on other rows the field is GONE and
        // takes no space.
        boolean hasInput = (position == 2 || position == 6 || position == 18);
        if(hasInput){
            scientificHolder.inputField.setVisibility(View.VISIBLE);
        }else {
            scientificHolder.inputField.setVisibility(View.GONE);
        }

        // The position order of these titles must match the result switch below and the count of
        // 22 in getItemCount.
        switch (position){
            case 0:
                scientificHolder.title.setText("x²");
                break;
            case 1:
                scientificHolder.title.setText("x³");
                break;
            case 2:
                scientificHolder.title.setText("x^y");
                break;
            case 3:
                scientificHolder.title.setText("2^x");
                break;
            case 4:
                scientificHolder.title.setText("10^x");
                break;
            case 5:
                scientificHolder.title.setText("e^x");
                break;
            case 6:
                scientificHolder.title.setText("y^x");
                break;
            case 7:
                scientificHolder.title.setText("√x");
                break;
            case 8:
                scientificHolder.title.setText("³√x");
                break;
            case 9:
                scientificHolder.title.setText("sin");
                break;
            case 10:
                scientificHolder.title.setText("cos");
                break;
            case 11:
                scientificHolder.title.setText("tan");
                break;
            case 12:
                scientificHolder.title.setText("asin");
                break;
            case 13:
                scientificHolder.title.setText("acos");
                break;
            case 14:
                scientificHolder.title.setText("atan");
                break;
            case 15:
                scientificHolder.title.setText("ln");
                break;
            case 16:
                scientificHolder.title.setText("log2");
                break;
            case 17:
                scientificHolder.title.setText("log10");
                break;
            case 18:
                scientificHolder.title.setText("log(y)");
                break;
            case 19:
                scientificHolder.title.setText("π");
                break;
            case 20:
                scientificHolder.title.setText("1/x");
                break;
            case 21:
                scientificHolder.title.setText("x!");
                break;
        }
        // For rows 2, 6 and 18 the input field is also filled from the model's matching getter,
        // besides the result text.
        if(scientificModel != null){
            switch (position){
                case 0: // x²
                    scientificHolder.subtitle.setText(scientificModel.getSquareText());
                    break;
                case 1: // x³
                    scientificHolder.subtitle.setText(scientificModel.getCubeText());
                    break;
                case 2: // x^y
                    scientificHolder.subtitle.setText(scientificModel.getPowerOfValueText());
                    scientificHolder.inputField.setText(scientificModel.getPowerExponentText());
                    break;
                case 3:
                    scientificHolder.subtitle.setText(scientificModel.getTwoPowText());
                    break;
                case 4:
                    scientificHolder.subtitle.setText(scientificModel.getTenPowText());
                    break;
                case 5:
                    scientificHolder.subtitle.setText(scientificModel.getExpText());
                    break;
                case 6: //  y^x
                    scientificHolder.subtitle.setText(scientificModel.getPowerBaseText());
                    scientificHolder.inputField.setText(scientificModel.getPowerBaseInputText());
                    break;
                case 7:
                    scientificHolder.subtitle.setText(scientificModel.getSqrtText());
                    break;
                case 8:
                    scientificHolder.subtitle.setText(scientificModel.getCbrtText());
                    break;
                case 9:
                    scientificHolder.subtitle.setText(scientificModel.getSinText());
                    break;
                case 10:
                    scientificHolder.subtitle.setText(scientificModel.getCosText());
                    break;
                case 11:
                    scientificHolder.subtitle.setText(scientificModel.getTanText());
                    break;
                case 12:
                    scientificHolder.subtitle.setText(scientificModel.getAsinText());
                    break;
                case 13:
                    scientificHolder.subtitle.setText(scientificModel.getAcosText());
                    break;
                case 14:
                    scientificHolder.subtitle.setText(scientificModel.getAtanText());
                    break;
                case 15:
                    scientificHolder.subtitle.setText(scientificModel.getLnText());
                    break;
                case 16:
                    scientificHolder.subtitle.setText(scientificModel.getLog2Text());
                    break;
                case 17:
                    scientificHolder.subtitle.setText(scientificModel.getLog10Text());
                    break;
                case 18: // log(y)
                    scientificHolder.subtitle.setText(scientificModel.getLogResultText());
                    scientificHolder.inputField.setText(scientificModel.getLogBaseText());
                    break;
                case 19: // π
                    scientificHolder.subtitle.setText(scientificModel.getRadiansText());
                    break;
                case 20: // 1/x
                    scientificHolder.subtitle.setText(scientificModel.getReciprocalText());
                    break;
                case 21: // x!
                    scientificHolder.subtitle.setText(scientificModel.getFactorialText());
                    break;
            }
        }
        // input
        scientificHolder.inputField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyboard.attachEditText(scientificHolder.inputField);
            }
        });
        // input text change
        scientificHolder.inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // With no model at the time of the edit, the row shows the placeholder and nothing
                // is parsed.
                if(scientificModel == null){
                    scientificHolder.subtitle.setText(R.string.invalid_amount);
                    return;
                }
                String valueStr = scientificHolder.inputField.getText().toString().trim();
                // Logs the row position on each change.
                Log.i("text changed ", "---> " + position);
                switch (position){
                    case 2: // x^y
                        // parseDouble throws for empty or non-numeric text such as "" or "-", so
                        // the catch resets the operand with setPowerOfValue(0, true) and shows the
                        // placeholder; typing 3 instead calls setPowerOfValue(3.0, false) and
                        // shows the new result text.
                        try {
                            double d = Double.parseDouble(valueStr);
                            scientificModel.setPowerOfValue(d, "".equals(valueStr));
                            scientificHolder.subtitle.setText(scientificModel.getPowerOfValueText());
                        }catch (Exception ex){
                            scientificModel = scientificModel.setPowerOfValue(0, true);
                            scientificHolder.subtitle.setText(R.string.invalid_amount);
                        }
                        break;
                    // Same pattern for y^x: a parsed value goes to setPowerOfBase and the row
                    // shows getPowerBaseText.
                    case 6: //  y^x
                        try{
                            double d=  Double.parseDouble(valueStr);
                            scientificModel.setPowerOfBase(d, "".equals(valueStr));
                            scientificHolder.subtitle.setText(scientificModel.getPowerBaseText());
                        }catch (Exception ex){
                            scientificModel = scientificModel.setPowerOfBase(0, true);
                            scientificHolder.subtitle.setText(R.string.invalid_amount);
                        }
                        break;
                    // Same pattern for log(y): a parsed value goes to setLogOfValue and the row
                    // shows getLogResultText.
                    case 18: // log(y)
                        try {
                            double d= Double.parseDouble(valueStr);
                            scientificModel.setLogOfValue(d, "".equals(valueStr));
                            scientificHolder.subtitle.setText(scientificModel.getLogResultText());
                        }catch (Exception ex){
                            scientificModel.setLogOfValue(0, true);
                            scientificHolder.subtitle.setText(R.string.invalid_amount);
                        }
                        break;
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_scientific, parent, false);
        return new ScientificViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // One row for each title case, positions 0 to 21.
        return 22;
    }

    /**
     * Passing the list that shows this adapter turns on the scroll and layout check in setModel.
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * setIsRecyclable(false) keeps these holders out of the recycled pool, so a field carrying
     * watchers bound to one position is not rebound to another position through the pool.
     */
    class ScientificViewHolder extends RecyclerView.ViewHolder{
        TextView title;
        EditText inputField;
        TextView subtitle;

        public ScientificViewHolder(View itemView) {
            super(itemView);
            setIsRecyclable(false);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            inputField = (EditText) itemView.findViewById(R.id.et_y);
            subtitle = (TextView) itemView.findViewById(R.id.tv_subtitle);

            itemView.setOnClickListener(null);
        }
    }
}
