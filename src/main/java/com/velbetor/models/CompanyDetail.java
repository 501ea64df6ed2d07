/*
 * Holds the full record of one company as strings, together with its owner's data and two attached
 * lists of Comment and Photographs, each behind a plain getter and setter. Nothing here parses,
 * validates or cross-checks values: dates, flags, coordinates and ratings are all kept as text
 * exactly as set. Only some fields start with a value. The address, phone numbers, description,
 * logo, services, website, owner's mobile number and category names start empty, and the average
 * rating starts as "0". All the others, including both lists, start null. The class is
 * Serializable, and serialization also follows both lists.
 */
package com.velbetor.models;

import java.io.Serializable;
import java.util.List;

public class CompanyDetail implements Serializable {
    private String CD_address ="";
    private String CD_primaryNumber ="";
    private String CD_secondaryNumber ="";
    /**
     * Category and tag ids are kept as strings next to the category and subcategory names; nothing
     * here checks that an id and its name agree.
     */
    private String CD_Cat_ID;
    private String CD_description ="";
    /**
     * Expiry, added and owner dates are raw strings with no format enforced here, so any
     * comparison between them must parse them with a format the caller knows.
     */
    private String CD_expiryDate;
    private String CD_fbLink;
    private String CD_hasDeliveryOption;
    /**
     * The id is null until set, unlike Company where CD_ID starts empty, so code copying data
     * between the two must cope with both.
     */
    private String CD_ID;
    private String CD_imageShop;
    /**
     * The company's active and deleted flags are separate strings with no rule tying them; either
     * can hold any value, including null, so readers must handle every combination.
     */
    private String CD_isActive;
    private String CD_isDeleted;
    private String CD_isFeatured;
    /**
     * Unlike Company, these coordinates have no "0" default, so they are null until set and must
     * be checked before parsing.
     */
    private String CD_lat;
    private String CD_logo ="";
    private String CD_long;
    private String CD_name;
    /**
     * Other images are one string field, separate from photographsList; nothing keeps the two in
     * step.
     */
    private String CD_otherImages;
    private String CD_owner_ID;
    private String CD_priority;
    private String CD_review;
    private String CD_services ="";
    private String CD_speciality;
    private String CD_Tag_Id;
    /**
     * Rating total, count and average are independent; CD_avgRating starts at "0" while the total
     * and count start null, and no setter derives one from the others.
     */
    private String CD_totalRating;
    private String CD_totalRatingCount;
    private String CD_websiteLink ="";
    private String CD_addedDate;
    private String Owner_address;
    private String Owner_createdDate;
    private String Owner_ID;
    private String Owner_isActive;
    private String Owner_isDeleted;
    private String Owner_mobileNumber ="";
    private String Owner_modifiedDate;
    private String Owner_name;
    private String SubCategoryName ="";
    private String CategoryName ="";
    private String CD_avgRating ="0";
    private String CD_TC;

    /**
     * Both lists start null rather than empty, so a caller iterating them on a fresh object must
     * check for null first.
     */
    private List<Comment> commentList;
    private List<Photographs> photographsList;

    /**
     * Returns the stored list itself, not a copy, so any change a caller makes to it shows in this
     * object.
     */
    public List<Photographs> getPhotographsList() {
        return photographsList;
    }

    /**
     * Stores the given reference as is; serializing this object later needs the list
     * implementation and every Photographs in it to be Serializable, which Photographs is.
     */
    public void setPhotographsList(List<Photographs> photographsList) {
        this.photographsList = photographsList;
    }

    public List<Comment> getCommentList() {
        return commentList;
    }

    /**
     * The same sharing applies as for the photographs list; each element must also be Serializable
     * for this object to serialize, which depends on Comment's own declaration.
     */
    public void setCommentList(List<Comment> commentList) {
        this.commentList = commentList;
    }

    public String getCD_TC() {
        return CD_TC;
    }

    public void setCD_TC(String CD_TC) {
        this.CD_TC = CD_TC;
    }

    public String getCD_addedDate() {
        return CD_addedDate;
    }

    public void setCD_addedDate(String CD_addedDate) {
        this.CD_addedDate = CD_addedDate;
    }

    public String getCD_address() {
        return CD_address;
    }

    public void setCD_address(String CD_address) {
        this.CD_address = CD_address;
    }

    public String getCD_Cat_ID() {
        return CD_Cat_ID;
    }

    public void setCD_Cat_ID(String CD_Cat_ID) {
        this.CD_Cat_ID = CD_Cat_ID;
    }

    public String getCD_description() {
        return CD_description;
    }

    public void setCD_description(String CD_description) {
        this.CD_description = CD_description;
    }

    public String getCD_expiryDate() {
        return CD_expiryDate;
    }

    public void setCD_expiryDate(String CD_expiryDate) {
        this.CD_expiryDate = CD_expiryDate;
    }

    public String getCD_fbLink() {
        return CD_fbLink;
    }

    public void setCD_fbLink(String CD_fbLink) {
        this.CD_fbLink = CD_fbLink;
    }

    public String getCD_hasDeliveryOption() {
        return CD_hasDeliveryOption;
    }

    public void setCD_hasDeliveryOption(String CD_hasDeliveryOption) {
        this.CD_hasDeliveryOption = CD_hasDeliveryOption;
    }

    public String getCD_ID() {
        return CD_ID;
    }

