/*
 * Shows one rate card per currency with its flag, localized name, code and four prices: cash buy,
 * remit buy, cash sell and middle. Each card's header is tinted with a color that Palette takes
 * from the flag bitmap. That color is cached on the Currency, so later binds of a currency that
 * got a nonzero color reuse it instead of building a palette again. Row clicks pass the holder's
 * view and its bind-time index to the listener. setCurrencies swaps the list and rebinds all rows.
 */
package com.galsato.unitconverter.activity.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsato.unitconverter.R;
import com.galsato.unitconverter.model.Currency;

import java.util.List;

public class CurrencyRateAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<Currency> currencies;
    private CurrencyRateClickListener listener;

    public CurrencyRateAdapter(Context context, List<Currency> currencies) {
        this.context = context;
        this.currencies = currencies;
    }

    @Override
    public int getItemCount() {
        return currencies == null ? 0 : currencies.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((CurrencyRateViewHolder) holder, position);
    }

    public CurrencyRateViewHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_currency_card, parent, false);
        return new CurrencyRateViewHolder(itemView);
    }

    public void bindViewHolder(CurrencyRateViewHolder holder, int position) {
        Currency currency = currencies.get(position);
        currency.showFlag(holder.flagImage);
        currency.showLocalizedName(holder.nameText);
        holder.codeText.setText(currency.getCode());
        holder.cashInAmount.setText(currency.getCashBuyText());
        holder.huiInAmount.setText(currency.getRemitBuyText());
        holder.sellingAmount.setText(currency.getCashSellText());
        holder.midPriceAmount.setText(currency.getMiddlePriceText());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks made before a listener is set are ignored.
                if(listener != null) listener.onItemClick(holder.itemView, position);
            }
        });
        // The cached header color is 0 until computed.
        if(currency.getHeaderColor() != 0) {
            // A cached color skips palette work entirely.
            holder.header.setBackgroundColor(currency.getHeaderColor());
        } else {
            // loadFlag may give null, in which case no palette is built and the header keeps the
            // background it already has.
            Bitmap bitmap = currency.loadFlag(context);
            if(bitmap != null) {
                // generate with a listener works off the main thread and calls onGenerated later,
                // by which time this holder may show another row.
                Palette.from(bitmap).generate(new Palette.PaletteAsyncListener() {
                    @Override
                    public void onGenerated(Palette palette) {
                        Palette.Swatch vibrant = palette.getVibrantSwatch();
                        Palette.Swatch lightVibrant = palette.getLightVibrantSwatch();
                        Palette.Swatch lightMuted = palette.getLightMutedSwatch();
                        Palette.Swatch darkVibrant = palette.getDarkVibrantSwatch();
                        Palette.Swatch darkMuted = palette.getDarkMutedSwatch();
                        Palette.Swatch muted = palette.getMutedSwatch();
                        // The first swatch found in this order is stored: vibrant, light muted,
                        // light vibrant, dark vibrant, muted, dark muted. For example, a flag with
                        // no vibrant swatch but both light ones gets the light muted color.
                        if(vibrant != null) currency.setHeaderColor(vibrant.getRgb());
                        else if(lightMuted != null) currency.setHeaderColor(lightMuted.getRgb());
                        else if(lightVibrant != null) currency.setHeaderColor(lightVibrant.getRgb());
                        else if(darkVibrant != null) currency.setHeaderColor(darkVibrant.getRgb());
                        else if(muted != null) currency.setHeaderColor(muted.getRgb());
                        else if(darkMuted != null) currency.setHeaderColor(darkMuted.getRgb());
                        // If none of the swatches exists, or the stored value is 0, the accent
                        // color is shown and the palette is generated again on the next bind. A
                        // holder rebound to another row meanwhile is left to that row's bind.
                        if(holder.getAdapterPosition() == position) holder.header.setBackgroundColor(
                                currency.getHeaderColor() != 0 ? currency.getHeaderColor() : context.getResources().getColor(R.color.colorAccent));
                    }
                });
            }
        }
    }

    public void setOnItemClickListener(CurrencyRateClickListener listener) {
        this.listener = listener;
    }

    public void setCurrencies(List<Currency> currencies) {
        this.currencies = currencies;
        // All rows rebind. Colors already cached carry over only for Currency objects that appear
        // again in the new list.
        notifyDataSetChanged();
    }

    class CurrencyRateViewHolder extends RecyclerView.ViewHolder {
        View header;
        ImageView flagImage;
        TextView nameText;
        TextView codeText;
        TextView huiInLabel;
        TextView cashInLabel;
        TextView sellingLabel;
        TextView midPriceLabel;
        TextView huiInAmount;
        TextView cashInAmount;
        TextView sellingAmount;
        TextView midPriceAmount;
        public CurrencyRateViewHolder(View itemView) {
            super(itemView);
            header = itemView.findViewById(R.id.header);
            flagImage = itemView.findViewById(R.id.img_bank);
            nameText = itemView.findViewById(R.id.tv_name);
            codeText = itemView.findViewById(R.id.tv_code);
            huiInLabel = itemView.findViewById(R.id.tv_hui_in);
            cashInLabel = itemView.findViewById(R.id.tv_cash_in);
            sellingLabel = itemView.findViewById(R.id.tv_selling);
            midPriceLabel = itemView.findViewById(R.id.tv_mid_price);
            huiInAmount = itemView.findViewById(R.id.tv_hui_in_amount);
            cashInAmount = itemView.findViewById(R.id.tv_cash_in_amount);
            sellingAmount = itemView.findViewById(R.id.tv_selling_amount);
            midPriceAmount = itemView.findViewById(R.id.tv_mid_price_amount);
        }
    }

    public interface CurrencyRateClickListener {
        /**
         * Receives the clicked row's item view and its index at bind time.
         */
        void onItemClick(View parent, int position);
    }
}
