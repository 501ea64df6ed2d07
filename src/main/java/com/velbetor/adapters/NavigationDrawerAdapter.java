/*
 * Supplies the rows of a navigation drawer list from a fixed array of titles, inflating the same
 * row layout for every position. One selected position is kept in selectedItem. setItemSelected
 * replaces it and redraws every row, and onBindViewHolder marks the title selected when its
 * position matches. Each row's background is painted from navColor by the same position. Row taps
 * go to the OnNavItemClickListener passed to the constructor, together with the row's current
 * layout position.
 */
package com.velbetor.adapters;

import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbetor.R;
import com.velbetor.utils.TypefaceManager;

public class NavigationDrawerAdapter extends RecyclerView.Adapter<NavigationDrawerAdapter.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    /**
     * Set once in the constructor and called without a null check from every ViewHolder click
     * handler, so it must be non-null.
     */
    private OnNavItemClickListener listener;

    /**
     * Both the item count and each row's text come from this array, so adding a title adds a
     * drawer row, and navColor is then read at that new position too.
     */
    private static final String[] TITLES = {"Home", "Shop", "Search Company", "Offers and Events",
            "Favourite Contacts", "Market with Us", "Add Company", "About Us", "Share", "Help and How to"};
    // Background colour of each drawer row, by position
    private static final int[] navColor = {
            0xFFDD3C82,
            0xFFC53C82,
            0xFFB03A84,
            0xFF913B86,
            0xFF803989,
            0xFF733888,
            0xFF693889,
            0xFF61308B,
            0xFF572481,
            0xFF4B1779,
            0xFF410E6D,
            0xFF37045A
    };
    /**
     * Holds at most one true entry because setItemSelected clears it before each put; a position
     * with no entry reads as false.
     */
    private SparseBooleanArray selectedItem= new SparseBooleanArray();

    public NavigationDrawerAdapter(OnNavItemClickListener _listener) {
        this.listener = _listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.nav_item, viewGroup, false);
        ViewHolder holder = new ViewHolder(v, viewType);
        return holder;
    }

    /**
     * Clears, records the new position, then rebinds every row so the previously selected row also
     * loses its selected state; e.g. selecting 3 after 1 leaves only key 3 true.
     */
    public void setItemSelected(int position) {
        selectedItem.clear();
        selectedItem.put(position, true);
        notifyDataSetChanged();
    }

    public boolean isItemSelected(int position) {
        return selectedItem.get(position);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        viewHolder.textView.setText(TITLES[position]);
        // Both branches are needed because holders are recycled: a holder that last showed the
        // selected row must be reset when it is bound to another position.
        if(isItemSelected(position)) {
            viewHolder.textView.setSelected(true);
        } else {
            viewHolder.textView.setSelected(false);
        }
        viewHolder.itemView.setBackgroundColor(navColor[position]);
    }

    @Override
    public int getItemCount() {
        return TITLES.length;
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    public interface OnNavItemClickListener {
        public void onClickNavItem(View view, int position);
    }

    /**
     * Non-static inner class so its click handler can reach the adapter's listener; only textView
     * is looked up from the layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textView;
        View weather;
        TextView time, weatherText;
        int Holderid;
        public ViewHolder(View itemView, int ViewType) {
            super(itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is read at tap time rather than captured at creation, so a
                    // recycled holder reports the row it currently shows.
                    listener.onClickNavItem(v, getLayoutPosition());
                }
            });

            textView = (TextView) itemView.findViewById(R.id.rowText);
            // Typeface style 1 is applied once per holder at creation, so binding does not repeat
            // it.
            TypefaceManager.setTypeface(itemView.getContext(), 1, textView);

        }
    }
}
