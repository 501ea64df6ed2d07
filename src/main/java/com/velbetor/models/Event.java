/*
 * Holds one event's data as nineteen strings, each behind a getter and setter that store and
 * return it unchanged. No field has a default, so every getter returns null until its setter runs,
 * and no value is parsed or checked. Unlike the company models, the class does not implement
 * Serializable, so writing an instance directly to a Java ObjectOutputStream throws
 * NotSerializableException.
 */
package com.velbetor.models;

public class Event {
    private String Event_ID;
    private String Event_addedDate;
    /**
     * Date and time are separate strings; building a single moment from them means parsing both
     * with a format the caller supplies, since nothing here combines them.
     */
    private String Event_date;
    /**
     * A deleted date sits beside the isDeleted flag, but setting one never sets the other, so the
     * two can disagree.
     */
    private String Event_deletedDate;
    private String Event_description;
    /**
     * Fees and the isPaid flag are independent text; a paid flag with null or empty fees, or the
     * reverse, is possible and must be handled by readers.
     */
    private String Event_fees;
    private String Event_image;
    private String Event_isActive;
    private String Event_isDeleted;
    private String Event_isPaid;
    /**
     * Latitude and longitude are text and null by default, so they must be checked and parsed
     * before any map or distance use; location holds its own separate text.
     */
    private String Event_lat;
    private String Event_location;
    private String Event_long;
    private String Event_modifiedDate;
    private String Event_name;
    private String Event_organisedBy;
    private String Event_organiserNumber;
    private String Event_time;
    private String Event_type;

    public String getEvent_addedDate() {
        return Event_addedDate;
    }

    /**
     * Each setter writes the field without this., relying on the lowercase parameter; giving the
     * parameter the field's exact name would turn the line into a self-assignment.
     */
    public void setEvent_addedDate(String event_addedDate) {
        Event_addedDate = event_addedDate;
    }

    public String getEvent_date() {
        return Event_date;
    }

    public void setEvent_date(String event_date) {
        Event_date = event_date;
    }

    public String getEvent_deletedDate() {
        return Event_deletedDate;
    }

    public void setEvent_deletedDate(String event_deletedDate) {
        Event_deletedDate = event_deletedDate;
    }

    public String getEvent_description() {
        return Event_description;
    }

    public void setEvent_description(String event_description) {
        Event_description = event_description;
    }

    public String getEvent_fees() {
        return Event_fees;
    }

    public void setEvent_fees(String event_fees) {
        Event_fees = event_fees;
    }

    public String getEvent_ID() {
        return Event_ID;
    }

    public void setEvent_ID(String event_ID) {
        Event_ID = event_ID;
    }

    public String getEvent_image() {
        return Event_image;
    }

    public void setEvent_image(String event_image) {
        Event_image = event_image;
    }

    public String getEvent_isActive() {
        return Event_isActive;
    }

    public void setEvent_isActive(String event_isActive) {
        Event_isActive = event_isActive;
    }

    public String getEvent_isDeleted() {
        return Event_isDeleted;
    }

    public void setEvent_isDeleted(String event_isDeleted) {
        Event_isDeleted = event_isDeleted;
    }

    public String getEvent_isPaid() {
        return Event_isPaid;
    }

    public void setEvent_isPaid(String event_isPaid) {
        Event_isPaid = event_isPaid;
    }

    public String getEvent_lat() {
        return Event_lat;
    }

    public void setEvent_lat(String event_lat) {
        Event_lat = event_lat;
    }

    public String getEvent_location() {
        return Event_location;
    }

    public void setEvent_location(String event_location) {
        Event_location = event_location;
    }

    public String getEvent_long() {
        return Event_long;
    }

    public void setEvent_long(String event_long) {
        Event_long = event_long;
    }

    public String getEvent_modifiedDate() {
        return Event_modifiedDate;
    }

    public void setEvent_modifiedDate(String event_modifiedDate) {
        Event_modifiedDate = event_modifiedDate;
    }

    public String getEvent_name() {
        return Event_name;
    }

    public void setEvent_name(String event_name) {
        Event_name = event_name;
    }

    public String getEvent_organisedBy() {
        return Event_organisedBy;
    }

    public void setEvent_organisedBy(String event_organisedBy) {
        Event_organisedBy = event_organisedBy;
    }

    public String getEvent_organiserNumber() {
        return Event_organiserNumber;
    }

    public void setEvent_organiserNumber(String event_organiserNumber) {
        Event_organiserNumber = event_organiserNumber;
    }

    public String getEvent_time() {
        return Event_time;
    }

    public void setEvent_time(String event_time) {
        Event_time = event_time;
    }

    public String getEvent_type() {
        return Event_type;
    }

    public void setEvent_type(String event_type) {
        Event_type = event_type;
    }
}
