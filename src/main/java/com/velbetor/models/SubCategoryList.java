/*
 * Holds the same logo and name pair as SubCategory but has no ID field, with plain string getters
 * and setters.
 */
package com.velbetor.models;

public class SubCategoryList {
    private String Cat_logo;
    private String Cat_name;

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
