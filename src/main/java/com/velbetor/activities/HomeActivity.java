/*
 * Checks the stored login flag first; without it the screen hands off to AuthenticationActivity
 * and finishes before any layout is set. Otherwise it records a screen view, sets up the drawer
 * and a two-column category grid, and posts for the category list, acting as both Volley listeners
 * itself. Drawer taps are dispatched by position to the shop picker, search, offers, favourites,
 * information dialogs, the add-company form and share. The search menu item is kept from
 * onCreateOptionsMenu so that drawer item 2 can expand it.
 */
package com.velbetor.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.velbetor.ApplicationClass;
import com.velbetor.R;
import com.velbetor.activities.shops.GroceryActivity;
import com.velbetor.activities.shops.RestaurantActivity;
import com.velbetor.activities.shops.SweetActivity;
import com.velbetor.adapters.HomeAdapter;
import com.velbetor.adapters.NavigationDrawerAdapter;
import com.velbetor.adapters.SearchCursorAdapter;
import com.velbetor.constants.Constants;
import com.velbetor.models.Category;
import com.velbetor.utils.Preferences;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Launcher: sends a user who is not logged in to AuthenticationActivity, otherwise shows the
 * category grid, the drawer and the company search.
 */
public class HomeActivity extends AppCompatActivity implements NavigationDrawerAdapter.OnNavItemClickListener, Response.Listener<String>, Response.ErrorListener {
    /**
     * Parallel to SHOP_SCREENS: the dialog's chosen index picks the screen at the same index, so
     * both arrays must keep the same length and order.
     */
    private static final String[] SHOPS = {"Grocery", "Restaurant", "Sweet"};
    private static final Class<?>[] SHOP_SCREENS = {GroceryActivity.class, RestaurantActivity.class, SweetActivity.class};
    private static final String SHARE_TEXT = "Attaa Pata - Ab Har Business ka Pata. Find every local business, shop and offer near you."
            + "\n\nDownload app from https://play.google.com/store/apps/details?id=com.velbetor";

