/*
 * A FrameLayout that keeps a loading spinner and an error text of its own beside any inflated
 * children, and shows one group at a time according to a ContentState. setState walks every child,
 * so children added from XML count as content. The error text can be replaced, and its click
 * listener serves as the retry hook.
 */
package com.velbetor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Shows its content, a loading circle or an error text that retries when tapped.
 */
public class MultiStateView extends FrameLayout {
    public enum ContentState {LOADING, CONTENT, ERROR_GENERAL}

    private final ProgressBar loadingView;
    private final TextView errorView;
    private ContentState state = ContentState.CONTENT;

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadingView = new ProgressBar(context);
        errorView = new TextView(context);
        errorView.setGravity(Gravity.CENTER);
        errorView.setText("Something went wrong. Tap to retry.");
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Hides the two views just added; content children from XML are not attached yet.
        setState(ContentState.CONTENT);
    }

    public void setState(ContentState state) {
        this.state = state;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children are matched by identity: the spinner shows only for LOADING, the error text
            // only for ERROR_GENERAL, anything else only for CONTENT.
            boolean shown = child == loadingView ? state == ContentState.LOADING
                    : child == errorView ? state == ContentState.ERROR_GENERAL : state == ContentState.CONTENT;
            child.setVisibility(shown ? VISIBLE : GONE);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Reapplies the current state now that inflated children exist; otherwise they would stay
        // visible during LOADING or ERROR_GENERAL.
        setState(state);
    }

    public void setOnTapToRetryClickListener(OnClickListener listener) {
        errorView.setOnClickListener(listener);
    }

    public void setCustomErrorString(String text) {
        errorView.setText(text);
    }
}
