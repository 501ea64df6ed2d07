/*
 * Groups products under one category name, holding a name string and the list of Product objects
 * in it. The setter stores the list reference it is given and makes no copy.
 */
package com.velbetor.models;

import java.io.Serializable;
import java.util.List;

public class ProductCategory implements Serializable {
    private String PD_category_name;
    private List<Product> Category_List;

    public List<Product> getCategory_List() {
        return Category_List;
    }

    public void setCategory_List(List<Product> category_List) {
        Category_List = category_List;
    }

    public String getPD_category_name() {
        return PD_category_name;
    }

    public void setPD_category_name(String PD_category_name) {
        this.PD_category_name = PD_category_name;
    }
}
