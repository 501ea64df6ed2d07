package com.velbetor;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;

/**
 * The README's start command: the launcher activity, logged in, against the web API stand-in;
 * prints the category names that the home screen shows.
 */
public class StartApp extends ServerTestBase {

    @Test
    public void showHome() throws Exception {
        login();
        Activity home = launch();
        final RecyclerView grid = (RecyclerView) home.findViewById(R.id.RecyclerView);
        waitFor(() -> grid.getChildCount() > 0);
        System.out.println("Home shows " + grid.getAdapter().getItemCount() + " categories:");
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView name = (TextView) grid.getChildAt(i).findViewById(R.id.categoryName);
            System.out.println("  " + name.getText().toString().replace('\n', ' '));
        }
    }
}
