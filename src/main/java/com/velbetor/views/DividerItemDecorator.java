package com.velbetor.views;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;

/**
 * A thin line between the rows of a vertical list.
 */
public class DividerItemDecorator extends DividerItemDecoration {
    public DividerItemDecorator(Context context) {
        super(context, VERTICAL);
    }
}
