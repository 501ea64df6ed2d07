/*
 * Shows a list of grocery products where each row has plus and minus buttons, and tapping a row
 * opens a detail dialog. Every quantity change follows the same path: update the Product's count
 * in the shared list, adjust the running totalPrice, rebind that row with notifyItemChanged, then
 * write the product to the cart table through the DatabaseHelper singleton. After a click, the
 * hosting context receives a bundle with "notify" set to true so it can refresh whatever depends
 * on the cart; that context must implement BaseFragment.OnFragmentInteractionListener.
 */
package com.velbetor.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbetor.R;
import com.velbetor.database.DatabaseHelper;
import com.velbetor.fragments.BaseFragment;
import com.velbetor.models.Product;
import com.velbetor.utils.TypefaceManager;

import java.util.List;

public class GroceryItemAdapter extends RecyclerView.Adapter<GroceryItemAdapter.ViewHolder> {

    private Context context;
    /**
     * Products are shown in list order, and the adapter changes their counts in place, so the list
     * the caller passed in holds the same changed objects.
     */
    private List<Product> category_list;
    private final DatabaseHelper helper;
    /**
     * Sum of unit prices added minus unit prices removed through this adapter since it was built;
     * it starts at zero and ignores counts the products already had.
     */
    private int totalPrice = 0;

    public GroceryItemAdapter(Context context, List<Product> category_list) {
        this.context = context;
        this.category_list = category_list;

        helper = DatabaseHelper.getInstance(context);

        // Reads the list's size, so a null list fails here rather than on the first bind.
        Log.d("category_list", "" + category_list.size());
    }

    /**
     * Use a custom viewholder which will represent a single item.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.row_grocries_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        holder.title.setText(category_list.get(position).getPD_name());
        holder.subTitle.setText(category_list.get(position).getPD_specifications());
        // Shows the unit price after the R.string.Rs text, not count times price.
        holder.price.setText(context.getString(R.string.Rs) + " " + category_list.get(position).getPD_price());
        holder.count.setText(category_list.get(position).getCount() + "");
    }

    @Override
    public int getItemCount() {
        return category_list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ImageView minus;
        private final ImageView add;
        private final TextView count;
        private final TextView price;
        private final TextView title;
        private final TextView subTitle;


        public ViewHolder(View itemView) {
            super(itemView);
            minus = itemView.findViewById(R.id.minus);
            add = itemView.findViewById(R.id.plus);
            count = itemView.findViewById(R.id.count);
            price = itemView.findViewById(R.id.price);
            title = itemView.findViewById(R.id.title);
            subTitle = itemView.findViewById(R.id.subTitle);

            add.setOnClickListener(this);
            minus.setOnClickListener(this);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is read at click time, so the dialog targets the product
                    // currently at this row, not the one bound when the holder was created.
                    showDialog(category_list.get(getLayoutPosition()), getLayoutPosition());
                }
            });
        }

        @Override
        public void onClick(View v) {
            int i;
            String priceText;
            switch (v.getId()) {
                case R.id.minus:
                    i = category_list.get(getLayoutPosition()).getCount();
                    // Counts never go below zero; a tap at zero changes nothing but still falls
                    // through to the host notification below.
                    if (i > 0) {
                        category_list.get(getLayoutPosition()).setCount(--i);
                        priceText = category_list.get(getLayoutPosition()).getPD_price();
                        // Prices are stored as strings; parseInt throws NumberFormatException for
                        // anything that is not a whole number, such as "49.50".
                        totalPrice = totalPrice - Integer.parseInt(priceText);
                        notifyItemChanged(getLayoutPosition());

                        // Reaching zero deletes the product from the cart table (for example 1 →
                        // 0), while a count still above zero (for example 3 → 2) is saved with its
                        // new value.
                        if (i == 0) {
                            helper.deleteProductToMyCart(category_list.get(getLayoutPosition()));
                        } else {
                            helper.saveProductToMyCart(category_list.get(getLayoutPosition()));
                        }
                    }
                    break;
                case R.id.plus:
                    i = category_list.get(getLayoutPosition()).getCount();
                    category_list.get(getLayoutPosition()).setCount(++i);
                    priceText = category_list.get(getLayoutPosition()).getPD_price();
                    totalPrice = totalPrice + Integer.parseInt(priceText);

                    notifyItemChanged(getLayoutPosition());
                    helper.saveProductToMyCart(category_list.get(getLayoutPosition()));

                    break;
            }

            // Runs after every click handled here, so the host is told to refresh even when minus
            // was tapped at zero.
            Bundle bundle = new Bundle();
            bundle.putBoolean("notify", true);
            ((BaseFragment.OnFragmentInteractionListener) context).onFragmentInteraction(bundle);
        }
    }

    /**
     * Builds a popup showing the product's name, category and specifications; confirming it adds
     * one unit exactly as the plus button does, using the pos captured when the row was tapped.
     */
    private void showDialog(final Product product, final int pos) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_product_popup, null, false);
        dialog.setView(view);

        TextView title = view.findViewById(R.id.title);
        TextView subTitle = view.findViewById(R.id.subTitle);
        TextView mobile = view.findViewById(R.id.mobile);
        TextView confirm = view.findViewById(R.id.confirm);
        title.setText(product.getPD_name());
        subTitle.setText(product.getPD_category_name());
        mobile.setText(product.getPD_specifications());

        TypefaceManager.setTypeface(context, 1, title);
        TypefaceManager.setTypeface(context, 1, subTitle);
        TypefaceManager.setTypeface(context, 1, confirm);
        dialog.show();

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the dialog first, then applies the same increment, save and host
                // notification as the plus case; for example, count 2 becomes 3 and totalPrice
                // grows by one unit price.
                dialog.dismiss();
                int x = category_list.get(pos).getCount();
                category_list.get(pos).setCount(++x);
                String priceText = category_list.get(pos).getPD_price();
                totalPrice = totalPrice + Integer.parseInt(priceText);

                notifyItemChanged(pos);
                helper.saveProductToMyCart(category_list.get(pos));

                Bundle bundle = new Bundle();
                bundle.putBoolean("notify", true);
                ((BaseFragment.OnFragmentInteractionListener) context).onFragmentInteraction(bundle);
            }
        });
    }
}
