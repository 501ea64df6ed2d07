/*
 * Shows a company's contact details and a map of its location, with buttons to share, add to
 * favourites and start navigation. newInstance and onCreate move the CompanyDetail into mParam1,
 * and onCreate also fetches the analytics tracker. onViewCreated fills or hides each detail row
 * from mParam1 and wires the buttons. onActivityCreated adds a child map fragment once and
 * requests the map asynchronously. onMapReady stores the map and centres it on the company, and
 * onResume repeats the centring whenever the map is already known. All map code parses the
 * latitude and longitude strings with Double.parseDouble, so they must be numeric.
 */
package com.velbetor.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velbetor.ApplicationClass;
import com.velbetor.R;
import com.velbetor.models.CompanyDetail;
import com.velbetor.tasks.AddToFavoriteTask;
import com.velbetor.utils.TypefaceManager;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class CompanyContactUsFragment extends BaseFragment implements OnMapReadyCallback {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private CompanyDetail mParam1;
    private String mParam2;
    /**
     * Kept as a field so the map's touch listener can stop this scroll view from taking map
     * gestures.
     */
    private NestedScrollView scrollView;

    /**
     * Child map fragment. The null check in onActivityCreated relies on it so that a second call
     * on the same instance does not add another map.
     */
    private WorkaroundMapFragment fragment;

    /**
     * Null until onMapReady runs; onResume uses that to decide whether it can move the camera.
     */
    private GoogleMap map;

    private ProgressDialog dialog;

    /**
     * Hidden by the layout unless the coordinates pass the non-zero check in onViewCreated.
     */
    private View mapContainer;

    private Tracker mTracker;

    /**
     * Same argument pattern as the other company tabs: the Serializable CompanyDetail plus a
     * string under fixed keys.
     */
    public static CompanyContactUsFragment newInstance(CompanyDetail param1, String param2) {
        CompanyContactUsFragment fragment = new CompanyContactUsFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public CompanyContactUsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = (CompanyDetail) getArguments().getSerializable(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // The cast requires the app's Application object to be ApplicationClass, which supplies
        // the analytics tracker used by the favourite button.
        ApplicationClass application = (ApplicationClass) getActivity().getApplication();
        mTracker = application.getDefaultTracker();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_company_contact_us, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        scrollView = (NestedScrollView) view.findViewById(R.id.scrollView);


        mapContainer = view.findViewById(R.id.mapContainer);


        TextView ribin = (TextView) view.findViewById(R.id.ribin);
        TextView share = (TextView) view.findViewById(R.id.share);

        TextView home = (TextView) view.findViewById(R.id.home);
        TextView mobile = (TextView) view.findViewById(R.id.mobile);
        TextView secondaryMobile = (TextView) view.findViewById(R.id.secondaryMobile);
        TextView ownerMobile = (TextView) view.findViewById(R.id.ownerMobile);
        TextView landLine = (TextView) view.findViewById(R.id.landLine);
        TextView week = (TextView) view.findViewById(R.id.week);
        TextView time = (TextView) view.findViewById(R.id.time);
        TextView emailId = (TextView) view.findViewById(R.id.emailId);
        TextView link = (TextView) view.findViewById(R.id.link);
        FloatingActionButton direction = (FloatingActionButton) view.findViewById(R.id.direction);

        TypefaceManager.setTypeface(getActivity(), 1, home);
        TypefaceManager.setTypeface(getActivity(), 1, mobile);
        TypefaceManager.setTypeface(getActivity(), 1, landLine);
        TypefaceManager.setTypeface(getActivity(), 1, week);
        TypefaceManager.setTypeface(getActivity(), 1, time);
        TypefaceManager.setTypeface(getActivity(), 1, emailId);
        TypefaceManager.setTypeface(getActivity(), 1, link);
        TypefaceManager.setTypeface(getActivity(), 1, secondaryMobile);
        TypefaceManager.setTypeface(getActivity(), 1, ownerMobile);

        // Each optional detail follows one rule. A non-empty value is written into its text view.
        // An empty one hides the separate row view (addressView, mobilePrimaryView and so on), so
        // no bare icon or label is left behind.
        if (mParam1.getCD_address().length() > 0) {
            home.setVisibility(View.VISIBLE);
            home.setText(mParam1.getCD_address());
        } else {
            view.findViewById(R.id.addressView).setVisibility(View.GONE);
        }
        if (mParam1.getCD_primaryNumber().length() > 0) {
            mobile.setVisibility(View.VISIBLE);
            mobile.setText(mParam1.getCD_primaryNumber());
        } else {
            view.findViewById(R.id.mobilePrimaryView).setVisibility(View.GONE);
        }
        if (mParam1.getCD_secondaryNumber().length() > 0) {
            home.setVisibility(View.VISIBLE);
            secondaryMobile.setText(mParam1.getCD_secondaryNumber());
        } else {
            view.findViewById(R.id.mobileSecondaryView).setVisibility(View.GONE);
        }
        if (mParam1.getOwner_mobileNumber().length() > 0) {
            home.setVisibility(View.VISIBLE);
            ownerMobile.setText(mParam1.getOwner_mobileNumber());
        } else {
            view.findViewById(R.id.mobileOwnerView).setVisibility(View.GONE);

        }
        if (mParam1.getCD_websiteLink().length() > 0) {
            link.setVisibility(View.VISIBLE);
            link.setText(mParam1.getCD_websiteLink());
        } else {
            view.findViewById(R.id.websiteView).setVisibility(View.GONE);
        }

        // Builds the same share text as the share button in CompanyAboutUsFragment, so a change to
        // the format belongs in both.
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);


                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Attaa Pata - Ab Har Business ka Pata");


                // Fallback order is primary, then secondary, then owner number. For example,
                // primary "" and owner "999" gives "999". If all three are empty, the number is
                // left blank.
                String number = "";

                if (mParam1.getCD_primaryNumber().length() > 0) {

                    number = mParam1.getCD_primaryNumber();

                } else if (mParam1.getCD_secondaryNumber().length() > 0) {

                    number = mParam1.getCD_secondaryNumber();

                } else if (mParam1.getOwner_mobileNumber().length() > 0) {

                    number = mParam1.getOwner_mobileNumber();

                }

                String text = "Company Name: " + mParam1.getCD_name() + "\n" + "Address: " + mParam1.getCD_address() + "\n" +
                        "Contact Number: " + number +
                        (mParam1.getCD_websiteLink().length() > 0 ? "\nWebsite: " + mParam1.getCD_websiteLink() : "") +
                        "\n\nShared via Attaa Pata" + "\n\nCheck website http://www.businessfinder.example\n\nDownload app from https://play.google.com/store/apps/details?id=com.velbetor";

                sharingIntent.putExtra(Intent.EXTRA_TEXT, text);

                startActivity(Intent.createChooser(sharingIntent, mParam1.getCD_name()));
            }
        });

        // Hands the whole CompanyDetail to AddToFavoriteTask and logs a "Favorite Clicked" event.
        // The event is sent right away, without waiting for the task.
        ribin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AddToFavoriteTask(getActivity()).execute(mParam1);
                mTracker.send(new HitBuilders.EventBuilder().setCategory("Contact US").setAction("Favorite Clicked").build());
            }
        });
        // The map is shown when either coordinate string differs from "0". So "0","0" keeps it
        // hidden, while the textual comparison treats "0.0" as a real coordinate.
        if (!mParam1.getCD_lat().equals("0") || !mParam1.getCD_long().equals("0")) {
            view.findViewById(R.id.map).setVisibility(View.VISIBLE);
            mapContainer.setVisibility(View.VISIBLE);
        }

        direction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a navigation URI from the raw coordinate strings, e.g. "12.97" and
                // "77.59" give q=12.97,77.59. The intent is pinned to the Google Maps app.
                // resolveActivity returns null when that app is missing, and the tap then does
                // nothing.
                Uri gmmIntentUri = Uri.parse(String.format("google.navigation:q=%s,%s", mParam1.getCD_lat(), mParam1.getCD_long()));
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                mapIntent.setPackage("com.google.android.apps.maps");
                if (mapIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivity(mapIntent);
                }
            }
        });

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The map is hosted in the child fragment manager so its lifecycle follows this fragment.
        // This runs after onViewCreated, so the R.id.map container already exists for replace.
        FragmentManager fm = getChildFragmentManager();
        if (fragment == null) {
            fragment = new WorkaroundMapFragment();
            fm.beginTransaction().replace(R.id.map, fragment).commit();
            // The request is made right after commit, before the transaction has executed; the map
            // arrives later through onMapReady.
            fragment.getMapAsync(this);
            // A touch on the map tells the scroll view to stop intercepting, so drags pan the map
            // instead of scrolling the page.
            fragment.setListener(new WorkaroundMapFragment.OnTouchListener() {
                @Override
                public void onTouch() {
                    scrollView.requestDisallowInterceptTouchEvent(true);
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // map is null before onMapReady, so the first resume skips this and onMapReady does the
        // centring. Later resumes re-centre at zoom 12 and add a marker.
        if (map != null) {
            LatLng latLong = new LatLng(Double.parseDouble(mParam1.getCD_lat()), Double.parseDouble(mParam1.getCD_long()));
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLong, 12));
            map.addMarker(new MarkerOptions().position(latLong).title(mParam1.getCD_name()));
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Storing the map lets onResume re-centre it later. Zoom 12 and the name-titled marker
        // match what onResume uses.
        map = googleMap;

        LatLng latLong = new LatLng(Double.parseDouble(mParam1.getCD_lat()), Double.parseDouble(mParam1.getCD_long()));
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLong, 12));
        googleMap.addMarker(new MarkerOptions().position(latLong).title(mParam1.getCD_name()));
    }
}
