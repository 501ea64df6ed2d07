/*
 * Shows Offers and Events as two swipeable tabs: page 0 is an OffersFragment and page 1 an
 * EventsFragment. The tab strip takes its titles from the pager adapter.
 */
package com.velbetor.activities;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.velbetor.R;
import com.velbetor.fragments.EventsFragment;
import com.velbetor.fragments.OffersFragment;

/**
 * Offers and Events, one tab each.
 */
public class OffersActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offers);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Any position other than 0 yields events; getCount limits the positions to 0 and
                // 1, and the titles below follow the same split.
                return position == 0 ? OffersFragment.newInstance("", "") : EventsFragment.newInstance("", "");
            }

            @Override
            public int getCount() {
                // Must stay in step with the two branches of getItem and getPageTitle.
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "Offers" : "Events";
            }
        });
        ((TabLayout) findViewById(R.id.sliding_tabs)).setupWithViewPager(viewPager);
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
