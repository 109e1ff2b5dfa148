/*
 * Currency conversion screen. loadRates fetches the selected bank's rates with Retrofit, or reuses
 * the rates cached in AppApplication, and showRates rebuilds the row list with the base currency
 * first. applyAmount then sets the source row, and recalculate fills every other row from it
 * before handing the list to CurrencyInputAdapter. The cache is tied to the static ratesBankCode,
 * while rates and bankCode record what this instance shows; onResume compares them with AppConfig
 * to decide whether to reload. The sort menu opens EditActivity, and its result reorders the rates
 * already held without a new fetch.
 */
package com.galsato.unitconverter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.fenratix.numberkeyboard.KeyboardController;
import com.galsato.unitconverter.R;
import com.galsato.unitconverter.activity.adapter.CurrencyInputAdapter;
import com.galsato.unitconverter.activity.adapter.CurrencyRateAdapter;
import com.galsato.unitconverter.app.AppApplication;
import com.galsato.unitconverter.decoration.DividerItemDecoration;
import com.galsato.unitconverter.model.Currency;
import com.galsato.unitconverter.model.ExchangeRates;
import com.galsato.unitconverter.network.StringConverterFactory;
import com.galsato.unitconverter.util.AppConfig;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * 汇率换算：按所选银行的牌价换算各币种，下方列出银行牌价
 */
