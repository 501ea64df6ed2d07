package com.velbetor.activities.shops;

import android.support.v7.widget.RecyclerView;

import com.velbetor.adapters.SweetAdapter;
import com.velbetor.models.Company;

import java.util.List;

public class SweetActivity extends ShopActivity {

    @Override
    protected String getShopType() {
        return "3";
    }

    @Override
    protected RecyclerView.Adapter createAdapter(List<Company> list) {
        return new SweetAdapter(this, list);
    }
}
