/*
 * Shows a list of Offer records as coupon cards and lets the user navigate to, call or share the
 * offer's business. addAll replaces the whole list and redraws. onBindViewHolder fills each card
 * from the offer at that position and from the first entry of the offer's company list. The
 * direction, call and share handlers are attached once per ViewHolder and read the offer at the
 * holder's layout position when tapped, so they act on the row currently shown. The Context passed
 * to the constructor inflates rows, sets typefaces and starts the map, call and share activities.
 */
package com.velbetor.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbetor.R;
import com.velbetor.models.Offer;
import com.velbetor.utils.TypefaceManager;

import java.util.ArrayList;
import java.util.List;

public class OffersAdapter extends RecyclerView.Adapter<OffersAdapter.ViewHolder> {

    private Context context;
    /**
     * Starts empty, so the list shows nothing until addAll is called; addAll adds the caller's
     * elements into this list, so later changes to the caller's list do not appear here.
     */
    private List<Offer> offers = new ArrayList<>();

    public OffersAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_offers, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Category and subcategory are joined with " | ", e.g. "Food | Bakery". Every offer needs
        // at least one company, because get(0) on an empty company list throws
        // IndexOutOfBoundsException.
        holder.categoryName.setText(offers.get(position).getCategoryName() + " | " + offers.get(position).getSubCategoryName());
        holder.companyName.setText(offers.get(position).getCompanies().get(0).getCD_name());
        holder.address.setText(offers.get(position).getCompanies().get(0).getCD_address());
        holder.description.setText(offers.get(position).getCoupon_description());
        // Each value view gets a leading ": ", so code ABC12 shows as ": ABC12".
        holder.couponCode.setText(": " + offers.get(position).getCoupon_code());
        holder.expiryDate.setText(": " + offers.get(position).getCoupon_expiryDate());
        holder.submittedBy.setText(": " + offers.get(position).getCoupon_submittedBy());
        holder.contactNumber.setText(": " + offers.get(position).getCoupon_phoneNumber());
        holder.condition.setText("Coupon Condition - " + offers.get(position).getCoupon_condition());
    }

    @Override
    public int getItemCount() {
        return offers.size();
    }

    /**
     * Clearing first makes repeated calls replace the contents instead of appending. An empty list
     * empties the adapter, a null list throws from addAll, and notifyDataSetChanged then rebinds
     * every row.
     */
    public void addAll(List<Offer> offersList) {
        offers.clear();
        this.offers.addAll(offersList);
        notifyDataSetChanged();
    }

    /**
     * Non-static so its handlers can use the adapter's offers, context and shareOffer.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView companyName, categoryName, couponCode, expiryDate, submittedBy, contactNumber, address,
                description, condition, direction, call;
        ImageView share;
        public ViewHolder(View itemView) {
            super(itemView);

            companyName = (TextView) itemView.findViewById(R.id.companyName);
            categoryName = (TextView) itemView.findViewById(R.id.categoryName);
            couponCode = (TextView) itemView.findViewById(R.id.couponCode);
            address = (TextView) itemView.findViewById(R.id.address);
            contactNumber = (TextView) itemView.findViewById(R.id.contactNumber);
            description = (TextView) itemView.findViewById(R.id.description);
            expiryDate = (TextView) itemView.findViewById(R.id.expiryDate);
            submittedBy = (TextView) itemView.findViewById(R.id.submittedBy);
            condition = (TextView) itemView.findViewById(R.id.condition);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            // The card image is hidden for every offer.
            imageView.setVisibility(View.GONE);
            // Company name uses style 2 and description style 3. The remaining fields use style 1,
            // as do the four views looked up by id below that are not kept as fields.
            TypefaceManager.setTypeface(context, 2, companyName);
            TypefaceManager.setTypeface(context, 1, categoryName);
            TypefaceManager.setTypeface(context, 1, address);
            TypefaceManager.setTypeface(context, 3, description);
            TypefaceManager.setTypeface(context, 1, couponCode);
            TypefaceManager.setTypeface(context, 1, condition);
            TypefaceManager.setTypeface(context, 1, expiryDate);
            TypefaceManager.setTypeface(context, 1, submittedBy);
            TypefaceManager.setTypeface(context, 1, contactNumber);
            TypefaceManager.setTypeface(context, 1, itemView.findViewById(R.id._couponCode));
            TypefaceManager.setTypeface(context, 1, itemView.findViewById(R.id._expiryDate));
            TypefaceManager.setTypeface(context, 1, itemView.findViewById(R.id._submittedBy));
            TypefaceManager.setTypeface(context, 1, itemView.findViewById(R.id._contactNumber));

            direction = (TextView) itemView.findViewById(R.id.direction);
            call = (TextView) itemView.findViewById(R.id.call);
            share = (ImageView) itemView.findViewById(R.id.share);

            direction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The coordinates are strings compared with "0", so only when both are exactly
                    // "0" does the address become the destination, and "0.0" still counts as a
                    // coordinate. E.g. lat "28.6" and long "77.2" give
                    // google.navigation:q=28.6,77.2.
                    Uri gmmIntentUri;
                    // Without coordinates, navigate by address instead
                    if(offers.get(getLayoutPosition()).getCompanies().get(0).getCD_lat().equals("0")
                            && offers.get(getLayoutPosition()).getCompanies().get(0).getCD_long().equals("0")) {
                        gmmIntentUri = Uri.parse(String.format("google.navigation:q=%s", offers.get(getLayoutPosition()).getCompanies().get(0).getCD_address()));
                    } else {
                        gmmIntentUri = Uri.parse(String.format("google.navigation:q=%s,%s",
                                offers.get(getLayoutPosition()).getCompanies().get(0).getCD_lat(),
                                offers.get(getLayoutPosition()).getCompanies().get(0).getCD_long()));
                    }
                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                    // Restricting the intent to the Google Maps package means resolveActivity
                    // returns null when that app cannot handle it, and the tap then does nothing.
                    mapIntent.setPackage("com.google.android.apps.maps");
                    if (mapIntent.resolveActivity(context.getPackageManager()) != null) {
                        context.startActivity(mapIntent);
                    }
                }
            });

            call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_CALL places the call directly, which Android permits only when
                    // CALL_PHONE has been granted. The number used is the coupon's phone, not the
                    // company's.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + offers.get(getLayoutPosition()).getCoupon_phoneNumber()));
                    context.startActivity(intent);
                }
            });

            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shares the offer shown at the tapped row's current position.
                    shareOffer(offers.get(getLayoutPosition()));
                }
            });
        }
    }

    /**
     * Sends the offer as plain text: company, category, subcategory, address, description,
     * condition, code and expiry, one per line, then fixed closing lines. The company name comes
     * again from the first company, so the same non-empty list is required.
     */
    private void shareOffer(Offer offer) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, "Bazaar Finder - Ab Har Business ka Address");
        share.putExtra(Intent.EXTRA_TITLE, "Offer");
        share.putExtra(Intent.EXTRA_TEXT,
                "Company Name: " + offer.getCompanies().get(0).getCD_name()
                        + "\n"
                        + "Category Name: " + offer.getCategoryName()
                        + "\n"
                        + "SubCategory Name: " + offer.getSubCategoryName()
                        + "\n"
                        + "Company Address: " + offer.getCompanies().get(0).getCD_address()
                        + "\n"
                        + "Description: " + offer.getCoupon_description()
                        + "\n"
                        + "Coupon Condition: " + offer.getCoupon_condition()
                        + "\n"
                        + "Coupon Code: " + offer.getCoupon_code()
                        + "\n"
                        + "Expiry Date: " + offer.getCoupon_expiryDate()
                        + "\n"
                        + "\nShared via Bazaar Finder"
                        + "\n"
                        + "\nCheck website http://www.bazaarfinder.example"
                        + "\n"
                        + "\nDownload app from https://play.google.com/store/apps/details?id=YOUR_APP_ID"
        );
        // createChooser shows the app picker on every share, titled with the company name, instead
        // of using a default app.
        context.startActivity(Intent.createChooser(share, offer.getCompanies().get(0).getCD_name()));
    }
}
