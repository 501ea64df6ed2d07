package com.velbetor.activities.shops;

import android.support.v7.widget.RecyclerView;

import com.velbetor.adapters.GroceryAdapter;
import com.velbetor.models.Company;

import java.util.List;

public class GroceryActivity extends ShopActivity {

    @Override
    protected String getShopType() {
        return "1";
    }

    @Override
    protected RecyclerView.Adapter createAdapter(List<Company> list) {
        return new GroceryAdapter(this, list);
    }
}
