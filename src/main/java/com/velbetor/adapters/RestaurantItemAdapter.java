/*
 * Shows a list of products as rows with name, specifications, price, current count and a
 * two-choice radio group, and keeps each Product's count and radio choice in step with what the
 * user taps. The plus and minus buttons, and the confirm button of the popup a row tap opens,
 * change the count on the shared Product object, redraw that row and write the product to the cart
 * through DatabaseHelper. A product is deleted from the cart when its count drops to zero. After
 * each change the host context is cast to BaseFragment.OnFragmentInteractionListener and sent a
 * bundle with "notify" set to true, so the hosting context must implement that interface.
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
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velbetor.R;
import com.velbetor.database.DatabaseHelper;
import com.velbetor.fragments.BaseFragment;
import com.velbetor.models.Product;
import com.velbetor.utils.TypefaceManager;

import java.util.List;

/**
 * Binds rows to the given product list and turns taps on them into cart updates.
 */
public class RestaurantItemAdapter extends RecyclerView.Adapter<RestaurantItemAdapter.ViewHolder> {
    private int totalPrice = 0;
    private DatabaseHelper helper;
    private List<Product> category_list;
    private Context context;

    /**
     * Keeps a reference to the caller's list, so count and radio changes made here are visible on
     * the caller's Product objects. The size log makes a null list fail here rather than at first
     * bind.
     */
    public RestaurantItemAdapter(Context context, List<Product> category_list) {
        this.context = context;
        helper = DatabaseHelper.getInstance(context);
        this.category_list = category_list;
        Log.d("category_list", "" + category_list.size());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_restaurant_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Every bind reads all shown values from the Product, because rows are recycled and the
        // Product holds the only lasting state.
        holder.title.setText(category_list.get(position).getPD_name());
        holder.subTitle.setText(category_list.get(position).getPD_specifications());
        holder.price.setText(context.getString(R.string.Rs) + " " + category_list.get(position).getPD_price());
        holder.count.setText("" + category_list.get(position).getCount());

        // Restoring or clearing the stored choice stops a recycled row from showing the radio
        // selection of whichever product it displayed before.
        if (category_list.get(position).getRadioCheckedId() == -1) {
            holder.radioGroup.clearCheck();
        } else {
            holder.radioGroup.check(category_list.get(position).getRadioCheckedId());
        }

    }

    @Override
    public int getItemCount() {
        return category_list.size();
    }

    /**
     * Builds a popup for one product showing its name, category name and specifications.
     * Confirming adds one of that product, like the plus button.
     */
    private void showDialog(final Product product, final int pos) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_product_popup, null, false);
        dialog.setView(view);
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView subTitle = (TextView) view.findViewById(R.id.subTitle);
        TextView mobile = (TextView) view.findViewById(R.id.mobile);
        TextView confirm = (TextView) view.findViewById(R.id.confirm);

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
                dialog.dismiss();
                // Uses the position captured when the row was tapped, not the holder's current
                // position.
                int x = category_list.get(pos).getCount();
                category_list.get(pos).setCount(x + 1);
                String priceText = category_list.get(pos).getPD_price();
                totalPrice = totalPrice + Integer.parseInt(priceText);
                notifyItemChanged(pos);

                // Saves the product with its new count; a count of 0 becomes 1 here, so this path
                // only ever saves and never deletes.
                helper.saveProductToMyCart(category_list.get(pos));

                // Tells the host that the cart changed; the cast throws ClassCastException if the
                // context does not implement the listener.
                Bundle bundle = new Bundle();
                bundle.putBoolean("notify", true);
                ((BaseFragment.OnFragmentInteractionListener) context).onFragmentInteraction(bundle);
            }
        });
    }

    /**
     * Holds one row's views and wires its buttons, radio group and row tap to the product at the
     * holder's current layout position.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ImageView minus, add;
        private final TextView count, price, title, subTitle;
        private final RadioGroup radioGroup;

        public ViewHolder(View itemView) {
            super(itemView);
            minus = (ImageView) itemView.findViewById(R.id.minus);
            add = (ImageView) itemView.findViewById(R.id.plus);
            count = (TextView) itemView.findViewById(R.id.count);
            price = (TextView) itemView.findViewById(R.id.price);
            title = (TextView) itemView.findViewById(R.id.title);
            subTitle = (TextView) itemView.findViewById(R.id.subTitle);

            radioGroup = (RadioGroup) itemView.findViewById(R.id.radioGroup);

            // Both buttons share this holder's onClick, which tells them apart by view id.
            add.setOnClickListener(this);
            minus.setOnClickListener(this);

            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int radioCheckedId) {
                    // Stores the checked id so onBindViewHolder can restore it later. -1 (cleared)
                    // leaves the choice empty; any other id than R.id.regular is recorded as "jain".
                    category_list.get(getLayoutPosition()).setRadioCheckedId(radioCheckedId);
                    category_list.get(getLayoutPosition()).setIsRegular(radioCheckedId == -1 ? "" : radioCheckedId == R.id.regular ? "regular" : "jain"
                    );
                }
            });
            // A tap anywhere else on the row opens the popup for the product at that position.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog(category_list.get(getLayoutPosition()), getLayoutPosition());
                }
            });
        }

        /**
         * Changes the count of the product at the current layout position by one, redraws the row
         * and stores the result in the cart.
         */
        @Override
        public void onClick(View v) {
            int i;
            switch (v.getId()) {
                case R.id.minus:
                    i = category_list.get(getLayoutPosition()).getCount();
                    // A count of zero stays zero; no price change, redraw or cart write happens.
                    if (i > 0) {
                        category_list.get(getLayoutPosition()).setCount(i - 1);
                        String priceText = category_list.get(getLayoutPosition()).getPD_price();
                        totalPrice = totalPrice - Integer.parseInt(priceText);
                        notifyItemChanged(getLayoutPosition());
                        // Going from 1 to 0 removes the product from the cart; going from 3 to 2
                        // saves it with count 2.
                        if (i - 1 == 0) {
                            helper.deleteProductToMyCart(category_list.get(getLayoutPosition()));

                        } else {
                            helper.saveProductToMyCart(category_list.get(getLayoutPosition()));
                        }
                    }
                    break;

                case R.id.plus:
                    i = category_list.get(getLayoutPosition()).getCount();
                    category_list.get(getLayoutPosition()).setCount(i + 1);
                    String priceText = category_list.get(getLayoutPosition()).getPD_price();
                    totalPrice = totalPrice + Integer.parseInt(priceText);
                    notifyItemChanged(getLayoutPosition());
                    helper.saveProductToMyCart(category_list.get(getLayoutPosition()));
                    break;
            }
            // Runs after either button, so the host is notified even when minus was pressed at a
            // count of zero.
            Bundle bundle = new Bundle();
            bundle.putBoolean("notify", true);
            ((BaseFragment.OnFragmentInteractionListener) context).onFragmentInteraction(bundle);
        }
    }
}
