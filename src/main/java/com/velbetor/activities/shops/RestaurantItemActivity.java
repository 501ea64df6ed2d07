/*
 * Shows one company's product catalogue. onCreate reads the Company from the launching intent,
 * titles both toolbars with its name, fills a one-page header image pager, and posts a product
 * request keyed by the company's ID while a progress dialog covers the screen. Volley then calls
 * onResponse or onErrorResponse on this same activity. onResponse parses the JSON into
 * productCategoryList and only then attaches the tabbed category pager, so the lower pager stays
 * empty until a reply arrives. Fragments report cart changes through
 * onFragmentInteraction(Bundle), which reads totals from DatabaseHelper and shows or hides the
 * bottom cart bar, adjusting the content margin to match; tapping the bar finishes with RESULT_OK.
 */
package com.velbetor.activities.shops;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.velbetor.fragments.RestaurantItemFragment;
import com.velbetor.models.Company;
import com.velbetor.models.Product;
import com.velbetor.models.ProductCategory;
import com.velbetor.utils.TypefaceManager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own Volley success and error listener, so both callbacks share the dialog and pager
 * fields that onCreate sets up.
 */
public class RestaurantItemActivity extends AppCompatActivity implements BaseFragment.OnFragmentInteractionListener, Response.ErrorListener, Response.Listener<String> {

    /**
     * Drawable IDs indexed by header page position; all three entries are the same image, and the
     * header adapter reads only index 0 because its count is 1.
     */
    private static final int[] mResources = {
            R.drawable.restaurant1,
            R.drawable.restaurant1,
            R.drawable.restaurant1
    };

