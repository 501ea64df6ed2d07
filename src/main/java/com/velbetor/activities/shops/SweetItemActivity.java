package com.velbetor.activities.shops;

/**
 * The products of one sweet shop; RestaurantItemFragment gives it SweetItemAdapter rows.
 */
public class SweetItemActivity extends ShopProductsActivity {
}
