/*
 * Loads one category's subcategories and companies in a single POST, keyed by the ID of the
 * Category passed in the intent, and shows them through SubCatAndCompanyAdapter with a letter side
 * index beside the list. Tapping a subcategory posts its ID and swaps in a
 * SubCatAndCompanyListAdapter holding only that subcategory's companies. Back, or the toolbar home
 * button, restores the original adapter and rebuilds the index. The two lists are filled once by
 * the first reply and then kept as the whole-category data. Both requests share one progress
 * dialog and one error handler.
 */
package com.velbetor.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.velbetor.ApplicationClass;
import com.velbetor.R;
import com.velbetor.adapters.IndexAdapter;
import com.velbetor.adapters.SubCatAndCompanyAdapter;
import com.velbetor.adapters.SubCatAndCompanyListAdapter;
import com.velbetor.constants.Constants;
import com.velbetor.models.Category;
import com.velbetor.models.Company;
import com.velbetor.models.SubCategory;
import com.velbetor.utils.TypefaceManager;
import com.velbetor.views.RecyclerViewFastScroller;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One category: its subcategory grid above its companies. A subcategory shows only its own
 * companies; back returns to the whole category.
 */
public class CatAndCompanyListActivity extends AppCompatActivity implements SubCatAndCompanyAdapter.OnGridItemClick, Response.ErrorListener {
    /**
     * Companies of the whole category, shown again whenever back leaves a subcategory.
     */
    private final List<Company> companyList = new ArrayList<>();
    /**
     * Subcategories in reply order; the grid position given to onClickGridItem indexes this list.
     */
    private final List<SubCategory> subCategories = new ArrayList<>();
    /**
     * onBackPressed compares the list's current adapter with this reference to tell whether a
     * subcategory is showing.
     */
    private SubCatAndCompanyAdapter adapter;
    private RecyclerView recyclerView;
    private RecyclerView sideIndex;
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cat_and_company_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        ((ImageView) findViewById(R.id.categoryBackground)).setImageResource(getIntent().getIntExtra("CategoryBackground", 0));
        ((ImageView) findViewById(R.id.categoryIcon)).setImageResource(getIntent().getIntExtra("CategoryIcon", 0));
        TextView categoryName = (TextView) findViewById(R.id.categoryName);
        categoryName.setText(getIntent().getStringExtra("CategoryName"));
        TypefaceManager.setTypeface(this, 0, categoryName);
        final Category category = (Category) getIntent().getSerializableExtra("Category");

