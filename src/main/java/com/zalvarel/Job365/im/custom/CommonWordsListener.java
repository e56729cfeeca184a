/*
 * Declares the callback a screen gets when the user picks a saved phrase.
 */
package com.zalvarel.Job365.im.custom;

import com.zalvarel.Job365.entity.CommonWordsEntity;

public interface CommonWordsListener {

    void onItemClick(CommonWordsEntity item);

}
