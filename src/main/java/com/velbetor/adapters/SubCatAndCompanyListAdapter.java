/*
 * Feeds a RecyclerView with one swipeable row per company and no header row, so adapter position
 * and list index are the same throughout. Each bind fills in the name, address, rating circle and
 * logo, and wires the row's call and message buttons and its surface tap. The fast scroller asks
 * getTextToShowInBubble for the first letter of the company at a position. setCompanyList swaps in
 * a new list and rebinds, and getList hands back the list currently shown.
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
import com.velbetor.views.RecyclerViewFastScroller;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SubCatAndCompanyListAdapter extends RecyclerSwipeAdapter<SubCatAndCompanyListAdapter.ViewHolder> implements RecyclerViewFastScroller.BubbleTextGetter, View.OnClickListener {
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_HEADER = 0;
    private Context context;
    /**
     * Read on every bind and click and replaced by setCompanyList; the row count is its size.
     */
    private List<Company> companyLists;

    public SubCatAndCompanyListAdapter(Context context, List<Company> companyLists) {
        this.context = context;
        this.companyLists = companyLists;
    }

    @Override
    public SubCatAndCompanyListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the item_chat layout whatever viewType is passed, and the holder looks up
        // the same views in it.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat, parent, false);
        SubCatAndCompanyListAdapter.ViewHolder holder = new SubCatAndCompanyListAdapter.ViewHolder(v, viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(final SubCatAndCompanyListAdapter.ViewHolder holder, final int position) {
        // PullOut mode with a right drag edge reveals the bottom_wrapper view when the row is
        // swiped from the right edge.
        holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        holder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, holder.swipeLayout.findViewById(R.id.bottom_wrapper));
        // Each listener captures this bind's position; rebinding a recycled row sets new listeners
        // for its new company.
        holder.call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = "";
                // The primary number wins over the owner's mobile; when both are empty, no intent
                // is started and a short toast is shown.
                if (companyLists.get(position).getCD_primaryNumber().length() > 0) {
                    mobile = companyLists.get(position).getCD_primaryNumber();
                } else if (companyLists.get(position).getOwner_mobileNumber().length() > 0) {
                    mobile = companyLists.get(position).getOwner_mobileNumber();
                }
                if (mobile.length() != 0) {
                    // ACTION_CALL places the call straight away rather than opening the dialer,
                    // which Android allows only with the CALL_PHONE permission.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobile));
                    context.startActivity(intent);
                } else {
                    Toast.makeText(context, "Contact number is not available.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        holder.message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = "";
                // Same number choice as the call button, sent through an sms: URI on an
                // ACTION_SENDTO intent.
                if (companyLists.get(position).getCD_primaryNumber().length() > 0) {
                    mobile = companyLists.get(position).getCD_primaryNumber();
                } else if (companyLists.get(position).getOwner_mobileNumber().length() > 0) {
                    mobile = companyLists.get(position).getOwner_mobileNumber();
                }
                if (mobile.length() != 0) {
                    Intent smsIntent = new Intent(Intent.ACTION_SENDTO);
                    smsIntent.addCategory(Intent.CATEGORY_DEFAULT);
                    smsIntent.setType("vnd.android-dir/mms-sms");
                    smsIntent.setData(Uri.parse("sms:" + mobile));
                    context.startActivity(smsIntent);

                } else {
                    Toast.makeText(context, "Contact number is not available.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        holder.title.setText(companyLists.get(position).getCD_name());
        holder.subTitle.setText(companyLists.get(position).getCD_address());
        // Whether the circle shows depends on the rating count, but its value comes from the
        // average: a count of "12" with an average of "3.5" fills 3.5 / 5 = 0.7 of the circle and
        // shows "3.5". A count of exactly "0" shows the forward arrow instead, and any other count
        // needs an average that parses as a float.
        if (!companyLists.get(position).getCD_totalRatingCount().equals("0")) {
            holder.forward.setVisibility(View.GONE);
            holder.circle.setVisibility(View.VISIBLE);
            holder.circle.setPercent(Float.parseFloat(companyLists.get(position).getCD_avgRating()) / 5);
            holder.circle.setText(companyLists.get(position).getCD_avgRating());
        } else {
            holder.forward.setVisibility(View.VISIBLE);
            holder.circle.setVisibility(View.GONE);
        }
        // With no logo URL, a round drawable of the name's first letter is used instead; the name
        // must then be non-empty, and the material palette maps the same name to the same color
        // each time.
        if (companyLists.get(position).getCD_logo().length() > 0) {
            Picasso.with(context).load(companyLists.get(position).getCD_logo()).placeholder(R.drawable.logo_ap).resizeDimen(R.dimen.width_company, R.dimen.height_company).into(holder.imageView);
        } else {
            String firstLetter = String.valueOf(companyLists.get(position).getCD_name().charAt(0));
            ColorGenerator generator = ColorGenerator.MATERIAL;
            TextDrawable drawable = TextDrawable.builder()
                    .buildRound(firstLetter, generator.getColor(companyLists.get(position).getCD_name()));
            holder.imageView.setImageDrawable(drawable);
        }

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
        holder.swipeLayout.getSurfaceView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A featured flag other than "0" opens the detail screen with the company as the
                // "company" extra; otherwise the company is handed to a new BusinessCardDialog.
                if (!companyLists.get(position).getCD_isFeatured().equals("0")) {
                    Intent intent = new Intent(v.getContext(), CompanyDetailActivity.class);
                    intent.putExtra("company", companyLists.get(position));
                    context.startActivity(intent);
                } else {
                    new BusinessCardDialog(context, companyLists.get(position), false);
                }

            }
        });
        // Registers the row with the swipe base adapter's item manager under this position, so its
        // open or closed state is tracked as rows are recycled.
        mItemManger.bindView(holder.itemView, position);
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    @Override
    public int getItemCount() {
        // No header slot here, so the count is exactly the list size.
        return companyLists.size();
    }

    /**
     * Looks up each row's child views once in the single item_chat layout, so binding only sets
     * their contents.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        int Holderid;
        private SwipeLayout swipeLayout;
        private TextView title;
        private TextView subTitle;
        private TextView rating;
        private ImageView imageView;
        private final ImageView call;
        private final ImageView message;
        private final ImageView forward;
        private MagicProgressCircle circle;

        public ViewHolder(View itemView, int ViewType) {
            super(itemView);
            swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipe);
            title = (TextView) itemView.findViewById(R.id.title);
            subTitle = (TextView) itemView.findViewById(R.id.subTitle);
            rating = (TextView) itemView.findViewById(R.id.ratingCount);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            call = (ImageView) itemView.findViewById(R.id.call);
            message = (ImageView) itemView.findViewById(R.id.message);
            forward = (ImageView) itemView.findViewById(R.id.forward);
            circle = (MagicProgressCircle) itemView.findViewById(R.id.demo_mpc);
            TypefaceManager.setTypeface(itemView.getContext(), 1, title);
            TypefaceManager.setTypeface(itemView.getContext(), 1, subTitle);
            TypefaceManager.setTypeface(itemView.getContext(), 1, rating);

        }
    }


    @Override
    public void onClick(View v) {

    }

    /**
     * Replaces the list reference and rebinds every row; a list obtained from getList before this
     * call is no longer the one shown.
     */
    public void setCompanyList(List<Company> companyLists) {
        this.companyLists = companyLists;
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list object, not a copy, so changes made through it alter what
     * later binds read.
     */
    public List<Company> getList() {
        return companyLists;
    }

    @Override
    public int getSwipeLayoutResourceId(int i) {
        return R.id.swipe;
    }

    @Override
    public String getTextToShowInBubble(int pos) {
        // pos is used directly as the list index since there is no header; nothing is caught, so
        // pos must be in range and the name non-empty.
        return Character.toString(companyLists.get(pos).getCD_name().charAt(0));
    }


}
