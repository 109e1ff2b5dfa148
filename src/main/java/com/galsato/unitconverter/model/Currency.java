/*
 * Models one currency quote and, through static helpers, parses an exchange-rate JSON response and
 * reorders the result. parseRateList reads each entry's prices as BigDecimal, skips the renminbi
 * codes, derives conversionRate from prices quoted per 100 units and keeps only priced entries;
 * createBaseCurrency builds the CNY entry on the same scale. Instance methods format prices to
 * four decimals and find flags and names as Android resources keyed by the lower-cased code.
 */
package com.galsato.unitconverter.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsato.unitconverter.R;
import com.galsato.unitconverter.app.AppApplication;
import com.galsato.unitconverter.util.AppConfig;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Currency {

  /**
   * Applies the order saved in AppConfig, or DEFAULT_CODES when none is saved, and returns the
   * same ExchangeRates object reordered, or null as sortByCodes gives for an empty list.
   */
  public static ExchangeRates sortByUserOrder(ExchangeRates exchangeRates) {
    String[] codes = AppConfig.getSortCurrency();
    if (codes != null) {
      return sortByCodes(exchangeRates, codes);
    }
    return sortByCodes(exchangeRates, DEFAULT_CODES);
  }

  /**
   * Moves currencies whose codes appear in codes to the front, in that order, and keeps the rest
   * in their existing order; codes with no match are skipped. [EUR, USD, JPY] with codes [USD,
   * GBP] becomes [USD, EUR, JPY]. Returns null for a null or empty list.
   */
  public static ExchangeRates sortByCodes(ExchangeRates exchangeRates, String[] codes) {
    if (exchangeRates != null && exchangeRates.getCurrencies() != null && exchangeRates.getCurrencies().size() != 0) {
      List<Currency> currencies = exchangeRates.getCurrencies();
      List<Currency> userSortCurrencies = new ArrayList<>();

      Map<String, Currency> currencyMaps = new HashMap<>();
      for (int i = 0; i < currencies.size(); i++) {
        Currency currency = exchangeRates.getCurrencies().get(i);
        currencyMaps.put(currency.code, currency);
      }

      for (String code : codes) {
        Currency currency = currencyMaps.get(code);
        if (currency != null && currency.getCode().equalsIgnoreCase(code)) {
          userSortCurrencies.add(currency);
          // Removing from the original list leaves only unmatched entries for the tail, and it
          // changes the list the caller holds. A code repeated in codes finds the same entry again
          // and adds it twice.
          currencies.remove(currency);
        }
      }

      for (Currency currency : currencies) {
        userSortCurrencies.add(currency);
      }
      exchangeRates.setCurrencies(userSortCurrencies);
      return exchangeRates;
    }

    return null;
  }

  /**
   * Divides to 15 decimal places rounding half up, returning null instead of throwing when b is
   * zero; 1 / 3 gives 0.333333333333333.
   */
  public static BigDecimal safeDivide(BigDecimal a, BigDecimal b) {
    if (b.doubleValue() == 0) {
      return null;
    }

    return a.divide(b, 15, BigDecimal.ROUND_HALF_UP);
  }

  /**
   * Reads the body under showapi_res_body into an ExchangeRates. A missing required key or
   * malformed JSON ends in the outer catch and returns null, so callers must handle null.
   */
  public static ExchangeRates parseRateList(String jsonStr) {
    ExchangeRates exchangeRates = null;
    try {
      JSONObject jsonObject = new JSONObject(jsonStr);
      JSONObject showapi_res_body = jsonObject.getJSONObject("showapi_res_body");

      exchangeRates = new ExchangeRates();
      exchangeRates.setDay(showapi_res_body.getString("day"));
      exchangeRates.setTime(showapi_res_body.getString("time"));
      exchangeRates.setListSize(showapi_res_body.getString("listSize"));
      exchangeRates.setName(showapi_res_body.getString("name"));
      exchangeRates.setRetCode(showapi_res_body.getString("ret_code"));

      JSONArray codeList = showapi_res_body.getJSONArray("codeList");
      List<Currency> currencies = new ArrayList<>();
      for (int i = 0; i < codeList.length(); ++i) {
        JSONObject o = codeList.getJSONObject(i);

        Currency currency = new Currency();
        currency.setName(o.getString("name"));
        currency.setCode(o.getString("code"));

        String cashBuyRateText = o.getString("chao_in");
        String remitBuyRateText = o.getString("hui_in");
        String cashSellRateText = o.getString("chao_out");
        String middlePriceText = o.getString("mid_price");
        String discountText = o.getString("zhesuan");

        // Each price is parsed on its own: text BigDecimal cannot parse leaves only that price
        // null instead of dropping the entry.
        try {
          currency.setCashBuy(new BigDecimal(cashBuyRateText));
        } catch (Exception ignored) {

        }
        try {
          currency.setRemitBuy(new BigDecimal(remitBuyRateText));
        } catch (Exception ignored) {

        }
        try {
          currency.setCashSell(new BigDecimal(cashSellRateText));
        } catch (Exception ignored) {

        }
        try {
          currency.setMiddlePrice(new BigDecimal(middlePriceText));
        } catch (Exception ignored) {

        }
        try {
          currency.setDiscount(new BigDecimal(discountText));
        } catch (Exception ignored) {

        }

        // CNH: 离岸人民币
        if ("RMB".equalsIgnoreCase(currency.getCode()) || "CNY".equalsIgnoreCase(currency.getCode()) || "CNH".equalsIgnoreCase(currency.getCode())) {
          // Renminbi codes are left out; the CNY entry with rate 1 is built by createBaseCurrency.
          continue;
        }

        if (!currency.hasAnyPrice()) {
          currency.conversionRate = BigDecimal.valueOf(0d);
          currency.setMiddlePrice(null);
        } else {

          // Without a cash sell price, the rate is one buy price over 100, remitBuy preferred over
          // cashBuy, and that price becomes middlePrice: remitBuy 650 gives conversionRate 6.5 and
          // middlePrice 650.
          if (currency.cashSell == null) {
            if (currency.remitBuy != null) {
              currency.conversionRate = safeDivide(currency.remitBuy, HUNDRED);
              currency.setMiddlePrice(currency.remitBuy);
            } else if (currency.cashBuy != null) {
              currency.conversionRate = safeDivide(currency.cashBuy, HUNDRED);
              currency.setMiddlePrice(currency.cashBuy);
            }
          } else {
            // With cashSell present, the rate is the mean of cashSell and remitBuy (or cashBuy)
            // over 100, replacing the parsed mid_price: remitBuy 650 and cashSell 660 give
            // middlePrice 655 and conversionRate 6.55. If cashSell is the only price, neither
            // branch runs, conversionRate stays null and the parsed middlePrice is kept.
            if (currency.remitBuy != null && currency.cashSell != null) {
              currency.conversionRate = safeDivide(currency.remitBuy.add(currency.cashSell), HUNDRED.multiply(BigDecimal.valueOf(2)));
              currency.setMiddlePrice(safeDivide(currency.remitBuy.add(currency.cashSell), BigDecimal.valueOf(2)));
            } else if (currency.cashBuy != null && currency.cashSell != null) {
              currency.conversionRate = safeDivide(currency.cashBuy.add(currency.cashSell), HUNDRED.multiply(BigDecimal.valueOf(2)));
              currency.setMiddlePrice(safeDivide(currency.cashBuy.add(currency.cashSell), BigDecimal.valueOf(2)));
            }
          }
        }


        // Drops entries with no buy or sell price, including those zeroed above; middlePrice and
        // discount alone do not count.
        if (currency.hasAnyPrice()) {
          currencies.add(currency);
        }
      }

      exchangeRates.setCurrencies(currencies);
      exchangeRates.setFetchedAt(new Date());

    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }

    return exchangeRates;
  }

  public String inputText;

  private String code;
  private String name;
  private BigDecimal cashBuy;
  private BigDecimal remitBuy;
  private BigDecimal cashSell;
  private BigDecimal middlePrice;
  private BigDecimal discount; /* 折算价 */
  private BigDecimal amount = BigDecimal.valueOf(0d);
  private BigDecimal conversionRate; /* 基准兑本位币汇率 */

  private boolean enabled = true;
  private int headerColor = 0;

  /**
   * Prices are treated as quoted per 100 units: dividing by this yields conversionRate, and the
   * base entry's prices of 100 map to rate 1.
   */
  public static final BigDecimal HUNDRED = BigDecimal.valueOf(100L);
  public static final String[] DEFAULT_CODES = new String[]{
      "USD", "HKD", "TWD", "MOP", "EUR", "JPY", "KRW", "GBP", "SGD", "THB", "AUD", "CAD",
  };
  public static final String[] FAVORITE_CODES = new String[]{"USD", "HKD", "GBP", "JPY"};

  /**
   * Builds the base entry with every price and the amount at 100 and conversionRate 1, on the
   * per-100 scale of parseRateList. The code is CNY whatever the locale's country, and the name
   * comes through AppApplication, so the application instance must already exist.
   */
  public static Currency createBaseCurrency() {
    Currency c = new Currency();
    c.amount = HUNDRED;
    c.cashBuy = HUNDRED;
    c.remitBuy = HUNDRED;
    c.cashSell = HUNDRED;
    c.middlePrice = HUNDRED;

    String current = Locale.getDefault().getCountry();
    if (current.equals("CN")) {
      c.code = "CNY";
    } else {
      c.code = "CNY";
    }
    c.name = AppApplication.getInstance().getString(R.string.cny);
    c.conversionRate = BigDecimal.valueOf(1d);
    c.setEnabled(true);

    return c;
  }

  /**
   * The lower-cased code names a mipmap resource; try is a Java keyword and cannot be a resource
   * name, so TRY looks up try_. Code must be non-null.
   */
  public Bitmap loadFlag(Context context) {
    String codeTmp = code;
    if ("TRY".equalsIgnoreCase(code)) {
      codeTmp = code + "_";
    }
    int id = context.getResources().getIdentifier(codeTmp.toLowerCase(), "mipmap", context.getPackageName());
    return BitmapFactory.decodeResource(context.getResources(), id);
  }

  public String getName() {
    return name;
  }

  public void setHeaderColor(int headerColor) {
    this.headerColor = headerColor;
  }

  public void showFlag(ImageView imageView) {
    Context context = imageView.getContext();
    String codeTmp = code;
    if ("TRY".equalsIgnoreCase(code)) {
      codeTmp = code + "_";
    }
    int id = context.getResources().getIdentifier(codeTmp.toLowerCase(), "mipmap", context.getPackageName());
    // getIdentifier returns 0 when no mipmap matches, so the view is cleared instead of keeping
    // whatever image it showed before.
    if (id != 0) {
      imageView.setImageResource(id);
    } else {
      imageView.setImageBitmap(null);
    }
  }

  public void showLocalizedName(TextView textView) {
    Context context = textView.getContext();
    String codeTmp = code;
    if ("TRY".equalsIgnoreCase(code)) {
      codeTmp = code + "_";
    }
    int id = context.getResources().getIdentifier(codeTmp.toLowerCase(), "string", context.getPackageName());
    textView.setText(id);
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setCashBuy(BigDecimal cashBuy) {
    this.cashBuy = cashBuy;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public String getCode() {
    return code;
  }

  public void setCode(String code) {
    this.code = code;
  }

  public void setRemitBuy(BigDecimal remitBuy) {
    this.remitBuy = remitBuy;
  }

  /**
   * Rounds half up to four decimals for display, so 6.54325 shows as 6.5433, and shows --/-- when
   * the price is missing; the other price text getters follow the same rule.
   */
  public String getCashBuyText() {
    if (cashBuy == null) return "--/--";
    return cashBuy.setScale(4, BigDecimal.ROUND_HALF_UP).toPlainString();
  }

  public void setCashSell(BigDecimal cashSell) {
    this.cashSell = cashSell;
  }

  public String getRemitBuyText() {
    if (remitBuy == null) return "--/--";
    return remitBuy.setScale(4, BigDecimal.ROUND_HALF_UP).toPlainString();
  }

  public void setMiddlePrice(BigDecimal middlePrice) {
    this.middlePrice = middlePrice;
  }

  public String getCashSellText() {
    if (cashSell == null) return "--/--";
    return cashSell.setScale(4, BigDecimal.ROUND_HALF_UP).toPlainString();
  }

  public void setDiscount(BigDecimal discount) {
    this.discount = discount;
  }

  public String getMiddlePriceText() {
    if (middlePrice == null) return "--/--";
    return middlePrice.setScale(4, BigDecimal.ROUND_HALF_UP).toPlainString();
  }

  public void setAmount(BigDecimal amount) {
    this.amount = amount;
  }

  public BigDecimal getConversionRate() {
    return conversionRate;
  }

  /**
   * Divides this conversionRate by another rate to 15 decimals, null when base is zero; 6.55
   * against 0.0455 gives 143.956043956043956. conversionRate must be non-null.
   */
  public BigDecimal rateAgainst(BigDecimal base) {
    if (base.doubleValue() == 0d) {
      return null;
    }
    return conversionRate.divide(base, 15, BigDecimal.ROUND_HALF_UP);
  }

  public BigDecimal getAmount() {
    return amount;
  }

  public String getAmountText() {
    // Shows "N/A" when amount was set to null.
    if (amount == null) return "N/A";
    return amount.setScale(4, BigDecimal.ROUND_HALF_UP).toPlainString();
  }

  public boolean isEnabled() {
    return enabled;
  }

  public int getHeaderColor() {
    return headerColor;
  }

  public boolean hasAnyPrice() {
    return remitBuy != null || cashBuy != null || cashSell != null;
  }

  @Override
  public String toString() {
    return code + " | " + name + " | " + enabled + " | " + amount + " | " + remitBuy + " | " + cashBuy + " | " + cashSell + " | " + conversionRate + " | " + middlePrice;
  }

}
