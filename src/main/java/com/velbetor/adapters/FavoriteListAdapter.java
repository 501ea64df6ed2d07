/*
 * Lists favourite companies as swipeable rows. Dragging a row from the right edge pulls out call
 * and message actions, and tapping the row's surface opens either the detail screen or a business
 * card dialog. The adapter keeps its own copy of the companies, filled by the constructor and
 * replaced by setFavoriteList. The swipe library's item manager tracks each row's open or closed
 * state through mItemManger.bindView, and it finds the SwipeLayout using the id returned by
 * getSwipeLayoutResourceId.
 */
package com.velbetor.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.velbetor.R;
import com.velbetor.activities.CompanyDetailActivity;
import com.velbetor.dialogs.BusinessCardDialog;
import com.velbetor.models.Company;
import com.velbetor.utils.TypefaceManager;
import com.velbetor.views.MagicProgressCircle;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;

import java.util.ArrayList;
import java.util.List;

public class FavoriteListAdapter extends RecyclerSwipeAdapter<FavoriteListAdapter.ViewHolder> {
    private Context context;
    /**
     * Filled by copying the caller's list, so later changes to that list are not seen until
     * setFavoriteList is called.
     */
    private List<Company> companyLists = new ArrayList<>();

    public FavoriteListAdapter(Context context, List<Company> list) {
        this.context = context;
        companyLists.addAll(list);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // PullOut slides the bottom_wrapper actions in beside the surface as it moves; addDrag
        // attaches them to the right edge.
        holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        holder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, holder.swipeLayout.findViewById(R.id.bottom_wrapper));

        holder.call.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An empty primary number shows a toast instead of starting a call. This handler
                // and the message handler both read the company at the position passed to this
                // bind.
                if (companyLists.get(position).getCD_primaryNumber().length() != 0) {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + companyLists.get(position).getCD_primaryNumber()));
                    context.startActivity(intent);
                } else {
                    Toast.makeText(context, "Contact number is not available.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        holder.message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (companyLists.get(position).getCD_primaryNumber().length() != 0) {
                    // ACTION_SENDTO with an sms: URI carrying the number opens a messaging app
                    // addressed to that number.
                    Intent smsIntent = new Intent(android.content.Intent.ACTION_SENDTO);
                    smsIntent.addCategory(Intent.CATEGORY_DEFAULT);
                    smsIntent.setType("vnd.android-dir/mms-sms");
                    smsIntent.setData(Uri.parse("sms:" + companyLists.get(position).getCD_primaryNumber()));
                    context.startActivity(smsIntent);
                } else {
                    Toast.makeText(context, "Contact number is not available.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        holder.title.setText(companyLists.get(position).getCD_name());
        holder.subTitle.setText(companyLists.get(position).getCD_address());

        // The first character of the name becomes the letter on the round avatar built below.
        String letter = String.valueOf(companyLists.get(position).getCD_name().charAt(0));

        // A rating of exactly "0" shows the forward arrow. Any other value shows the progress
        // circle at rating divided by 5, e.g. "3.5" gives 0.7, labelled with the raw string.
        if (companyLists.get(position).getCD_avgRating().equals("0")) {
            holder.forward.setVisibility(View.VISIBLE);
            holder.circle.setVisibility(View.GONE);
        } else {
            holder.forward.setVisibility(View.GONE);
            holder.circle.setVisibility(View.VISIBLE);
            holder.circle.setPercent(Float.parseFloat(companyLists.get(position).getCD_avgRating()) / 5F);
            holder.circle.setText(companyLists.get(position).getCD_avgRating());
        }

        // The colour is chosen using the full name as the key, so the same name gets the same
        // avatar colour on every bind.
        TextDrawable drawable = TextDrawable.builder().buildRound(letter, ColorGenerator.MATERIAL.getColor(companyLists.get(position).getCD_name()));

        holder.imageView.setImageDrawable(drawable);

        holder.swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout layout) {
            }

            @Override
            public void onOpen(SwipeLayout layout) {
            }

            @Override
            public void onStartClose(SwipeLayout layout) {
            }

            @Override
            public void onClose(SwipeLayout layout) {
            }

            @Override
            public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
            }

            @Override
            public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
            }
        });

        // Featured companies (any value but "0") open CompanyDetailActivity with the Company as
        // the "company" extra; non-featured ones get a BusinessCardDialog instead.
        holder.swipeLayout.getSurfaceView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!companyLists.get(position).getCD_isFeatured().equals("0")) {
                    Intent intent = new Intent(v.getContext(), CompanyDetailActivity.class);
                    intent.putExtra("company", companyLists.get(position));
                    context.startActivity(intent);
                } else {
                    new BusinessCardDialog(context, companyLists.get(position), true);
                }
            }
        });
        // Registers this row and position with the swipe library's item manager, which keeps track
        // of which rows are open.
        mItemManger.bindView(holder.itemView, position);
    }

    @Override
    public int getItemCount() {
        return companyLists.size();
    }

    /**
     * Every row uses the same id, and the item manager uses it to find the SwipeLayout inside each
     * row.
     */
    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }

    /**
     * Replaces the whole list and redraws every row.
     */
    public void setFavoriteList(List<Company> favoriteList) {
        companyLists.clear();
        companyLists.addAll(favoriteList);
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final SwipeLayout swipeLayout;
        private final ImageView message;
        private final ImageView call;
        private MagicProgressCircle circle;
        private TextView title;
        private TextView subTitle;
        private TextView rating;
        private ImageView imageView;
        private ImageView forward;

        public ViewHolder(View itemView) {
            super(itemView);
            swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipe);
            call = (ImageView) itemView.findViewById(R.id.call);
            message = (ImageView) itemView.findViewById(R.id.message);
            circle = (MagicProgressCircle) itemView.findViewById(R.id.demo_mpc);
            title = (TextView) itemView.findViewById(R.id.title);
            subTitle = (TextView) itemView.findViewById(R.id.subTitle);
            rating = (TextView) itemView.findViewById(R.id.ratingCount);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            forward = (ImageView) itemView.findViewById(R.id.forward);

            TypefaceManager.setTypeface(itemView.getContext(), 1, title);
            TypefaceManager.setTypeface(itemView.getContext(), 1, subTitle);
            TypefaceManager.setTypeface(itemView.getContext(), 1, rating);
        }
    }
}