        recyclerView = (RecyclerView) findViewById(R.id.RecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is handed these same list objects, so filling them in place and notifying is
        // enough to update it.
        adapter = new SubCatAndCompanyAdapter(this, companyList, subCategories, this);
        recyclerView.setAdapter(adapter);
        sideIndex = (RecyclerView) findViewById(R.id.sideIndex);
        sideIndex.setLayoutManager(new LinearLayoutManager(this));
        ((RecyclerViewFastScroller) findViewById(R.id.fastScroller)).setRecyclerView(recyclerView);

        dialog = new ProgressDialog(this);
        dialog.setMessage("Please wait...");
        dialog.setCancelable(false);
        // Not cancelable, so the screen stays blocked until the reply or an error dismisses it.
        dialog.show();
        ApplicationClass.getInstance().addToRequestQueue(new StringRequest(Request.Method.POST, Constants.API.GET_SUB_CATEGORY_LIST, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dialog.dismiss();
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getString("status").equalsIgnoreCase("Success")) {
                        JSONArray array = object.getJSONArray("SubCategory");
                        // Cat_ID, Cat_name and Cat_logo are all required. A missing key throws,
                        // the catch shows the parsing toast, and any subcategories added before
                        // the failure stay in the list.
                        for (int i = 0; i < array.length(); i++) {
                            SubCategory subCategory = new SubCategory();
                            subCategory.setCat_ID(array.getJSONObject(i).getString("Cat_ID"));
                            subCategory.setCat_name(array.getJSONObject(i).getString("Cat_name"));
                            subCategory.setCat_logo(array.getJSONObject(i).getString("Cat_logo"));
                            subCategories.add(subCategory);
                        }
                        companyList.addAll(parseCompanies(object.getJSONArray("Company")));
                        // Notifies the adapter kept in SubCatAndCompanyAdapter's own field as well
                        // as the outer one, so both see the newly filled lists.
                        adapter.adapter.notifyDataSetChanged();
                        adapter.notifyDataSetChanged();
                        // Passes one header row because the subcategory grid sits above the
                        // companies. Company 0 is stored as 0 + 1 - 1 = 0, and IndexAdapter then
                        // scrolls to row 1, which is that company's row.
                        showIndex(companyList, 1);
                    } else {
                        Toast.makeText(CatAndCompanyListActivity.this, object.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Toast.makeText(CatAndCompanyListActivity.this, "Parsing Error. Please Try again.", Toast.LENGTH_SHORT).show();
                }
            }
        }, this) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Cat_ID", category.getID());
                return params;
            }
        });
    }

    /**
     * Reads the listing fields of each company; CD_TC comes only with shops.
     */
    public static List<Company> parseCompanies(JSONArray array) throws JSONException {
        List<Company> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            Company company = new Company();
            company.setCD_ID(object.getString("CD_ID"));
            company.setCD_name(object.getString("CD_name"));
            company.setCD_address(object.getString("CD_address"));
            company.setCD_primaryNumber(object.getString("CD_primaryNumber"));
            company.setCD_totalRating(object.getString("CD_totalRating"));
            company.setCD_totalRatingCount(object.getString("CD_totalRatingCount"));
            company.setCD_avgRating(object.getString("CD_avgRating"));
            company.setCD_isFeatured(object.getString("CD_isFeatured"));
            company.setCD_priority(object.getString("CD_priority"));
            company.setCD_logo(object.getString("CD_logo"));
            company.setCD_onlineSell(object.getString("CD_onlineSell"));
            // optString does not throw when the key is absent, unlike the other reads.
            company.setCD_TC(object.optString("CD_TC"));
            company.setCD_lat(object.getString("CD_lat"));
            company.setCD_long(object.getString("CD_long"));
            company.setOwner_mobileNumber(object.getString("Owner_mobileNumber"));
            company.setCategoryName(object.getString("CategoryName"));
            company.setSubCategoryName(object.getString("SubCategoryName"));
            list.add(company);
        }
        return list;
    }

    /**
     * Fills the side index with the first letter of each name and the row where it starts;
     * IndexAdapter scrolls one row past the stored value.
     */
    private void showIndex(List<Company> list, int headerRows) {
        // LinkedHashMap keeps insertion order, so letters appear in the order their first company
        // occurs, and a letter seen again later keeps its first row.
        Map<String, Integer> mapIndex = new LinkedHashMap<>();
        for (int i = 0; i < list.size(); i++) {
            // Uppercasing lets "a" and "A" share one entry.
            String letter = list.get(i).getCD_name().substring(0, 1).toUpperCase();
            if (!mapIndex.containsKey(letter)) {
                // With headerRows 0, as in a subcategory list, the company at index 3 is stored as
                // 2, and IndexAdapter's one-row offset lands on row 3.
                mapIndex.put(letter, i + headerRows - 1);
            }
        }
        sideIndex.setAdapter(new IndexAdapter(this, mapIndex, recyclerView));
    }

    @Override
    public void onClickGridItem(final int position) {
        // Reuses the same dialog; its reply handler or onErrorResponse dismisses it.
        dialog.show();
        ApplicationClass.getInstance().addToRequestQueue(new StringRequest(Request.Method.POST, Constants.API.COMPANY_DETAILS, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dialog.dismiss();
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getString("status").equalsIgnoreCase("Success")) {
                        List<Company> list = parseCompanies(object.getJSONArray("Company"));
                        // Builds a new adapter for each tap, leaving the whole-category adapter
                        // and its lists untouched.
                        recyclerView.setAdapter(new SubCatAndCompanyListAdapter(CatAndCompanyListActivity.this, list));
                        // Zero header rows, because this adapter lists only companies.
                        showIndex(list, 0);
                    } else {
                        Toast.makeText(CatAndCompanyListActivity.this, object.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Toast.makeText(CatAndCompanyListActivity.this, "Parsing Error. Please Try again.", Toast.LENGTH_SHORT).show();
                }
            }
        }, this) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // position is read when the body is built and must be a valid index into
                // subCategories.
                params.put("SubCat_ID", subCategories.get(position).getCat_ID());
                return params;
            }
        });
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Shared by both requests, so either failure releases the blocking dialog.
        dialog.dismiss();
        Toast.makeText(this, "Network Error. Please Try again.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        // A reference comparison: any other adapter means a subcategory is showing, so back
        // returns to the category first.
        if (recyclerView.getAdapter() != adapter) {
            recyclerView.setAdapter(adapter);
            // The side index still points at the subcategory's letters, so it is rebuilt for the
            // full list.
            showIndex(companyList, 1);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Routes the toolbar's up button through the same two-step back behaviour.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
