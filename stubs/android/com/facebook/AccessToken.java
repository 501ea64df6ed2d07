package com.facebook;

/** Stand-in for the Facebook SDK: the token of a logged-in profile. */
public class AccessToken {
    private final String userId;

    public AccessToken(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
