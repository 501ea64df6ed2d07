/*
 * Binds a list of Company objects to rows inflated from row_company_list, one row per list
 * element. Each row gets the company's name, address and getCD_TC text, plus one of two rating
 * views. onBindViewHolder fills rows by position. The ViewHolder's click listener reads the same
 * list at getLayoutPosition and passes the tapped Company to SweetItemActivity. The list is held
 * by reference, so later changes to it show only after the adapter is notified.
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
import com.velbetor.activities.shops.SweetActivity;
import com.velbetor.activities.shops.SweetItemActivity;
import com.velbetor.models.Company;
import com.velbetor.utils.TypefaceManager;

import java.util.List;

public class SweetAdapter extends RecyclerView.Adapter<SweetAdapter.ViewHolder> {

    private Context context;
    private List<Company> companyLists;

    /**
     * Keeps the caller's list and context as given. The context is used for inflating rows,
     * applying typefaces and launching the item screen.
     */
    public SweetAdapter(Context context, List<Company> companyLists) {
        this.context = context;
        this.companyLists = companyLists;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_company_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Typefaces are reapplied on every bind, including for recycled holders, before any text
        // is set.
        TypefaceManager.setTypeface(context, 1, holder.rating);
        TypefaceManager.setTypeface(context, 1, holder.ratingCount);
        TypefaceManager.setTypeface(context, 1, holder.minimumOrder);
        TypefaceManager.setTypeface(context, 1, holder.subTitle);
        TypefaceManager.setTypeface(context, 1, holder.title);

        holder.title.setText(companyLists.get(position).getCD_name());
        holder.subTitle.setText(companyLists.get(position).getCD_address());
        holder.minimumOrder.setText(companyLists.get(position).getCD_TC());
        // The total rating is compared as a string, so only exactly "0" counts as unrated: the
        // arrow is shown and the side hidden. Any other value, such as "12", shows the side with
        // the average and count.
        if (companyLists.get(position).getCD_totalRating().equals("0")) {
            holder.arrow.setVisibility(View.VISIBLE);
            holder.side.setVisibility(View.GONE);
        } else {
            holder.arrow.setVisibility(View.GONE);
            holder.side.setVisibility(View.VISIBLE);
            // Rating texts are written only in this branch. A recycled row that becomes unrated
            // keeps its old text, but inside the hidden side view.
            holder.rating.setText(companyLists.get(position).getCD_avgRating());
            holder.ratingCount.setText(companyLists.get(position).getCD_totalRatingCount());
        }
    }

    @Override
    public int getItemCount() {
        return companyLists.size();
    }

    /**
     * Looks up the row's views once, at creation. arrow and side are plain Views whose visibility
     * is the only thing changed.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final View arrow;
        private final View side;
        private TextView title,subTitle,minimumOrder,rating,ratingCount;
        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            side = itemView.findViewById(R.id.side);
            arrow = itemView.findViewById(R.id.arrow);
            subTitle = (TextView)itemView.findViewById(R.id.subTitle);
            minimumOrder = (TextView) itemView.findViewById(R.id.minimumOrder);
            rating = (TextView) itemView.findViewById(R.id.rating);
            ratingCount = (TextView) itemView.findViewById(R.id.ratingCount);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The context must be a SweetActivity, or the cast throws. The result comes
                    // back with request code 9.
                    Intent intent = new Intent(context,SweetItemActivity.class);
                    // The position is read at click time, so the Company sent is the one this row
                    // shows now. Company must be accepted by putExtra as an Intent extra for this
                    // to compile.
                    intent.putExtra("company",companyLists.get(getLayoutPosition()));
                    ((SweetActivity)context).startActivityForResult(intent, 9);
                }
            });
        }
    }
}
