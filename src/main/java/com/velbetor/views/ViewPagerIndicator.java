/*
 * A LinearLayout subclass that adds nothing beyond a constructor taking a context.
 */
package com.velbetor.views;

import android.content.Context;
import android.widget.LinearLayout;

public class ViewPagerIndicator extends LinearLayout {

    public ViewPagerIndicator(Context context) {
        super(context);
    }
}
