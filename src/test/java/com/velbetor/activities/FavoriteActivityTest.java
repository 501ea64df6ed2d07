/*
 * Seeds two favourite companies through the database helper, then opens the favourites screen from
 * the fifth home-drawer row (position 4) and checks how rows are listed and how clicks behave.
 * Favourites are saved before login and launch, so the list already holds them when the screen
 * first loads. The company flagged as featured ("1") opens the detail screen. The unfeatured one
 * ("0") instead shows an alert dialog whose add view is hidden.
 */
package com.velbetor.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.velbetor.R;
import com.velbetor.ServerTestBase;
import com.velbetor.database.DatabaseHelper;
import com.velbetor.models.Company;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class FavoriteActivityTest extends ServerTestBase {

    /**
     * Builds a company that carries only an id, a name and the featured flag as a string; these
     * are the only fields this test sets.
     */
    private static Company company(String id, String name, String featured) {
        Company company = new Company();
        company.setCD_ID(id);
        company.setCD_name(name);
        company.setCD_isFeatured(featured);
        return company;
    }

    @Test
    public void favouritesAreListedAndOpen() throws Exception {
        DatabaseHelper helper = DatabaseHelper.getInstance(app());
        helper.saveCompanyToFavorite(company("1", "Annapurna Restaurant", "1"));
        helper.saveCompanyToFavorite(company("2", "Bhandari Sweets", "0"));
        login();
        HomeActivity home = (HomeActivity) launch();
        row((RecyclerView) home.findViewById(R.id.navigation), 4).performClick();
        FavoriteActivity activity = follow(home, FavoriteActivity.class);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.RecyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        // Position 1 must be the second company saved, so the rows follow the order in which
        // favourites were inserted.
        assertEquals("Bhandari Sweets", ((TextView) row(list, 1).findViewById(R.id.title)).getText().toString());

        ((SwipeLayout) row(list, 0)).getSurfaceView().performClick();
        // The click goes to the swipe row's surface view. For the featured company the next
        // started activity must be the company detail screen.
        assertEquals(CompanyDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        ((SwipeLayout) row(list, 1)).getSurfaceView().performClick();
        // No started activity is checked for the unfeatured company. The latest alert dialog is
        // read instead, and its add view must be GONE.
        AlertDialog card = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(View.GONE, card.findViewById(R.id.add).getVisibility());
    }
}
