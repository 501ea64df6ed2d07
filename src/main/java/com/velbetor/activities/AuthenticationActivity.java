/*
 * Signs a user in by one of three routes: a name and number form posted to a register endpoint, a
 * Facebook login followed by a Graph "me" request, or Google Sign-In returned through
 * onActivityResult. Each route ends in a form-encoded POST queued on the application's shared
 * Volley queue. A reply whose status equals "Success" (case ignored) stores the returned userID
 * and an is_login flag in Preferences, then opens HomeActivity and finishes this screen. One
 * non-cancelable ProgressDialog is shared by all routes: it is shown when work starts and
 * dismissed on any reply, error or cancel. The value stored under "token" is sent as UD_deviceID
 * in all three requests.
 */
package com.velbetor.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.velbetor.ApplicationClass;
import com.velbetor.R;
import com.velbetor.utils.ConnectionDetector;
import com.velbetor.utils.Preferences;
import com.velbetor.utils.TypefaceManager;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is itself the listener for the register button, the Facebook login result and the
 * Graph reply. Its own onResponse and onErrorResponse serve only the form route; both social
 * routes use anonymous Volley listeners.
 */
public class AuthenticationActivity extends AppCompatActivity implements View.OnClickListener, FacebookCallback<LoginResult>, GraphRequest.GraphJSONObjectCallback, Response.ErrorListener, Response.Listener<String>, GoogleApiClient.OnConnectionFailedListener {
    private EditText city, name, number;
    private CallbackManager callbackManager;
    private ProgressDialog dialog;
    /**
     * Passed to startActivityForResult in loginWithGplus and matched in onActivityResult to pick
     * out the Google sign-in result.
     */
    private static final int RC_SIGN_IN = 666;
    private GoogleApiClient mGoogleApiClient;
    private Tracker mTracker;
    Preferences preferences;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before any click handler can run, because every route reads "token" from it and
        // writes the login state into it.
        preferences = new Preferences(this);

        ApplicationClass application = (ApplicationClass) getApplication();
        // Requesting email here is what lets acct.getEmail() return an address in
        // onActivityResult.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        // enableAutoManage ties the client's connection to this activity's lifecycle and sends
        // connection failures to onConnectionFailed, which does nothing.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

        // One screen-view hit is sent each time the activity is created, including after a
        // configuration change.
        mTracker = application.getDefaultTracker();
        mTracker.setScreenName("Delivery Detail Screen");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        setContentView(R.layout.activity_authentication);

        // Not cancelable, so the user cannot dismiss it while a request is in flight; every
        // success, error and cancel path dismisses it instead.
        dialog = new ProgressDialog(this);
        dialog.setMessage("Please wait..");
        dialog.setCancelable(false);

        // The SDK is initialised before the CallbackManager is created, and that manager must
        // exist before onActivityResult forwards results to it.
        FacebookSdk.sdkInitialize(this);
        callbackManager = CallbackManager.Factory.create();

        TextView register = (TextView) findViewById(R.id.register);
        TextView termsAndConditions = (TextView) findViewById(R.id.termsAndConditions);
        name = (EditText) findViewById(R.id.name);
        number = (EditText) findViewById(R.id.number);

        TypefaceManager.setTypeface(this, 1, termsAndConditions);
        TypefaceManager.setTypeface(this, 1, name);
        TypefaceManager.setTypeface(this, 1, number);

        register.setOnClickListener(this);