public class CurrencyActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private RecyclerView rateView;
    private CurrencyInputAdapter currencyAdapter;
    private CurrencyRateAdapter rateAdapter;
    private KeyboardController keyboard;

    /**
     * Always the first row: it is added in initViews and added again at the head of every list
     * built by showRates.
     */
    private Currency baseCurrency;
    /**
     * Rows shown by currencyAdapter. showRates replaces it with a new list, which recalculate then
     * passes to the adapter.
     */
    private List<Currency> currencies = new ArrayList<>();
    /**
     * The rates last shown by this instance. It stays null until the first successful showRates,
     * which keeps onResume loading.
     */
    private ExchangeRates rates;
    /**
     * Bank of the rates field. onResume compares it with the configured bank, and onActivityResult
     * reuses it.
     */
    private String bankCode;
    /**
     * The request in flight, kept so that a new load or onDestroy can cancel it.
     */
    private Call<String> call;

    /**
     * The bank whose rates are kept in AppApplication.exchangeRates.
     */
    private static String ratesBankCode;

    interface BankRateService {
        @GET
        Call<String> getRates(@Url String url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_currency);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads on open, after a failed or stale load, and when the bank was changed meanwhile.
        if (rates == null || rates.isStale() || !AppConfig.getBankCode().equals(bankCode)) {
            loadRates();
        }
    }

    @Override
    protected void onDestroy() {
        // A cancelled call still reaches onFailure, which sees isCanceled and shows no toast after
        // the screen is gone.
        if (call != null) {
            call.cancel();
        }
        super.onDestroy();
    }

    private void loadRates() {
        // Captured before the request, so the answer is stored under the bank that was asked for
        // even if the setting changes meanwhile.
        final String code = AppConfig.getBankCode();
        ExchangeRates cached = AppApplication.getInstance().exchangeRates;
        // Rates kept by the application are used while they are fresh and of the same bank.
        if (cached != null && !cached.isStale() && code.equals(ratesBankCode)) {
            showRates(cached, code);
            return;
        }
        // Only one request is kept in flight; the cancelled one ends silently in onFailure.
        if (call != null) {
            call.cancel();
        }
        String url = AppConfig.getBankApiUrl();
        // The base URL is the root of the API URL's host, because Retrofit needs a base URL even
        // when every call gives a full URL.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(HttpUrl.get(url).resolve("/"))
                .addConverterFactory(StringConverterFactory.create())
                // Answers are handled on the main thread.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
        call = retrofit.create(BankRateService.class).getRates(url);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                ExchangeRates result = null;
                // A non-2xx answer, or a null from parsing or sorting, leaves result null and only
                // shows the failure toast.
                if (response.isSuccessful()) {
                    result = Currency.sortByUserOrder(Currency.parseRateList(response.body()));
                }
                if (result == null) {
                    showFetchFailed();
                    return;
                }
                // The cache and ratesBankCode are set together, so a later loadRates in any
                // instance reuses these rates only for this bank.
                AppApplication.getInstance().exchangeRates = result;
                ratesBankCode = code;
                showRates(result, code);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (!call.isCanceled()) {
                    showFetchFailed();
                }
            }
        });
    }

    private void showFetchFailed() {
        // The rows already shown stay usable.
        Toast.makeText(this, R.string.rates_fetch_failed, Toast.LENGTH_SHORT).show();
    }

    /**
     * Order matters: the rate list gets the bank's currencies, clearFocus ends any editing, and
     * then the rows are reset to default so no stale typed amount survives a reload.
     */
    private void showRates(ExchangeRates result, String code) {
        rates = result;
        bankCode = code;
        currencies = new ArrayList<>();
        currencies.add(baseCurrency);
        currencies.addAll(result.getCurrencies());
        rateAdapter.setCurrencies(result.getCurrencies());
        currencyAdapter.clearFocus();
        applyAmount(baseCurrency, "");
    }

    /**
     * Confirm currency amount.
     */
    private void applyAmount(Currency currency, String text) {
        BigDecimal value = null;
        try {
            if (!TextUtils.isEmpty(text)) {
                // Text such as "." or "-" makes the BigDecimal constructor throw; value then stays
                // null and the rows fall back to the default state.
                value = new BigDecimal(text);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Empty or unparsable text puts every row in default state, with 100 of the base currency.
        boolean isDefault = value == null;
        // In the default state the edited row is ignored and the base currency becomes the source,
        // so clearing any row resets the whole list.
        Currency current = isDefault ? baseCurrency : currency;
        current.setAmount(isDefault ? Currency.HUNDRED : value);
        recalculate(current, isDefault);
    }

    /**
     * Calculation.
     */
    private void recalculate(Currency current, boolean isDefault) {
        // Every row's enabled flag is set to isDefault, so it is true only in the default state.
        // The source row keeps its amount, and each other row gets source amount ×
        // current.rateAgainst(its conversion rate); for example, 100 with a rate of 7.1 gives 710.
        for (Currency item : currencies) {
            item.setEnabled(isDefault);
            if (item == current) {
                continue;
            }
            BigDecimal itemValue = null;
            try {
                // rateAgainst gives null against a zero rate, and the row then shows "N/A".
                BigDecimal rate = current.rateAgainst(item.getConversionRate());
                if (rate != null) {
                    itemValue = current.getAmount().multiply(rate);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            item.setAmount(itemValue);
        }
        currencyAdapter.setCurrencies(currencies);
    }

    /**
     * Initial views
     */
    private void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.bt_back_selector);
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CurrencyActivity.this.onBackPressed();
            }
        });
        toolbar.inflateMenu(R.menu.home_toolbar_editing);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.action_sort) {
                    Intent intent = new Intent(CurrencyActivity.this, EditActivity.class);
                    // editType 1 makes EditActivity save the order through setSortCurrency.
                    intent.putExtra("editType", 1);
                    // Before any rates have loaded, the editor gets Currency.DEFAULT_CODES to
                    // sort.
                    intent.putExtra("sort_code", rates != null ? rates.getCurrencyCodes() : Currency.DEFAULT_CODES);
                    // Request code 1000 is matched in onActivityResult.
                    ActivityCompat.startActivityForResult(CurrencyActivity.this,
                            intent, 1000, ActivityOptionsCompat
                                    .makeSceneTransitionAnimation(CurrencyActivity.this)
                                    .toBundle());
                }
                // Every menu click is reported as handled, including items other than sort.
                return true;
            }
        });
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.exchange);

        keyboard = new KeyboardController(this, false);

        // Created once per instance; the same object is kept across reloads, so its amount and
        // state carry over into each rebuilt list.
        baseCurrency = Currency.createBaseCurrency();
        currencies.add(baseCurrency);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        int dividerWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, dividerWidth,
                ContextCompat.getColor(this, R.color.divider_color)));

        // The adapter receives the initial one-row list; later lists reach it through
        // setCurrencies in recalculate.
        currencyAdapter = new CurrencyInputAdapter(this, currencies);
        currencyAdapter.setRecyclerView(recyclerView);
        currencyAdapter.setKeyboard(keyboard);
        recyclerView.setAdapter(currencyAdapter);
        // An edit in a row recomputes every other row from that row's currency.
        currencyAdapter.setOnValueChangedListener((value, position) -> {
            applyAmount(currencyAdapter.getCurrency(position), value);
        });

        rateView = (RecyclerView) findViewById(R.id.rate_view);
        rateView.setLayoutManager(new LinearLayoutManager(this));
        // The rate list starts with no data and is filled by showRates.
        rateAdapter = new CurrencyRateAdapter(this, null);
        rateView.setAdapter(rateAdapter);

        // Starts with the base currency alone, 100 as its hint, until the rates arrive.
        applyAmount(baseCurrency, "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only reorders rates already held: bankCode is unchanged, nothing is fetched, and the
        // reordered result is not stored in AppApplication.
        if (requestCode == 1000 && resultCode == RESULT_OK && rates != null) {
            showRates(Currency.sortByUserOrder(rates), bankCode);
        }
    }
}