    private DrawerLayout drawerLayout;
    private NavigationDrawerAdapter navigationAdapter;
    private HomeAdapter adapter;
    /**
     * Set in onCreateOptionsMenu; drawer position 2 uses it.
     */
    private MenuItem searchItem;
    private Tracker mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to false, so a missing flag counts as logged out.
        if (!new Preferences(this).getBoolean(Constants.IS_LOGIN, false)) {
            startActivity(new Intent(this, AuthenticationActivity.class));
            finish();
            // Returning here stops the layout and request setup from running on a finishing
            // activity.
            return;
        }
        setContentView(R.layout.activity_home);
        mTracker = ((ApplicationClass) getApplication()).getDefaultTracker();
        mTracker.setScreenName("Home Screen");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.app_name, R.string.app_name);
        drawerLayout.addDrawerListener(toggle);
        // Makes the toggle icon match the drawer's current open or closed state.
        toggle.syncState();

        RecyclerView navigation = (RecyclerView) findViewById(R.id.navigation);
        navigation.setLayoutManager(new LinearLayoutManager(this));
        navigationAdapter = new NavigationDrawerAdapter(this);
        navigation.setAdapter(navigationAdapter);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.RecyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new HomeAdapter(this, new ArrayList<Category>());
        recyclerView.setAdapter(adapter);

        // No body parameters; the reply comes back to onResponse or onErrorResponse below.
        ApplicationClass.getInstance().addToRequestQueue(new StringRequest(Request.Method.POST, Constants.API.GET_CATEGORY_LIST, this, this));
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject object = new JSONObject(response);
            if (object.getString("status").equalsIgnoreCase("Success")) {
                JSONArray array = object.getJSONArray("Category");
                List<Category> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    Category category = new Category();
                    // Only Cat_ID is read into each Category; a missing key throws and the whole
                    // list is dropped with the parsing toast.
                    category.setID(array.getJSONObject(i).getString("Cat_ID"));
                    list.add(category);
                }
                adapter.setCategoryList(list);
            } else {
                Toast.makeText(this, object.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            Toast.makeText(this, "Parsing Error. Please Try again.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // This screen has no progress dialog, so a failure only shows a toast.
        Toast.makeText(this, "Network Error. Please Try again.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        searchItem = menu.findItem(R.id.action_search);
        new SearchCursorAdapter(this, "company").setSearchView((SearchView) searchItem.getActionView());
        return true;
    }

    @Override
    public void onClickNavItem(View view, int position) {
        // The tapped item is highlighted and the drawer closed before the action starts.
        navigationAdapter.setItemSelected(position);
        drawerLayout.closeDrawers();
        // Each tap is reported with its position in the action label, for example "Item 4
        // Clicked".
        mTracker.send(new HitBuilders.EventBuilder().setCategory("Navigation Drawer").setAction("Item " + position + " Clicked").build());
        // Only positions 1 to 9 have cases; any other position just highlights the item and logs
        // the event.
        switch (position) {
            case 1:
                new AlertDialog.Builder(this).setTitle("Shop").setItems(SHOPS, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the index of the chosen name in SHOPS.
                        startActivity(new Intent(HomeActivity.this, SHOP_SCREENS[which]));
                    }
                }).show();
                break;
            case 2:
                // Opens the toolbar search view instead of starting a new screen.
                searchItem.expandActionView();
                break;
            case 3:
                startActivity(new Intent(this, OffersActivity.class));
                break;
            case 4:
                startActivity(new Intent(this, FavoriteActivity.class));
                break;
            case 5:
                showInformation("Market with Us", "List your business, shop, offers and events here and reach every customer in your city. Use Add Company to send us your details.");
                break;
            case 6:
                showAddCompany();
                break;
            case 7:
                showInformation("About Us", "A directory of local businesses: companies by category, shops that deliver, offers and events, with ratings and reviews from their customers.");
                break;
            case 8:
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                // Keeps the chosen share target from staying in this task when the task is reset.
                share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                share.putExtra(Intent.EXTRA_SUBJECT, "Attaa Pata - Ab Har Business ka Pata");
                share.putExtra(Intent.EXTRA_TEXT, SHARE_TEXT);
                startActivity(Intent.createChooser(share, "Share"));
                break;
            case 9:
                showInformation("Help and How to", "Pick a category to see its companies, or search one by name from the toolbar. Swipe a company to call or message it. In Shop, add items with plus and minus, then tap the cart bar to check out.");
                break;
        }
    }

    private void showInformation(String title, String message) {
        // A null listener leaves the OK button to just dismiss the dialog.
        new AlertDialog.Builder(this).setTitle(title).setMessage(message).setPositiveButton("OK", null).show();
    }

    private void showAddCompany() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_add_company, null, false);
        final EditText name = (EditText) view.findViewById(R.id.name);
        final EditText address = (EditText) view.findViewById(R.id.address);
        final EditText number = (EditText) view.findViewById(R.id.number);
        // Submit gets a null listener here and its real one after show(), because getButton works
        // only once the dialog is shown. Replacing the button's click handler also stops the
        // automatic dismiss, so the form stays open through validation and failed submissions.
        final AlertDialog dialog = new AlertDialog.Builder(this).setTitle("Add Company").setView(view)
                .setPositiveButton("Submit", null).setNegativeButton("Cancel", null).show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are trimmed first, so whitespace-only input counts as empty.
                if (name.getText().toString().trim().length() == 0 || address.getText().toString().trim().length() == 0
                        || number.getText().toString().trim().length() == 0) {
                    Toast.makeText(HomeActivity.this, "Please fill all the fields.", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Built once per Submit tap and returned unchanged by getParams below.
                final Map<String, String> params = new HashMap<>();
                params.put("CD_name", name.getText().toString().trim());
                params.put("CD_address", address.getText().toString().trim());
                params.put("CD_primaryNumber", number.getText().toString().trim());
                params.put("userId", new Preferences(HomeActivity.this).getString(Constants.USER_ID));
                ApplicationClass.getInstance().addToRequestQueue(new StringRequest(Request.Method.POST, Constants.API.ADD_COMPANY_API, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            // The server's message is shown for success and failure alike.
                            Toast.makeText(HomeActivity.this, object.getString("msg"), Toast.LENGTH_SHORT).show();
                            // The dialog closes only on success; on any other status it stays open
                            // for another try.
                            if (object.getString("status").equalsIgnoreCase("Success")) {
                                dialog.dismiss();
                            }
                        } catch (JSONException e) {
                            Toast.makeText(HomeActivity.this, "Parsing Error. Please Try again.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, HomeActivity.this) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        return params;
                    }
                });
            }
        });
    }
}