        termsAndConditions.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(AuthenticationActivity.this);
                dialog.setTitle("Terms and Conditions");
                dialog.setMessage("Lorem Ipsum is simply dummy text of the printing and typesetting industry. Lorem Ipsum has been the industry's standard dummy text ever since the 1500s, when an unknown printer took a galley of type and scrambled it to make a type specimen book. It has survived not only five centuries, but also the leap into electronic typesetting, remaining essentially unchanged.");
                dialog.setCancelable(true);
                dialog.show();
            }
        });

        findViewById(R.id.fb).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Asks for the email and public_profile read permissions, then registers this
                // activity on callbackManager. The login result reaches onSuccess, onCancel or
                // onError only through the forwarding in onActivityResult.
                if (new ConnectionDetector(AuthenticationActivity.this).isConnectingToInternet()) {
                    LoginManager.getInstance().logInWithReadPermissions(AuthenticationActivity.this, Arrays.asList("email", "public_profile"));
                    LoginManager.getInstance().registerCallback(callbackManager, AuthenticationActivity.this);
                } else {
                    Toast.makeText(AuthenticationActivity.this, "Please check your internet connection.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        findViewById(R.id.gplus).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (new ConnectionDetector(AuthenticationActivity.this).isConnectingToInternet()) {
                    loginWithGplus();
                } else {
                    Toast.makeText(AuthenticationActivity.this, "Please check your internet connection.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The sign-in screen returns its result to onActivityResult under RC_SIGN_IN.
     */
    private void loginWithGplus() {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * Checks run in order: empty name, empty number, number shorter than 10 characters, then
     * connectivity. For example, "98765" has 5 characters and gets the "valid contact number"
     * message. Lengths count the raw text, so a name of only spaces passes the check but is sent
     * as an empty string after trim.
     */
    @Override
    public void onClick(View v) {
        if (name.getText().length() == 0) {
            Snackbar.make(findViewById(R.id.root), "Please enter full name.", Snackbar.LENGTH_SHORT).show();
        } else if (number.getText().length() == 0) {
            Snackbar.make(findViewById(R.id.root), "Please enter contact number.", Snackbar.LENGTH_SHORT).show();
        } else if (number.getText().length() < 10) {
            Snackbar.make(findViewById(R.id.root), "Please enter valid contact number.", Snackbar.LENGTH_SHORT).show();
        } else if (new ConnectionDetector(this).isConnectingToInternet()) {
            // The Android ID and the telephony device ID are only logged; neither goes into the
            // request.
            String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            Log.e("android_id_cr", String.valueOf(android_id));
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            // getDeviceId throws SecurityException without the phone-state permission; catching it
            // lets registration go ahead anyway.
            try {
                Log.e("android_id_tm", String.valueOf(telephonyManager.getDeviceId()));
            } catch (SecurityException e) {
                e.printStackTrace();
            }
            // The stored token is what reaches registerRequest's deviceId parameter and is posted
            // as UD_deviceID.
            String token = preferences.getString("token");
            registerRequest(name.getText().toString().trim(), number.getText().toString().trim(), token);
        } else {
            Snackbar.make(findViewById(R.id.root), "Sorry!! you are not connected to internet.", Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Form-route registration posts the city as an empty string and the app version as "1.0",
     * where both social routes send "1.3". Replies go to this activity's onResponse and
     * onErrorResponse.
     */
    private void registerRequest(final String _name, final String _number, final String deviceId) {
        mTracker.send(new HitBuilders.EventBuilder().setCategory("Register").setAction("Register Clicked").build());
        final Map<String, String> getParams = new HashMap<>();
        getParams.put("UD_name", _name);
        getParams.put("UD_mobileNumber", _number);
        getParams.put("UD_CityName", "");
        getParams.put("UD_deviceID", deviceId);
        getParams.put("UD_appVersion", "1.0");

        // Volley calls getParams() to build the POST body, so the map is captured as a final local
        // and returned unchanged.
        StringRequest request = new StringRequest(Request.Method.POST, "https://backend.example/API/api.php?rquest=Register", this, this) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return getParams;
            }

        };

        ApplicationClass.getInstance().addToRequestQueue(request);
        // Shown after queueing; Volley delivers callbacks on the main thread, so this runs before
        // any reply can dismiss it.
        dialog.show();
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is forwarded to the Facebook callback manager first, so a pending Facebook
        // login completes. The catch lets the Google branch below still run if forwarding throws.
        try {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            // A failed or cancelled Google sign-in does nothing here, and no dialog is shown.
            if (result.isSuccess()) {
                GoogleSignInAccount acct = result.getSignInAccount();
                // Any NullPointerException while building and queueing the request, for example
                // from a null account, becomes a toast instead of a crash.
                try {
                    final String gplusId = acct.getId();
                    String mFullName = acct.getDisplayName();
                    String mEmail = acct.getEmail();
                    // Caches the profile locally before the server confirms it. The mobile number
                    // and app version are fixed strings, and the device_id key holds the Android
                    // ID, not the token.
                    preferences.putString("name", mFullName);
                    preferences.putString("mobile_number", "0987654321");
                    preferences.putString("gplus_id", gplusId);
                    preferences.putString("device_id", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
                    preferences.putString("app_version", "1.3");
                    preferences.putString("email", mEmail);

                    dialog.show();

                    // The Google account id is sent as UD_gmailID and the city as "N/A"; the email
                    // and mobile number are not sent.
                    final Map<String, String> getParams = new HashMap<>();
                    getParams.put("UD_name", mFullName);
                    getParams.put("UD_gmailID", gplusId);
                    getParams.put("UD_CityName", "N/A");
                    String token = preferences.getString("token");
                    getParams.put("UD_deviceID", token);
                    getParams.put("UD_appVersion", "1.3");
                    // On "Success", user_id and is_login are written before navigating. Any other
                    // status only dismisses the dialog, with no message. A body that is not JSON,
                    // or lacks status or userID, gives a parsing toast.
                    StringRequest request = new StringRequest(Request.Method.POST, "https://backend.example/API/api.php?rquest=socialRegister", new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject object = new JSONObject(response);
                                if (object.getString("status").equalsIgnoreCase("Success")) {
                                    preferences.putString("user_id", object.getString("userID"));
                                    preferences.putBoolean("is_login", true);
                                    dialog.dismiss();
                                    Toast.makeText(AuthenticationActivity.this, "Login Successful.", Toast.LENGTH_SHORT).show();
                                    startActivity(new Intent(AuthenticationActivity.this, HomeActivity.class));
                                    finish();
                                } else if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            } catch (JSONException e) {
                                Toast.makeText(AuthenticationActivity.this, "Parsing Error. Please Try again.", Toast.LENGTH_SHORT).show();
                                e.printStackTrace();
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            }
                        }

                    }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Only network, timeout and parse errors get a toast; other
                            // VolleyError kinds, such as server errors, just dismiss the dialog.
                            if (error instanceof NetworkError) {
                                Toast.makeText(AuthenticationActivity.this, "Network Error. Please Try again.", Toast.LENGTH_SHORT).show();
                            } else if (error instanceof TimeoutError) {
                                Toast.makeText(AuthenticationActivity.this, "Internet is too slow. Please Try again.", Toast.LENGTH_SHORT).show();
                            } else if (error instanceof ParseError) {
                                Toast.makeText(AuthenticationActivity.this, "Server Error. Please Try again.", Toast.LENGTH_SHORT).show();
                            }
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    }) {

                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            return getParams;
                        }
                    };

                    ApplicationClass.getInstance().addToRequestQueue(request);
                } catch (NullPointerException e) {
                    Toast.makeText(this, "Something went wrong. Please Try again.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }


    /**
     * The dialog goes up before the Graph request, and the Graph reply arrives in onCompleted.
     */
    @Override
    public void onSuccess(LoginResult loginResult) {
        dialog.show();
        GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), this);
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,email,gender, birthday");
        request.setParameters(parameters);
        request.executeAsync();

    }

    /**
     * Checked first because a cancelled login never reached onSuccess, so the dialog may not be
     * showing.
     */
    @Override
    public void onCancel() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onError(FacebookException error) {
        Log.d("Facebook login", error.getMessage());
        error.printStackTrace();
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * The name and id come from Profile.getCurrentProfile(), not from the Graph object; only the
     * email is read from the object. A missing email is stored as "N/A". A null profile or a null
     * object throws NullPointerException, and the outer catch turns it into a toast.
     */
    @Override
    public void onCompleted(final JSONObject object, GraphResponse response) {
        try {

            preferences.putString("name", Profile.getCurrentProfile().getName());
            preferences.putString("mobile_number", "0987654321");
            preferences.putString("fb_id", Profile.getCurrentProfile().getId());
            preferences.putString("device_id", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
            preferences.putString("app_version", "1.3");
            try {
                preferences.putString("email", object.getString("email"));
            } catch (JSONException e) {
                preferences.putString("email", "N/A");
            }

            // Shown again although onSuccess already showed it, so the dialog stays up through the
            // socialRegister call.
            dialog.show();

            // Facebook's id is sent as UD_facebookID; the rest of the body matches the Google
            // route except for the id key.
            final Map<String, String> getParams = new HashMap<>();
            getParams.put("UD_name", Profile.getCurrentProfile().getName());
            getParams.put("UD_facebookID", Profile.getCurrentProfile().getId());
            getParams.put("UD_CityName", "N/A");
            String token = preferences.getString("token");
            getParams.put("UD_deviceID", token);
            getParams.put("UD_appVersion", "1.3");
            // The reply handling matches the Google route: on "Success", store user_id and
            // is_login and open HomeActivity; otherwise dismiss silently, with a toast only for
            // unparsable JSON.
            StringRequest request = new StringRequest(Request.Method.POST, "https://backend.example/API/api.php?rquest=socialRegister", new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject object = new JSONObject(response);
                        if (object.getString("status").equalsIgnoreCase("Success")) {
                            preferences.putString("user_id", object.getString("userID"));
                            preferences.putBoolean("is_login", true);
                            dialog.dismiss();
                            Toast.makeText(AuthenticationActivity.this, "Login Successful.", Toast.LENGTH_SHORT).show();
                            startActivity(new Intent(AuthenticationActivity.this, HomeActivity.class));
                            finish();
                        } else if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    } catch (JSONException e) {
                        Toast.makeText(AuthenticationActivity.this, "Parsing Error. Please Try again.", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                }

            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    if (error instanceof NetworkError) {
                        Toast.makeText(AuthenticationActivity.this, "Network Error. Please Try again.", Toast.LENGTH_SHORT).show();
                    } else if (error instanceof TimeoutError) {
                        Toast.makeText(AuthenticationActivity.this, "Internet is too slow. Please Try again.", Toast.LENGTH_SHORT).show();
                    } else if (error instanceof ParseError) {
                        Toast.makeText(AuthenticationActivity.this, "Server Error. Please Try again.", Toast.LENGTH_SHORT).show();
                    }
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }) {

                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    return getParams;
                }
            };

            ApplicationClass.getInstance().addToRequestQueue(request);
        } catch (NullPointerException e) {
            Toast.makeText(this, "Something went wrong. Please Try again.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * This method is used to give dp according to dense of the mobile screen
     *
     * @param size the size in dp
     * @return returns the size according to device
     */
    public final int convertDpToPixel(float size) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Dividing densityDpi by 160f scales against the 160 dpi baseline. At 420 dpi, 10 dp gives
        // 10 × 2.625 = 26.25, and the int cast truncates it to 26.
        float px = size * (metrics.densityDpi / 160f);
        return (int) px;
    }

    /**
     * Handles errors of the form route only; error kinds outside these three get no message, but
     * the dialog is still dismissed.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        if (error instanceof NetworkError) {
            Toast.makeText(this, "Network Error. Please Try again.", Toast.LENGTH_SHORT).show();
        } else if (error instanceof TimeoutError) {
            Toast.makeText(this, "Internet is too slow. Please Try again.", Toast.LENGTH_SHORT).show();
        } else if (error instanceof ParseError) {
            Toast.makeText(this, "Server Error. Please Try again.", Toast.LENGTH_SHORT).show();
        }
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onResponse(String response) {
        // Dismissed before parsing, so every outcome below leaves the dialog closed.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        try {
            JSONObject object = new JSONObject(response);
            // For example, {"status":"Failed","msg":"Number exists"} shows that msg in a Snackbar
            // and leaves preferences untouched.
            if (object.getString("status").equalsIgnoreCase("Success")) {
                preferences.putString("user_id", object.getString("userID"));
                preferences.putBoolean("is_login", true);
                startActivity(new Intent(this, HomeActivity.class));
                finish();
            } else {
                Snackbar.make(findViewById(R.id.root), object.getString("msg"), Snackbar.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A JSONException can come from a body that is not JSON, or from a missing status or
            // userID. For example, {"status":"Success"} with no userID fails before anything is
            // stored; the body is then parsed again just to show its msg. If msg is missing too,
            // the toast below is shown.
            try {
                JSONObject object = new JSONObject(response);
                Snackbar.make(findViewById(R.id.root), object.getString("msg"), Snackbar.LENGTH_SHORT).show();
            } catch (JSONException e1) {
                e1.printStackTrace();
                Toast.makeText(this, "Parsing Error. Please Try again.", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }
    }

    /**
     * Google client connection failures are ignored, so no feedback reaches the user on this path.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }
}
