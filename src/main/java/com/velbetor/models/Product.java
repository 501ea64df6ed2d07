/*
 * Holds one product's record as plain strings, plus three values kept beside it: a checked radio
 * id, a count and a regular flag. Each getter and setter only reads or writes its matching field,
 * with no checks or conversion, so prices and dates stay as the text they were set with. Because
 * it is Serializable and has only String and int fields, a whole instance can go through Java
 * serialization.
 */
package com.velbetor.models;

import java.io.Serializable;

public class Product implements Serializable {
    private String PD_name;
    private String PD_category_name;
    private String PD_ID;
    private String PD_CD_ID;
    /**
     * Kept as text and never parsed here, so callers that do arithmetic on it must convert it
     * themselves.
     */
    private String PD_price;
    private String PD_packaging;
    private String PD_PT_ID;
    /**
     * Stored as text like the other PD_ fields; no boolean meaning is applied to it here.
     */
    private String PD_isDeleted;
    private String PD_image;
    private String PD_modifiedDate;
    private String PD_addedDate;
    private String PD_specifications;
    /**
     * Starts at -1, so -1 means no id has been set yet.
     */
    private int radioCheckedId = -1;
    public String getIsRegular() {
        return isRegular;
    }

    public void setIsRegular(String isRegular) {
        this.isRegular = isRegular;
    }

    /**
     * Starts as an empty string rather than null, so callers can compare it without a null check.
     */
    private String isRegular = "";

    public int getRadioCheckedId() {
        return radioCheckedId;
    }

    public void setRadioCheckedId(int radioCheckedId) {
        this.radioCheckedId = radioCheckedId;
    }


    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Starts at 0 and changes only through setCount, which enforces no bound or sign.
     */
    private int count =0;

    public String getPD_addedDate() {
        return PD_addedDate;
    }

    public void setPD_addedDate(String PD_addedDate) {
        this.PD_addedDate = PD_addedDate;
    }


    public String getPD_category_name() {
        return PD_category_name;
    }

    public void setPD_category_name(String PD_category_name) {
        this.PD_category_name = PD_category_name;
    }

    public String getPD_CD_ID() {
        return PD_CD_ID;
    }

    public void setPD_CD_ID(String PD_CD_ID) {
        this.PD_CD_ID = PD_CD_ID;
    }

    public String getPD_ID() {
        return PD_ID;
    }

    public void setPD_ID(String PD_ID) {
        this.PD_ID = PD_ID;
    }

    public String getPD_image() {
        return PD_image;
    }

    public void setPD_image(String PD_image) {
        this.PD_image = PD_image;
    }

    public String getPD_isDeleted() {
        return PD_isDeleted;
    }

    public void setPD_isDeleted(String PD_isDeleted) {
        this.PD_isDeleted = PD_isDeleted;
    }

    public String getPD_modifiedDate() {
        return PD_modifiedDate;
    }

    public void setPD_modifiedDate(String PD_modifiedDate) {
        this.PD_modifiedDate = PD_modifiedDate;
    }

    public String getPD_name() {
        return PD_name;
    }

    public void setPD_name(String PD_name) {
        this.PD_name = PD_name;
    }

    public String getPD_packaging() {
        return PD_packaging;
    }

    public void setPD_packaging(String PD_packaging) {
        this.PD_packaging = PD_packaging;
    }

    public String getPD_price() {
        return PD_price;
    }

    public void setPD_price(String PD_price) {
        this.PD_price = PD_price;
    }

    public String getPD_PT_ID() {
        return PD_PT_ID;
    }

    public void setPD_PT_ID(String PD_PT_ID) {
        this.PD_PT_ID = PD_PT_ID;
    }

    public String getPD_specifications() {
        return PD_specifications;
    }

    public void setPD_specifications(String PD_specifications) {
        this.PD_specifications = PD_specifications;
    }
}
