/*
 * Holds one company's listing data as plain strings, each read and written through its own getter
 * and setter with no checks, parsing or links between fields. Every field starts non-null: most as
 * empty strings, and the average rating and both coordinates as "0". The class is Serializable, so
 * instances can go through Java object streams. No serialVersionUID is declared, so the JVM
 * derives one from the class shape, and adding or renaming fields changes it.
 */
package com.velbetor.models;

import java.io.Serializable;

public class Company implements Serializable {
    private String CD_ID ="";
    private String CD_name ="";
    private String CD_address ="";
    private String CD_isFeatured ="";
    /**
     * Priority is stored as text, so comparing two priorities as strings orders "10" before "2";
     * any numeric ordering must parse the value first.
     */
    private String CD_priority ="";
    private String CD_primaryNumber ="";
    private String CD_totalRating ="";
    private String CD_totalRatingCount ="";
    private String CD_onlineSell ="";
    private String Owner_mobileNumber ="";
    /**
     * Average rating, total rating and rating count are independent strings; setting the total or
     * the count never recomputes this value, so callers must keep the three consistent themselves.
     */
    private String CD_avgRating ="0";
    private String CD_logo ="";
    private String company_type ="";
    private String CD_TC ="";
    private String isRegular ="";
    private String SubCategoryName ="";
    /**
     * Coordinates are text, not numbers, so any distance or map use must parse them; with the "0"
     * default, an object that was never filled in still yields a numeric-looking value at 0,0.
     */
    private String CD_long ="0";
    private String CD_lat ="0";

    private String CategoryName ="";

    public String getCD_lat() {
        return CD_lat;
    }

    public void setCD_lat(String CD_lat) {
        this.CD_lat = CD_lat;
    }

    public String getCD_long() {
        return CD_long;
    }

    public void setCD_long(String CD_long) {
        this.CD_long = CD_long;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    /**
     * The unqualified assignment reaches the field only because the parameter differs in case;
     * naming the parameter CategoryName would make the line assign the parameter to itself and
     * leave the field unchanged.
     */
    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public String getSubCategoryName() {
        return SubCategoryName;
    }

    public void setSubCategoryName(String subCategoryName) {
        SubCategoryName = subCategoryName;
    }

    public String getIsRegular() {
        return isRegular;
    }

    public void setIsRegular(String isRegular) {
        this.isRegular = isRegular;
    }

    public String getCD_TC() {
        return CD_TC;
    }

    public void setCD_TC(String CD_TC) {
        this.CD_TC = CD_TC;
    }

    public String getCompany_type() {
        return company_type;
    }

    public void setCompany_type(String company_type) {
        this.company_type = company_type;
    }

    public String getCD_logo() {
        return CD_logo;
    }

    public void setCD_logo(String CD_logo) {
        this.CD_logo = CD_logo;
    }

    public String getCD_address() {
        return CD_address;
    }

    public void setCD_address(String CD_address) {
        this.CD_address = CD_address;
    }

    public String getCD_avgRating() {
        return CD_avgRating;
    }

    public void setCD_avgRating(String CD_avgRating) {
        this.CD_avgRating = CD_avgRating;
    }

    public String getCD_onlineSell() {
        return CD_onlineSell;
    }

    public void setCD_onlineSell(String CD_onlineSell) {
        this.CD_onlineSell = CD_onlineSell;
    }

    public String getCD_primaryNumber() {
        return CD_primaryNumber;
    }

    public void setCD_primaryNumber(String CD_primaryNumber) {
        this.CD_primaryNumber = CD_primaryNumber;
    }

    public String getCD_totalRating() {
        return CD_totalRating;
    }

    public void setCD_totalRating(String CD_totalRating) {
        this.CD_totalRating = CD_totalRating;
    }

    public String getCD_totalRatingCount() {
        return CD_totalRatingCount;
    }

    public void setCD_totalRatingCount(String CD_totalRatingCount) {
        this.CD_totalRatingCount = CD_totalRatingCount;
    }

    public String getOwner_mobileNumber() {
        return Owner_mobileNumber;
    }

    public void setOwner_mobileNumber(String owner_mobileNumber) {
        Owner_mobileNumber = owner_mobileNumber;
    }

    public String getCD_isFeatured() {
        return CD_isFeatured;
    }

    public void setCD_isFeatured(String CD_isFeatured) {
        this.CD_isFeatured = CD_isFeatured;
    }

    public String getCD_priority() {
        return CD_priority;
    }

    public void setCD_priority(String CD_priority) {
        this.CD_priority = CD_priority;
    }

    public String getCD_ID() {
        return CD_ID;
    }

    public void setCD_ID(String CD_ID) {
        this.CD_ID = CD_ID;
    }

    public String getCD_name() {
        return CD_name;
    }

    public void setCD_name(String CD_name) {
        this.CD_name = CD_name;
    }
}
