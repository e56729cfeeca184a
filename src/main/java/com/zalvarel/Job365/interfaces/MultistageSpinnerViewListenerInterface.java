package com.zalvarel.Job365.interfaces;

/**
 * Two callbacks on an item of type T: one to show a child spinner view, one for a click on a
 * last-level item.
 */
public interface MultistageSpinnerViewListenerInterface<T> {
    void showSonSpinnerView(T data);
    void lastItemOnClick(T data);
}
