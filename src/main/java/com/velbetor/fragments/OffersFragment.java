/*
 * Fetches every offer from the server and shows them in a list, with each offer's companies
 * attached. A MultiStateView switches between loading, content and error states, and its
 * tap-to-retry sends the request again. The request is queued in onCreate, but its callbacks
 * update multiStateView, which is assigned only in onViewCreated. The fragment itself is both the
 * success and the error listener, so the first load and every retry end in the same onResponse and
 * onErrorResponse.
 */
package com.velbetor.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.velbetor.ApplicationClass;
import com.velbetor.R;
import com.velbetor.adapters.OffersAdapter;
import com.velbetor.models.Company;
import com.velbetor.models.Offer;
import com.velbetor.utils.TimeUtils;
import com.velbetor.views.MultiStateView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OffersFragment extends Fragment implements Response.ErrorListener, Response.Listener<String> {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * The offers are fetched by a POST that sends no body parameters.
     */
    private static String OFFERS_REQUEST = "http://backend.example/API/api.php?rquest=getAllOffers";

    private String mParam1;
    private String mParam2;

    private MultiStateView multiStateView;
    private OffersAdapter adapter;
    private List<Offer> offersList = new ArrayList<>();

    /**
     * The request is kept so that a retry or onDestroy can cancel the one still pending.
     */
    private StringRequest request;

    public OffersFragment() {
    }

    public static OffersFragment newInstance(String param1, String param2) {
        OffersFragment fragment = new OffersFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

        request = new StringRequest(Request.Method.POST, OFFERS_REQUEST, this, this);
        ApplicationClass.getInstance().addToRequestQueue(request);

        // The adapter is created before the view exists, so onViewCreated can attach it and
        // onResponse can fill it.
        adapter = new OffersAdapter(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_offers2, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The layout root must be a MultiStateView, or this cast fails.
        multiStateView = (MultiStateView) view;
        multiStateView.setState(MultiStateView.ContentState.LOADING);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.RecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);


        multiStateView.setOnTapToRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling the earlier request first means only the newest request's reply
                // reaches the listeners.
                if (request != null) {
                    request.cancel();
                }
                request = new StringRequest(Request.Method.POST, OFFERS_REQUEST, OffersFragment.this, OffersFragment.this);
                ApplicationClass.getInstance().addToRequestQueue(request);
                multiStateView.setState(MultiStateView.ContentState.LOADING);
            }
        });
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        multiStateView.setState(MultiStateView.ContentState.ERROR_GENERAL);
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // The status check ignores case, so "Success" and "SUCCESS" are both accepted.
            if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                JSONArray array = jsonObject.getJSONArray("Offers");
                offersList.clear();
                for (int i = 0; i < array.length(); i++) {
                    Offer offer = new Offer();
                    offer.setCoupon_ID(array.getJSONObject(i).getString("Coupon_ID"));
                    offer.setCoupon_code(array.getJSONObject(i).getString("Coupon_code"));
                    // The raw expiry date is reformatted by TimeUtils before it is stored.
                    offer.setCoupon_expiryDate(TimeUtils.getOfferDateFormat(array.getJSONObject(i).getString("Coupon_expiryDate")));
                    offer.setCoupon_description(array.getJSONObject(i).getString("Coupon_description"));
                    offer.setCoupon_condition(array.getJSONObject(i).getString("Coupon_condition"));
                    offer.setCoupon_submittedBy(array.getJSONObject(i).getString("Coupon_submittedBy"));
                    offer.setCoupon_phoneNumber(array.getJSONObject(i).getString("Coupon_phoneNumber"));
                    offer.setCategoryName(array.getJSONObject(i).getString("CategoryName"));
                    offer.setSubCategoryName(array.getJSONObject(i).getString("SubCategoryName"));

                    // Every offer must have a Company array; if one is missing, getJSONArray
                    // throws and the whole reply ends in the error state.
                    JSONArray companyArray = array.getJSONObject(i).getJSONArray("Company");
                    List<Company> list = new ArrayList<>();
                    for (int j = 0; j < companyArray.length(); j++) {
                        Company company = new Company();
                        company.setCD_ID(companyArray.getJSONObject(j).getString("CD_ID"));
                        company.setCD_name(companyArray.getJSONObject(j).getString("CD_name"));
                        company.setCD_address(companyArray.getJSONObject(j).getString("CD_address"));
                        company.setCD_primaryNumber(companyArray.getJSONObject(j).getString("CD_primaryNumber"));
                        company.setOwner_mobileNumber(companyArray.getJSONObject(j).getString("Owner_mobileNumber"));
                        company.setCD_isFeatured(companyArray.getJSONObject(j).getString("CD_isFeatured"));
                        company.setCD_avgRating(companyArray.getJSONObject(j).getString("CD_avgRating"));
                        company.setCD_lat(companyArray.getJSONObject(j).getString("CD_lat"));
                        company.setCD_long(companyArray.getJSONObject(j).getString("CD_long"));
                        company.setCD_avgRating(companyArray.getJSONObject(j).getString("CD_avgRating"));

                        list.add(company);
                    }

                    offer.setCompanies(list);

                    offersList.add(offer);
                }
                // Offers are given to the adapter only after every entry has parsed, so a failure
                // partway through shows none of them.
                adapter.addAll(offersList);
                multiStateView.setState(MultiStateView.ContentState.CONTENT);
            } else {
                // Any status other than success is shown as an error with the text "No records
                // found."
                multiStateView.setState(MultiStateView.ContentState.ERROR_GENERAL);
                multiStateView.setCustomErrorString("No records found.");
            }
        } catch (JSONException e) {
            // Malformed JSON or any missing key leads here, and the list already shown by the
            // adapter stays as it was.
            multiStateView.setState(MultiStateView.ContentState.ERROR_GENERAL);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops the listeners from running after the fragment is destroyed.
        request.cancel();
    }
}
