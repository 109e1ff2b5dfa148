/*
 * Holds one parsed batch of currency quotes from Currency.parseRateList, with the response's
 * metadata and the time it was fetched; Currency.sortByCodes replaces its list to reorder it.
 */
package com.galsato.unitconverter.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ExchangeRates {

  private List<Currency> currencies;
  private String day;
  private String time;
  private String listSize;
  private String name;
  private String retCode;
  private Date fetchedAt;

  public List<Currency> getCurrencies() {
    return currencies;
  }

  public void setDay(String day) {
    this.day = day;
  }

  public void setCurrencies(List<Currency> currencies) {
    this.currencies = currencies;
  }

  public void setTime(String time) {
    this.time = time;
  }

  public void setFetchedAt(Date fetchedAt) {
    this.fetchedAt = fetchedAt;
  }

  /**
   * 600000 ms is 10 minutes; a batch never stamped with fetchedAt counts as stale.
   */
  public boolean isStale() {
    if (fetchedAt == null) {
      return true;
    }
    Date now = new Date();
    return (now.getTime() - fetchedAt.getTime()) > 600000;
  }

  public void setListSize(String listSize) {
    this.listSize = listSize;
  }

  /**
   * Codes come out in current list order, so after sorting they follow that order; currencies must
   * be non-null.
   */
  public String[] getCurrencyCodes() {
    List<String> codes = new ArrayList<String>();

    for (int i = 0, len = currencies.size(); i < len; ++i) {
      codes.add(currencies.get(i).getCode());
    }

    return codes.toArray(new String[codes.size()]);
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setRetCode(String retCode) {
    this.retCode = retCode;
  }
}
