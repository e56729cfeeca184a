/*
 * Stand-in for MagicIndicator's CommonNavigatorAdapter (net.lucode.hackware.magicindicator),
 * which no registry serves with this API: supplies the titles and the indicator of a
 * CommonNavigator; notifyDataSetChanged makes the navigator build them again.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;

public abstract class CommonNavigatorAdapter {
    private final DataSetObservable mDataSetObservable = new DataSetObservable();

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    /**
     * @return the indicator, or null for none
     */
    public abstract IPagerIndicator getIndicator(Context context);

    public final void notifyDataSetChanged() {
        mDataSetObservable.notifyChanged();
    }

    public final void registerDataSetObserver(DataSetObserver observer) {
        mDataSetObservable.registerObserver(observer);
    }

    public final void unregisterDataSetObserver(DataSetObserver observer) {
        mDataSetObservable.unregisterObserver(observer);
    }
}
