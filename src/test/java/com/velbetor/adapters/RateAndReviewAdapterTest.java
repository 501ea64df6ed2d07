/*
 * Checks that the review list adapter puts a rating header ahead of the comments until the stored
 * "is_rating_done" preference is true, after which the comments start at position 0. Each check
 * binds a fresh view holder and reads its title text to learn which comment landed at a position.
 */
package com.velbetor.adapters;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velbetor.R;
import com.velbetor.ServerTestBase;
import com.velbetor.activities.FavoriteActivity;
import com.velbetor.models.Comment;
import com.velbetor.utils.Preferences;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class RateAndReviewAdapterTest extends ServerTestBase {

    /**
     * Comments differ only by name, so the bound title text shows which row a position holds.
     */
    private static Comment comment(String name) {
        Comment comment = new Comment();
        comment.setUD_name(name);
        comment.setComment("Fine");
        comment.setRating("4.0");
        return comment;
    }

    /**
     * Creates a holder for the view type the adapter reports at this position and binds it; the
     * FrameLayout is just the parent passed to createViewHolder.
     */
    private static String nameAt(RateAndReviewAdapter adapter, Activity activity, int position) {
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(activity), adapter.getItemViewType(position));
        adapter.bindViewHolder((RateAndReviewAdapter.ViewHolder) holder, position);
        return ((TextView) holder.itemView.findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void headerShiftsTheCommentsUntilRated() {
        Activity activity = start(FavoriteActivity.class, new Intent());
        List<Comment> comments = Arrays.asList(comment("Asha"), comment("Vikram"));
        RateAndReviewAdapter adapter = new RateAndReviewAdapter(activity, null, comments);
        // Two comments plus the header give 3 rows, with the header's type 0 at position 0 and the
        // first comment at 1.
        assertEquals(3, adapter.getItemCount());
        assertEquals(0, adapter.getItemViewType(0));
        assertEquals("Asha", nameAt(adapter, activity, 1));

        new Preferences(activity).putBoolean("is_rating_done", true);
        // The adapter is rebuilt after the preference changes; with rating done there is no
        // header, so the count is just the two comments.
        adapter = new RateAndReviewAdapter(activity, null, comments);
        assertEquals(2, adapter.getItemCount());
        assertEquals("Asha", nameAt(adapter, activity, 0));
        assertEquals("Vikram", nameAt(adapter, activity, 1));
    }
}
