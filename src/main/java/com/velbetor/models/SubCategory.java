/*
 * Carries an ID, a logo and a name for a category as strings that are set and read without checks.
 * Unlike the product models, it is not Serializable.
 */
package com.velbetor.models;

public class SubCategory {
    private String Cat_ID;
    private String Cat_logo;
    private String Cat_name;

    public String getCat_ID() {
        return Cat_ID;
    }

    public void setCat_ID(String cat_ID) {
        Cat_ID = cat_ID;
    }

    public String getCat_logo() {
        return Cat_logo;
    }

    public void setCat_logo(String cat_logo) {
        Cat_logo = cat_logo;
    }

    public String getCat_name() {
        return Cat_name;
    }

    public void setCat_name(String cat_name) {
        Cat_name = cat_name;
    }
}
