/*
 * Checkout form for the locally stored cart. It shows the cart total read from DatabaseHelper,
 * collects name and delivery fields, validates them, and posts the order with Volley. The fragment
 * is its own click, response and error listener. onClick validates the form and calls
 * confirmOrderRequest, which builds the form parameters, shows a progress dialog that cannot be
 * cancelled, and queues the request. onResponse or onErrorResponse later closes that dialog. When
 * the status is "success", the cart rows are deleted, an "order_success" local broadcast is sent
 * and the host activity finishes. mParam1 supplies the mobile number, which the form shows but
 * locks.
 */
package com.velbetor.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.velbetor.ApplicationClass;
import com.velbetor.R;
import com.velbetor.database.DatabaseHelper;
import com.velbetor.utils.TypefaceManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checkout screen that collects contact and delivery details and places
 * the order for the cart contents.
 * Use the {@link CheckoutFragment#newInstance} factory method to
 * create an instance of this fragment.
 *
 */
public class CheckoutFragment extends BaseFragment implements View.OnClickListener, Response.ErrorListener, Response.Listener<String> {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Mobile number from the arguments. It is shown read-only and sent as mobileNumber.
     */
    private String mParam1;
    private String mParam2;

    private EditText firstName_d;
    private EditText lastName_d;
    private EditText mobile_d;
    private EditText city;
    private EditText houseNo;
    private EditText apartment;
    private EditText address;
    private EditText postCode;
    private EditText comments;
    private RadioButton radioButton;
    private View view;
    /**
     * Set in onCreate. It is used for the total, for the cart JSON sent with the order, and to
     * clear the cart after success.
     */
    private DatabaseHelper helper;

    /**
     * Stays null until the first confirmOrderRequest. The response handlers dereference it without
     * a check; they only run for a request queued after it was assigned.
     */
    private ProgressDialog dialog;
    /**
     * Whole-number total, read once when the view is created and sent as orderAmount.
     */
    private int totalPrice;

    public CheckoutFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment CheckoutFragment.
     */
    public static CheckoutFragment newInstance(String param1, String param2) {
        // The arguments bundle is kept across re-creation of the fragment, and onCreate reads the
        // values back from it.
        CheckoutFragment fragment = new CheckoutFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

        // Fetched here so it exists before onViewCreated reads the totals.
        helper = DatabaseHelper.getInstance(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_checkout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.view = view;
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.payOnlineView).setOnClickListener(this);
        // Only element 0 of the returned array is used, as the price. The total is not re-read if
        // the cart changes while this screen is open.
        int[] totalPriceAndCount = helper.getTotalPrice();
        totalPrice = totalPriceAndCount[0];

        TextView price = (TextView) view.findViewById(R.id.price);
        // A total of 450 shows as "Total Price: ", the Rs string, a space, then "450".
        price.setText("Total Price: " + getString(R.string.Rs) + " " + totalPrice);

        TextView contactTitle = (TextView) view.findViewById(R.id.contactTitle);
        firstName_d = (EditText) view.findViewById(R.id.firstName_d);
        lastName_d = (EditText) view.findViewById(R.id.lastName_d);
        EditText email_d = (EditText) view.findViewById(R.id.email_d);
        mobile_d = (EditText) view.findViewById(R.id.mobile_d);
        // The field is disabled, so the number that is sent always comes from mParam1, never from
        // edited text.
        mobile_d.setText(mParam1);
        mobile_d.setEnabled(false);


        TextView deliveryTitle = (TextView) view.findViewById(R.id.deliveryTitle);
        city = (EditText) view.findViewById(R.id.city);
        houseNo = (EditText) view.findViewById(R.id.houseNo);
        apartment = (EditText) view.findViewById(R.id.apartment);
        postCode = (EditText) view.findViewById(R.id.postCode);
        address = (EditText) view.findViewById(R.id.address);

        TextView paymentTitle = (TextView) view.findViewById(R.id.paymentTitle);

        TextView additionalTitle = (TextView) view.findViewById(R.id.additionalTitle);
        comments = (EditText) view.findViewById(R.id.comments);
        radioButton = (RadioButton) view.findViewById(R.id.radioButton);
        RadioButton radio = (RadioButton) view.findViewById(R.id.radio);
        Button placeOrder = (Button) view.findViewById(R.id.placeOrder);

        TypefaceManager.setTypeface(getActivity(), 1, additionalTitle);
        TypefaceManager.setTypeface(getActivity(), 1, comments);
        TypefaceManager.setTypeface(getActivity(), 1, radioButton);
        TypefaceManager.setTypeface(getActivity(), 1, placeOrder);
        TypefaceManager.setTypeface(getActivity(), 3, price);
        TypefaceManager.setTypeface(getActivity(), 1, contactTitle);
        TypefaceManager.setTypeface(getActivity(), 1, firstName_d);
        TypefaceManager.setTypeface(getActivity(), 1, lastName_d);
        TypefaceManager.setTypeface(getActivity(), 1, mobile_d);
        TypefaceManager.setTypeface(getActivity(), 1, email_d);
        TypefaceManager.setTypeface(getActivity(), 1, deliveryTitle);

        TypefaceManager.setTypeface(getActivity(), 1, city);
        TypefaceManager.setTypeface(getActivity(), 1, houseNo);
        TypefaceManager.setTypeface(getActivity(), 1, apartment);
        TypefaceManager.setTypeface(getActivity(), 1, postCode);
        TypefaceManager.setTypeface(getActivity(), 1, address);
        TypefaceManager.setTypeface(getActivity(), 1, paymentTitle);


        // Place Order shares this fragment's onClick with the payment view registered above.
        placeOrder.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only Place Order sends the order; a tap on the payment view sends nothing.
        if (v.getId() != R.id.placeOrder) {
            return;
        }
        // Only the first failing check shows a message on each tap, and whitespace-only text
        // counts as empty. City, post code, email and comments are not required. After the fields,
        // the terms box must be ticked and the connectivity check must pass before anything is
        // sent.
        if (firstName_d.getText().toString().trim().length() == 0) {
            Snackbar.make(getView(), "Please enter first name.", Snackbar.LENGTH_SHORT).show();
        } else if (lastName_d.getText().toString().trim().length() == 0) {
            Snackbar.make(getView(), "Please enter last name.", Snackbar.LENGTH_SHORT).show();
        } else if (houseNo.getText().toString().trim().length() == 0) {
            Snackbar.make(getView(), "Please enter flat no or house no.", Snackbar.LENGTH_SHORT).show();
        } else if (apartment.getText().toString().trim().length() == 0) {
            Snackbar.make(getView(), "Please enter apartment or street name.", Snackbar.LENGTH_SHORT).show();
        } else if (address.getText().toString().trim().length() == 0) {
            Snackbar.make(getView(), "Please enter locality address name.", Snackbar.LENGTH_SHORT).show();
        } else if (!radioButton.isChecked()) {
            Snackbar.make(getView(), "Please select terms and conditions.", Snackbar.LENGTH_SHORT).show();
        } else if (cd.isConnectingToInternet()) {
            confirmOrderRequest();
        } else {
            Snackbar.make(getView(), "Sorry!! you are not connected to internet.", Snackbar.LENGTH_SHORT).show();
        }
    }

    private void confirmOrderRequest() {
        final Map<String, String> getParams = new HashMap<>();
        getParams.put("userId", pref.getString("user_id"));
        getParams.put("mobileNumber", mParam1);
        // The four fields are joined untrimmed with ", ", for example "12, Rose Apts, Main Rd,
        // 54000". An empty post code leaves a trailing ", ". The city text box is not sent; city
        // is the fixed value "1".
        getParams.put("location", houseNo.getText().toString() + ", " + apartment.getText().toString() + ", " + address.getText().toString() + ", " + postCode.getText().toString());
        getParams.put("latLong", "0.0,0.0");
        getParams.put("city", "1");
        getParams.put("remarks", comments.getText().toString());
        getParams.put("paymentMode", "Cash on Delivery");
        getParams.put("orderAmount", totalPrice + "");
        getParams.put("tax", "0.00");
        getParams.put("discount", "0.00");

        // The whole cart goes as one form field, holding the text of a JSON array.
        getParams.put("cart", helper.getMyCartJsonArray().toString());

        // Overriding getParams makes Volley send the map as the form-encoded body of this POST.
        StringRequest request = new StringRequest(Request.Method.POST,
                "https://bizfinder.example/API/api.php?rquest=confirmOrder", this, this) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return getParams;
            }
        };

        // A new dialog is made on each attempt. Because it is not cancelable, back presses and
        // outside taps cannot close it while the request is pending.
        dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Please wait...");
        dialog.setCancelable(false);
        dialog.show();
        // Volley delivers the answer on the main thread to onResponse or onErrorResponse of this
        // fragment.
        ApplicationClass.getInstance().addToRequestQueue(request);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // On a network or server error, the progress dialog closes and a message is shown. The
        // cart is kept, and the user may place the order again.
        if (dialog.isShowing())
            dialog.dismiss();
        // The application context is used so the Toast still works when the fragment is no longer
        // attached.
        Toast.makeText(ApplicationClass.getInstance(), "Network Error. Please Try again.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dialog goes with its activity, e.g. on rotation; an answer that comes later finds
        // it closed.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    @Override
    public void onResponse(String response) {
        if (dialog.isShowing())
            dialog.dismiss();
        try {
            // A missing "status" key makes getString throw JSONException, which the catch below
            // handles.
            JSONObject object = new JSONObject(response);
            String status = object.getString("status");
            // Any other status, compared ignoring case, only closes the dialog. The cart is kept
            // and no message is shown.
            if (status.equalsIgnoreCase("success")) {
                // The cart rows are deleted before the broadcast goes out and the screen closes.
                helper.deleteProductList();

                // Sent through LocalBroadcastManager, so the "order_success" action reaches only
                // receivers registered within this app's process.
                Intent intent = new Intent("order_success");
                LocalBroadcastManager.getInstance(ApplicationClass.getInstance()).sendBroadcast(intent);

                // After a rotation this fragment is no longer attached, and its activity is gone.
                if (getActivity() != null)
                    getActivity().finish();
            }
        } catch (JSONException e) {
            // A response that is not valid JSON or lacks "status" is logged and a message is
            // shown. The cart is kept.
            e.printStackTrace();
            Toast.makeText(ApplicationClass.getInstance(), "Parsing Error. Please Try again.", Toast.LENGTH_SHORT).show();
        }
    }

}
