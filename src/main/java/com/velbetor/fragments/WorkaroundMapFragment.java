/*
 * Wraps the view of a SupportMapFragment in a FrameLayout that calls the registered callback on
 * every touch event before the map handles it. setListener may be called at any time, and with no
 * listener set the events reach the map unchanged.
 */
package com.velbetor.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.SupportMapFragment;

/**
 * A map that reports each touch, so a scrolling parent can leave the gesture to the map.
 */
public class WorkaroundMapFragment extends SupportMapFragment {
    private OnTouchListener mListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Overriding dispatchTouchEvent fires the callback for down, move and up events alike,
        // before the map's own view sees any of them.
        FrameLayout wrapper = new FrameLayout(getActivity()) {
            @Override
            public boolean dispatchTouchEvent(MotionEvent event) {
                if (mListener != null) {
                    mListener.onTouch();
                }
                return super.dispatchTouchEvent(event);
            }
        };
        wrapper.addView(super.onCreateView(inflater, container, savedInstanceState));
        return wrapper;
    }

    public void setListener(OnTouchListener listener) {
        mListener = listener;
    }

    public interface OnTouchListener {
        void onTouch();
    }
}
