/*
 * Shows a company's reviews in a list with its average rating, and lets the user post a comment
 * with a star rating. The company comes from the fragment arguments, so the fragment must be built
 * through newInstance with a non-null CompanyDetail before onCreate runs. A submit tap from the
 * adapter goes to onClickSubmit, which validates the input, shows a progress dialog and posts the
 * review. On a Success status, loadComments fetches the company again, replaces the shared
 * commentList in place, updates the adapter's rating and the local database, and only then
 * dismisses the dialog.
 */
package com.velbetor.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.velbetor.ApplicationClass;
import com.velbetor.R;
import com.velbetor.adapters.RateAndReviewAdapter;
import com.velbetor.database.DatabaseHelper;
import com.velbetor.models.Comment;
import com.velbetor.models.CompanyDetail;
import com.velbetor.utils.Preferences;
import com.velbetor.utils.TimeUtils;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The adapter calls onClickSubmit with its own EditText and RatingBar, so this fragment reads and
 * resets those widgets directly.
 */
public class CompanyRateReviewsFragment extends BaseFragment implements RateAndReviewAdapter.OnClickSubmitListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    private CompanyDetail mParam1;
    private String mParam2;
    private Tracker mTracker;
    private RateAndReviewAdapter adapter;
    private DatabaseHelper helper;

    private ProgressDialog dialog;

    /**
     * The adapter holds this exact list, so it is always refilled with clear and addAll and never
     * reassigned; a new list would leave the adapter showing old data.
     */
    private List<Comment> commentList = new ArrayList<>();

    public CompanyRateReviewsFragment() {
    }

    /**
     * The company is stored as a Serializable, so onCreate can cast it back from the arguments.
     */
    public static CompanyRateReviewsFragment newInstance(CompanyDetail param1, String param2) {
        CompanyRateReviewsFragment fragment = new CompanyRateReviewsFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = (CompanyDetail) getArguments().getSerializable(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

        helper = DatabaseHelper.getInstance(getActivity());

        ApplicationClass application = (ApplicationClass) getActivity().getApplication();
        mTracker = application.getDefaultTracker();

        // Reversing flips the order from the company object; comments [A, B, C] are shown as C, B,
        // A, and loadComments reverses in the same way to keep that order.
        commentList.clear();
        if (mParam1.getCommentList() != null) {
            commentList.addAll(mParam1.getCommentList());
            Collections.reverse(commentList);
        }
        adapter = new RateAndReviewAdapter(getActivity(), this, commentList);
        // The average rating is passed as the string held in CompanyDetail; loadComments replaces
        // it after a new review.
        adapter.setRatings(mParam1.getCD_avgRating());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_company_rate_reviews, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The inflated layout root must itself be a RecyclerView, or this cast fails.
        RecyclerView recyclerView = (RecyclerView) view;
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClickSubmit(final EditText comment, final RatingBar ratingValue) {
        // The analytics event is sent on every tap, including taps that fail the checks below.
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Rate and Review")
                .setAction("Submit Review Clicked")
                .build());

        // The text is trimmed, so a comment of only spaces counts as empty; a rating of 0 means no
        // star was chosen.
        if (comment.getText().toString().trim().length() == 0) {
            Toast.makeText(getActivity(), "Please write your feedback", Toast.LENGTH_SHORT).show();
        } else if (ratingValue.getRating() == 0) {
            Toast.makeText(getActivity(), "Please give some rating", Toast.LENGTH_SHORT).show();
        } else {
            // The dialog cannot be cancelled, so it stays up across both requests on success and
            // is closed only by one of the dismiss calls.
            dialog = new ProgressDialog(getActivity());
            dialog.setMessage("Please wait...");
            dialog.setCancelable(false);
            StringRequest request = new StringRequest(Request.Method.POST, "https://backend.example/API/api.php?rquest=submitReviewRating", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // On Success the dialog stays open and the server message is passed on, so
                        // the toast appears only after the refreshed list has arrived.
                        if (jsonObject.getString("status").equalsIgnoreCase("Success")) {
                            loadComments(jsonObject.getString("msg"), comment, ratingValue);
                        }
                        if (jsonObject.getString("status").equalsIgnoreCase("Error")) {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            Toast.makeText(getActivity(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        Toast.makeText(getActivity(), "Parsing Error. Please Try again.", Toast.LENGTH_SHORT).show();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    Toast.makeText(getActivity(), "Network error", Toast.LENGTH_SHORT).show();
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> getParam = new HashMap<>();
                    // Volley calls getParams when it builds the request body, so the comment and
                    // rating are read from the widgets at that moment; a rating of 3.5 is sent as
                    // "3.5".
                    getParam.put("Comment_UD_ID", pref.getString("user_id"));
                    getParam.put("Comment_CD_ID", mParam1.getCD_ID());
                    getParam.put("Comment", comment.getText().toString());
                    getParam.put("Comment_rating", String.valueOf(ratingValue.getRating()));
                    return getParam;
                }
            };
            // The dialog is shown before the request is queued, so a fast response still finds it
            // showing when it calls dismiss.
            dialog.show();
            ApplicationClass.getInstance().addToRequestQueue(request);

        }
    }

    /**
     * Called only after a review is accepted. It re-fetches the company by CD_ID and rebuilds the
     * average rating and comments from the reply, reusing the widgets from the submit to clear the
     * form.
     */
    private void loadComments(final String msg, final EditText comment, final RatingBar ratingValue) {
        StringRequest request = new StringRequest(Request.Method.POST, "https://backend.example/API/api.php?rquest=getCompanyInfo", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("status").equalsIgnoreCase("Success")) {
                        JSONArray array = jsonObject.getJSONArray("Company");
                        CompanyDetail detail = new CompanyDetail();
                        // Only the first element of the Company array is read; the reply is
                        // expected to describe this one company.
                        detail.setCD_totalRating(array.getJSONObject(0).getString("CD_totalRating"));
                        detail.setCD_totalRatingCount(array.getJSONObject(0).getString("CD_totalRatingCount"));
                        detail.setCD_avgRating(array.getJSONObject(0).getString("CD_avgRating"));

                        // If the company has no Comment key, nothing is refreshed and no toast
                        // appears, but the dialog is still dismissed below.
                        if (array.getJSONObject(0).has("Comment")) {
                            JSONArray commentArray = array.getJSONObject(0).getJSONArray("Comment");
                            List<Comment> commentLists = new ArrayList<>(commentArray.length());
                            for (int j = 0; j < commentArray.length(); j++) {
                                Comment newComment = new Comment();
                                JSONObject innerJsonObj = commentArray.getJSONObject(j);
                                newComment.setComment_ID(innerJsonObj.getString("Comment_ID"));
                                newComment.setUD_name(innerJsonObj.getString("UD_name"));
                                newComment.setComment(innerJsonObj.getString("Comment"));
                                newComment.setRating(innerJsonObj.getString("Comment_rating"));
                                newComment.setComment_addedDate(TimeUtils.getFormattedTime(innerJsonObj.getString("Comment_addedDate")));
                                commentLists.add(newComment);
                            }
                            // The new average is written to the local database under this
                            // company's id, so later reads from the database see it and not the
                            // old value.
                            helper.updateCompanyRating(mParam1.getCD_ID(), detail.getCD_avgRating());
                            commentList.clear();
                            adapter.setRatings(detail.getCD_avgRating());
                            Collections.reverse(commentLists);
                            commentList.addAll(commentLists);
                            comment.setText("");
                            // The done flag is set both in the adapter's static field and in
                            // preferences, so it holds for the running app and survives a restart.
                            RateAndReviewAdapter.isRatingDone = true;
                            new Preferences(getActivity()).putBoolean("is_rating_done", true );
                            // The form is cleared only after the list is rebuilt, so a failed
                            // refresh leaves the user's text and stars in place.
                            ratingValue.setRating(0);
                            adapter.notifyDataSetChanged();
                            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The dialog is dismissed in every case on this path: success, a non-success
                // status, or a parse failure.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure here only closes the dialog; no message is shown, although the
                // review has already been accepted.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> getParam = new HashMap<>();
                getParam.put("CD_ID", mParam1.getCD_ID());
                return getParam;
            }
        };
        ApplicationClass.getInstance().addToRequestQueue(request);
    }



}
