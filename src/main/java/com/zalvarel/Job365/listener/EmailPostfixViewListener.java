/*
 * Reports a picked email postfix string, and separately reports when the view hides.
 */
package com.zalvarel.Job365.listener;

public interface EmailPostfixViewListener {
    void onClick(String postfix);

    void onHide();
}
