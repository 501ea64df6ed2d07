/*
 * Drives AuthenticationActivity through its sign-up paths: a typed name and number, a Facebook
 * profile and a Google sign-in result. Each success must store is_login, user_id and, for social
 * logins, the provider's ID, finish the screen and start HomeActivity; invalid input, a missing
 * profile, an empty result or a stopped server must leave the user logged out. requestedUrls shows
 * which API request the app sent.
 */
package com.velbetor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.Profile;
import com.velbetor.R;
import com.velbetor.ServerTestBase;
import com.velbetor.utils.Preferences;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class AuthenticationActivityTest extends ServerTestBase {

    /**
     * Launched logged out, the home screen hands over to this activity, which follow() then
     * starts.
     */
    private AuthenticationActivity open() throws Exception {
        return follow(launch(), AuthenticationActivity.class);
    }

    /**
     * Reads the snackbar's text through the design library's view ID; null while none is shown.
     */
    private static String snackbar(Activity activity) {
        TextView text = (TextView) activity.findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /**
     * Fills both fields and taps register, so validation and any request start from that click.
     */
    private static void register(AuthenticationActivity activity, String name, String number) {
        ((EditText) activity.findViewById(R.id.name)).setText(name);
        ((EditText) activity.findViewById(R.id.number)).setText(number);
        activity.findViewById(R.id.register).performClick();
    }

    @Test
    public void registerStoresTheUserAndOpensHome() throws Exception {
        final AuthenticationActivity activity = open();
        // Android 6 and later: the phone-state permission is not granted at run time.
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        // Registration must still go through with the phone-state permission denied.
        register(activity, "Asha", "9876543210");
        // The request is asynchronous, so the test waits until the activity finishes.
        waitFor(activity::isFinishing);
        follow(activity, HomeActivity.class);
        Preferences preferences = new Preferences(activity);
        assertTrue(preferences.getBoolean("is_login", false));
        assertEquals("1", preferences.getString("user_id"));
        assertTrue(requestedUrls.contains("https://backend.example/API/api.php?rquest=Register"));
    }

    @Test
    public void registerRefusesMissingFieldsAndShowsServerErrors() throws Exception {
        final AuthenticationActivity activity = open();
        // Each row holds a name, a number and the snackbar message expected; the five-digit number
        // fails the length check.
        String[][] cases = {{"", "9876543210", "Please enter full name."}, {"Asha", "", "Please enter contact number."},
                {"Asha", "98765", "Please enter valid contact number."}};
        for (String[] c : cases) {
            register(activity, c[0], c[1]);
            waitFor(() -> c[2].equals(snackbar(activity)));
        }
        // No invalid case may reach the analytics tracker, so validation must reject input before
        // the Register Clicked event is sent.
        for (Map<String, String> hit : app().getDefaultTracker().getHits()) {
            assertFalse("Register Clicked".equals(hit.get("action")));
        }
        // Ten characters that are not all digits pass the length check but get a different
        // message, with "a valid" rather than "valid".
        register(activity, "Asha", "98765abcde");
        waitFor(() -> "Please enter a valid contact number.".equals(snackbar(activity)));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void facebookLoginRegistersTheProfile() throws Exception {
        // The current Facebook profile is set before opening, so a click on the fb button finds
        // it.
        Profile.setCurrentProfile(new Profile("fb-42", "Ravi Jain"));
        final AuthenticationActivity activity = open();
        activity.findViewById(R.id.fb).performClick();
        waitFor(activity::isFinishing);
        follow(activity, HomeActivity.class);
        Preferences preferences = new Preferences(activity);
        assertEquals("fb-42", preferences.getString("fb_id"));
        assertEquals("1", preferences.getString("user_id"));
        assertTrue(requestedUrls.contains("https://backend.example/API/api.php?rquest=socialRegister"));
    }

    @Test
    public void facebookLoginWithoutProfileStoresNothing() throws Exception {
        AuthenticationActivity activity = open();
        activity.findViewById(R.id.fb).performClick();
        // A condition that is already true idles the main looper once, so work posted by the click
        // runs before the checks.
        waitFor(() -> true);
        assertFalse(new Preferences(activity).getBoolean("is_login", false));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void googleLoginRegistersTheAccount() throws Exception {
        final AuthenticationActivity activity = open();
        activity.findViewById(R.id.gplus).performClick();
        // The gplus button starts a sign-in activity for a result; an empty result, even with
        // RESULT_OK, must store nothing.
        Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK, new Intent());
        assertFalse(new Preferences(activity).getBoolean("is_login", false));

        Intent account = new Intent().putExtra("id", "g-7").putExtra("name", "Neha").putExtra("email", "neha@example.com");
        // A result with id, name and email completes the sign-in and sends socialRegister; the id
        // is stored as gplus_id.
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK, account);
        waitFor(activity::isFinishing);
        follow(activity, HomeActivity.class);
        Preferences preferences = new Preferences(activity);
        assertEquals("g-7", preferences.getString("gplus_id"));
        assertEquals("1", preferences.getString("user_id"));
        assertTrue(requestedUrls.contains("https://backend.example/API/api.php?rquest=socialRegister"));
    }

    @Test
    public void failedSocialLoginLeavesTheUserLoggedOut() throws Exception {
        // With the server stopped, both social requests fail, and each failure must show one toast
        // and leave is_login false.
        server.stop();
        Profile.setCurrentProfile(new Profile("fb-42", "Ravi Jain"));
        AuthenticationActivity activity = open();
        activity.findViewById(R.id.fb).performClick();
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertFalse(new Preferences(activity).getBoolean("is_login", false));

        activity.findViewById(R.id.gplus).performClick();
        Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra("id", "g-7").putExtra("name", "Neha"));
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertFalse(new Preferences(activity).getBoolean("is_login", false));
        assertEquals("Network Error. Please Try again.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void termsAndConditionsShowTheirText() throws Exception {
        AuthenticationActivity activity = open();
        activity.findViewById(R.id.termsAndConditions).performClick();
        // The terms link opens an AlertDialog with a fixed title and the expected message.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Terms and Conditions", shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Lorem Ipsum"));
    }
}
