package com.velbetor.activities.shops;

/**
 * The products of one grocery shop; RestaurantItemFragment gives it GroceryItemAdapter rows.
 */
public class GroceryItemActivity extends ShopProductsActivity {
}
