package com.velbetor.activities.shops;

import android.support.v7.widget.RecyclerView;

import com.velbetor.adapters.RestaurantAdapter;
import com.velbetor.models.Company;

import java.util.List;

public class RestaurantActivity extends ShopActivity {

    @Override
    protected String getShopType() {
        return "2";
    }

    @Override
    protected RecyclerView.Adapter createAdapter(List<Company> list) {
        return new RestaurantAdapter(this, list);
    }
}