    public void setCD_ID(String CD_ID) {
        this.CD_ID = CD_ID;
    }

    public String getCD_imageShop() {
        return CD_imageShop;
    }

    public void setCD_imageShop(String CD_imageShop) {
        this.CD_imageShop = CD_imageShop;
    }

    public String getCD_isActive() {
        return CD_isActive;
    }

    public void setCD_isActive(String CD_isActive) {
        this.CD_isActive = CD_isActive;
    }

    public String getCD_isDeleted() {
        return CD_isDeleted;
    }

    public void setCD_isDeleted(String CD_isDeleted) {
        this.CD_isDeleted = CD_isDeleted;
    }

    public String getCD_isFeatured() {
        return CD_isFeatured;
    }

    public void setCD_isFeatured(String CD_isFeatured) {
        this.CD_isFeatured = CD_isFeatured;
    }

    public String getCD_lat() {
        return CD_lat;
    }

    public void setCD_lat(String CD_lat) {
        this.CD_lat = CD_lat;
    }

    public String getCD_logo() {
        return CD_logo;
    }

    public void setCD_logo(String CD_logo) {
        this.CD_logo = CD_logo;
    }

    public String getCD_long() {
        return CD_long;
    }

    public void setCD_long(String CD_long) {
        this.CD_long = CD_long;
    }

    public String getCD_name() {
        return CD_name;
    }

    public void setCD_name(String CD_name) {
        this.CD_name = CD_name;
    }

    public String getCD_otherImages() {
        return CD_otherImages;
    }

    public void setCD_otherImages(String CD_otherImages) {
        this.CD_otherImages = CD_otherImages;
    }

    public String getCD_owner_ID() {
        return CD_owner_ID;
    }

    public void setCD_owner_ID(String CD_owner_ID) {
        this.CD_owner_ID = CD_owner_ID;
    }

    public String getCD_primaryNumber() {
        return CD_primaryNumber;
    }

    public void setCD_primaryNumber(String CD_primaryNumber) {
        this.CD_primaryNumber = CD_primaryNumber;
    }

    public String getCD_priority() {
        return CD_priority;
    }

    public void setCD_priority(String CD_priority) {
        this.CD_priority = CD_priority;
    }

    public String getCD_review() {
        return CD_review;
    }

    public void setCD_review(String CD_review) {
        this.CD_review = CD_review;
    }

    public String getCD_secondaryNumber() {
        return CD_secondaryNumber;
    }

    public void setCD_secondaryNumber(String CD_secondaryNumber) {
        this.CD_secondaryNumber = CD_secondaryNumber;
    }

    public String getCD_services() {
        return CD_services;
    }

    public void setCD_services(String CD_services) {
        this.CD_services = CD_services;
    }

    public String getCD_speciality() {
        return CD_speciality;
    }

    public void setCD_speciality(String CD_speciality) {
        this.CD_speciality = CD_speciality;
    }

    public String getCD_Tag_Id() {
        return CD_Tag_Id;
    }

    public void setCD_Tag_Id(String CD_Tag_Id) {
        this.CD_Tag_Id = CD_Tag_Id;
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

    public String getCD_websiteLink() {
        return CD_websiteLink;
    }

    public void setCD_websiteLink(String CD_websiteLink) {
        this.CD_websiteLink = CD_websiteLink;
    }

    public String getOwner_address() {
        return Owner_address;
    }

    public void setOwner_address(String owner_address) {
        // Owner setters assign without this., which works only because each parameter name starts
        // lowercase; matching the field's case would make the line assign the parameter to itself.
        Owner_address = owner_address;
    }

    public String getOwner_createdDate() {
        return Owner_createdDate;
    }

    public void setOwner_createdDate(String owner_createdDate) {
        Owner_createdDate = owner_createdDate;
    }

    public String getOwner_ID() {
        return Owner_ID;
    }

    public void setOwner_ID(String owner_ID) {
        Owner_ID = owner_ID;
    }

    public String getOwner_isActive() {
        return Owner_isActive;
    }

    public void setOwner_isActive(String owner_isActive) {
        Owner_isActive = owner_isActive;
    }

    public String getOwner_isDeleted() {
        return Owner_isDeleted;
    }

    public void setOwner_isDeleted(String owner_isDeleted) {
        Owner_isDeleted = owner_isDeleted;
    }

    public String getOwner_mobileNumber() {
        return Owner_mobileNumber;
    }

    public void setOwner_mobileNumber(String owner_mobileNumber) {
        Owner_mobileNumber = owner_mobileNumber;
    }

    public String getOwner_modifiedDate() {
        return Owner_modifiedDate;
    }

    public void setOwner_modifiedDate(String owner_modifiedDate) {
        Owner_modifiedDate = owner_modifiedDate;
    }

    public String getOwner_name() {
        return Owner_name;
    }

    public void setOwner_name(String owner_name) {
        Owner_name = owner_name;
    }

    public String getSubCategoryName() {
        return SubCategoryName;
    }

    public void setSubCategoryName(String subCategoryName) {
        SubCategoryName = subCategoryName;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public String getCD_avgRating() {
        return CD_avgRating;
    }

    /**
     * Any string is accepted, including null, which replaces the "0" default.
     */
    public void setCD_avgRating(String CD_avgRating) {
        this.CD_avgRating = CD_avgRating;
    }
}
