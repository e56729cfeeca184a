package com.zalvarel.Job365.interfaces;

/**
 * Single no-argument click callback; no data is passed to the implementer.
 */
public interface PositiveButtonListener {
    void onClick();
}
