/*
 * Robolectric tests for rules the shop screens keep, each starting an item screen, the checkout or
 * the cart directly instead of through the drawer. Plus and minus must keep a row's count, the
 * database cart and the bottom bar in step. Restaurant rows must store a regular or jain choice
 * and send it in the cart JSON. Item screens must toast an empty result, an unparsable reply and a
 * network failure. Checkout must submit only from the place-order button and still complete after
 * the activity is recreated, and the cart must drop a row whose last unit is removed and refuse an
 * empty checkout.
 */
package com.velbetor.activities.shops;

import static com.velbetor.activities.shops.ShopJourneyTest.tabList;
import static com.velbetor.activities.shops.ShopJourneyTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.velbetor.R;
import com.velbetor.ServerTestBase;
import com.velbetor.activities.MobileVerificationActivity;
import com.velbetor.database.DatabaseHelper;
import com.velbetor.fragments.CheckoutFragment;
import com.velbetor.fragments.MyCartFragment;
import com.velbetor.models.Company;
import com.velbetor.models.Product;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class ShopRulesTest extends ServerTestBase {

    /**
     * The company's id selects whose products load: "1" yields the no-products toast below, while
     * 6, 7 and 8 have products. The name is derived from the id.
     */
    private static AppCompatActivity items(Class<? extends AppCompatActivity> type, String cdId) throws Exception {
        Company company = new Company();
        company.setCD_ID(cdId);
        company.setCD_name("Shop " + cdId);
        return start(type, new Intent(app(), type).putExtra("company", company));
    }

    @Test
    public void plusAndMinusKeepCountAndCartInStep() throws Exception {
        // Each item-screen kind is paired with a shop id that has products.
        Object[][] screens = {{GroceryItemActivity.class, "6"}, {SweetItemActivity.class, "8"}, {RestaurantItemActivity.class, "7"}};
        DatabaseHelper helper = DatabaseHelper.getInstance(app());
        for (Object[] screen : screens) {
            @SuppressWarnings("unchecked")
            AppCompatActivity activity = items((Class<? extends AppCompatActivity>) screen[0], (String) screen[1]);
            waitFor(() -> ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter() != null);
            RecyclerView products = tabList(activity, 0);
            View bar = activity.findViewById(R.id.bottomCart);
            // Minus at zero must leave the count at 0 and add nothing to the cart, so counts never
            // go negative.
            row(products, 0).findViewById(R.id.minus).performClick();
            assertEquals("0", text(row(products, 0), R.id.count));
            assertTrue(helper.getMyCartList().isEmpty());

            row(products, 0).findViewById(R.id.plus).performClick();
            assertEquals("1", text(row(products, 0), R.id.count));
            // The first plus stores the product with count 1 and shows the bar. The following
            // minus back to 0 must delete the database row, not keep it with count 0, and must
            // hide the bar.
            assertEquals(1, helper.getMyCartList().get(0).getCount());
            waitFor(() -> bar.getVisibility() == View.VISIBLE);

            row(products, 0).findViewById(R.id.minus).performClick();
            assertEquals("0", text(row(products, 0), R.id.count));
            assertTrue(helper.getMyCartList().isEmpty());
            waitFor(() -> bar.getVisibility() == View.GONE);
        }
    }

    @Test
    public void restaurantRowsKeepRegularOrJain() throws Exception {
        AppCompatActivity activity = items(RestaurantItemActivity.class, "7");
        waitFor(() -> ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter() != null);
        RecyclerView products = tabList(activity, 0);
        // Choosing jain before plus makes the saved product carry "jain". The cart JSON then sends
        // id, name, price and count as strings together with isRegular.
        row(products, 0).findViewById(R.id.jain).performClick();
        row(products, 0).findViewById(R.id.plus).performClick();
        Product saved = DatabaseHelper.getInstance(activity).getMyCartList().get(0);
        assertEquals("jain", saved.getIsRegular());
        JSONObject json = DatabaseHelper.getInstance(activity).getMyCartJsonArray().getJSONObject(0);
        assertEquals("701", json.getString("PD_ID"));
        assertEquals("Paneer Tikka", json.getString("PD_name"));
        assertEquals("180", json.getString("PD_price"));
        assertEquals("1", json.getString("count"));
        assertEquals("jain", json.getString("isRegular"));
        // A product from tab 1 added without a choice is saved with an empty isRegular. It is cart
        // entry 1 because the jain product was added first.
        row(tabList(activity, 1), 0).findViewById(R.id.plus).performClick();
        assertEquals("", DatabaseHelper.getInstance(activity).getMyCartList().get(1).getIsRegular());
    }

    @Test
    public void itemScreenShowsTheServerError() throws Exception {
        items(GroceryItemActivity.class, "1");
        waitFor(() -> "No products found.".equals(ShadowToast.getTextOfLatestToast()));

        // From here on every request receives an HTML page. Counting toasts first lets the wait
        // catch a new toast even when its text matches the previous one, and each screen's
        // progress dialog must be closed.
        answerEveryRequestWith("<html>Server error</html>");
        for (Class<? extends AppCompatActivity> type : Arrays.asList(GroceryItemActivity.class, RestaurantItemActivity.class)) {
            int shown = ShadowToast.shownToastCount();
            items(type, "6");
            waitFor(() -> ShadowToast.shownToastCount() > shown);
            assertEquals("Parsing Error. Please Try again.", ShadowToast.getTextOfLatestToast());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
        // An unreachable loopback port makes the restaurant screen report a network error instead.
        System.setProperty("api.base", "http://127.0.0.1:1");
        items(RestaurantItemActivity.class, "7");
        waitFor(() -> "Network Error. Please Try again.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void checkoutSendsOnlyFromPlaceOrderAndSurvivesARotation() throws Exception {
        // The cart is seeded directly, so checkout has one product without going through a shop.
        Product product = new Product();
        product.setPD_ID("701");
        product.setPD_price("180");
        product.setCount(1);
        DatabaseHelper helper = DatabaseHelper.getInstance(app());
        helper.saveProductToMyCart(product);
        login();
        MobileVerificationActivity verification = start(MobileVerificationActivity.class, new Intent(app(), MobileVerificationActivity.class));
        ((EditText) verification.findViewById(R.id.number)).setText("9876543210");
        verification.findViewById(R.id.verify).performClick();
        waitFor(() -> verification.getSupportFragmentManager().findFragmentById(R.id.container) instanceof CheckoutFragment);
        View form = verification.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        for (int field : new int[]{R.id.firstName_d, R.id.lastName_d, R.id.houseNo, R.id.apartment, R.id.address}) {
            ((EditText) form.findViewById(field)).setText("Field");
        }
        ((RadioButton) form.findViewById(R.id.radioButton)).setChecked(true);
        // Tapping the pay-online option must not leave a dialog showing.
        form.findViewById(R.id.payOnlineView).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The activity is recreated right after place order is pressed. The cart must still end up
        // empty, so completing the order survives the rotation.
        form.findViewById(R.id.placeOrder).performClick();
        controller(verification).recreate();
        waitFor(() -> helper.getMyCartList().isEmpty());
    }

    @Test
    public void cartRemovesTheLastUnitAndRefusesAnEmptyCheckout() throws Exception {
        // The seeded product is a single regular unit, so one minus in the cart removes it.
        Product product = new Product();
        product.setPD_ID("701");
        product.setPD_name("Paneer Tikka");
        product.setPD_price("180");
        product.setIsRegular("regular");
        product.setCount(1);
        DatabaseHelper helper = DatabaseHelper.getInstance(app());
        helper.saveProductToMyCart(product);
        login();
        // onActivityResult is then called with code 9 and RESULT_OK, as if an item screen had
        // returned, which makes the restaurant list show its cart fragment.
        final Activity shop = start(RestaurantActivity.class, new Intent(app(), RestaurantActivity.class));
        ((ShopActivity) shop).onActivityResult(9, Activity.RESULT_OK, null);
        waitFor(() -> ((RestaurantActivity) shop).getSupportFragmentManager().findFragmentById(R.id.container) instanceof MyCartFragment);
        View cart = ((RestaurantActivity) shop).getSupportFragmentManager().findFragmentById(R.id.container).getView();
        RecyclerView list = (RecyclerView) cart.findViewById(R.id.RecyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 1);

        // In the cart, the jain toggle updates the stored product at once.
        row(list, 0).findViewById(R.id.jain).performClick();
        assertEquals("jain", helper.getMyCartList().get(0).getIsRegular());
        // Removing the last unit drops the row from both the adapter and the database, and the
        // badge falls to 0. The cart total then refuses checkout with a toast.
        row(list, 0).findViewById(R.id.minus).performClick();
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(helper.getMyCartList().isEmpty());
        waitFor(() -> "0".equals(text(cart, R.id.badge)));
        cart.findViewById(R.id.cartView).performClick();
        assertEquals("Please add some item in your cart.", ShadowToast.getTextOfLatestToast());
    }
}
