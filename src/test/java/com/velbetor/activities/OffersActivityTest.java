/*
 * Robolectric tests for the offers screen, reached from home-drawer row 3, whose view pager holds
 * an offers tab (0) and an events tab (1). Each tab's fragment view is a MultiStateView. Tests
 * look the fragment up by the tag FragmentPagerAdapter gives its pages, wait until it has a view,
 * and then wait until the list is visible with the expected row count. Row buttons are checked
 * through the next started intent: call must dial the listed number, and share must wrap its text
 * in a chooser. The last test first points the API base at an unreachable port so the tab shows
 * its error child, then restores the server and taps that child.
 */
package com.velbetor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velbetor.R;
import com.velbetor.ServerTestBase;
import com.velbetor.views.MultiStateView;

import org.junit.Test;

public class OffersActivityTest extends ServerTestBase {

    /**
     * Drawer position 3 is the same row that HomeActivityTest expects to start OffersActivity.
     */
    private static OffersActivity open() throws Exception {
        login();
        HomeActivity home = (HomeActivity) launch();
        row((RecyclerView) home.findViewById(R.id.navigation), 3).performClick();
        return follow(home, OffersActivity.class);
    }

    /** The state view of a tab, once it is created. */
    private static MultiStateView tab(OffersActivity activity, int position) throws Exception {
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(position);
        // Pager pages can only be found through this generated tag, so changing the pager id or
        // its adapter type makes the lookup return null.
        final String tag = "android:switcher:" + R.id.viewpager + ":" + position;
        // Both checks are needed because a page fragment can already be attached before its
        // onCreateView has produced a view.
        waitFor(() -> fragment(activity, tag) != null && fragment(activity, tag).getView() != null);
        return (MultiStateView) fragment(activity, tag).getView();
    }

    private static Fragment fragment(OffersActivity activity, String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * A list counts as loaded only when it is VISIBLE and holds exactly count rows. The count
     * alone could be met before the state view has switched to its content child.
     */
    private static RecyclerView loaded(MultiStateView state, int count) throws Exception {
        final RecyclerView list = (RecyclerView) state.findViewById(R.id.RecyclerView);
        waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == count);
        return list;
    }

    @Test
    public void offersShowTheirCompanyAndActOnIt() throws Exception {
        OffersActivity activity = open();
        MultiStateView state = tab(activity, 0);
        View offer = row(loaded(state, 2), 0);
        assertEquals("Annapurna Restaurant", text(offer, R.id.companyName));
        assertEquals("Khana Peena Masti | Restaurants", text(offer, R.id.categoryName));
        // Coupon code and expiry are shown with a leading ": ", so the expected strings include
        // it.
        assertEquals(": THALI20", text(offer, R.id.couponCode));
        assertEquals(": 31-Jan-2027", text(offer, R.id.expiryDate));
        assertEquals("Coupon Condition - Valid on dine in only.", text(offer, R.id.condition));

        offer.findViewById(R.id.call).performClick();
        // Call starts an intent whose data is a tel: URI with the offer's number.
        assertEquals("tel:9876500001", shadowOf(activity).getNextStartedActivity().getDataString());
        offer.findViewById(R.id.direction).performClick();
        // Direction starts nothing for this offer, so the next started activity is null.
        assertNull(shadowOf(activity).getNextStartedActivity());
        offer.findViewById(R.id.share).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Share starts a chooser, and the shared text sits in the chooser's EXTRA_INTENT.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Coupon Code: THALI20"));
    }

    @Test
    public void eventsShowTheirFeeAndDate() throws Exception {
        OffersActivity activity = open();
        RecyclerView list = loaded(tab(activity, 1), 2);
        View event = row(list, 0);
        assertEquals("Food Festival", text(event, R.id.eventName));
        assertEquals("Fees: Rs. 100", text(event, R.id.eventFee));
        assertEquals(": 15-Jan-2027", text(event, R.id.eventTime));
        // The second event has no fee, and its fee text must be the empty string, without a
        // "Fees:" prefix.
        assertEquals("", text(row(list, 1), R.id.eventFee));

        event.findViewById(R.id.call).performClick();
        assertEquals("tel:9876533333", shadowOf(activity).getNextStartedActivity().getDataString());
        event.findViewById(R.id.share).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Event Name: Food Festival"));
    }

    @Test
    public void offersErrorRetriesOnTap() throws Exception {
        // Port 1 on loopback refuses connections, so the first load fails. The retry only succeeds
        // if the base is read again when the error view is tapped, after it has been reset.
        System.setProperty("api.base", "http://127.0.0.1:1");
        OffersActivity activity = open();
        final MultiStateView state = tab(activity, 0);
        // Child 1 becomes visible after the failed load. Tapping it must at once make child 0
        // visible, and the tab must then load both offers.
        waitFor(() -> state.getChildAt(1).getVisibility() == View.VISIBLE);
        System.setProperty("api.base", server.getBase());
        state.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, state.getChildAt(0).getVisibility());
        loaded(state, 2);
    }
}
