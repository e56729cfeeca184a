/*
 * Plain holder whose only field is a gallery item's HeadImageView.
 */
package com.zalvarel.Job365.im.uikit.business.contact.selector.adapter;

import com.zalvarel.Job365.im.uikit.common.ui.imageview.HeadImageView;

class GalleryItemViewHolder {
    HeadImageView imageView;
}
