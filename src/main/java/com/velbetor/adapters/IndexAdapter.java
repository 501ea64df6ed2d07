/*
 * Shows a side index of labels taken from mapIndex's keys. When a label is tapped, it is
 * highlighted and a separate RecyclerView scrolls to the position stored for that label. Labels
 * appear in the key iteration order of whatever Map is passed in.
 */
package com.velbetor.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velbetor.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class IndexAdapter extends RecyclerView.Adapter<IndexAdapter.ViewHolder> {
    /**
     * Maps each label to a position in the list that recyclerView shows.
     */
    private Map<String, Integer> mapIndex;
    private RecyclerView recyclerView;
    /**
     * Holds at most one selected position at a time.
     */
    private SparseBooleanArray selectedItem = new SparseBooleanArray();


    public IndexAdapter(Context context, Map<String, Integer> mapIndex, RecyclerView recyclerView) {
        this.mapIndex = mapIndex;
        this.recyclerView = recyclerView;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.side_index_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // The key list is rebuilt on every bind and in getItemCount, so positions follow the map's
        // current keys.
        List<String> indexList = new ArrayList<String>(mapIndex.keySet());
        holder.index.setText(indexList.get(position));

        if (isItemSelected(position)) {
            holder.index.setSelected(true);
        } else {
            holder.index.setSelected(false);
        }
    }

    @Override
    public int getItemCount() {
        return new ArrayList<String>(mapIndex.keySet()).size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView index;

        public ViewHolder(View itemView) {
            super(itemView);
            index = itemView.findViewById(R.id.side_list_item);

            index.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setItemSelected(getLayoutPosition());
                    TextView selectedIndex = (TextView) v;
                    // Scrolls one past the mapped position; for example, a label mapped to 4
                    // scrolls to position 5.
                    recyclerView.smoothScrollToPosition(mapIndex.get(selectedIndex.getText()) + 1);
                }
            });
        }
    }

    public void setItemSelected(int position) {
        // Clearing first keeps a single highlight, and the full refresh rebinds the previously
        // selected row so it loses its highlight.
        selectedItem.clear();
        selectedItem.put(position, true);
        notifyDataSetChanged();
    }

    public boolean isItemSelected(int position) {
        // SparseBooleanArray returns false for positions never put, so unselected rows read false.
        return selectedItem.get(position);
    }
}
