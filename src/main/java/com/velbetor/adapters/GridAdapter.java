/*
 * Shows a fixed grid of shop categories. Each cell is a TextView whose background image and label
 * are taken from two parallel static arrays at the cell's position. Taps are passed to the
 * OnGridClickListener given at construction, along with the tapped view and its current layout
 * position, and the caller maps that position back to a category.
 */
package com.velbetor.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velbetor.R;
import com.velbetor.utils.TypefaceManager;

@Deprecated
public class GridAdapter extends RecyclerView.Adapter<GridAdapter.ViewHolder> {
    /**
     * resIds and labels are parallel arrays: the same index gives a cell's background and its
     * label.
     */
    private static final Integer[] resIds = {R.drawable.hotel_and_restaurant,
            R.drawable.ice_cream_parlours,
            R.drawable.dairy_and_milk_parlour,
            R.drawable.vegetables_and_fruit_merchant,
            R.drawable.juice_centers,
            R.drawable.sweet_and_namkeen_shops,
            R.drawable.entertainment,
            R.drawable.gym,
            R.drawable.down
    };
    private static final String[] labels = {"Hotel and\nRestaurant",
            "Ice Cream\nParlours",
            "Dairy and\nMilk Parlour",
            "Vegetable and\nFruit Merchant",
            "Juice Centres",
            "Sweet and \nNamkeen Shops",
            "Entertainment",
            "Gym",
            "Hotel and\nRestaurant"
    };

    /**
     * Receives every cell tap, through the listener installed in each ViewHolder.
     */
    private OnGridClickListener onGridClickListener;

    public GridAdapter(OnGridClickListener onGridClickListener) {
        this.onGridClickListener = onGridClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The row view itself must be a TextView; the cast on the next line and the one in
        // ViewHolder both rely on that.
        holder.itemView.setBackgroundResource(resIds[position]);
        ((TextView) holder.itemView).setText(labels[position]);
    }

    @Override
    public int getItemCount() {
        // Fixed at 8, so only indexes 0 to 7 of the two arrays are ever bound.
        return 8;
    }

    public interface OnGridClickListener {
        void onGridItemClick(View view, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
            TypefaceManager.setTypeface(itemView.getContext(), 1, (TextView) itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onGridClickListener.onGridItemClick(v, getLayoutPosition());
                }
            });
        }
    }
}
