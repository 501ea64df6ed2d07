/*
 * Holds one photo record as ten strings: ids, dates, active, default and deleted flags, a path, a
 * position and a type, each with a getter and setter that store and return the value unchanged.
 * Only the type starts as an empty string; all other fields are null until set. The class is
 * Serializable, which CompanyDetail needs in order to serialize its photographs list.
 */
package com.velbetor.models;

import java.io.Serializable;

public class Photographs implements Serializable {
    private String Photo_CD_ID;
    private String Photo_ID;
    private String Photo_createdDate;
    private String Photo_isActive;
    /**
     * Default, active and deleted are independent strings; nothing here stops several photos from
     * being marked default or keeps a deleted photo inactive.
     */
    private String Photo_isDefault;
    private String Photo_isDeleted;
    private String Photo_modifiedDate;
    private String Photo_path;
    /**
     * Position is text, so ordering photos by it as strings puts "10" before "2"; parse it before
     * sorting.
     */
    private String Photo_position;
    private String Photo_type ="";

    public String getPhoto_CD_ID() {
        return Photo_CD_ID;
    }

    public void setPhoto_CD_ID(String photo_CD_ID) {
        Photo_CD_ID = photo_CD_ID;
    }

    public String getPhoto_createdDate() {
        return Photo_createdDate;
    }

    public void setPhoto_createdDate(String photo_createdDate) {
        Photo_createdDate = photo_createdDate;
    }

    public String getPhoto_ID() {
        return Photo_ID;
    }

    public void setPhoto_ID(String photo_ID) {
        Photo_ID = photo_ID;
    }

    public String getPhoto_isActive() {
        return Photo_isActive;
    }

    public void setPhoto_isActive(String photo_isActive) {
        Photo_isActive = photo_isActive;
    }

    public String getPhoto_isDefault() {
        return Photo_isDefault;
    }

    public void setPhoto_isDefault(String photo_isDefault) {
        Photo_isDefault = photo_isDefault;
    }

    public String getPhoto_isDeleted() {
        return Photo_isDeleted;
    }

    public void setPhoto_isDeleted(String photo_isDeleted) {
        Photo_isDeleted = photo_isDeleted;
    }

    public String getPhoto_modifiedDate() {
        return Photo_modifiedDate;
    }

    public void setPhoto_modifiedDate(String photo_modifiedDate) {
        Photo_modifiedDate = photo_modifiedDate;
    }

    public String getPhoto_path() {
        return Photo_path;
    }

    public void setPhoto_path(String photo_path) {
        Photo_path = photo_path;
    }

    public String getPhoto_position() {
        return Photo_position;
    }

    public void setPhoto_position(String photo_position) {
        Photo_position = photo_position;
    }

    public String getPhoto_type() {
        return Photo_type;
    }

    public void setPhoto_type(String photo_type) {
        Photo_type = photo_type;
    }
}
