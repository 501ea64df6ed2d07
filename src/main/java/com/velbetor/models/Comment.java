/*
 * Holds one review as plain strings: its ID, the UD_name field, the text, the rating and the date
 * added. Nothing is parsed or checked, so the rating and date stay exactly as set, and each getter
 * returns null until its setter runs. Being Serializable, it can be written into an Intent or
 * Bundle extra.
 */
package com.velbetor.models;

import java.io.Serializable;

/**
 * One review of a company, held in CompanyDetail's commentList.
 */
public class Comment implements Serializable {
    private String Comment_ID;
    private String UD_name;
    private String Comment;
    private String Rating;
    private String Comment_addedDate;

    public String getComment_ID() {
        return Comment_ID;
    }

    public void setComment_ID(String comment_ID) {
        Comment_ID = comment_ID;
    }

    public String getUD_name() {
        return UD_name;
    }

    public void setUD_name(String UD_name) {
        this.UD_name = UD_name;
    }

    public String getComment() {
        return Comment;
    }

    public void setComment(String comment) {
        Comment = comment;
    }

    public String getRating() {
        return Rating;
    }

    public void setRating(String rating) {
        Rating = rating;
    }

    public String getComment_addedDate() {
        return Comment_addedDate;
    }

    public void setComment_addedDate(String comment_addedDate) {
        Comment_addedDate = comment_addedDate;
    }
}
