package com.velbetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.velbetor.activities.AuthenticationActivity;
import com.velbetor.activities.HomeActivity;

import org.junit.Test;

public class StartTest extends ServerTestBase {

    @Test
    public void loggedOutUserIsSentToAuthentication() throws Exception {
        Activity home = launch();
        assertTrue(home.isFinishing());
        follow(home, AuthenticationActivity.class);
    }
}
