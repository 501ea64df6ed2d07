/*
 * Shows a list of events in a RecyclerView, one row_events row per Event, and lets each row open
 * navigation, call the organiser or share the event as text. The adapter starts empty, so nothing
 * shows until addAll is called; addAll replaces the whole list and refreshes every row. The inner
 * ViewHolder reads the adapter's context and events list directly. Its click handlers look up the
 * event by the holder's layout position at the moment of the click, not by a position captured at
 * bind time.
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
import com.velbetor.models.Event;
import com.velbetor.utils.TypefaceManager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class EventsAdapter extends RecyclerView.Adapter<EventsAdapter.ViewHolder> {
    /**
     * Owned by the adapter and replaced wholesale by addAll; no other code writes to it.
     */
    private List<Event> events = new ArrayList<>();
    /**
     * Used to inflate rows, format the fee string, load images and start every outgoing intent, so
     * it must be a context that can start activities.
     */
    private Context context;

    public EventsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_events, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.name.setText(events.get(position).getEvent_name());
        holder.type.setText(": " + events.get(position).getEvent_type());
        holder.location.setText(": " + events.get(position).getEvent_location());
        // The fee is blank when it is exactly "0" or empty. Any other value, e.g. "250", becomes
        // "Fees: " followed by the Rupees string resource formatted with "250".
        holder.eventFee.setText(events.get(position).getEvent_fees().equals("0") || events.get(position).getEvent_fees().length() == 0 ? "" : "Fees: " + context.getString(R.string.Rupees, events.get(position).getEvent_fees()));
        holder.description.setText(events.get(position).getEvent_description());
        holder.time.setText(": " + events.get(position).getEvent_date());
        holder.organisedBy.setText(": " + events.get(position).getEvent_organisedBy());
        holder.organiserNumber.setText(": " + events.get(position).getEvent_organiserNumber());
        // Picasso shows the logo placeholder until the event's image loads, which also covers
        // whatever image a recycled row showed before.
        Picasso.with(context).load(events.get(position).getEvent_image()).placeholder(R.drawable.logo_ap).into(holder.eventImage);
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    /**
     * Clearing before adding leaves exactly eventsList's elements, so passing an empty list
     * empties the view.
     */
    public void addAll(List<Event> eventsList) {
        events.clear();
        events.addAll(eventsList);
        notifyDataSetChanged();
    }

    /**
     * Builds a plain-text ACTION_SEND with each event field on its own line and wraps it in a
     * chooser titled with the event name, so the user picks the target app. It is reached only
     * from the share icon's click handler.
     */
    private void shareEvent(Event event) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, "Attaa Pata - Ab Har Business ka Pata");
        share.putExtra(Intent.EXTRA_TITLE, "Event");
        share.putExtra(Intent.EXTRA_TEXT, "Event Name: " + event.getEvent_name() + "\n"
                + "Event Description: " + event.getEvent_description() + "\n"
                + "Event Location: " + event.getEvent_location() + "\n"
                + "Event Type: " + event.getEvent_type() + "\n"
                + "Event Date: " + event.getEvent_date() + "\n"
                + "Event Fees: " + event.getEvent_fees() + "\n"
                + "Organised By: " + event.getEvent_organisedBy() + "\n"
                + "Organiser Number: " + event.getEvent_organiserNumber() + "\n"
                + "\nShared via Attaa Pata\n"
                + "\nCheck website http://www.business-directory.example\n"
                + "\nDownload app from " + "https://play.google.com/store/apps/details?id=com.velbetor");
        context.startActivity(Intent.createChooser(share, event.getEvent_name()));
    }

    /**
     * A non-static inner class, so its listeners can reach the adapter's context, its events list
     * and shareEvent.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name, time, description, organisedBy, organiserNumber;
        ImageView eventImage;

        TextView type;
        TextView location;
        TextView eventFee;

        TextView direction;
        TextView call;
        ImageView share;

        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.eventName);
            time = (TextView) itemView.findViewById(R.id.eventTime);
            description = (TextView) itemView.findViewById(R.id.description);
            organisedBy = (TextView) itemView.findViewById(R.id.organisedBy);
            organiserNumber = (TextView) itemView.findViewById(R.id.organiserNumber);
            eventImage = (ImageView) itemView.findViewById(R.id.eventImage);

            type = (TextView) itemView.findViewById(R.id.type);
            location = (TextView) itemView.findViewById(R.id.location);
            eventFee = (TextView) itemView.findViewById(R.id.eventFee);

            // The views with underscore-prefixed ids are not kept as fields; they are styled once
            // here and never rebound.
            TypefaceManager.setTypeface(context, 2, name);
            TypefaceManager.setTypeface(context, 3, description);
            TypefaceManager.setTypeface(context, 1, organisedBy);
            TypefaceManager.setTypeface(context, 1, organiserNumber);
            TypefaceManager.setTypeface(context, 1, time);
            TypefaceManager.setTypeface(context, 1, type);
            TypefaceManager.setTypeface(context, 1, location);
            TypefaceManager.setTypeface(context, 1, itemView.findViewById(R.id._organisedBy));
            TypefaceManager.setTypeface(context, 1, itemView.findViewById(R.id._organiserNumber));
            TypefaceManager.setTypeface(context, 1, itemView.findViewById(R.id._eventTime));
            TypefaceManager.setTypeface(context, 1, itemView.findViewById(R.id._type));
            TypefaceManager.setTypeface(context, 1, itemView.findViewById(R.id._location));
            TypefaceManager.setTypeface(context, 3, eventFee);

            direction = (TextView) itemView.findViewById(R.id.direction);
            call = (TextView) itemView.findViewById(R.id.call);
            share = (ImageView) itemView.findViewById(R.id.share);

            direction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Builds a navigation URI from latitude and longitude, e.g. 18.52 and 73.85
                    // give "google.navigation:q=18.52,73.85", and the next lines restrict the
                    // intent to the maps package.
                    Uri gmmIntentUri = Uri.parse(String.format("google.navigation:q=%s,%s", events.get(getLayoutPosition()).getEvent_lat(), events.get(getLayoutPosition()).getEvent_long()));
                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                    mapIntent.setPackage("com.google.android.apps.maps");
                    // resolveActivity returns null when no installed app can handle the intent;
                    // the tap then does nothing rather than failing in startActivity.
                    if (mapIntent.resolveActivity(context.getPackageManager()) != null) {
                        context.startActivity(mapIntent);
                    }
                }
            });

            call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_CALL places the call directly instead of opening the dialer, which
                    // needs the CALL_PHONE permission at runtime.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + events.get(getLayoutPosition()).getEvent_organiserNumber()));
                    context.startActivity(intent);
                }
            });

            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareEvent(events.get(getLayoutPosition()));
                }
            });
        }
    }
}
