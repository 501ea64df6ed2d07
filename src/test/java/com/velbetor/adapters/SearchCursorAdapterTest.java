/*
 * Drives the company search adapter through a query, a server answer and suggestion clicks, and
 * checks the SearchView's suggestion cursor and what each click opens. The JSON answer is handed
 * straight to onResponse, and the test polls with waitFor until the cursor holds the matches. A
 * featured company opens CompanyDetailActivity, a non-featured one shows a dialog, and an empty
 * list shows the server's msg as a toast.
 */
package com.velbetor.adapters;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.support.v7.widget.SearchView;
import android.widget.TextView;

import com.velbetor.R;
import com.velbetor.ServerTestBase;
import com.velbetor.activities.CompanyDetailActivity;
import com.velbetor.activities.FavoriteActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class SearchCursorAdapterTest extends ServerTestBase {
    /**
     * One companyList entry; the three %s fill CD_ID, CD_name and CD_isFeatured ("1" or "0"), and
     * every other field is empty or zero.
     */
    private static final String ROW = "{\"CD_ID\":\"%s\",\"CD_name\":\"%s\",\"CD_address\":\"\",\"CD_primaryNumber\":\"\","
            + "\"CD_totalRating\":\"0\",\"CD_totalRatingCount\":\"0\",\"CD_priority\":\"0\",\"CD_isFeatured\":\"%s\","
            + "\"CD_logo\":\"\",\"CD_onlineSell\":\"0\",\"SubCategoryName\":\"\",\"CategoryName\":\"\","
            + "\"Owner_mobileNumber\":\"\",\"CD_avgRating\":\"0\"}";

    @Test
    public void filtersTheAnswerAndOpensByFeature() throws Exception {
        Activity activity = start(FavoriteActivity.class, new Intent());
        SearchCursorAdapter search = new SearchCursorAdapter(activity, "company");
        final SearchView searchView = new SearchView(activity);
        search.setSearchView(searchView);
        search.onQueryTextChange("AN");
        search.onResponse("{\"status\":\"success\",\"companyList\":[" + String.format(ROW, "1", "Annapurna Stores", "1")
                + "," + String.format(ROW, "2", "Mithas", "0") + "," + String.format(ROW, "3", "Grand Hotel", "0") + "]}");
        // For "AN", "Annapurna Stores" and "Grand Hotel" match regardless of case while "Mithas"
        // does not, so the cursor ends with 2 of the 3 rows.
        waitFor(() -> searchView.getSuggestionsAdapter().getCursor().getCount() == 2);
        Cursor cursor = searchView.getSuggestionsAdapter().getCursor();
        // Matches keep the answer's order, so position 1 is "Grand Hotel".
        cursor.moveToPosition(1);
        assertEquals("Grand Hotel", cursor.getString(cursor.getColumnIndex("CD_name")));

        // Row 0 came with CD_isFeatured "1", so the click starts CompanyDetailActivity.
        search.onSuggestionClick(0);
        assertEquals(CompanyDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Row 1 is not featured, so the click shows a dialog with the company's name instead of
        // starting an activity.
        search.onSuggestionClick(1);
        assertEquals("Grand Hotel", ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.name)).getText().toString());

        // An empty companyList brings the answer's msg up as a toast.
        search.onResponse("{\"status\":\"success\",\"companyList\":[],\"msg\":\"No Data found.\"}");
        assertEquals("No Data found.", ShadowToast.getTextOfLatestToast());
    }
}
