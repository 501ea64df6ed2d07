/*
 * Checks that ListFilter trims the query, matches names regardless of case, publishes matches to
 * the adapter in the source list's order, and gives back the full list for an empty query. Results
 * reach the adapter later, so each step polls with waitFor.
 */
package com.velbetor.utils;

import static org.junit.Assert.assertEquals;

import com.velbetor.ServerTestBase;
import com.velbetor.adapters.SubCatAndCompanyListAdapter;
import com.velbetor.models.Company;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ListFilterTest extends ServerTestBase {

    private static Company company(String name) {
        Company company = new Company();
        company.setCD_name(name);
        return company;
    }

    @Test
    public void emptyQueryKeepsAllAndMatchIgnoresCase() throws Exception {
        List<Company> all = Arrays.asList(company("Fresh Atta Co"), company("Mithas"), company("Atta Mill"));
        final SubCatAndCompanyListAdapter adapter = new SubCatAndCompanyListAdapter(app(), new ArrayList<Company>());
        ListFilter filter = new ListFilter(adapter, all);
        // Untrimmed, " atta " would miss "Atta Mill", so 2 matches shows the spaces are dropped.
        filter.filter(" ATTA ");
        waitFor(() -> adapter.getItemCount() == 2);
        assertEquals("Atta Mill", adapter.getList().get(1).getCD_name());
        filter.filter("");
        waitFor(() -> adapter.getItemCount() == 3);
    }
}
