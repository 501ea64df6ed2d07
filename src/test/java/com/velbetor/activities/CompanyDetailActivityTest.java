/*
 * Checks CompanyDetailActivity's pages, whose number and order depend on the company: an info
 * page, a services page, a gallery only for a company with photos, a contact page with a map and
 * share, and reviews. detail() opens a company straight from its ID, tab() selects a page and
 * waits for its fragment's view, and fragment() finds that fragment by the tag
 * FragmentPagerAdapter gives it.
 */
package com.velbetor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.google.android.gms.maps.GoogleMap;
import com.velbetor.R;
import com.velbetor.ServerTestBase;
import com.velbetor.database.DatabaseHelper;
import com.velbetor.fragments.CompanyContactUsFragment;
import com.velbetor.models.Company;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

public class CompanyDetailActivityTest extends ServerTestBase {

    /**
     * The Company carries only its ID and name, and the pager's adapter appears later, so the wait
     * checks the expected page count: 5 for company 1, 4 for company 7.
     */
    private static CompanyDetailActivity detail(String cdId, int tabs) throws Exception {
        Company company = new Company();
        company.setCD_ID(cdId);
        company.setCD_name("Company " + cdId);
        CompanyDetailActivity activity = start(CompanyDetailActivity.class,
                new Intent(app(), CompanyDetailActivity.class).putExtra("company", company));
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == tabs);
        return activity;
    }

    /** The view of a tab, once it is shown. */
    private static View tab(CompanyDetailActivity activity, final int position) throws Exception {
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        pager.setCurrentItem(position);
        // ViewPager creates fragments lazily and their views later still, so both must exist
        // before the view is returned.
        waitFor(() -> fragment(activity, position) != null && fragment(activity, position).getView() != null);
        return fragment(activity, position).getView();
    }

    private static Fragment fragment(CompanyDetailActivity activity, int position) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        // FragmentPagerAdapter tags each page's fragment as android:switcher:<pager
        // id>:<position>, which lets the test fetch it without touching the adapter.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + position);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void tabsShowTheFeaturedCompany() throws Exception {
        // Reaches the detail screen as a user does: home, first category, then row 1's surface.
        login();
        HomeActivity home = (HomeActivity) launch();
        row((RecyclerView) home.findViewById(R.id.RecyclerView), 0).performClick();
        CatAndCompanyListActivity category = follow(home, CatAndCompanyListActivity.class);
        final RecyclerView list = (RecyclerView) category.findViewById(R.id.RecyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 7);
        ((SwipeLayout) row(list, 1)).getSurfaceView().performClick();
        CompanyDetailActivity activity = follow(category, CompanyDetailActivity.class);
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        waitFor(() -> pager.getAdapter() != null);
        assertEquals("Gallery", ((TabLayout) activity.findViewById(R.id.sliding_tabs)).getTabAt(2).getText().toString());
        assertEquals("Restaurants", text(activity.getWindow().getDecorView(), R.id.subTextView));

        assertEquals("Annapurna Restaurant", text(tab(activity, 0), R.id.textView));
        assertEquals("Dine in, take away, party orders.", text(tab(activity, 1), R.id.services));

        // Tapping photo 1 of 3 must open PhotoViewActivity on that same photo, so both position
        // and photos pass through the intent.
        RecyclerView photos = (RecyclerView) tab(activity, 2).findViewById(R.id.RecyclerView);
        assertEquals(3, photos.getAdapter().getItemCount());
        row(photos, 1).performClick();
        PhotoViewActivity photoView = follow(activity, PhotoViewActivity.class);
        ViewPager photoPager = (ViewPager) photoView.findViewById(R.id.viewpager);
        assertEquals(3, photoPager.getAdapter().getCount());
        assertEquals(1, photoPager.getCurrentItem());

        View contact = tab(activity, 3);
        assertEquals("07314000001", text(contact, R.id.secondaryMobile));
        assertEquals("http://annapurna.example", text(contact, R.id.link));
        final CompanyContactUsFragment contactFragment = (CompanyContactUsFragment) fragment(activity, 3);
        // The map is set on the fragment only once it is ready, so the test polls the private map
        // field; marker and camera must sit at the company's coordinates.
        waitFor(() -> ReflectionHelpers.getField(contactFragment, "map") != null);
        GoogleMap map = ReflectionHelpers.getField(contactFragment, "map");
        assertEquals(22.7196, map.getMarkers().get(0).getPosition().latitude, 1e-9);
        assertEquals(75.8577, map.getCameraTarget().longitude, 1e-9);
        // Share wraps its text in a chooser, and the text must include the website line.
        contact.findViewById(R.id.share).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Website: http://annapurna.example"));
    }

    @Test
    public void companyWithoutPhotosOrExtraNumbersHidesThem() throws Exception {
        // Company 7 has no photos, so there are four pages and Contact Us moves to position 2.
        CompanyDetailActivity activity = detail("7", 4);
        assertEquals("Contact Us", ((TabLayout) activity.findViewById(R.id.sliding_tabs)).getTabAt(2).getText().toString());
        View contact = tab(activity, 2);
        // Rows for missing secondary, owner and website details are GONE, while the primary number
        // stays visible.
        assertEquals(View.GONE, contact.findViewById(R.id.mobileSecondaryView).getVisibility());
        assertEquals(View.GONE, contact.findViewById(R.id.mobileOwnerView).getVisibility());
        assertEquals(View.GONE, contact.findViewById(R.id.websiteView).getVisibility());
        assertEquals(View.VISIBLE, contact.findViewById(R.id.mobilePrimaryView).getVisibility());
    }

    @Test
    public void reviewIsSubmittedAndTheRatingsRefreshed() throws Exception {
        login();
        CompanyDetailActivity activity = detail("1", 5);
        // The ribin view on the contact page saves the company as a favourite with its average
        // rating, 4.5.
        tab(activity, 3).findViewById(R.id.ribin).performClick();
        waitFor(() -> "Saved successfully.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("4.5", DatabaseHelper.getInstance(activity).getFavoriteList().get(0).getCD_avgRating());

        // The review page's view is itself the RecyclerView, with the input header at row 0.
        final RecyclerView reviews = (RecyclerView) tab(activity, 4);
        assertEquals(3, reviews.getAdapter().getItemCount());
        View header = row(reviews, 0);
        EditText feedback = (EditText) header.findViewById(R.id.feedback);
        RatingBar rating = (RatingBar) header.findViewById(R.id.ratingBar);
        // Submission checks feedback before rating, and each refusal shows its own toast.
        header.findViewById(R.id.submit).performClick();
        assertEquals("Please write your feedback", ShadowToast.getTextOfLatestToast());
        feedback.setText("Good food");
        header.findViewById(R.id.submit).performClick();
        assertEquals("Please give some rating", ShadowToast.getTextOfLatestToast());

        rating.setRating(3);
        // Every request now gets an HTML page, so parsing the answer fails; the error must toast
        // and the progress dialog must be closed.
        answerEveryRequestWith("<html>Server error</html>");
        header.findViewById(R.id.submit).performClick();
        waitFor(() -> "Parsing Error. Please Try again.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Pointing api.base back at the test server lets the retry succeed: it sends
        // submitReviewRating, then getCompanyInfo to refresh.
        System.setProperty("api.base", server.getBase());
        header.findViewById(R.id.submit).performClick();
        waitFor(() -> "Thank you for your review.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(requestedUrls.containsAll(Arrays.asList("https://backend.example/API/api.php?rquest=submitReviewRating",
                "https://backend.example/API/api.php?rquest=getCompanyInfo")));
        // After the refresh the new review sits at row 0, and the stored favourite's average
        // rating changes to 4.0.
        assertEquals(3, reviews.getAdapter().getItemCount());
        assertEquals("Good food", text(row(reviews, 0), R.id.subTitle));
        assertEquals("4.0", DatabaseHelper.getInstance(activity).getFavoriteList().get(0).getCD_avgRating());
    }
}
