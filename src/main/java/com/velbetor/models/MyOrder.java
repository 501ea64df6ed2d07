/*
 * Holds one order line as strings for the item's id, unit amount, quantity, total and creation
 * date, plus the order's id and date and a list of Product objects. Each accessor stores or
 * returns its value as is, and the total is never computed from amount and quantity.
 */
package com.velbetor.models;

import java.util.List;

public class MyOrder {
    private String Item_ID;
    private String Item_amount;
    private String Item_createdDate;
    private String Item_quantity;
    private String Item_totalAmount;
    /**
     * Null until setProducts runs; getProducts returns the stored list itself, so callers share
     * it.
     */
    private List<Product> products;
    private String Order_CreatedDate;
    private String Order_ID;

    public String getItem_amount() {
        return Item_amount;
    }

    public void setItem_amount(String item_amount) {
        Item_amount = item_amount;
    }

    public String getItem_createdDate() {
        return Item_createdDate;
    }

    public void setItem_createdDate(String item_createdDate) {
        Item_createdDate = item_createdDate;
    }

    public String getItem_ID() {
        return Item_ID;
    }

    public void setItem_ID(String item_ID) {
        Item_ID = item_ID;
    }

    public String getItem_quantity() {
        return Item_quantity;
    }

    public void setItem_quantity(String item_quantity) {
        // Quantity is text, so a value like "2" must be parsed before any arithmetic.
        Item_quantity = item_quantity;
    }

    public String getItem_totalAmount() {
        return Item_totalAmount;
    }

    public void setItem_totalAmount(String item_totalAmount) {
        Item_totalAmount = item_totalAmount;
    }

    public List<Product> getProducts() {
        return products;
    }

    public String getOrder_CreatedDate() {
        return Order_CreatedDate;
    }

    public void setOrder_CreatedDate(String order_CreatedDate) {
        Order_CreatedDate = order_CreatedDate;
    }

    public String getOrder_ID() {
        return Order_ID;
    }

    public void setOrder_ID(String order_ID) {
        Order_ID = order_ID;
    }

    public void setProducts(List<Product> products) {
        this.products = products;
    }


}
