package com.velbetor.views;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * A grid that measures to its content, so it can sit inside another scrolling list.
 */
public class WrappableGridLayoutManager extends GridLayoutManager {
    public WrappableGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        setAutoMeasureEnabled(true);
    }
}
