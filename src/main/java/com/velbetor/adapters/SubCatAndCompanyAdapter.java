/*
 * Feeds a RecyclerView with one header row followed by a row per company, and supplies the fast
 * scroller's bubble text. Position 0 is a nested three-column grid, driven by the inner
 * CategoryGridAdapter over the subcategory list. Positions 1 to n map to companyLists index
 * position - 1, and getItemViewType, getItemCount, onBindViewHolder and getTextToShowInBubble all
 * keep this offset. Company rows are swipe layouts whose hidden call and message buttons dial or
 * text the company, and whose surface opens a detail screen or a business card. Grid taps go back
 * to the caller through OnGridItemClick with the tapped grid position.
 */
package com.velbetor.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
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
import com.velbetor.models.SubCategory;
import com.velbetor.utils.TypefaceManager;
import com.velbetor.views.MagicProgressCircle;
import com.velbetor.views.RecyclerViewFastScroller;
import com.velbetor.views.WrappableGridLayoutManager;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SubCatAndCompanyAdapter extends RecyclerSwipeAdapter<SubCatAndCompanyAdapter.ViewHolder> implements RecyclerViewFastScroller.BubbleTextGetter {
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_HEADER = 0;
    private Context context;
    private List<Company> companyLists;
    private OnGridItemClick onGridItemClick;
    private TextView textView;
    private List<SubCategory> subCategories;
    /**
     * Built once in the constructor and attached to the header's inner RecyclerView on every
     * header bind, so the grid always reads the subCategories list held by this adapter.
     */
    public final CategoryGridAdapter adapter;

    public SubCatAndCompanyAdapter(Context context, List<Company> companyLists,
                                   List<SubCategory> subCategories, OnGridItemClick onGridItemClick) {
        this.context = context;
        this.companyLists = companyLists;
        this.subCategories = subCategories;
        this.onGridItemClick = onGridItemClick;
        adapter = new CategoryGridAdapter();
    }

    /**
     * Converts dp to pixels using the screen's horizontal dpi over the 160 dpi baseline, rounded
     * to the nearest pixel; for example, 10 dp at an xdpi of 320 gives round(10 * 2.0) = 20 px.
     */
    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int px = Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
        return px;
    }

    @Override
    public SubCatAndCompanyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the two types that getItemViewType returns reach here, so holder is always set by
        // the time it is returned.
        SubCatAndCompanyAdapter.ViewHolder holder = null;
        if (viewType == TYPE_ITEM) {
            // Company row layout; it must contain every view that ViewHolder looks up for
            // TYPE_ITEM.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comapany, parent, false);
            holder = new SubCatAndCompanyAdapter.ViewHolder(v, viewType);
        } else if (viewType == TYPE_HEADER) {
            // The header layout's root must itself be a RecyclerView, since it is cast and used as
            // the grid directly; it gets a three-column manager, and nested scrolling is turned
            // off so the outer list, not the grid, handles scroll gestures.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_recycler_view, parent, false);
            ((RecyclerView) v).setLayoutManager(new WrappableGridLayoutManager(context, 3));
            ((RecyclerView) v).setNestedScrollingEnabled(false);
            holder = new SubCatAndCompanyAdapter.ViewHolder(v, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final SubCatAndCompanyAdapter.ViewHolder holder, final int position) {
        // Company rows start after the header, so they are offset by one
        if (holder.Holderid == TYPE_ITEM) {
            // PullOut mode with a right drag edge reveals the bottom_wrapper view when the row is
            // swiped from the right edge.
            holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
            holder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, holder.swipeLayout.findViewById(R.id.bottom_wrapper));
            // The listeners capture the position passed to this bind and are set again on each
            // bind, so a recycled row acts on the company it currently shows.
            holder.call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String mobileText = "";
                    // Prefers the company's primary number and falls back to the owner's mobile;
                    // if both are empty, no intent is started and the toast below is shown.
                    if (companyLists.get(position - 1).getCD_primaryNumber().length() > 0) {
                        mobileText = companyLists.get(position - 1).getCD_primaryNumber();
                    } else if (companyLists.get(position - 1).getOwner_mobileNumber().length() > 0) {
                        mobileText = companyLists.get(position - 1).getOwner_mobileNumber();
                    }
                    if (mobileText.length() != 0) {
                        // ACTION_CALL places the call without opening the dialer first, which
                        // Android allows only when the app holds the CALL_PHONE permission.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobileText));
                        context.startActivity(intent);
                    } else {
                        Toast.makeText(context, "Contact number is not available.", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            holder.message.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String mobileText = "";
                    // Same number choice as the call button, then addresses a messaging screen
                    // through an sms: URI.
                    if (companyLists.get(position - 1).getCD_primaryNumber().length() > 0) {
                        mobileText = companyLists.get(position - 1).getCD_primaryNumber();
                    } else if (companyLists.get(position - 1).getOwner_mobileNumber().length() > 0) {
                        mobileText = companyLists.get(position - 1).getOwner_mobileNumber();
                    }
                    if (mobileText.length() != 0) {
                        Intent smsIntent = new Intent(Intent.ACTION_SENDTO);
                        smsIntent.addCategory(Intent.CATEGORY_DEFAULT);
                        smsIntent.setType("vnd.android-dir/mms-sms");
                        smsIntent.setData(Uri.parse("sms:" + mobileText));
                        context.startActivity(smsIntent);

                    } else {
                        Toast.makeText(context, "Contact number is not available.", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            holder.title.setText(companyLists.get(position - 1).getCD_name());
            holder.subTitle.setText(companyLists.get(position - 1).getCD_address());
            // The rating is compared as text, so only exactly "0" hides the circle, and any other
            // value must parse as a float. The circle fills rating / 5, so "4.5" fills 0.9 of it,
            // and the forward arrow is hidden while the circle shows.
            if (!companyLists.get(position - 1).getCD_avgRating().equals("0")) {
                holder.forward.setVisibility(View.GONE);
                holder.circle.setVisibility(View.VISIBLE);
                holder.circle.setPercent(Float.parseFloat(companyLists.get(position - 1).getCD_avgRating()) / 5);
                holder.circle.setText(companyLists.get(position - 1).getCD_avgRating());
            } else {
                holder.forward.setVisibility(View.VISIBLE);
                holder.circle.setVisibility(View.GONE);
            }
            // A non-empty logo URL is loaded by Picasso with the logo_ap placeholder while loading
            // and resized to the company dimensions; an empty one falls back to a round letter
            // drawable.
            if (companyLists.get(position - 1).getCD_logo().length() > 0) {
                Picasso.with(context).load(companyLists.get(position - 1).getCD_logo()).placeholder(R.drawable.logo_ap).resizeDimen(R.dimen.width_company, R.dimen.height_company).into(holder.imageView);
            } else {
                // Needs a non-empty name; the material palette picks the color from the name, so
                // the same company always gets the same color.
                String firstLetter = String.valueOf(companyLists.get(position - 1).getCD_name().charAt(0));
                ColorGenerator generator = ColorGenerator.MATERIAL;
                TextDrawable drawable = TextDrawable.builder()
                        .buildRound(firstLetter, generator.getColor(companyLists.get(position - 1).getCD_name()));
                holder.imageView.setImageDrawable(drawable);
            }

            holder.swipeLayout.getSurfaceView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A featured flag other than "0" opens the full detail screen with the company
                    // passed as the "company" extra; any company flagged "0" is handed to a new
                    // BusinessCardDialog instead.
                    if (!companyLists.get(position - 1).getCD_isFeatured().equals("0")) {
                        Intent intent = new Intent(v.getContext(), CompanyDetailActivity.class);
                        intent.putExtra("company", companyLists.get(position - 1));
                        context.startActivity(intent);
                    } else {
                        new BusinessCardDialog(context, companyLists.get(position - 1), false);
                    }

                }
            });
            // Registers this row with the swipe base adapter's item manager under its position, so
            // its open or closed state is tracked as rows are recycled.
            mItemManger.bindView(holder.itemView, position);

        }
        if (holder.Holderid == TYPE_HEADER) {
            // Reattaches the single shared grid adapter; header rows carry no company data, so
            // nothing else is bound.
            holder.recyclerView.setAdapter(adapter);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header and every other position is a company row.
        return isPositionHeader(position) ? TYPE_HEADER : TYPE_ITEM;
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header, so an empty company list still shows the grid on its own.
        return companyLists.size() + 1;
    }

    /**
     * Holds the views for either row type; which fields are set depends on the view type given to
     * the constructor, and onBindViewHolder reads only those for that type.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Holds TYPE_ITEM or TYPE_HEADER, the view type that onBindViewHolder compares it
         * against.
         */
        int Holderid;
        private SwipeLayout swipeLayout;
        private TextView title;
        private TextView subTitle;
        private TextView rating;
        private ImageView imageView;
        private ImageView call;
        private ImageView message;
        private ImageView forward;
        private MagicProgressCircle circle;
        private RecyclerView recyclerView;

        public ViewHolder(View itemView, int ViewType) {
            super(itemView);

            // Item rows look up their child views once here, so binding does not search the tree
            // each time; header rows keep the whole item view as the inner RecyclerView.
            if (ViewType == TYPE_ITEM) {

                swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipe);
                circle = (MagicProgressCircle) itemView.findViewById(R.id.demo_mpc);
                title = (TextView) itemView.findViewById(R.id.title);
                subTitle = (TextView) itemView.findViewById(R.id.subTitle);
                rating = (TextView) itemView.findViewById(R.id.ratingCount);
                imageView = (ImageView) itemView.findViewById(R.id.imageView);
                forward = (ImageView) itemView.findViewById(R.id.forward);
                call = (ImageView) itemView.findViewById(R.id.call);
                message = (ImageView) itemView.findViewById(R.id.message);
                TypefaceManager.setTypeface(itemView.getContext(), 1, title);
                TypefaceManager.setTypeface(itemView.getContext(), 1, subTitle);
                TypefaceManager.setTypeface(itemView.getContext(), 1, rating);
                Holderid = TYPE_ITEM;
            } else {
                Holderid = TYPE_HEADER;
                recyclerView = (RecyclerView) itemView;
            }
        }
    }

    /**
     * Binds each subcategory's name into an item_grid tile, reading the outer adapter's
     * subCategories field directly.
     */
    public class CategoryGridAdapter extends RecyclerView.Adapter<CategoryGridAdapter.ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.title.setText(subCategories.get(position).getCat_name());
        }

        @Override
        public int getItemCount() {
            // Tile count follows subCategories; an empty list leaves the grid empty, but the
            // header row still exists.
            return subCategories.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView title;
            public ImageView imageView;

            public ViewHolder(View itemView) {
                super(itemView);
                title = (TextView) itemView.findViewById(R.id.title);
                imageView = (ImageView) itemView.findViewById(R.id.imageView);
                // Set once per holder; it reads the layout position at tap time, so it stays
                // correct after the holder is rebound to another tile.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onGridItemClick.onClickGridItem(getLayoutPosition());
                    }
                });
            }
        }
    }

    /**
     * Callback for grid taps, given the tapped tile's layout position within the header grid.
     */
    public interface OnGridItemClick {
        void onClickGridItem(int position);
    }

    /**
     * Swaps the list reference and rebinds everything; the count becomes the new size plus one for
     * the header.
     */
    public void setCompanyList(List<Company> companyLists) {
        this.companyLists = companyLists;
        notifyDataSetChanged();
    }

    @Override
    public int getSwipeLayoutResourceId(int i) {
        return R.id.swipe;
    }

    @Override
    public String getTextToShowInBubble(int pos) {
        // Position 0 is the header, so the company index is pos - 1. If the lookup throws
        // IndexOutOfBoundsException, the bubble shows empty text.
        String firstLetter = "";
        try {
            // An empty name makes charAt throw StringIndexOutOfBoundsException, which is a
            // subclass of IndexOutOfBoundsException, so that case is caught as well and also gives
            // an empty bubble.
            firstLetter = Character.toString(companyLists.get(pos - 1).getCD_name().charAt(0));
        }catch (IndexOutOfBoundsException e){

        }
        return firstLetter;
    }

}
