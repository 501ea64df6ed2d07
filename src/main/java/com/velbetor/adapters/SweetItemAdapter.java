/*
 * Shows a list of Product rows with name, specifications, price and a quantity counter, and turns
 * taps into cart changes. The plus and minus buttons, and the confirm button of a per-row popup,
 * all change the Product's count in the shared list. Each change also adjusts a running price
 * total, redraws that row with notifyItemChanged and writes the Product through the DatabaseHelper
 * singleton. After a tap the context receives a Bundle with a true "notify" flag through
 * onFragmentInteraction, so it must implement BaseFragment.OnFragmentInteractionListener.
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

public class SweetItemAdapter extends RecyclerView.Adapter<SweetItemAdapter.ViewHolder> {

    private Context context;
    private List<Product> category_list;
    private final DatabaseHelper helper;
    /**
     * Running sum of price changes made through this adapter, starting at 0 whatever counts the
     * products already have. For a price of "40", plus, plus, minus leaves 40.
     */
    private int totalPrice = 0;

    public SweetItemAdapter(Context context, List<Product> category_list) {
        this.context = context;
        this.category_list = category_list;
        helper = DatabaseHelper.getInstance(context);
        // Logging the size dereferences the list, so a null list fails here in the constructor
        // rather than at the first bind.
        Log.d("category_list" ,""+category_list.size());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_sweets_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.title.setText(category_list.get(position).getPD_name());
        holder.subTitle.setText(category_list.get(position).getPD_specifications());
        // The price string is shown unchanged after the R.string.Rs text and a space. The int
        // count becomes text by concatenation.
        holder.price.setText(context.getString(R.string.Rs) + " " + category_list.get(position).getPD_price());
        holder.count.setText((category_list.get(position).getCount())+"");
    }

    @Override
    public int getItemCount() {
        return category_list.size();
    }

    /**
     * One listener serves both quantity buttons, told apart by view id in onClick. A tap elsewhere
     * on the row opens the product popup instead.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ImageView minus,add;
        private final TextView count,price,title,subTitle;
        public ViewHolder(View itemView) {
            super(itemView);
            minus = (ImageView) itemView.findViewById(R.id.minus);
            add = (ImageView) itemView.findViewById(R.id.plus);
            count= (TextView) itemView.findViewById(R.id.count);
            price= (TextView) itemView.findViewById(R.id.price);
            title = (TextView) itemView.findViewById(R.id.title);
            subTitle = (TextView) itemView.findViewById(R.id.subTitle);
            add.setOnClickListener(this);
            minus.setOnClickListener(this);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read once at tap time and captured by showDialog, so confirm
                    // later acts on that index.
                    showDialog(category_list.get(getLayoutPosition()),getLayoutPosition());
                }
            });
        }

        @Override
        public void onClick(View v) {
            int i;
            switch (v.getId()){
                case R.id.minus:
                    i = category_list.get(getLayoutPosition()).getCount();
                    // Minus does nothing at zero, so the count never goes negative. Dropping to
                    // zero deletes the product from the cart. Any higher count saves it again,
                    // e.g. 3 goes to 2 and is saved.
                    if(i>0) {
                        category_list.get(getLayoutPosition()).setCount(--i);
                        String priceText = category_list.get(getLayoutPosition()).getPD_price();
                        // Prices must parse as whole numbers; a value like "12.50" makes
                        // Integer.parseInt throw NumberFormatException.
                        totalPrice -= Integer.parseInt(priceText);
                        notifyItemChanged(getLayoutPosition());
                        if(i==0){
                            helper.deleteProductToMyCart(category_list.get(getLayoutPosition()));
                        }else
                            helper.saveProductToMyCart(category_list.get(getLayoutPosition()));
                    }
                    break;
                case R.id.plus:
                    i = category_list.get(getLayoutPosition()).getCount();
                    // Plus has no upper bound and saves on every press. Going from 0 to 1 is a
                    // save, mirrored by the delete when minus reaches 0.
                    category_list.get(getLayoutPosition()).setCount(++i);
                    String priceText = category_list.get(getLayoutPosition()).getPD_price();
                    totalPrice += Integer.parseInt(priceText);
                    notifyItemChanged(getLayoutPosition());
                    helper.saveProductToMyCart(category_list.get(getLayoutPosition()));
                    break;
            }
            // This runs after either button, including a minus press at zero that changed nothing,
            // so the listener hears about every quantity tap.
            Bundle bundle = new Bundle();
            bundle.putBoolean("notify", true);
            ((BaseFragment.OnFragmentInteractionListener) context).onFragmentInteraction(bundle);
        }
    }

    /**
     * Builds a popup with the product's name, category name and specifications. Its confirm button
     * acts like one plus press on row pos, with the same save and notification.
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
                // Dismissing first closes the popup even if parsing the price below throws.
                dialog.dismiss();
                int x = category_list.get(pos).getCount();
                category_list.get(pos).setCount(++x);
                String priceText = category_list.get(pos).getPD_price();
                totalPrice += Integer.parseInt(priceText);
                notifyItemChanged(pos);
                helper.saveProductToMyCart(category_list.get(pos));

                Bundle bundle = new Bundle();
                bundle.putBoolean("notify", true);
                ((BaseFragment.OnFragmentInteractionListener) context).onFragmentInteraction(bundle);
            }
        });
    }
}
