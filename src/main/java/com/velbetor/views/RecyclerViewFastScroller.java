/*
 * Turns touches on a vertical strip into list positions: each touch scrolls the attached
 * RecyclerView and shows a bubble with text from its adapter, and lifting or cancelling hides the
 * bubble. setRecyclerView must be called before the first touch, and the adapter must implement
 * BubbleTextGetter.
 */
package com.velbetor.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A strip beside a list: dragging along it scrolls the list to the same share of its rows and
 * shows the adapter's bubble text for that row.
 */
public class RecyclerViewFastScroller extends LinearLayout {
    private final TextView bubble;
    private RecyclerView recyclerView;

    public interface BubbleTextGetter {
        String getTextToShowInBubble(int pos);
    }

    public RecyclerViewFastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        bubble = new TextView(context);
        bubble.setVisibility(INVISIBLE);
        addView(bubble);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            bubble.setVisibility(INVISIBLE);
            // Up and cancel only hide the bubble; the list keeps its position.
            return true;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        int count = adapter.getItemCount();
        // The touch's share of the height maps to a row clamped to valid rows: with 7 rows, a
        // touch at 60% gives 4.2, so row 4.
        int position = Math.max(0, Math.min(count - 1, (int) (event.getY() / getHeight() * count)));
        recyclerView.scrollToPosition(position);
        bubble.setText(((BubbleTextGetter) adapter).getTextToShowInBubble(position));
        bubble.setVisibility(VISIBLE);
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }
}
