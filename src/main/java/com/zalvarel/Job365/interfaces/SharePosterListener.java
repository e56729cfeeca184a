/*
 * Single no-argument callback invoked to create a share, so the implementer must hold all data it
 * needs.
 */
package com.zalvarel.Job365.interfaces;

public interface SharePosterListener {
    void onCreateShare();
}
