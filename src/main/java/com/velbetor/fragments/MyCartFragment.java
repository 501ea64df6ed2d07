/*
 * Shows the cart items stored in the local database, with a count badge and the total price, and
 * starts mobile verification on checkout when the cart has items. The list is reloaded from the
 * database in a posted Runnable after the view is created and again on each resume. The adapter
 * reports adds and removes through OnMyCartChange, and the fragment then recomputes the totals
 * from the database rather than from the list.
 */
package com.velbetor.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.velbetor.R;
import com.velbetor.activities.MobileVerificationActivity;
import com.velbetor.adapters.MyCartAdapter;
import com.velbetor.database.DatabaseHelper;
import com.velbetor.models.Product;
import com.velbetor.views.DividerItemDecorator;

import java.util.ArrayList;
import java.util.List;

public class MyCartFragment extends BaseFragment implements View.OnClickListener, MyCartAdapter.OnMyCartChange {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private DatabaseHelper helper;

    private String mParam1;
    private String mParam2;

    private MyCartAdapter adapter;
    /**
     * The adapter holds this exact list, so reloads refill it with clear and addAll instead of
     * replacing it.
     */
    private List<Product> myCartList = new ArrayList<>();


    private TextView badge, price, minimumOrder;

    public MyCartFragment() {
    }

    public static MyCartFragment newInstance(String param1, String param2) {
        MyCartFragment fragment = new MyCartFragment();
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
        helper = DatabaseHelper.getInstance(this.getActivity());

        // Needed so that onCreateOptionsMenu is called and can hide the search item.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_cart, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The cartView element acts as the checkout button; its clicks go to onClick.
        View checkout = view.findViewById(R.id.cartView);
        checkout.setOnClickListener(this);


        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.RecyclerView);
        recyclerView.addItemDecoration(new DividerItemDecorator(getActivity()));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MyCartAdapter(getActivity(), myCartList);
        recyclerView.setAdapter(adapter);
        adapter.setChangeListener(this);

        TextView notification = (TextView) view.findViewById(R.id.notification);

        badge = (TextView) view.findViewById(R.id.badge);
        minimumOrder = (TextView) view.findViewById(R.id.minimumOrder);
        TextView address = (TextView) view.findViewById(R.id.address);
        price = (TextView) view.findViewById(R.id.price);

        // The reload is posted to the main thread's message queue, so it runs after this method
        // returns rather than during view setup.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                myCartList.clear();
                myCartList.addAll(helper.getMyCartList());
                adapter.notifyDataSetChanged();
                updateCartView();
            }
        });

    }

    /**
     * getTotalPrice returns the total price at index 0 and the item count at index 1; for {450, 3}
     * the badge shows "3" and both price fields show 450 after the Rs string resource.
     */
    void updateCartView() {

        int[] totalPriceAndCount = helper.getTotalPrice();
        int totalPrice = totalPriceAndCount[0];
        int totalCount = totalPriceAndCount[1];

        badge.setText("" + totalCount);
        price.setText(getString(R.string.Rs) + " " + totalPrice);
        minimumOrder.setText("Total Price: " + getString(R.string.Rs) + " " + totalPrice);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is created in onViewCreated; this check skips the reload when no view has
        // been built yet.
        if (adapter != null) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    myCartList.clear();
                    myCartList.addAll(helper.getMyCartList());
                    adapter.notifyDataSetChanged();
                    updateCartView();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Checkout is refused for an empty list, so the verification screen is only reached with
        // items in the cart.
        if (myCartList.size() == 0) {
            Toast.makeText(getActivity(), "Please add some item in your cart.", Toast.LENGTH_SHORT).show();
        } else {
            startActivity(new Intent(getActivity(), MobileVerificationActivity.class));
        }
    }

    @Override
    public void onAdd() {
        // The totals are recomputed in a later main-thread message, not inside the adapter's
        // callback, and are read fresh from the database.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                updateCartView();
            }
        });
    }

    @Override
    public void onRemove() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                updateCartView();
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // This assumes the menu already contains action_search; if the item is missing, findItem
        // returns null and this call throws.
        menu.findItem(R.id.action_search).setVisible(false);
    }
}
