/*
 * Shows cart items with quantity buttons, a line total per row and, for some items, a regular or
 * jain choice. Every change edits the Product in the shared list, rebinds or removes its row, and
 * writes the product through the DatabaseHelper singleton, so the cart table follows what is
 * shown. An optional OnMyCartChange listener is told after each plus or minus tap so the host can
 * recompute totals. Unlike the grocery list, a cart row is removed once its count would drop below
 * one.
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
import com.velbetor.database.DatabaseHelper;
import com.velbetor.models.Product;
import com.velbetor.utils.TypefaceManager;

import java.util.List;

public class MyCartAdapter extends RecyclerView.Adapter<MyCartAdapter.ViewHolder> {

    private Context context;
    private OnMyCartChange changeListener;
    private List<Product> myCartList;
    /**
     * Running sums of unit prices and units changed through this adapter, both starting at zero
     * whatever the cart already held.
     */
    private int totalPrice = 0;
    private int totalCount = 0;
    private DatabaseHelper helper;

    /**
     * Optional; when it is unset, clicks still update the list and the database but no one is
     * told.
     */
    public void setChangeListener(OnMyCartChange changeListener) {
        this.changeListener = changeListener;
    }

    public interface OnMyCartChange {
        public void onAdd();

        public void onRemove();
    }

    public MyCartAdapter(Context context, List<Product> myCartList) {
        this.context = context;
        helper = DatabaseHelper.getInstance(context);
        this.myCartList = myCartList;
    }

    /**
     * Use a custom viewholder which will represent a single item.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_restaurant_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TypefaceManager.setTypeface(context, 1, holder.price);
        TypefaceManager.setTypeface(context, 1, holder.count);
        TypefaceManager.setTypeface(context, 1, holder.title);
        TypefaceManager.setTypeface(context, 1, holder.subTitle);

        holder.title.setText(myCartList.get(position).getPD_name());
        holder.subTitle.setText(myCartList.get(position).getPD_specifications());
        // Shows the line total, count times unit price; for example, count 3 with price "40" shows
        // 120. The price string must parse as an int.
        holder.price.setText(context.getString(R.string.Rs) + " " + myCartList.get(position).getCount() * Integer.parseInt(myCartList.get(position).getPD_price()));
        holder.count.setText(myCartList.get(position).getCount() + "");

        // An empty isRegular hides the radio group; "regular" in any letter case checks the
        // regular button, and any other non-empty value checks jain. A null value would throw
        // here.
        if (!myCartList.get(position).getIsRegular().isEmpty()) {
            holder.radioGroup.setVisibility(View.VISIBLE);
            if (myCartList.get(position).getIsRegular().equalsIgnoreCase("regular")) {
                holder.radioGroup.check(R.id.regular);
            } else {
                holder.radioGroup.check(R.id.jain);
            }
        } else {
            holder.radioGroup.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return myCartList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final ImageView minus;
        private final RadioGroup radioGroup;
        private final ImageView add;
        private final TextView count;
        private final TextView price;
        private final TextView title;
        private final TextView subTitle;


        public ViewHolder(View itemView) {
            super(itemView);

            minus = itemView.findViewById(R.id.minus);
            radioGroup = itemView.findViewById(R.id.radioGroup);
            add = itemView.findViewById(R.id.plus);
            count = itemView.findViewById(R.id.count);
            price = itemView.findViewById(R.id.price);
            title = itemView.findViewById(R.id.title);
            subTitle = itemView.findViewById(R.id.subTitle);


            add.setOnClickListener(this);
            minus.setOnClickListener(this);
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {

                    // Stores both the checked view id and the matching text, so the text read back
                    // in onBindViewHolder selects the same button, then saves the product.
                    myCartList.get(getLayoutPosition()).setRadioCheckedId(checkedId);
                    myCartList.get(getLayoutPosition()).setIsRegular((checkedId == R.id.regular) ? "regular" : "jain");
                    helper.saveProductToMyCart(myCartList.get(getLayoutPosition()));
                }
            });
        }

        @Override
        public void onClick(View v) {
            int i;
            String priceText;
            switch (v.getId()) {
                case R.id.minus:
                    i = myCartList.get(getLayoutPosition()).getCount();
                    // At counts above one the item is decremented and saved; at exactly one it is
                    // deleted from the table and removed from the list. For example, 2 → 1 keeps
                    // the row, while tapping at 1 removes it.
                    if (i > 1) {
                        myCartList.get(getLayoutPosition()).setCount(--i);
                        priceText = myCartList.get(getLayoutPosition()).getPD_price();
                        totalPrice = totalPrice - Integer.parseInt(priceText);
                        notifyItemChanged(getLayoutPosition());
                        helper.saveProductToMyCart(myCartList.get(getLayoutPosition()));
                        --totalCount;
                    } else if (i == 1) {
                        helper.deleteProductToMyCart(myCartList.get(getLayoutPosition()));
                        // The list entry is removed before notifyItemRemoved so the adapter's item
                        // count already matches when the RecyclerView updates; getLayoutPosition
                        // still returns the old position until the next layout.
                        myCartList.remove(getLayoutPosition());
                        notifyItemRemoved(getLayoutPosition());
                    }

                    // onRemove is called on every minus tap, whether the row shrank, was removed
                    // or was left unchanged.
                    if (changeListener != null) {
                        changeListener.onRemove();
                    }

                    break;
                case R.id.plus:
                    i = myCartList.get(getLayoutPosition()).getCount();
                    // Plus has no upper limit; each tap adds one unit and one unit price, for
                    // example 3 → 4.
                    myCartList.get(getLayoutPosition()).setCount(++i);
                    priceText = myCartList.get(getLayoutPosition()).getPD_price();
                    totalPrice = totalPrice + Integer.parseInt(priceText);
                    ++totalCount;
                    notifyItemChanged(getLayoutPosition());
                    helper.saveProductToMyCart(myCartList.get(getLayoutPosition()));
                    if (changeListener != null) {
                        changeListener.onAdd();
                    }

                    break;
            }

        }
    }
}
