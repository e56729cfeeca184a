/*
 * Measures the view once at construction with unconstrained width and height, so the getters
 * report the size it wants even before layout.
 */
package com.zalvarel.sdk.util;

import android.view.View;

public class ViewWidthHeight {
    private View mView ;
    public ViewWidthHeight(View v){
        mView = v ;
        mView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }
    public int getWidth(){
       return mView.getMeasuredWidth() ;
    }

    public int getHeight(){
        return mView.getMeasuredHeight() ;
    }

}
