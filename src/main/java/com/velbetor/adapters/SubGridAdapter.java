/*
 * Shows nine fixed tiles, each a text label over a background drawable taken from two static
 * arrays at the same position, and reports taps with the tapped view and its position through
 * OnGridClickListener.
 */
package com.velbetor.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velbetor.R;
import com.velbetor.utils.TypefaceManager;

public class SubGridAdapter extends RecyclerView.Adapter<SubGridAdapter.ViewHolder> {
    /**
     * Indexed by adapter position together with resIds, so it also needs getItemCount entries.
     */
    private static final String[] labels = {
            "Lorem and\nIpsum",
            "Lorem and\nIpsum",
            "Lorem and\nIpsum",
            "Lorem and\nIpsum",
            "Lorem and\nIpsum",
            "Lorem and\nIpsum",
            "Lorem and\nIpsum",
            "Lorem and\nIpsum",
            "Lorem and\nIpsum"
    };

    /**
     * Must hold at least getItemCount entries, like labels, or binding a later tile goes past the
     * end.
     */
    private static final Integer[] resIds = {
            R.drawable.comp_1,
            R.drawable.comp_2,
            R.drawable.comp_3,
            R.drawable.comp_2,
            R.drawable.comp_3,
            R.drawable.comp_1,
            R.drawable.comp_2,
            R.drawable.comp_3,
            R.drawable.comp_1
    };

    private OnGridClickListener onGridClickListener;

    public SubGridAdapter(OnGridClickListener onGridClickListener) {
        this.onGridClickListener = onGridClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item_grid root is cast to TextView in the holder and in binding, so that layout's
        // root must be a TextView.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Reads both arrays at the same index: position 0 gets comp_1 with the first label, and
        // position 3 gets comp_2 with the fourth.
        holder.itemView.setBackgroundResource(resIds[position]);
        ((TextView) holder.itemView).setText(labels[position]);
    }

    @Override
    public int getItemCount() {
        // A fixed count that does not depend on any data; both arrays hold nine entries.
        return 9;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
            TypefaceManager.setTypeface(itemView.getContext(), 1, (TextView) itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Set once per holder; it reads the layout position at tap time, so it reports
                    // the tile the holder currently shows.
                    onGridClickListener.onGridItemClick(v, getLayoutPosition());
                }
            });
        }
    }


    public interface OnGridClickListener {
        void onGridItemClick(View view, int position);
    }
}
