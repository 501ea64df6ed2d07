/*
 * Lists the favourite companies stored in the local database, with dividers between rows. The
 * adapter starts empty in onCreate and receives a fresh list from DatabaseHelper in every
 * onResume, so favourites changed on other screens show up when the user comes back.
 */
package com.velbetor.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.velbetor.R;
import com.velbetor.adapters.FavoriteListAdapter;
import com.velbetor.database.DatabaseHelper;
import com.velbetor.models.Company;
import com.velbetor.views.DividerItemDecorator;

import java.util.ArrayList;

/**
 * Favourite Contacts: the companies saved in the database.
 */
public class FavoriteActivity extends AppCompatActivity {
    private FavoriteListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.RecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecorator(this));
        // Starts empty; onResume follows onCreate and supplies the real list.
        adapter = new FavoriteListAdapter(this, new ArrayList<Company>());
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume rather than once, so the list never goes stale after leaving
        // and returning.
        adapter.setFavoriteList(DatabaseHelper.getInstance(this).getFavoriteList());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up simply finishes this screen.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
