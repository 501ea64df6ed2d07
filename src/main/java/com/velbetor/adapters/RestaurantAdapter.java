/*
 * Shows a list of companies as restaurant rows and opens a detail screen for the tapped one. Each
 * row shows the name, address and CD_TC text. Average rating and rating count appear only when the
 * company's total rating is not "0"; otherwise an arrow view is shown instead. A tap starts
 * RestaurantItemActivity for a result with request code 9, passing the tapped Company as the
 * "company" extra. That call casts the Context, so it must be a RestaurantActivity.
 */
package com.velbetor.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velbetor.R;
import com.velbetor.activities.shops.RestaurantActivity;
import com.velbetor.activities.shops.RestaurantItemActivity;
import com.velbetor.models.Company;
import com.velbetor.utils.TypefaceManager;

import java.util.List;

public class RestaurantAdapter extends RecyclerView.Adapter<RestaurantAdapter.ViewHolder> {

    private Context context;
    /**
     * Kept by reference, so changes made by the caller appear only after a notify call on this
     * adapter.
     */
    private List<Company> companyLists;

    public RestaurantAdapter(Context context, List<Company> companyLists) {
        this.context = context;
        this.companyLists = companyLists;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_company_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Typeface style 1 is applied to all five text views on each bind.
        TypefaceManager.setTypeface(context, 1, holder.rating);
        TypefaceManager.setTypeface(context, 1, holder.ratingCount);
        TypefaceManager.setTypeface(context, 1, holder.minimumOrder);
        TypefaceManager.setTypeface(context, 1, holder.subTitle);
        TypefaceManager.setTypeface(context, 1, holder.title);
        holder.title.setText(companyLists.get(position).getCD_name());
        holder.subTitle.setText(companyLists.get(position).getCD_address());
        holder.minimumOrder.setText(companyLists.get(position).getCD_TC());
        // Total rating is compared as the string "0", so a null value throws. Visibility is set in
        // both branches because holders are recycled: a holder reused from a rated company would
        // otherwise keep its side panel.
        if(companyLists.get(position).getCD_totalRating().equals("0")) {
            holder.arrow.setVisibility(View.VISIBLE);
            holder.side.setVisibility(View.GONE);
        } else {
            holder.arrow.setVisibility(View.GONE);
            holder.side.setVisibility(View.VISIBLE);
            holder.rating.setText(companyLists.get(position).getCD_avgRating());
            holder.ratingCount.setText(companyLists.get(position).getCD_totalRatingCount());
        }
    }

    @Override
    public int getItemCount() {
        return companyLists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView subTitle;
        private TextView rating;
        private TextView ratingCount;
        private TextView minimumOrder;
        /**
         * Assigned once in the constructor.
         */
        private final View arrow;
        private final View side;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            subTitle = (TextView) itemView.findViewById(R.id.subTitle);
            side = itemView.findViewById(R.id.side);
            arrow = itemView.findViewById(R.id.arrow);
            minimumOrder = (TextView) itemView.findViewById(R.id.minimumOrder);
            rating = (TextView) itemView.findViewById(R.id.rating);
            ratingCount = (TextView) itemView.findViewById(R.id.ratingCount);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The context is cast to RestaurantActivity, so any other context throws
                    // ClassCastException. The result for request code 9 is delivered to that
                    // activity's onActivityResult.
                    Intent intent = new Intent(context, RestaurantItemActivity.class);
                    // This putExtra overload only accepts Serializable or Parcelable values, so
                    // Company must be one of them; the row is read at its current layout position.
                    intent.putExtra("company", companyLists.get(getLayoutPosition()));
                    (((RestaurantActivity) context)).startActivityForResult(intent, 9);
                }
            });
        }
    }
}