    /**
     * Content container whose bottom margin is set to 56dp while the cart bar is visible and reset
     * to 0 when the bar hides.
     */
    private LinearLayout layout;
    /**
     * Bottom cart bar: its price and notification children show the cart totals, and a click on it
     * ends the activity with RESULT_OK.
     */
    private View view;
    /**
     * Created and shown in onCreate right after the request is queued; every response path checks
     * isShowing before dismissing it.
     */
    private ProgressDialog dialog;
    /**
     * Filled by onResponse and handed by reference to the category pager adapter; each successful
     * reply appends to it rather than replacing it.
     */
    List<ProductCategory> productCategoryList = new ArrayList<>();
    /**
     * Lower tabbed pager with one fragment per category; it gets its adapter only inside
     * onResponse.
     */
    private ViewPager viewPager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_restaurant_item);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Intent intent = getIntent();
        layout = (LinearLayout) findViewById(R.id.layout);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        final ViewPager pager = (ViewPager) findViewById(R.id.main);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        view = findViewById(R.id.bottomCart);
        // The launching intent must carry a Serializable Company under the key "company"; if the
        // extra is absent, getSerializableExtra returns null and the getCD_name call below throws.
        final Company company = (Company) intent.getSerializableExtra("company");
        CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        toolbar.setTitle(company.getCD_name());
        collapsingToolbar.setTitle(company.getCD_name());

        // Marks the first page indicator up front, because the page listener below fires only on
        // later selections, not for the initial page.
        findViewById(R.id.one).setSelected(true);
        // Header pager with a count of 1, so only position 0 is ever instantiated and mResources
        // is read at index 0.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 1;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page inflates its own view, adds it to the container and returns that view
                // as the page key, which is why isViewFromObject compares by identity and
                // destroyItem removes the same object.
                View itemView = LayoutInflater.from(getBaseContext()).inflate(R.layout.pager_item_2, container, false);
                ImageView imageView = (ImageView) itemView.findViewById(R.id.imageView);
                Picasso.with(container.getContext()).load(mResources[position]).into(imageView);
                container.addView(itemView);
                return itemView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Keeps exactly one of the three indicator views selected for positions 0 to 2; any other
        // position leaves the indicators as they were.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        findViewById(R.id.one).setSelected(true);
                        findViewById(R.id.two).setSelected(false);
                        findViewById(R.id.three).setSelected(false);
                        break;
                    case 1:
                        findViewById(R.id.two).setSelected(true);
                        findViewById(R.id.three).setSelected(false);
                        findViewById(R.id.one).setSelected(false);
                        break;
                    case 2:
                        findViewById(R.id.three).setSelected(true);
                        findViewById(R.id.one).setSelected(false);
                        findViewById(R.id.two).setSelected(false);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Form fields for the POST body; Volley obtains them through the getParams override, which
        // returns this captured map.
        final Map<String, String> getParam = new HashMap<String, String>();
        getParam.put("companyId", company.getCD_ID());

        final StringRequest post = new StringRequest(Request.Method.POST,
                "http://shop.example/API/api.php?rquest=getProducts",
                this,
                this) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return getParam;
            }
        };
        // Queued before the dialog exists, but Volley delivers its callbacks on the main thread
        // after onCreate returns, so dialog is already set when they run.
        ApplicationClass.getInstance().addToRequestQueue(post);
        dialog = new ProgressDialog(this);
        dialog.setMessage("please wait...");
        dialog.show();

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                RestaurantItemActivity.this.finish();
            }
        });
    }

    @Override
    public void onFragmentInteraction(Bundle bundle) {
        // Only a bundle with a true "notify" flag triggers a refresh; a null bundle or a missing
        // key (getBoolean defaults to false) does nothing.
        if (bundle != null && bundle.getBoolean("notify")) {
            // Shows the bar and reserves 56dp of bottom margin immediately, before the totals are
            // known.
            view.setVisibility(View.VISIBLE);
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) layout.getLayoutParams();
            params.setMargins(0, 0, 0, dp2px(56));
            layout.setLayoutParams(params);
            // The totals read and label updates are posted to the main looper, so they run after
            // the calling fragment's current callback returns rather than inside it.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    TextView price = (TextView) view.findViewById(R.id.price);
                    TextView count = (TextView) view.findViewById(R.id.notification);
                    // getTotalPrice yields total price at index 0 and item count at index 1; for
                    // example, {450, 3} shows "3" in the badge and the Rs string followed by "
                    // 450".
                    int[] totalPriceAndCount = DatabaseHelper.getInstance(RestaurantItemActivity.this).getTotalPrice();
                    int tprice = totalPriceAndCount[0]; int tcount = totalPriceAndCount[1];
                    count.setText(tcount + "");
                    price.setText(getString(R.string.Rs) + " " + tprice);
                    // An empty cart hides the bar again and clears the margin, undoing what was
                    // done before the post.
                    if (tcount == 0) {
                        view.setVisibility(View.GONE);
                        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) layout.getLayoutParams();
                        params.setMargins(0, 0, 0, 0);
                        layout.setLayoutParams(params);
                    }
                }
            });
        }
    }

    /**
     * String interactions are ignored by this activity.
     */
    @Override
    public void onFragmentInteraction(String id) {
    }

    /**
     * A network failure only closes the dialog and shows a toast; the category pager stays without
     * an adapter and the request is not retried.
     */
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        Toast.makeText(this, "Network Error. Please Try again.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Converts density-independent pixels to pixels for the current screen; for example, 56dp at
     * density 2.0 gives 112px, and the int cast truncates any fraction.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    public void onResponse(String s) {
        try {
            // Expected reply: a status string and, on success, a Category array whose entries hold
            // PD_category_name and a CategoryList array of products with eight string fields; any
            // missing key throws JSONException into the catch below.
            JSONObject main = new JSONObject(s);

            // The status is compared case-insensitively, so "success" also passes; any other value
            // shows the server's msg field instead.
            if (main.getString("status").equalsIgnoreCase("Success")) {
                JSONArray data = main.getJSONArray("Category");
                for (int i = 0; i < data.length(); i++) {
                    ProductCategory productCategory = new ProductCategory();
                    productCategory.setPD_category_name((data.getJSONObject(i)).getString("PD_category_name"));
                    JSONArray category = (data.getJSONObject(i)).getJSONArray("CategoryList");
                    List<Product> categoryList = new ArrayList<>();
                    for (int j = 0; j < category.length(); j++) {
                        Product product = new Product();
                        product.setPD_ID((category.getJSONObject(j)).getString("PD_ID"));
                        product.setPD_name((category.getJSONObject(j)).getString("PD_name"));
                        product.setPD_category_name((category.getJSONObject(j)).getString("PD_category_name"));
                        product.setPD_price((category.getJSONObject(j)).getString("PD_price"));
                        product.setPD_packaging((category.getJSONObject(j)).getString("PD_packaging"));
                        product.setPD_CD_ID((category.getJSONObject(j)).getString("PD_CD_ID"));
                        product.setPD_PT_ID((category.getJSONObject(j)).getString("PD_PT_ID"));
                        product.setPD_specifications((category.getJSONObject(j)).getString("PD_specifications"));
                        categoryList.add(product);
                    }
                    productCategory.setCategory_List(categoryList);
                    productCategoryList.add(productCategory);
                }
                // The dialog is closed only after every category parses; a failure partway leaves
                // the categories already added in the list and the dialog open for the catch to
                // close.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                //Set the pager with an adapter
                viewPager.setAdapter(new SampleFragmentPagerAdapter(getSupportFragmentManager(), this, productCategoryList));
//Bind the tabs to the ViewPager
                TabLayout tabLayout = (TabLayout) findViewById(R.id.sliding_tabs);
                // Tabs are built from the adapter's page titles, so they exist only after
                // setAdapter; the loop then replaces each tab's default view with a custom view
                // carrying the same text.
                tabLayout.setupWithViewPager(viewPager);
                for (int i = 0; i < tabLayout.getTabCount(); i++) {
                    TabLayout.Tab tab = tabLayout.getTabAt(i);
                    RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.tab_layout, tabLayout, false);

                    TextView tabTextView = (TextView) relativeLayout.findViewById(R.id.tab_title);
                    TypefaceManager.setTypeface(this, 1, tabTextView);
                    tabTextView.setText(tab.getText());
                    tab.setCustomView(relativeLayout);
                    // Only the first tab's title starts in the selected state, matching the
                    // explicit selection of tab 0 below.
                    if(i == 0)
                    tabTextView.setSelected( true );
                }
                try {
                    // With zero categories getTabAt(0) returns null; the catch swallows the
                    // resulting NullPointerException, so an empty catalogue shows no tabs instead
                    // of crashing.
                    tabLayout.getTabAt(0).select();
                } catch (NullPointerException ex) {
                }
            } else {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // The server's msg is shown as sent; if msg itself is missing, the JSONException
                // falls through to the parse-error toast.
                Toast.makeText(this, main.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // Malformed or incomplete JSON ends here; the dialog is closed and a generic toast
            // shown, and categories already parsed remain in the list without being shown.
            e.printStackTrace();
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            Toast.makeText(this, "Parsing Error. Please Try again.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Turns the category list into fragment pages; FragmentPagerAdapter calls getItem only for
     * positions that do not already have a fragment in the FragmentManager.
     */
    public class SampleFragmentPagerAdapter extends FragmentPagerAdapter {
        private List<ProductCategory> productCategories;

        public SampleFragmentPagerAdapter(FragmentManager fm, Context context, List<ProductCategory> productCategories) {
            super(fm);
            // Stores the caller's list itself, so this adapter and productCategoryList refer to
            // the same list.
            this.productCategories = productCategories;
        }

        @Override
        public int getCount() {
            return productCategories.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Each page receives its category and its index through
            // RestaurantItemFragment.newInstance.
            return RestaurantItemFragment.newInstance(productCategories.get(position), position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The tab title is the category's name, read by setupWithViewPager when it creates the
            // tabs.
            return productCategories.get(position).getPD_category_name();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow, enabled in onCreate, finishes the activity without setting a
        // result.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
