/*
 * Lists grocery shops as rows showing name, address and terms text, plus the average rating and
 * rating count when the shop has been rated. Tapping a row starts GroceryItemActivity for a result
 * with request code 9 and passes the tapped Company as the "company" extra. The result goes back
 * to the hosting GroceryActivity through its onActivityResult.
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
import com.velbetor.activities.shops.GroceryActivity;
import com.velbetor.activities.shops.GroceryItemActivity;
import com.velbetor.models.Company;
import com.velbetor.utils.TypefaceManager;

import java.util.List;

public class GroceryAdapter extends RecyclerView.Adapter<GroceryAdapter.ViewHolder> {

    private Context context;
    /**
     * Not copied: the adapter shows the caller's list itself, so changes to it appear once the
     * caller notifies the adapter.
     */
    private List<Company> companyLists;

    public GroceryAdapter(Context context, List<Company> companyLists) {
        this.context = context;
        this.companyLists = companyLists;
    }

    @Override
    public GroceryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_company_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GroceryAdapter.ViewHolder holder, int position) {
        // Typefaces are applied again on every bind, not once per holder.
        TypefaceManager.setTypeface(context, 1, holder.rating);
        TypefaceManager.setTypeface(context, 1, holder.ratingCount);
        TypefaceManager.setTypeface(context, 1, holder.minimumOrder);
        TypefaceManager.setTypeface(context, 1, holder.subTitle);
        TypefaceManager.setTypeface(context, 1, holder.title);

        holder.title.setText(companyLists.get(position).getCD_name());
        holder.subTitle.setText(companyLists.get(position).getCD_address());
        // The minimum-order view shows the company's terms text.
        holder.minimumOrder.setText(companyLists.get(position).getCD_TC());

        // A total rating of exactly "0" shows only the arrow and hides the rating panel. Any other
        // value hides the arrow and fills the panel with the average rating and the count.
        if (companyLists.get(position).getCD_totalRating().equals("0")) {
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
        private final View side;
        private final View arrow;
        private TextView subTitle;
        private TextView minimumOrder;
        private TextView rating;
        private TextView ratingCount;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            side = itemView.findViewById(R.id.side);
            arrow = itemView.findViewById(R.id.arrow);
            subTitle = (TextView) itemView.findViewById(R.id.subTitle);
            minimumOrder = (TextView) itemView.findViewById(R.id.minimumOrder);
            rating = (TextView) itemView.findViewById(R.id.rating);
            ratingCount = (TextView) itemView.findViewById(R.id.ratingCount);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, GroceryItemActivity.class);
                    // The cast below requires the adapter's context to be a GroceryActivity; with
                    // any other context a tap throws ClassCastException.
                    intent.putExtra("company", companyLists.get(getLayoutPosition()));
                    ((GroceryActivity) context).startActivityForResult(intent, 9);
                }
            });
        }
    }
}
