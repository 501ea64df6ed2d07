/*
 * Reads the serialized CompanyDetail from the "photos" extra and pages through its photographs,
 * each in its own PhotoView loaded by Picasso. It opens at the index given in the "position"
 * extra.
 */
package com.velbetor.activities;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velbetor.R;
import com.velbetor.models.CompanyDetail;
import com.velbetor.models.Photographs;
import com.squareup.picasso.Picasso;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * A company's photographs full screen, swipeable, opened at the tapped one.
 */
public class PhotoViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);
        CompanyDetail companyDetail = (CompanyDetail) getIntent().getSerializableExtra("photos");
        // Captured for the adapter below; the page count is this list's size.
        final List<Photographs> photographs = companyDetail.getPhotographsList();
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return photographs.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as its key, so an identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = LayoutInflater.from(container.getContext()).inflate(R.layout.dialog_photo_view, container, false);
                PhotoView photoView = (PhotoView) view.findViewById(R.id.photoView);
                // The placeholder shows until Picasso has loaded the photo from its path.
                Picasso.with(container.getContext()).load(photographs.get(position).getPhoto_path()).placeholder(R.drawable.logo_ap).into(photoView);
                // The view was inflated without attaching, so it is added here and removed again
                // in destroyItem.
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Set after the adapter so the index refers to its pages; without the extra, the first
        // photo opens.
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }
}
