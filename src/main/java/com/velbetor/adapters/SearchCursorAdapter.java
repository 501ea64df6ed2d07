/*
 * Supplies search suggestions for a SearchView from a remote company or shop search. Each text
 * change cancels the previous request and, once the text is longer than two characters, posts a
 * new one to the shop or company endpoint chosen by searchType. The response fills the shared
 * companies list under this object's lock and then reruns the adapter's filter with the latest
 * text. The filter copies that list, keeps names containing the text case-insensitively and turns
 * them into a MatrixCursor the SearchView shows. Tapping a suggestion rebuilds a Company from the
 * cursor row and opens a detail screen, an item screen or a business card dialog. setSearchView
 * must be called to connect all of this to a view.
 */
package com.velbetor.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.support.v4.widget.SimpleCursorAdapter;
import android.support.v7.widget.SearchView;
import android.widget.FilterQueryProvider;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.velbetor.ApplicationClass;
import com.velbetor.R;
import com.velbetor.activities.CompanyDetailActivity;
import com.velbetor.activities.HomeActivity;
import com.velbetor.activities.shops.GroceryActivity;
import com.velbetor.activities.shops.GroceryItemActivity;
import com.velbetor.activities.shops.RestaurantActivity;
import com.velbetor.activities.shops.RestaurantItemActivity;
import com.velbetor.activities.shops.SweetActivity;
import com.velbetor.activities.shops.SweetItemActivity;
import com.velbetor.dialogs.BusinessCardDialog;
import com.velbetor.models.Company;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the query, response, error and suggestion listener at once, with the SearchView's
 * suggestion adapter as its output.
 */
