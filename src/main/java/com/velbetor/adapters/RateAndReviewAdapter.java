/*
 * Lists user comments for a company, optionally preceded by a header row where the user can enter
 * a rating and feedback. isRatingDone is read from the Preferences key "is_rating_done" in the
 * constructor and decides whether that header exists. When it is false, position 0 is the header
 * and comment i sits at position i+1; when true, comments start at position 0. The header shows
 * the rating string set through setRatings. Its submit button hands the feedback field and rating
 * bar to the OnClickSubmitListener.
 */
package com.velbetor.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.velbetor.R;
import com.velbetor.models.Comment;
import com.velbetor.utils.Preferences;
import com.velbetor.utils.TypefaceManager;
import com.velbetor.views.MagicProgressCircle;

import java.util.List;

public class RateAndReviewAdapter extends RecyclerView.Adapter<RateAndReviewAdapter.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    Preferences preferences;
    /**
     * Static, so all instances share it, and every construction overwrites it from preferences.
     * Item count, view types and comment indexing all depend on it, so a change needs a full
     * refresh to keep them consistent.
     */
    public static boolean isRatingDone = false;
    private OnClickSubmitListener listener;
    private List<Comment> commentList;
    /**
     * Text shown in the header circle; it must parse as a float, e.g. "3.5", because binding
     * divides it by 5.
     */
    private String rating = "0";
    private String totalRating = "0";
    private Context context;

    public RateAndReviewAdapter(Context context, OnClickSubmitListener listener, List<Comment> commentList) {
        this.context = context;
        this.listener = listener;
        this.commentList = commentList;
        preferences = new Preferences(context);
        isRatingDone = preferences.getBoolean("is_rating_done", false);
    }

    public interface OnClickSubmitListener {
        public void onClickSubmit(EditText feedback, RatingBar ratingBar);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Stays null for any viewType other than the two below, though getItemViewType only
        // returns those two.
        ViewHolder holder = null;
        if (viewType == TYPE_ITEM) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rate_and_review_item, viewGroup, false);
            holder = new ViewHolder(v, viewType);
        } else if (viewType == TYPE_HEADER) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rate_and_review_header, viewGroup, false);
            holder = new ViewHolder(v, viewType);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Branches on holderId, fixed at creation, so the header fields are only touched on header
        // holders.
        if (holder.holderId == TYPE_HEADER) {
            holder.rating.setText("" + rating);
            // The circle fills rating/5 of the way, e.g. "4" fills 0.8.
            holder.rating.setPercent(Float.parseFloat(rating) / 5f);
            // The listener is set again on every bind so it captures this holder's feedback field
            // and rating bar.
            holder.submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClickSubmit(holder.feedback, holder.ratingBar);
                }
            });
        } else {
            // With the header present, positions shift by one: position 3 reads comment 2; without
            // it, position 3 reads comment 3.
            holder.title.setText(commentList.get(isRatingDone ? position : position - 1).getUD_name());
            holder.subTitle.setText(commentList.get(isRatingDone ? position : position - 1).getComment());
            holder.time.setText(commentList.get(isRatingDone ? position : position - 1).getComment_addedDate());
            // Each comment's rating must be a float string, or parseFloat throws
            // NumberFormatException.
            holder.ratingBar_2.setRating(Float.parseFloat(commentList.get(!isRatingDone ? position - 1 : position).getRating()));
        }
    }

    @Override
    public int getItemCount() {
        // E.g. 4 comments give 5 rows with the header and 4 without.
        return isRatingDone ? commentList.size() : commentList.size() + 1;
    }

    // The rating header is only shown until the user has rated
    @Override
    public int getItemViewType(int position) {
        return isPositionHeader(position) && !isRatingDone ? TYPE_HEADER : TYPE_ITEM;
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        int holderId;
        //rate_and_review_item.xml
        TextView title;
        TextView subTitle;
        TextView time;
        RatingBar ratingBar_2;

        //rate_and_review_header.xml
        MagicProgressCircle rating;
        TextView ratingValue;
        TextView ratingTag;
        RatingBar ratingBar;
        TextView submit;
        EditText feedback;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType == TYPE_HEADER) {
                holderId = TYPE_HEADER;
                rating = (MagicProgressCircle) itemView.findViewById(R.id.demo_mpc);
                ratingValue = (TextView) itemView.findViewById(R.id.ratingValue);
                ratingTag = (TextView) itemView.findViewById(R.id.ratingTag);
                ratingBar = (RatingBar) itemView.findViewById(R.id.ratingBar);
                submit = (TextView) itemView.findViewById(R.id.submit);
                feedback = (EditText) itemView.findViewById(R.id.feedback);
                TypefaceManager.setTypeface(context, 1, feedback);
                TypefaceManager.setTypeface(context, 1, submit);
                TypefaceManager.setTypeface(context, 1, ratingTag);
                TypefaceManager.setTypeface(context, 1, ratingValue);
                TypefaceManager.setTypeface(context, 2, rating);
            }
            if (viewType == TYPE_ITEM) {
                holderId = TYPE_ITEM;
                title = (TextView) itemView.findViewById(R.id.title);
                subTitle = (TextView) itemView.findViewById(R.id.subTitle);
                time = (TextView) itemView.findViewById(R.id.time);
                ratingBar_2 = (RatingBar) itemView.findViewById(R.id.ratingBar);
                TypefaceManager.setTypeface(context, 2, title);
                TypefaceManager.setTypeface(context, 1, subTitle);
                TypefaceManager.setTypeface(context, 1, time);
            }
        }
    }

    /**
     * Only position 0 is rebound. When isRatingDone is true that position is the first comment,
     * whose binding does not read rating.
     */
    public void setRatings(String newRating) {
        this.rating = newRating;
        notifyItemChanged(0);
    }
}
