/*
 * Shows a read-only list of past orders, one row per MyOrder. Each row shows the order's amount
 * after the R.string.Rs text, its quantity, creation date and order id. The title and subtitle
 * show fixed "N/A" text rather than data from the order.
 */
package com.velbetor.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velbetor.R;
import com.velbetor.models.MyOrder;
import com.velbetor.utils.TypefaceManager;

import java.util.List;

public class MyOrdersAdapter extends RecyclerView.Adapter<MyOrdersAdapter.ViewHolder> {
    private Context context;
    private List<MyOrder> myOrders;

    public MyOrdersAdapter(Context context, List<MyOrder> myOrders) {
        this.context = context;
        this.myOrders = myOrders;
    }

    /**
     * Use a custom viewholder which will represent a single item.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_my_orders, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        holder.title.setText("N/A");
        holder.subTitle.setText("N/A");
        // The amount is shown as stored, not multiplied by the quantity the way the cart computes
        // its line totals.
        holder.price.setText(context.getString(R.string.Rs) + " " + myOrders.get(position).getItem_amount());
        holder.count.setText(myOrders.get(position).getItem_quantity() + "");
        // The date string is shown exactly as the model returns it, with no formatting.
        holder.date.setText(myOrders.get(position).getItem_createdDate());
        // Wraps the id in a label; for example, id 17 shows "(Order Id: 17)".
        holder.id.setText("(Order Id: " + myOrders.get(position).getOrder_ID() + ")");
    }

    @Override
    public int getItemCount() {
        return myOrders.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView minus;
        private final RadioGroup radioGroup;
        private final ImageView add;
        private final TextView count;
        private final TextView price;
        private final TextView title;
        private final TextView subTitle;
        private final TextView date;
        private final TextView id;


        public ViewHolder(View itemView) {
            super(itemView);

            minus = itemView.findViewById(R.id.minus);
            radioGroup = itemView.findViewById(R.id.radioGroup);
            add = itemView.findViewById(R.id.plus);
            count = itemView.findViewById(R.id.count);
            price = itemView.findViewById(R.id.price);
            title = itemView.findViewById(R.id.title);
            date = itemView.findViewById(R.id.date);
            id = itemView.findViewById(R.id.id);
            subTitle = itemView.findViewById(R.id.subTitle);

            // Fonts are applied once per holder here rather than on every bind, since the same
            // text views are reused for each order the holder displays.
            TypefaceManager.setTypeface(context, 1, id);
            TypefaceManager.setTypeface(context, 2, date);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }
}
