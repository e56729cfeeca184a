package com.zalvarel.Job365.interfaces;

import java.util.List;

/**
 * Supplies the title, child items and a last-level test for items of type T, plus a handler for
 * clicks on last-level items.
 */
public interface SpinnerViewListenerInterface<T> {
    String getSpinnerTitle(T data);
    List<T> getMultistage(T data);

    boolean isLastClass(T data);
    void lastItemOnClick(T data);
}
