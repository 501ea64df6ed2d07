package com.velbetor.utils;

import android.widget.Filter;

import com.velbetor.adapters.SubCatAndCompanyListAdapter;
import com.velbetor.models.Company;

import java.util.ArrayList;
import java.util.List;

/**
 * Custom filter to implement search functionality for a list
 */
@Deprecated
public class ListFilter extends Filter {
    private SubCatAndCompanyListAdapter adapter;
    List<Company> filteredList;
    List<Company> contactList;

    /**
     * list must not be the adapter's own list, because publishResults clears that list before
     * copying the results in.
     */
    public ListFilter(SubCatAndCompanyListAdapter adapter, List<Company> list) {
        this.adapter = adapter;
        this.contactList = list;
        filteredList = new ArrayList<>();
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {

        // A new list on every pass, so a pass never clears the list that the adapter may still be
        // copying from when earlier results are published.
        filteredList = new ArrayList<>();
        final FilterResults results = new FilterResults();

        // An empty query restores every company.
        if (constraint.length() == 0) {
            filteredList.addAll(contactList);
        } else {
            // Case-insensitive substring match on the trimmed query, so " Atta " matches "Fresh
            // atta co".
            final String filterPattern = constraint.toString().toLowerCase().trim();

            for (final Company contact : contactList) {
                if (contact.getCD_name().toLowerCase().contains(filterPattern)) {
                    filteredList.add(contact);
                }
            }
        }
        results.values = filteredList;
        results.count = filteredList.size();
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        adapter.getList().clear();
        adapter.getList().addAll((ArrayList<Company>) results.values);
        adapter.notifyDataSetChanged();
    }
}
