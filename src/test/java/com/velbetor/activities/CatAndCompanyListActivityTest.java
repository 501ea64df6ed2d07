/*
 * Opens the first home category as a logged-in user and checks the category list: a first row
 * holding subcategories, company rows, the letter index and fast scroller, the switch to one
 * subcategory and back, and the call, message, detail, favourite and share actions on company
 * rows. Every test starts from open(), which waits for seven rows.
 */
package com.velbetor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.velbetor.R;
import com.velbetor.ServerTestBase;
import com.velbetor.adapters.SubCatAndCompanyAdapter;
import com.velbetor.adapters.SubCatAndCompanyListAdapter;
import com.velbetor.database.DatabaseHelper;
import com.velbetor.views.RecyclerViewFastScroller;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class CatAndCompanyListActivityTest extends ServerTestBase {

    /** Opens "Khana Peena Masti" from the home grid. */
    private CatAndCompanyListActivity open() throws Exception {
        // Logged in, so the home screen stays and shows its grid.
        login();
        HomeActivity home = (HomeActivity) launch();
        RecyclerView grid = (RecyclerView) home.findViewById(R.id.RecyclerView);
        row(grid, 0).performClick();
        final CatAndCompanyListActivity activity = follow(home, CatAndCompanyListActivity.class);
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.RecyclerView);
        // Seven rows: the subcategory row plus the company rows the test expects for this
        // category.
        waitFor(() -> list.getAdapter().getItemCount() == 7);
        return activity;
    }

    @Test
    public void categoryShowsSubcategoriesCompaniesAndIndex() throws Exception {
        CatAndCompanyListActivity activity = open();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.RecyclerView);
        // Row 0 is itself a RecyclerView, holding three subcategories.
        RecyclerView subcategories = (RecyclerView) row(list, 0);
        assertEquals(3, subcategories.getAdapter().getItemCount());
        assertEquals("Annapurna Restaurant", ((TextView) row(list, 1).findViewById(R.id.title)).getText().toString());

        // The side index holds six letters; tapping the last, S, must scroll the list until row 6,
        // the last, is visible.
        RecyclerView index = (RecyclerView) activity.findViewById(R.id.sideIndex);
        assertEquals(6, index.getAdapter().getItemCount());
        TextView letter = (TextView) row(index, 5);
        assertEquals("S", letter.getText().toString());
        letter.performClick();
        waitFor(() -> ((LinearLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition() == 6);

        RecyclerViewFastScroller scroller = (RecyclerViewFastScroller) activity.findViewById(R.id.fastScroller);
        // A down event at 60% of the height maps to row 4 of 7, whose bubble reads F; a move at
        // the top maps to row 0, the subcategory row, whose bubble is empty.
        long now = SystemClock.uptimeMillis();
        scroller.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, scroller.getHeight() * 0.6f, 0));
        assertEquals("F", ((TextView) scroller.getChildAt(0)).getText().toString());
        scroller.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 5, 0, 0));
        assertEquals("", ((TextView) scroller.getChildAt(0)).getText().toString());

        // Tapping a subcategory swaps in a list adapter with three rows and rebuilds the index to
        // three letters; back restores the category adapter.
        row(subcategories, 0).performClick();
        waitFor(() -> list.getAdapter() instanceof SubCatAndCompanyListAdapter);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(3, index.getAdapter().getItemCount());
        activity.onBackPressed();
        assertTrue(list.getAdapter() instanceof SubCatAndCompanyAdapter);
    }

    @Test
    public void companyRowsCallOpenOrShowTheirCard() throws Exception {
        CatAndCompanyListActivity activity = open();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.RecyclerView);

        // The call button on a row with a number starts ACTION_CALL with a tel: URI, message uses
        // sms:, and row 3 has no number, so only a toast appears.
        row(list, 1).findViewById(R.id.call).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9876500001", call.getDataString());
        row(list, 2).findViewById(R.id.message).performClick();
        assertEquals("sms:9876522222", shadowOf(activity).getNextStartedActivity().getDataString());
        row(list, 3).findViewById(R.id.call).performClick();
        assertEquals("Contact number is not available.", ShadowToast.getTextOfLatestToast());

        ((SwipeLayout) row(list, 1)).getSurfaceView().performClick();
        // Tapping row 1's surface opened the detail screen, while row 2's surface shows a card
        // dialog instead.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(CompanyDetailActivity.class.getName(), detail.getComponent().getClassName());

        // Adds the same company twice: the first tap saves it, the second must report the
        // duplicate, and the favourite list's first entry is that company.
        for (String toast : new String[]{"Saved successfully.", "Already added in your favorite list"}) {
            ((SwipeLayout) row(list, 2)).getSurfaceView().performClick();
            AlertDialog card = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Sweet Shops | Khana Peena Masti", ((TextView) card.findViewById(R.id.subtitle)).getText().toString());
            card.findViewById(R.id.add).performClick();
            waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        }
        assertEquals("Bhandari Sweets", DatabaseHelper.getInstance(activity).getFavoriteList().get(0).getCD_name());

        ((SwipeLayout) row(list, 2)).getSurfaceView().performClick();
        // Share starts a chooser whose wrapped EXTRA_INTENT carries text beginning with the
        // company name.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.share).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Company Name: Bhandari Sweets"));
    }
}
