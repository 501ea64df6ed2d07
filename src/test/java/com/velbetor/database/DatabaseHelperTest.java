/*
 * Exercises the shared DatabaseHelper's favourites and cart tables through the test application
 * context. Favourites are keyed by company id, so a second save of the same company is refused.
 * The cart keeps one row per product id whose count is replaced on each save, and getTotalPrice
 * returns the summed price times count and the summed count.
 */
package com.velbetor.database;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velbetor.ServerTestBase;
import com.velbetor.models.Company;
import com.velbetor.models.Product;

import org.junit.Test;

public class DatabaseHelperTest extends ServerTestBase {

    private static Product product(String id, String price, int count) {
        Product product = new Product();
        product.setPD_ID(id);
        product.setPD_name("Item " + id);
        product.setPD_price(price);
        product.setCount(count);
        return product;
    }

    @Test
    public void favouriteIsStoredOncePerCompany() {
        DatabaseHelper helper = DatabaseHelper.getInstance(app());
        Company company = new Company();
        company.setCD_ID("7");
        company.setCD_name("Spice Route");
        // The second save of CD_ID "7" returns false and leaves a single row.
        assertTrue(helper.saveCompanyToFavorite(company));
        assertFalse(helper.saveCompanyToFavorite(company));
        assertEquals(1, helper.getFavoriteList().size());
        // The rating update finds the favourite by CD_ID and comes back as CD_avgRating.
        helper.updateCompanyRating("7", "4.5");
        assertEquals("4.5", helper.getFavoriteList().get(0).getCD_avgRating());
    }

    @Test
    public void cartKeepsOneRowPerProductWithItsCount() {
        DatabaseHelper helper = DatabaseHelper.getInstance(app());
        Product rice = product("1", "40", 2);
        helper.saveProductToMyCart(rice);
        rice.setCount(3);
        // Saving PD_ID "1" again updates its row, so the count becomes 3 rather than 2 + 3 = 5.
        helper.saveProductToMyCart(rice);
        helper.saveProductToMyCart(product("2", "10", 1));
        assertEquals(2, helper.getMyCartList().size());
        assertEquals(3, helper.getMyCartList().get(0).getCount());
        // {40 × 3 + 10 × 1, 3 + 1} = {130, 4}.
        assertArrayEquals(new int[]{130, 4}, helper.getTotalPrice());

        // Removing product 1 leaves product 2 first, and the totals drop to {10 × 1, 1}.
        helper.deleteProductToMyCart(rice);
        assertEquals("2", helper.getMyCartList().get(0).getPD_ID());
        assertArrayEquals(new int[]{10, 1}, helper.getTotalPrice());

        helper.deleteProductList();
        assertTrue(helper.getMyCartList().isEmpty());
        // An empty cart totals {0, 0} rather than failing.
        assertArrayEquals(new int[]{0, 0}, helper.getTotalPrice());
    }
}
