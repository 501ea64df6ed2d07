package com.velbetor.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velbetor.activities.shops.GroceryItemActivity;
import com.velbetor.activities.shops.SweetItemActivity;
import com.velbetor.adapters.GroceryItemAdapter;
import com.velbetor.adapters.RestaurantItemAdapter;
import com.velbetor.adapters.SweetItemAdapter;
import com.velbetor.models.ProductCategory;
import com.velbetor.views.DividerItemDecorator;

/**
 * One product category tab of an item screen, with the product rows of that screen's kind.
 */
public class RestaurantItemFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private ProductCategory mParam1;
    private int mParam2;

    public static RestaurantItemFragment newInstance(ProductCategory param1, int param2) {
        RestaurantItemFragment fragment = new RestaurantItemFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, param1);
        args.putInt(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public RestaurantItemFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = (ProductCategory) getArguments().getSerializable(ARG_PARAM1);
            mParam2 = getArguments().getInt(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecorator(getActivity()));
        if (getActivity() instanceof GroceryItemActivity) {
            recyclerView.setAdapter(new GroceryItemAdapter(getActivity(), mParam1.getCategory_List()));
        } else if (getActivity() instanceof SweetItemActivity) {
            recyclerView.setAdapter(new SweetItemAdapter(getActivity(), mParam1.getCategory_List()));
        } else {
            recyclerView.setAdapter(new RestaurantItemAdapter(getActivity(), mParam1.getCategory_List()));
        }
        return recyclerView;
    }
}
