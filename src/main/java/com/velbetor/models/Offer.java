/*
 * Holds one coupon's data as strings, plus the category and subcategory names it belongs to and a
 * list of Company objects, each behind a plain getter and setter. Coupon fields start null, while
 * the company list starts as an empty ArrayList, so getCompanies returns a usable list on a fresh
 * object. Field declarations are spread between the accessors, but Java runs all their
 * initialisers while the object is built.
 */
package com.velbetor.models;

import java.util.ArrayList;
import java.util.List;

public class Offer {
    private String Coupon_ID;
    private String Coupon_code;
    private String Coupon_condition;
    private String Coupon_description;
    /**
     * The expiry date is kept as text and never compared to anything here, so checking whether a
     * coupon is still valid needs parsing elsewhere.
     */
    private String Coupon_expiryDate;
    private String Coupon_image;
    private String Coupon_phoneNumber;
    private String Coupon_submittedBy;

    public String getCoupon_condition() {
        return Coupon_condition;
    }

    public void setCoupon_condition(String coupon_condition) {
        Coupon_condition = coupon_condition;
    }

    public String getCoupon_phoneNumber() {
        return Coupon_phoneNumber;
    }

    public void setCoupon_phoneNumber(String coupon_phoneNumber) {
        Coupon_phoneNumber = coupon_phoneNumber;
    }

    public String getCoupon_submittedBy() {
        return Coupon_submittedBy;
    }

    public void setCoupon_submittedBy(String coupon_submittedBy) {
        Coupon_submittedBy = coupon_submittedBy;
    }

    private String SubCategoryName;
    private String CategoryName;

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    /**
     * getCompanies returns this list itself, so adding to the result changes the offer;
     * setCompanies replaces it with any reference, and passing null makes later getCompanies calls
     * return null.
     */
    private List<Company> companies = new ArrayList<>();

    public List<Company> getCompanies() {
        return companies;
    }

    public void setCompanies(List<Company> companies) {
        this.companies = companies;
    }

    public String getCoupon_description() {
        return Coupon_description;
    }

    public void setCoupon_description(String coupon_description) {
        Coupon_description = coupon_description;
    }

    public String getCoupon_expiryDate() {
        return Coupon_expiryDate;
    }

    public void setCoupon_expiryDate(String coupon_expiryDate) {
        Coupon_expiryDate = coupon_expiryDate;
    }

    public String getCoupon_image() {
        return Coupon_image;
    }

    public void setCoupon_image(String coupon_image) {
        Coupon_image = coupon_image;
    }

    public String getSubCategoryName() {
        return SubCategoryName;
    }

    public void setSubCategoryName(String subCategoryName) {
        SubCategoryName = subCategoryName;
    }

    public String getCoupon_ID() {
        return Coupon_ID;
    }

    public void setCoupon_ID(String coupon_ID) {
        Coupon_ID = coupon_ID;
    }

    public String getCoupon_code() {
        return Coupon_code;
    }

    public void setCoupon_code(String coupon_code) {
        Coupon_code = coupon_code;
    }


}
