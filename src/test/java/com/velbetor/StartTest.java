/*
 * Checks where launching the app leads: a logged-out user's home screen finishes and starts
 * AuthenticationActivity, while a logged-in user's stays open and fills its grid.
 */
package com.velbetor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.velbetor.activities.AuthenticationActivity;

import org.junit.Test;

public class StartTest extends ServerTestBase {

    @Test
    public void loggedOutUserIsSentToAuthentication() throws Exception {
        Activity home = launch();
        assertTrue(home.isFinishing());
        follow(home, AuthenticationActivity.class);
    }

    @Test
    public void loggedInUserSeesHome() throws Exception {
        login();
        Activity home = launch();
        final RecyclerView grid = (RecyclerView) home.findViewById(R.id.RecyclerView);
        // The grid fills only once the server's answer arrives, so the test waits for all 11
        // categories.
        waitFor(() -> grid.getAdapter().getItemCount() == 11);
        assertFalse(home.isFinishing());
    }
}
