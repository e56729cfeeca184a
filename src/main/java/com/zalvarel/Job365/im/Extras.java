/*
 * Declares the shared key string used to pass an account value.
 */
package com.zalvarel.Job365.im;

public interface Extras {

    String EXTRA_ACCOUNT = "account";
}
