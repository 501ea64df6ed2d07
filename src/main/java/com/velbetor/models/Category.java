package com.velbetor.models;

import java.io.Serializable;

/**
 * A home category. Its ID ("1" to "11") picks the name, background and icon shown for it.
 */
public class Category implements Serializable {
    private String ID;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }
}
