/*
 * Robolectric tests for the home screen's category grid, its ten-row navigation drawer, the
 * add-company dialog and the toolbar company search. Each test starts from home(), which logs in,
 * launches the home activity and waits until the category grid has children, so grid rows exist
 * before any click. Drawer rows are clicked by position, and each outcome is read back through
 * Robolectric shadows: the next started intent, the latest alert dialog or the latest toast. The
 * add-company test then searches for the new name, so the saved company must reach the data that
 * the search queries.
 */
package com.velbetor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import com.velbetor.R;
import com.velbetor.ServerTestBase;
import com.velbetor.activities.shops.GroceryActivity;
import com.velbetor.models.Category;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class HomeActivityTest extends ServerTestBase {

    /**
     * Waiting for grid children keeps grid.getChildAt(5) in the category test from being null
     * before the categories have arrived.
     */
    private HomeActivity home() throws Exception {
        login();
        HomeActivity home = (HomeActivity) launch();
        final RecyclerView grid = (RecyclerView) home.findViewById(R.id.RecyclerView);
        waitFor(() -> grid.getChildCount() > 0);
        return home;
    }

    private static void clickRow(RecyclerView list, int position) throws Exception {
        row(list, position).performClick();
    }

    private static MenuItem searchItem(HomeActivity home) {
        return ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
    }

    @Test
    public void categoryGridOpensTheCategory() throws Exception {
        HomeActivity home = home();
        RecyclerView grid = (RecyclerView) home.findViewById(R.id.RecyclerView);
        // Child 5 is the sixth category. The intent below must carry its name, its background and
        // icon drawables, and a serialized Category whose ID is "6".
        TextView name = (TextView) grid.getChildAt(5).findViewById(R.id.categoryName);
        assertEquals("Health", name.getText().toString());
        clickRow(grid, 5);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(CatAndCompanyListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Health", intent.getStringExtra("CategoryName"));
        // getIntExtra returns the fallback 0 when an extra is missing, and 0 is never a valid
        // resource id, so these asserts also prove that both drawable extras were set.
        assertEquals(R.drawable.bac_h, intent.getIntExtra("CategoryBackground", 0));
        assertEquals(R.drawable.ic_h, intent.getIntExtra("CategoryIcon", 0));
        assertEquals("6", ((Category) intent.getSerializableExtra("Category")).getID());
    }

    @Test
    public void drawerRowsDoTheirJobs() throws Exception {
        HomeActivity home = home();
        RecyclerView drawer = (RecyclerView) home.findViewById(R.id.navigation);
        // Ten drawer rows are expected; this test clicks positions 1 through 9 and leaves position
        // 0 alone.
        assertEquals(10, drawer.getAdapter().getItemCount());

        // Row 1 must mark its own text as selected and leave row 2 unselected. It also opens a
        // shop chooser, where item 0 must start the grocery shop list.
        clickRow(drawer, 1);
        assertTrue(row(drawer, 1).findViewById(R.id.rowText).isSelected());
        assertTrue(!row(drawer, 2).findViewById(R.id.rowText).isSelected());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(GroceryActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        clickRow(drawer, 2);
        // Row 2 starts no activity; it expands the toolbar's search action view.
        assertTrue(searchItem(home).isActionViewExpanded());

        clickRow(drawer, 3);
        assertEquals(OffersActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        clickRow(drawer, 4);
        assertEquals(FavoriteActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Rows 5, 7 and 9 each only show an alert dialog, told apart by its title; rows and titles
        // are paired by array index.
        int[] rows = {5, 7, 9};
        String[] titles = {"Market with Us", "About Us", "Help and How to"};
        for (int i = 0; i < rows.length; i++) {
            clickRow(drawer, rows[i]);
            assertEquals(titles[i], shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        }

        // Row 8 starts a chooser. The real share intent is nested in its EXTRA_INTENT, and its
        // text must contain details?id= followed by the app's package name.
        clickRow(drawer, 8);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.velbetor"));
    }

    @Test
    public void addedCompanyIsFoundBySearch() throws Exception {
        HomeActivity home = home();
        RecyclerView drawer = (RecyclerView) home.findViewById(R.id.navigation);
        // Row 6 opens the add-company dialog. Pressing the positive button with every field empty
        // must only toast the fill-all-fields message.
        clickRow(drawer, 6);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("Please fill all the fields.", ShadowToast.getTextOfLatestToast());

        ((EditText) dialog.findViewById(R.id.name)).setText("Zeta Tailors");
        ((EditText) dialog.findViewById(R.id.address)).setText("2 Main Road");
        ((EditText) dialog.findViewById(R.id.number)).setText("9876500099");
        // With name, address and number filled the button submits. The test waits for the dialog
        // to close, and the success toast only has to start with the expected text.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> !dialog.isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Company added successfully."));

        final SearchView searchView = (SearchView) searchItem(home).getActionView();
        searchItem(home).expandActionView();
        searchView.setQuery("zeta", false);
        // The lowercase query "zeta" must match the capitalized saved name as exactly one
        // suggestion row, read from the cursor's CD_name column.
        waitFor(() -> searchView.getSuggestionsAdapter().getCursor().getCount() == 1);
        Cursor cursor = searchView.getSuggestionsAdapter().getCursor();
        cursor.moveToFirst();
        assertEquals("Zeta Tailors", cursor.getString(cursor.getColumnIndex("CD_name")));
    }

    @Test
    public void companySearchSuggestsAndOpens() throws Exception {
        HomeActivity home = home();
        final SearchView searchView = (SearchView) searchItem(home).getActionView();
        searchItem(home).expandActionView();
        searchView.setQuery("ANNA", false);
        waitFor(() -> searchView.getSuggestionsAdapter().getCursor().getCount() == 1);
        // The suggestion listener is read from SearchView's private mOnSuggestionListener field,
        // so suggestion 0 can be clicked directly without driving the suggestion popup.
        SearchView.OnSuggestionListener listener = ReflectionHelpers.getField(searchView, "mOnSuggestionListener");
        listener.onSuggestionClick(0);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(CompanyDetailActivity.class.getName(), intent.getComponent().getClassName());

        // A query that matches nothing must end with the "No Data found." toast.
        searchView.setQuery("nowhere", false);
        waitFor(() -> "No Data found.".equals(ShadowToast.getTextOfLatestToast()));
    }
}