public class SearchCursorAdapter
        implements SearchView.OnQueryTextListener,
        Response.ErrorListener,
        Response.Listener<String>,
         SearchView.OnSuggestionListener {
    /**
     * Shows the CD_name column of the current cursor in R.id.searchItem of the search_list layout.
     */
    private final SimpleCursorAdapter adapter;
    private final Context context;
    private String searchString = "";
    private String searchType = "";
    private StringRequest request;
    /**
     * Latest server results; written in onResponse and read in runQuery, both guarded by this
     * object's monitor.
     */
    private List<Company> companies = new ArrayList<>();
    private final Tracker mTracker;

    public SearchCursorAdapter(final Context context, String searchType) {
        ApplicationClass application = (ApplicationClass) ((Activity) context).getApplication();
        mTracker = application.getDefaultTracker();
        this.context = context;
        this.searchType = searchType;
        final String[] from = new String[]{"CD_name"};
        final int[] to = new int[]{R.id.searchItem};
        String[] columnNames = { "_id","CD_name","CD_ID", "CD_address", "CD_primaryNumber", "CD_totalRating", "CD_totalRatingCount", "CD_isFeatured",  "CD_priority","CD_logo", "CD_onlineSell", "CD_TC","company_type","Owner_mobileNumber","CD_avgRating","CategoryName","SubCategoryName"};
        // The adapter starts with an empty cursor of the same columns, so no suggestions show
        // before the first response.
        MatrixCursor cursor = new MatrixCursor(columnNames);

        adapter = new SimpleCursorAdapter(context, R.layout.search_list, cursor, from, to);
        final List<Company> list = new ArrayList<>();
        // Runs for each filter call and returns the cursor that replaces the adapter's current
        // one.
        adapter.setFilterQueryProvider(new FilterQueryProvider() {
            @Override
            public Cursor runQuery(CharSequence constraint) {
                String filterPattern = constraint.toString().toLowerCase(Locale.getDefault());
                List<Company> current;
                // onResponse refills companies on the main thread while holding this lock.
                synchronized (SearchCursorAdapter.this) {
                    // Takes a copy under the lock so a response arriving mid-filter cannot change
                    // the list being scanned.
                    current = new ArrayList<>(companies);
                }
                list.clear();
                // An empty constraint keeps every company, so filter("") shows all results.
                if (filterPattern.length() == 0) {
                    list.addAll(current);
                } else {
                    for (Company company : current) {
                        // Case-insensitive substring match on the name only, for example "bak"
                        // matches "City Bakery".
                        if (company.getCD_name().toLowerCase(Locale.getDefault()).contains(filterPattern)) {
                            list.add(company);
                        }
                    }
                }
                Cursor cursor = getCursor(list);
                return cursor;
            }
        });
    }

    /**
     * Installs the suggestion adapter and registers this object as the query and suggestion
     * listener.
     */
    public void setSearchView(SearchView searchView) {
        searchView.setSuggestionsAdapter(adapter);
        searchView.setOnQueryTextListener(this);
        searchView.setOnSuggestionListener(this);
    }

    /**
     * Converts companies into cursor rows whose column order matches the names below, one string
     * per column.
     */
    private Cursor getCursor(List<Company> tempList) {
        String[] columnNames = {"_id", "CD_name", "CD_ID", "CD_address", "CD_primaryNumber", "CD_totalRating", "CD_totalRatingCount", "CD_isFeatured", "CD_priority", "CD_logo", "CD_onlineSell", "CD_TC", "company_type", "Owner_mobileNumber", "CD_avgRating","CategoryName","SubCategoryName"};
        MatrixCursor cursor = new MatrixCursor(columnNames);
        // Holds one row of 17 values, one per column name.
        String[] temp = new String[17];
        int id = 0;
        for (Company item : tempList) {
            // The _id column, which cursor adapters require, counts from 0 in each new cursor, so
            // three matches get ids "0", "1" and "2", the same as their positions.
            temp[0] = Integer.toString(id++);
            temp[1] = item.getCD_name();
            temp[2] = item.getCD_ID();
            temp[3] = item.getCD_address();
            temp[4] = item.getCD_primaryNumber();
            temp[5] = item.getCD_totalRating();
            temp[6] = item.getCD_totalRatingCount();
            temp[7] = item.getCD_isFeatured();
            temp[8] = item.getCD_priority();
            temp[9] = item.getCD_logo();
            temp[10] = item.getCD_onlineSell();
            temp[11] = item.getCD_TC();
            temp[12] = item.getCompany_type();
            temp[13] = item.getOwner_mobileNumber();
            temp[14] = item.getCD_avgRating();
            temp[15] = item.getCategoryName();
            temp[16] = item.getSubCategoryName();
            cursor.addRow(temp);
        }
        return cursor;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the SearchView's default behaviour.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Remembered so onResponse filters with the text current when results arrive.
        searchString = newText;
        // Cancels the previous request even when the new text is too short to send, so typing
        // "abc" then erasing to "ab" drops the pending "abc" search and leaves the last
        // suggestions in place.
        if (request != null) {
            request.cancel();
        }
        request = new StringRequest(Request.Method.POST, searchType.equalsIgnoreCase("shop") ? "https://directory.example/API/api.php?rquest=searchShop" : "https://directory.example/API/api.php?rquest=searchCompany", this, this) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> getParam = new HashMap<>();
                // Sends the typed text under a key chosen by searchType, using the exact text
                // captured for this request.
                getParam.put(SearchCursorAdapter.this.searchType.equalsIgnoreCase("company") ? "searchCompany" : "searchShop", newText);
                return getParam;
            }
        };
        // Only query the server once at least three characters are typed
        if (newText.length() > 2) {
            ApplicationClass.getInstance().addToRequestQueue(request);
        }
        return false;
    }

    @Override
    public synchronized void onErrorResponse(VolleyError error) {
        // Only timeouts and network failures produce a message; other errors are ignored.
        if (error instanceof TimeoutError) {
            Toast.makeText(context, "Internet is too slow.", Toast.LENGTH_SHORT).show();
        }
        if (error instanceof NetworkError) {
            Toast.makeText(context, "No internet connection.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public synchronized void onResponse(String response) {
        try {
            JSONObject object = new JSONObject(response);
            // Only a success status with a companyList replaces the results; any other reply keeps
            // the previous companies.
            if (object.getString("status").equalsIgnoreCase("success") && object.has("companyList")) {
                JSONArray array = object.getJSONArray("companyList");
                // Cleared and refilled under the lock so runQuery never copies a half-built list.
                companies.clear();
                for (int i = 0; i < array.length(); i++) {
                    Company company = new Company();
                    company.setCD_ID(array.getJSONObject(i).getString("CD_ID"));
                    company.setCD_name(array.getJSONObject(i).getString("CD_name"));
                    company.setCD_address(array.getJSONObject(i).getString("CD_address"));
                    company.setCD_primaryNumber(array.getJSONObject(i).getString("CD_primaryNumber"));
                    company.setCD_totalRating(array.getJSONObject(i).getString("CD_totalRating"));
                    company.setCD_totalRatingCount(array.getJSONObject(i).getString("CD_totalRatingCount"));
                    company.setCD_priority(array.getJSONObject(i).getString("CD_priority"));
                    company.setCD_isFeatured(array.getJSONObject(i).getString("CD_isFeatured"));
                    company.setCD_logo(array.getJSONObject(i).getString("CD_logo"));
                    company.setCD_onlineSell(array.getJSONObject(i).getString("CD_onlineSell"));
                    company.setSubCategoryName(array.getJSONObject(i).getString("SubCategoryName"));
                    company.setCategoryName(array.getJSONObject(i).getString("CategoryName"));
                    // Rows carrying CD_TC are marked as shops, others as companies with no CD_TC
                    // set.
                    if (array.getJSONObject(i).has("CD_TC")) {
                        company.setCD_TC(array.getJSONObject(i).getString("CD_TC"));
                        company.setCompany_type("shop");
                    } else {
                        company.setCompany_type("company");
                    }
                    company.setOwner_mobileNumber(array.getJSONObject(i).getString("Owner_mobileNumber"));
                    company.setCD_avgRating(array.getJSONObject(i).getString("CD_avgRating"));
                    companies.add(company);
                }
                // Reapplies the current text to the new results, which calls runQuery and swaps in
                // the new cursor.
                adapter.getFilter().filter(searchString);
            }
            // A msg key shows a fixed "No Data found." message regardless of its content.
            if (object.has("msg")) {
                Toast.makeText(context, "No Data found.", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onSuggestionSelect(int position) {
        return false;
    }

    /**
     * Logs an analytics event, then opens a screen chosen by the tapped suggestion's featured and
     * onlineSell values.
     */
    @Override
    public boolean onSuggestionClick(int position) {
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Navigation Drawer")
                .setAction("Home Clicked")
                .build());
        // The position indexes the adapter's current cursor, which is the last one runQuery
        // produced.
        Company company = getCompany(position);
        // Featured companies open a screen; any other value opens a BusinessCardDialog instead.
        if (company.getCD_isFeatured().equals("1")) {
            if (searchType.equalsIgnoreCase("company"))  {
                Intent intent = new Intent(context, CompanyDetailActivity.class);
                intent.putExtra("company", company);
                context.startActivity(intent);
            } else {
                // For a non-company search, onlineSell "1" opens GroceryItemActivity, "2" opens
                // RestaurantItemActivity, and any other value opens SweetItemActivity.
                Intent intent = new Intent(context, company.getCD_onlineSell().equals("1") ? GroceryItemActivity.class : company.getCD_onlineSell().equals("2") ? RestaurantItemActivity.class : SweetItemActivity.class);
                intent.putExtra("company", company);
                // Started for result with request code 9, and only when the context is one of
                // these four activities; any other context launches nothing.
                if (context instanceof HomeActivity) {
                    ((HomeActivity) context).startActivityForResult(intent, 9);
                }
                if (context instanceof RestaurantActivity) {
                    ((RestaurantActivity) context).startActivityForResult(intent, 9);
                }

                if (context instanceof GroceryActivity) {
                    ((GroceryActivity) context).startActivityForResult(intent, 9);
                }
                if (context instanceof SweetActivity) {
                    ((SweetActivity) context).startActivityForResult(intent, 9);
                }
            }
        } else {
            new BusinessCardDialog(context, company, false);

        }
        // Returning false lets the SearchView also apply its default suggestion-click action.
        return false;
    }

    /**
     * Moves the adapter's cursor to the position and reads every column back by name into a new
     * Company, reversing getCursor.
     */
    private Company getCompany(int position) {
        Cursor c = adapter.getCursor();
        c.moveToPosition(position);
        Company company = new Company();
        company.setCD_ID(c.getString(c.getColumnIndex("CD_ID")));
        company.setCD_name(c.getString(c.getColumnIndex("CD_name")));
        company.setCD_address(c.getString(c.getColumnIndex("CD_address")));
        company.setCD_primaryNumber(c.getString(c.getColumnIndex("CD_primaryNumber")));
        company.setCD_totalRating(c.getString(c.getColumnIndex("CD_totalRating")));
        company.setCD_totalRatingCount(c.getString(c.getColumnIndex("CD_totalRatingCount")));
        company.setCD_isFeatured(c.getString(c.getColumnIndex("CD_isFeatured")));
        company.setCD_priority(c.getString(c.getColumnIndex("CD_priority")));
        company.setCD_logo(c.getString(c.getColumnIndex("CD_logo")));
        company.setCD_onlineSell(c.getString(c.getColumnIndex("CD_onlineSell")));
        company.setCD_TC(c.getString(c.getColumnIndex("CD_TC")));
        company.setCompany_type(c.getString(c.getColumnIndex("company_type")));
        company.setOwner_mobileNumber(c.getString(c.getColumnIndex("Owner_mobileNumber")));
        company.setCD_avgRating(c.getString(c.getColumnIndex("CD_avgRating")));
        company.setCategoryName(c.getString(c.getColumnIndex("CategoryName")));
        company.setSubCategoryName(c.getString(c.getColumnIndex("SubCategoryName")));
        return company;
    }
}
