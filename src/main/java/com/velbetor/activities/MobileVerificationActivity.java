/*
 * Checks a mobile number locally, posts it with the stored user ID, and on a success status
 * replaces the container with a CheckoutFragment given that number. The activity is both Volley
 * listener and error listener. The shared progress dialog is shown when the request goes out and
 * dismissed in both callbacks.
 */
package com.velbetor.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.velbetor.ApplicationClass;
import com.velbetor.R;
import com.velbetor.constants.Constants;
import com.velbetor.fragments.CheckoutFragment;
import com.velbetor.utils.Preferences;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Confirms the mobile number for an order, then shows the checkout form with it.
 */
public class MobileVerificationActivity extends AppCompatActivity implements Response.Listener<String>, Response.ErrorListener {
    private EditText number;
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_verification);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        number = (EditText) findViewById(R.id.number);
        dialog = new ProgressDialog(this);
        dialog.setMessage("Please wait...");
        dialog.setCancelable(false);
        findViewById(R.id.verify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Captured as final so getParams sends the trimmed text from the moment of the
                // tap.
                final String mobileNumber = number.getText().toString().trim();
                if (mobileNumber.length() == 0) {
                    Snackbar.make(findViewById(R.id.root), "Please enter mobile number.", Snackbar.LENGTH_SHORT).show();
                } else if (mobileNumber.length() < 10) {
                    Snackbar.make(findViewById(R.id.root), "Please enter valid mobile number.", Snackbar.LENGTH_SHORT).show();
                } else {
                    dialog.show();
                    ApplicationClass.getInstance().addToRequestQueue(new StringRequest(Request.Method.POST, Constants.API.CONFIRM_MOBILE_API,
                            MobileVerificationActivity.this, MobileVerificationActivity.this) {
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            Map<String, String> params = new HashMap<>();
                            params.put("mobileNumber", mobileNumber);
                            // The user ID comes from preferences when the body is built.
                            params.put("userId", new Preferences(MobileVerificationActivity.this).getString(Constants.USER_ID));
                            return params;
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onResponse(String response) {
        dialog.dismiss();
        try {
            JSONObject object = new JSONObject(response);
            if (object.getString("status").equalsIgnoreCase("Success")) {
                // The dialog is modal while waiting, so the field re-read here still holds the
                // number that was sent.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container, CheckoutFragment.newInstance(number.getText().toString().trim(), ""))
                        .commit();
            } else {
                // Any status other than Success shows the server's message and keeps the form on
                // screen.
                Snackbar.make(findViewById(R.id.root), object.getString("msg"), Snackbar.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            Snackbar.make(findViewById(R.id.root), "Parsing Error. Please Try again.", Snackbar.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        dialog.dismiss();
        // Dismissed first, otherwise the non-cancelable dialog would keep blocking the screen.
        Snackbar.make(findViewById(R.id.root), "Network Error. Please Try again.", Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
