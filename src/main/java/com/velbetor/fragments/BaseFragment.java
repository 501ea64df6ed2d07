package com.velbetor.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.velbetor.utils.ConnectionDetector;
import com.velbetor.utils.Preferences;

/**
 * Gives each screen fragment the connection check and the stored user fields.
 */
public class BaseFragment extends Fragment {
    protected ConnectionDetector cd;
    protected Preferences pref;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        cd = new ConnectionDetector(context);
        pref = new Preferences(context);
    }

    /**
     * Implemented by the activities that host fragments which report changes.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Bundle bundle);

        void onFragmentInteraction(String message);
    }
}
