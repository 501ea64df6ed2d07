/*
 * Shows one company's details. It takes the Company passed in the launching intent and posts its
 * CD_ID to the getCompanyInfo endpoint through the app's Volley queue. It then parses the first
 * entry of the reply's "Company" array into a CompanyDetail and hands that to DatabaseHelper. Once
 * parsing succeeds, it fills the category labels and builds a tabbed pager whose fragments all
 * receive that same CompanyDetail. The companyDetail field is shared state between the response
 * listener and the pager adapter, so the adapter is attached only after the field is filled. A
 * modal progress dialog covers the request and is dismissed by whichever listener Volley calls.
 */
package com.velbetor.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.velbetor.ApplicationClass;
import com.velbetor.R;
import com.velbetor.database.DatabaseHelper;
import com.velbetor.fragments.BaseFragment;
import com.velbetor.fragments.CompanyAboutUsFragment;
import com.velbetor.fragments.CompanyContactUsFragment;
import com.velbetor.fragments.CompanyPhotographsFragment;
import com.velbetor.fragments.CompanyRateReviewsFragment;
import com.velbetor.fragments.CompanyServicesFragment;
import com.velbetor.fragments.PageFragment;
import com.velbetor.models.Comment;
import com.velbetor.models.Company;
import com.velbetor.models.CompanyDetail;
import com.velbetor.models.Photographs;
import com.velbetor.utils.TimeUtils;
import com.velbetor.utils.TypefaceManager;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompanyDetailActivity extends AppCompatActivity implements BaseFragment.OnFragmentInteractionListener {
    /**
     * Stays null until a reply with status Success has been fully parsed; every fragment the
     * adapter creates is built from it.
     */
    private CompanyDetail companyDetail;
    private TextView cat,subCat;
    int[] mResources = {
            R.color.grocery_color,
            R.color.restaurant_color,
            R.color.sweet_color
    };
    /**
     * Analytics tracker taken from the application; one screen view is sent each time onCreate
     * runs.
     */
    private Tracker mTracker;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_detail);
        ApplicationClass application = (ApplicationClass) getApplication();
        mTracker = application.getDefaultTracker();
        mTracker.setScreenName("Company Detail Screen");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Precondition: the intent must carry a Company under the key "company", because its name
        // is used at once and its CD_ID becomes the request parameter.
        Company company = (Company) getIntent().getSerializableExtra("company");
        TextView title = (TextView) findViewById(R.id.title);
        cat = (TextView) findViewById(R.id.textView);
        subCat = (TextView) findViewById(R.id.subTextView);
        title.setText(company.getCD_name());

        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);

        // Declared final so the anonymous listeners below can dismiss it; not cancelable, so the
        // user cannot close it before a response or error arrives.
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("Please wait...");
        dialog.setCancelable(false);

        // Volley calls both listeners on the main thread, so they may touch views directly; the
        // body is built from getParams below.
        StringRequest request = new StringRequest(Request.Method.POST, "http://directory.example/API/api.php?rquest=getCompanyInfo", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Any other status, compared without regard to case, skips parsing and the tab
                    // setup entirely; only the dialog is dismissed and no message is shown.
                    if(jsonObject.getString("status").equalsIgnoreCase("Success")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("Company");

                        companyDetail = new CompanyDetail();
                        // Fixed at 0, so only the first company in the array is read. An empty
                        // array makes getJSONObject(0) throw, which lands in the catch and shows
                        // the parsing toast.
                        int dataPosition=0;

                            // getString throws JSONException when a key is missing, so every one
                            // of these fields is required; one absent key aborts the whole parse
                            // before any tab is built.
                            companyDetail.setCD_ID(jsonArray.getJSONObject(dataPosition).getString("CD_ID"));
                            companyDetail.setCategoryName(jsonArray.getJSONObject(dataPosition).getString("CategoryName"));
                            companyDetail.setCD_logo(jsonArray.getJSONObject(dataPosition).getString("CD_logo"));
                            companyDetail.setSubCategoryName(jsonArray.getJSONObject(dataPosition).getString("SubCategoryName"));
                            companyDetail.setCD_name(jsonArray.getJSONObject(dataPosition).getString("CD_name"));
                            companyDetail.setCD_lat(jsonArray.getJSONObject(dataPosition).getString("CD_lat"));
                            companyDetail.setCD_long(jsonArray.getJSONObject(dataPosition).getString("CD_long"));
                            companyDetail.setCD_address(jsonArray.getJSONObject(dataPosition).getString("CD_address"));
                            companyDetail.setCD_primaryNumber(jsonArray.getJSONObject(dataPosition).getString("CD_primaryNumber"));
                            companyDetail.setCD_secondaryNumber(jsonArray.getJSONObject(dataPosition).getString("CD_secondaryNumber"));
                            companyDetail.setCD_totalRating(jsonArray.getJSONObject(dataPosition).getString("CD_totalRating"));
                            companyDetail.setCD_totalRatingCount(jsonArray.getJSONObject(dataPosition).getString("CD_totalRatingCount"));
                            companyDetail.setCD_avgRating(jsonArray.getJSONObject(dataPosition).getString("CD_avgRating"));
                            companyDetail.setCD_isFeatured(jsonArray.getJSONObject(dataPosition).getString("CD_isFeatured"));
                            companyDetail.setCD_priority(jsonArray.getJSONObject(dataPosition).getString("CD_priority"));
                            companyDetail.setCD_description(jsonArray.getJSONObject(dataPosition).getString("CD_description"));
                            companyDetail.setCD_services(jsonArray.getJSONObject(dataPosition).getString("CD_services"));
                            companyDetail.setCD_websiteLink(jsonArray.getJSONObject(dataPosition).getString("CD_websiteLink"));

                            // Owner data is optional, and only the first element of the owner
                            // array is used.
                            if (jsonArray.getJSONObject(dataPosition).has("owner")) {
                                companyDetail.setOwner_name(jsonArray.getJSONObject(dataPosition).getJSONArray("owner").getJSONObject(0).getString("Owner_name"));
                                companyDetail.setOwner_mobileNumber(jsonArray.getJSONObject(dataPosition).getJSONArray("owner").getJSONObject(0).getString("Owner_mobileNumber"));
                                companyDetail.setOwner_address(jsonArray.getJSONObject(dataPosition).getJSONArray("owner").getJSONObject(0).getString("Owner_address"));
                            }

                            // When the key is absent, setCommentList is never called, so the
                            // detail keeps whatever list it starts with.
                            if (jsonArray.getJSONObject(dataPosition).has("Comment")) {
                                JSONArray commentArray = jsonArray.getJSONObject(dataPosition).getJSONArray("Comment");
                                // Sized to the array length so adding each comment needs no
                                // regrowth.
                                List<Comment> commentList = new ArrayList<>(commentArray.length());
                                for (int i = 0; i < commentArray.length(); i++) {
                                    Comment comment = new Comment();

                                    JSONObject innerJsonObj = commentArray.getJSONObject(i);
                                    comment.setComment_ID(innerJsonObj.getString("Comment_ID"));
                                    comment.setUD_name(innerJsonObj.getString("UD_name"));
                                    comment.setComment(innerJsonObj.getString("Comment"));
                                    comment.setRating(innerJsonObj.getString("Comment_rating"));
                                    // The raw date string from the server is converted by
                                    // TimeUtils.getFormattedTime before storing.
                                    comment.setComment_addedDate(TimeUtils.getFormattedTime(innerJsonObj.getString("Comment_addedDate")));

                                    commentList.add(comment);
                                }
                                companyDetail.setCommentList(commentList);
                            }

                            // Photographs are optional too; the same has("Photographs") test later
                            // decides whether a Gallery tab exists.
                            if (jsonArray.getJSONObject(dataPosition).has("Photographs")) {
                                JSONArray photographArray = jsonArray.getJSONObject(dataPosition).getJSONArray("Photographs");
                                List<Photographs> photographsList = new ArrayList<>(photographArray.length());
                                for (int i = 0; i < photographArray.length(); i++) {
                                    Photographs photographs = new Photographs();

                                    JSONObject innerJsonObj = photographArray.getJSONObject(i);
                                    photographs.setPhoto_ID(innerJsonObj.getString("Photo_ID"));
                                    photographs.setPhoto_path(innerJsonObj.getString("Photo_path"));
                                    photographs.setPhoto_type(innerJsonObj.getString("Photo_type"));
                                    photographs.setPhoto_CD_ID(innerJsonObj.getString("Photo_CD_ID"));
                                    photographs.setPhoto_isDefault(innerJsonObj.getString("Photo_isDefault"));
                                    photographs.setPhoto_position(innerJsonObj.getString("Photo_position"));

                                    photographsList.add(photographs);
                                }
                                companyDetail.setPhotographsList(photographsList);
                            }
                        // Receives the freshly parsed detail before the views are updated.
                        DatabaseHelper helper = DatabaseHelper.getInstance(CompanyDetailActivity.this);
                        helper.updateCompanyToFavorite(companyDetail);
                        cat.setText(companyDetail.getCategoryName());
                        subCat.setText(companyDetail.getSubCategoryName());
                        // The key's presence alone picks the layout. A reply with "Photographs"
                        // gets five tabs, including Gallery, even when the array is empty; without
                        // it there are four.
                        viewPager.setAdapter(new SampleFragmentPagerAdapter(getSupportFragmentManager(), jsonArray.getJSONObject(dataPosition).has("Photographs")));
                        TabLayout tabLayout = (TabLayout) findViewById(R.id.sliding_tabs);
                        tabLayout.setupWithViewPager(viewPager);
                        // Must follow setupWithViewPager, because the tab views whose fonts are
                        // changed exist only after the tabs are created.
                        changeTabsFont(tabLayout);

                    }

                } catch (JSONException e) {
                    // Reached for malformed JSON or any missing required key; the screen keeps no
                    // tabs, and the dialog is still dismissed below.
                    e.printStackTrace();
                    Toast.makeText(CompanyDetailActivity.this, "Parsing Error. Please Try again.", Toast.LENGTH_SHORT).show();
                }
                // Runs after both the success path and the parse-failure path, so the dialog never
                // stays up after a response.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley reports transport failures and error responses here; the dialog is closed
                // and a generic network toast is shown.
                if(dialog.isShowing()) dialog.dismiss();
                Toast.makeText(CompanyDetailActivity.this, "Network Error. Please Try again.", Toast.LENGTH_SHORT).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The only form field sent is the CD_ID of the Company from the intent.
                Map<String, String> getParam = new HashMap<>();
                getParam.put("CD_ID", company.getCD_ID());
                return getParam;
            }
        };
        // Shown before the request is queued, so it is already visible when either listener tries
        // to dismiss it.
        dialog.show();

        ApplicationClass.getInstance().addToRequestQueue(request);
    }


    /**
     * Sets typeface 1 on the tab label TextViews. It assumes the TabLayout's first child is a
     * ViewGroup with one child ViewGroup per tab, and it checks only the direct children of each
     * tab, not deeper nested views.
     */
    private void changeTabsFont(TabLayout tabLayout) {

        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(TypefaceManager.getTypeface(this, 1));
                }
            }
        }
    }

    /**
     * Maps pager positions to company fragments. Its behavior depends on whether the reply
     * included photographs, and it reads the outer activity's companyDetail field when each
     * fragment is created.
     */
    public class SampleFragmentPagerAdapter extends FragmentPagerAdapter {
        /**
         * Order must match the branches in getItem and the counts in getCount: with photos,
         * Gallery sits at index 2 and the last two tabs shift one place right.
         */
        private String tabTitlesWithPhoto[] = new String[]{"About Us", "Services", "Gallery", "Contact Us", "Rate and Reviews"};
        private String tabTitles[] = new String[]{"About Us", "Services", "Contact Us", "Rate and Reviews"};

        /**
         * Chosen once in the constructor; getCount, getItem and getPageTitle all branch on it, so
         * they stay consistent.
         */
        private boolean isPhotographs;

        public SampleFragmentPagerAdapter(FragmentManager fm, boolean isPhotographs) {
            super(fm);
            this.isPhotographs = isPhotographs;
        }

        @Override
        public int getCount() {
            // Equals the length of the matching title array, which keeps getPageTitle indexing in
            // range.
            return isPhotographs ? 5 : 4;
        }

        @Override
        public Fragment getItem(int position) {

            // For example, position 2 gives the photographs fragment when isPhotographs is true,
            // but the contact fragment when it is false.
            if(isPhotographs) {
                if (position == 0) {
                    return CompanyAboutUsFragment.newInstance(companyDetail, "");
                } else if (position == 1) {
                    return CompanyServicesFragment.newInstance(companyDetail, "");
                } else if (position == 2) {
                    return CompanyPhotographsFragment.newInstance(companyDetail, "");
                } else if (position == 3) {
                    return CompanyContactUsFragment.newInstance(companyDetail, "");
                } else if (position == 4) {
                    return CompanyRateReviewsFragment.newInstance(companyDetail, "");
                }
            }else{
                if (position == 0) {
                    return CompanyAboutUsFragment.newInstance(companyDetail, "");
                } else if (position == 1) {
                    return CompanyServicesFragment.newInstance(companyDetail, "");
                } else if (position == 2) {
                    return CompanyContactUsFragment.newInstance(companyDetail, "");
                } else if (position == 3) {
                    return CompanyRateReviewsFragment.newInstance(companyDetail, "");
                }
            }

            // Reached only by positions the branches above do not cover. Because getCount limits
            // positions to 0–4 or 0–3, each in-range position returns earlier.
            return PageFragment.newInstance(position + 1);
        }

        /**
         * Same position indexing as getItem. For example, position 3 reads "Contact Us" with
         * photos and "Rate and Reviews" without.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            // Generate title based on item position
            return isPhotographs ? tabTitlesWithPhoto[position] : tabTitles[position];
        }
    }

    /**
     * Interaction callbacks from the fragments are accepted but ignored.
     */
    @Override
    public void onFragmentInteraction(Bundle bundle) {

    }

    /**
     * String messages from fragments are likewise ignored.
     */
    @Override
    public void onFragmentInteraction(String message) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean flag = false;
        int id = item.getItemId();
        // The toolbar's up arrow, enabled in onCreate, simply finishes this activity and returns
        // to whatever screen launched it; any other item falls through to the default handling.
        if (id == android.R.id.home) {
            finish();
            flag = true;
        } else {

            flag = super.onOptionsItemSelected(item);
        }
        return flag;
    }
}
