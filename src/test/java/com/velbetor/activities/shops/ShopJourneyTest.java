/*
 * Robolectric tests that walk through the shop part of the app. Drawer row 1 opens a chooser whose
 * items 0, 1 and 2 start the grocery, restaurant and sweet shop lists, and a shop row starts that
 * kind's item screen for result with request code 9. The journey test adds products, returns
 * RESULT_OK from the item screen and feeds it back to the shop so that the cart fragment appears.
 * It then goes on to mobile verification and checkout, and finally checks that the database cart
 * is empty and that the shop lists two orders. ShopRulesTest reuses the static helpers tabList and
 * text through static imports.
 */
package com.velbetor.activities.shops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.velbetor.R;
import com.velbetor.ServerTestBase;
import com.velbetor.activities.HomeActivity;
import com.velbetor.activities.MobileVerificationActivity;
import com.velbetor.adapters.MyOrdersAdapter;
import com.velbetor.database.DatabaseHelper;
import com.velbetor.fragments.CheckoutFragment;
import com.velbetor.fragments.MyCartFragment;
import com.velbetor.models.Company;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

public class ShopJourneyTest extends ServerTestBase {

    /**
     * Shared with ShopRulesTest through a static import; id must name a TextView inside view, or
     * the cast fails.
     */
    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Returns null when no snackbar text view is present, so wait conditions can call
     * expected.equals on the result without a separate null check.
     */
    static String snackbar(Activity activity) {
        TextView text = (TextView) activity.findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /** Opens a shop list from the drawer's Shop choice. */
    static ShopActivity shopList(int choice, Class<? extends ShopActivity> type) throws Exception {
        // The chooser dialog appears only after drawer row 1 is clicked, which is why choice is
        // applied to the latest dialog.
        login();
        HomeActivity home = (HomeActivity) launch();
        row((RecyclerView) home.findViewById(R.id.navigation), 1).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(choice);
        final ShopActivity shop = follow(home, type);
        final RecyclerView list = (RecyclerView) shop.findViewById(R.id.RecyclerView);
        // Each shop list is expected to hold exactly one shop, so the wait ends only once that
        // single row has loaded.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        return shop;
    }

    /** Starts the item screen that the shop list started for result 9. */
    static ShopProductsActivity items(Intent intent, Class<? extends Activity> type) throws Exception {
        // Checks that the intent targets the expected item screen before starting the screen from
        // that same intent, so the company extra comes along.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        final Activity items = start(type, intent);
        // Tabs are only used once the pager has an adapter. The final cast requires type to be a
        // ShopProductsActivity, or it throws ClassCastException.
        waitFor(() -> ((ViewPager) items.findViewById(R.id.viewpager)).getAdapter() != null);
        return (ShopProductsActivity) items;
    }

    /** The product list of a category tab, once the tab is shown. */
    static RecyclerView tabList(AppCompatActivity items, int position) throws Exception {
        ((TabLayout) items.findViewById(R.id.sliding_tabs)).getTabAt(position).select();
        // This is the same FragmentPagerAdapter tag scheme as in OffersActivityTest. The page's
        // root view is cast directly to RecyclerView, so each category page must be a bare product
        // list.
        final String tag = "android:switcher:" + R.id.viewpager + ":" + position;
        waitFor(() -> items.getSupportFragmentManager().findFragmentByTag(tag) != null
                && items.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        return (RecyclerView) items.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    @Test
    public void shopListsLoadTheirKindAndOpenTheirItems() throws Exception {
        // Each row is {chooser index, shop list class, expected shop name, item screen class}; the
        // casts below depend on this order.
        Object[][] kinds = {{0, GroceryActivity.class, "Fresh Basket Grocery", GroceryItemActivity.class},
                {1, RestaurantActivity.class, "Spice Route Restaurant", RestaurantItemActivity.class},
                {2, SweetActivity.class, "Mithas Sweets", SweetItemActivity.class}};
        for (Object[] kind : kinds) {
            @SuppressWarnings("unchecked")
            ShopActivity shop = shopList((Integer) kind[0], (Class<? extends ShopActivity>) kind[1]);
            View row = row((RecyclerView) shop.findViewById(R.id.RecyclerView), 0);
            assertEquals(kind[2], text(row, R.id.title));
            assertTrue(text(row, R.id.minimumOrder).startsWith("Minimum order"));
            // Only restaurant rows are checked for a rating and a rating count.
            if (kind[1] == RestaurantActivity.class) {
                assertEquals("4.0", text(row, R.id.rating));
                assertEquals("1", text(row, R.id.ratingCount));
            }
            row.performClick();
            // Shop rows start for result, so the intent is read with
            // getNextStartedActivityForResult. It must carry the shop's Company under the
            // "company" key.
            Intent intent = shadowOf(shop).getNextStartedActivityForResult().intent;
            assertEquals(((Class<?>) kind[3]).getName(), intent.getComponent().getClassName());
            assertEquals(kind[2], ((Company) intent.getSerializableExtra("company")).getCD_name());
        }
    }

    @Test
    public void shopSearchOpensTheItemScreenOfItsKind() throws Exception {
        ShopActivity shop = shopList(0, GroceryActivity.class);
        final SearchView searchView = (SearchView) ((Toolbar) shop.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.action_search).getActionView();
        // Searching the grocery list for a restaurant must still open the restaurant item screen,
        // so the target follows the found shop's kind rather than the list being searched.
        searchView.setQuery("spice", false);
        waitFor(() -> searchView.getSuggestionsAdapter().getCursor().getCount() == 1);
        SearchView.OnSuggestionListener listener = ReflectionHelpers.getField(searchView, "mOnSuggestionListener");
        listener.onSuggestionClick(0);
        Intent intent = shadowOf(shop).getNextStartedActivityForResult().intent;
        assertEquals(RestaurantItemActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void orderGoesFromItemsThroughCartAndCheckoutToMyOrders() throws Exception {
        ShopActivity shop = shopList(0, GroceryActivity.class);
        row((RecyclerView) shop.findViewById(R.id.RecyclerView), 0).performClick();
        ShadowActivity.IntentForResult started = shadowOf(shop).getNextStartedActivityForResult();
        // Request code 9 is also the code used with receiveResult below and the code ShopRulesTest
        // passes to onActivityResult.
        assertEquals(9, started.requestCode);
        ShopProductsActivity items = items(started.intent, GroceryItemActivity.class);
        // This grocery shop has two category tabs.
        assertEquals(2, ((TabLayout) items.findViewById(R.id.sliding_tabs)).getTabCount());
        RecyclerView products = tabList(items, 0);
        View bar = items.findViewById(R.id.bottomCart);

        // Plus, plus, minus leaves row 0 at one unit. Row 1 is added through its dialog's confirm
        // button, so the bar shows 2 units for Rs. 165.
        row(products, 0).findViewById(R.id.plus).performClick();
        row(products, 0).findViewById(R.id.plus).performClick();
        row(products, 0).findViewById(R.id.minus).performClick();
        row(products, 1).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.confirm).performClick();
        waitFor(() -> "2".equals(text(bar, R.id.notification)));
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("Rs. 165", text(bar, R.id.price));

        // Tapping the bottom bar finishes the item screen with RESULT_OK. The test then hands that
        // result to the shop itself through receiveResult, using the original request intent.
        bar.performClick();
        assertTrue(items.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(items).getResultCode());
        shadowOf(shop).receiveResult(started.intent, Activity.RESULT_OK, null);
        // The OK result makes the shop show MyCartFragment in its container, with the Rs. 165
        // total carried over and the search action hidden.
        waitFor(() -> shop.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MyCartFragment);
        View cart = shop.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        waitFor(() -> "Rs. 165".equals(text(cart.findViewById(R.id.cartView), R.id.price)));
        assertFalse(((Toolbar) shop.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search).isVisible());

        RecyclerView cartList = (RecyclerView) cart.findViewById(R.id.RecyclerView);
        // One more unit of cart row 1 moves the badge from 2 to 3 and the total from Rs. 165 to
        // Rs. 210. That unit therefore costs Rs. 45, which leaves Rs. 120 for the row 0 unit.
        row(cartList, 1).findViewById(R.id.plus).performClick();
        waitFor(() -> "3".equals(text(cart, R.id.badge)));
        assertEquals("Rs. 210", text(cart.findViewById(R.id.cartView), R.id.price));

        // Tapping the cart total opens mobile verification. The shop is then paused, stopped and
        // saved, as the framework does when another activity covers it, so the restart and resume
        // below follow a real lifecycle.
        cart.findViewById(R.id.cartView).performClick();
        MobileVerificationActivity verification = follow(shop, MobileVerificationActivity.class);
        controller(shop).pause().stop().saveInstanceState(new Bundle());
        ((EditText) verification.findViewById(R.id.number)).setText("98765");
        // A five-digit number is refused with a snackbar; the ten-digit number then replaces the
        // container with CheckoutFragment.
        verification.findViewById(R.id.verify).performClick();
        waitFor(() -> "Please enter valid mobile number.".equals(snackbar(verification)));
        ((EditText) verification.findViewById(R.id.number)).setText("9876543210");
        verification.findViewById(R.id.verify).performClick();
        waitFor(() -> verification.getSupportFragmentManager().findFragmentById(R.id.container) instanceof CheckoutFragment);
        View form = verification.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        // The checkout form shows the verified number in a disabled field, together with the Rs.
        // 210 cart total.
        assertEquals("9876543210", text(form, R.id.mobile_d));
        assertFalse(form.findViewById(R.id.mobile_d).isEnabled());
        assertEquals("Total Price: Rs. 210", text(form, R.id.price));

        // Required fields are checked in this order: placing the order while field i is empty
        // shows messages[i]. The loop runs one step past the fields, so its last pass (i = 5) has
        // all five filled and expects the terms message.
        int[] fields = {R.id.firstName_d, R.id.lastName_d, R.id.houseNo, R.id.apartment, R.id.address};
        String[] messages = {"Please enter first name.", "Please enter last name.", "Please enter flat no or house no.",
                "Please enter apartment or street name.", "Please enter locality address name.",
                "Please select terms and conditions."};
        for (int i = 0; i <= fields.length; i++) {
            form.findViewById(R.id.placeOrder).performClick();
            String expected = messages[i];
            waitFor(() -> expected.equals(snackbar(verification)));
            if (i < fields.length) {
                ((EditText) form.findViewById(fields[i])).setText("Field " + i);
            }
        }
        ((RadioButton) form.findViewById(R.id.radioButton)).setChecked(true);
        form.findViewById(R.id.placeOrder).performClick();
        // A completed order finishes verification and empties the database cart. The shop is then
        // restarted and resumed to come back in front.
        waitFor(verification::isFinishing);
        assertTrue(DatabaseHelper.getInstance(shop).getMyCartList().isEmpty());
        controller(shop).restart().resume();

        final RecyclerView list = (RecyclerView) shop.findViewById(R.id.RecyclerView);
        // Back in front, the shop shows its orders list in place of the cart fragment, so the
        // container is empty and a MyOrdersAdapter holds two orders.
        waitFor(() -> list.getAdapter() instanceof MyOrdersAdapter);
        assertNull(shop.getSupportFragmentManager().findFragmentById(R.id.container));
        assertEquals(2, list.getAdapter().getItemCount());
        View order = row(list, 0);
        // The first order shows its id in brackets, its total and its item count.
        assertEquals("(Order Id: 1001)", text(order, R.id.id));
        assertEquals("Rs. 120", text(order, R.id.price));
        assertEquals("1", text(order, R.id.count));
    }
}
