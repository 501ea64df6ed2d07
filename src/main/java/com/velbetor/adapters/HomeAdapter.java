/*
 * Shows the home screen's category tiles and, when one is tapped, opens a category screen with a
 * shared-element transition. Each Category's ID is parsed as an integer and, minus one, indexes
 * three parallel static arrays of backgrounds, icons and display names, so ID "1" picks index 0 of
 * all three. IDs must therefore parse to a number from 1 to 11, the length of each array, or
 * binding and clicks throw. The hosting context must be a HomeActivity, because the click handler
 * casts it to start the transition.
 */
package com.velbetor.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbetor.R;
import com.velbetor.activities.CatAndCompanyListActivity;
import com.velbetor.activities.HomeActivity;
import com.velbetor.models.Category;
import com.velbetor.utils.TypefaceManager;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.ViewHolder> {
    /**
     * Background images, in the same order as categoryIcons and categoryNames; the three arrays
     * must stay aligned and of equal length.
     */
    public static final Integer[] resId = new Integer[]{R.drawable.bac_kpm, R.drawable.bac_bbb, R.drawable.bac_cw, R.drawable.bac_rkm, R.drawable.bac_oo, R.drawable.bac_h, R.drawable.bac_uj, R.drawable.bac_eae, R.drawable.bac_s, R.drawable.bac_pl, R.drawable.bac_sh};
    public static final Integer[] categoryIcons = new Integer[]{R.drawable.ic_kpm, R.drawable.ic_bbb, R.drawable.ic_gw, R.drawable.ic_rkm, R.drawable.ic_oo, R.drawable.ic_h, R.drawable.ic_uj, R.drawable.ic_eae, R.drawable.ic_s, R.drawable.ic_pl, R.drawable.ic_sh};
    /**
     * The names contain newlines so that each word sits on its own line in the tile.
     */
    public static final String[] categoryNames = new String[]{"Khana\nPeena\nMasti", "Band\nBaaja\nBaaraat", "Gaadi\nWale", "Roti\nKapda\nMakkan", "Office\nOffice", "Health", "Udhyog\nJagat", "Elecetrical\nAnd\nElectronics", "Services", "Padhai\nLikhai", "Shopping"};
    private List<Category> categoryList;
    private Context context;

    /**
     * Replaces the list reference and redraws every row, since no finer change information is
     * given.
     */
    public void setCategoryList(List<Category> categoryList) {
        this.categoryList = categoryList;
        notifyDataSetChanged();
    }

    public HomeAdapter(Context context, List<Category> _categoryList) {
        this.categoryList = _categoryList;
        this.context = context;
    }

    @Override
    public HomeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_category, parent, false);
        return new HomeAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Picasso loads the background into the tile's ImageView asynchronously; the icon below is
        // set directly from its resource.
        Picasso.with(holder.itemView.getContext())
                .load(resId[Integer.parseInt(categoryList.get(position).getID()) - 1])
                .into(holder.categoryBackground);

        holder.categoryName.setText(categoryNames[Integer.parseInt(categoryList.get(position).getID()) - 1]);
        holder.categoryIcon.setImageResource(categoryIcons[Integer.parseInt(categoryList.get(position).getID()) - 1]);

        TypefaceManager.setTypeface(holder.itemView.getContext(), 0, holder.categoryName);
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView categoryBackground;
        ImageView categoryIcon;
        TextView categoryName;

        public ViewHolder(final View itemView) {
            super(itemView);

            categoryBackground = itemView.findViewById(R.id.categoryBackground);
            categoryIcon = itemView.findViewById(R.id.categoryIcon);
            categoryName = itemView.findViewById(R.id.categoryName);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(itemView.getContext(), CatAndCompanyListActivity.class);
                    // The extras carry the same name, background and icon the tile shows, plus the
                    // Category object itself, which putExtra accepts only as a Serializable or
                    // Parcelable.
                    intent.putExtra("CategoryName", categoryNames[Integer.parseInt(categoryList.get(getLayoutPosition()).getID()) - 1]);
                    intent.putExtra("CategoryBackground", resId[Integer.parseInt(categoryList.get(getLayoutPosition()).getID()) - 1]);
                    intent.putExtra("CategoryIcon", categoryIcons[Integer.parseInt(categoryList.get(getLayoutPosition()).getID()) - 1]);
                    intent.putExtra("Category", categoryList.get(getLayoutPosition()));

                    // Pairs each tile view with a transition name string so the next activity can
                    // animate its matching views from where they sit here; those names must match
                    // the ones set on the destination's views.
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((HomeActivity) context,
                            Pair.create((View) categoryBackground, itemView.getContext().getString(R.string.transition_name_background)),
                            Pair.create((View) categoryIcon, itemView.getContext().getString(R.string.transition_name_icon)),
                            Pair.create((View) categoryName, itemView.getContext().getString(R.string.transition_name_name)));
                    ActivityCompat.startActivity((HomeActivity) context, intent, options.toBundle());
                }
            });
        }
    }

    interface OnClickCategoryListener {
        void onClickCategory(View v, int position);
    }
}
