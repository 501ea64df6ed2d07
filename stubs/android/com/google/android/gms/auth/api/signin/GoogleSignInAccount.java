package com.google.android.gms.auth.api.signin;

/** Stand-in for Google sign-in: the signed-in account. */
public class GoogleSignInAccount {
    private final String id;
    private final String displayName;
    private final String email;

    /**
     * Public here, unlike the Play services class, which has none.
     */
    public GoogleSignInAccount(String id, String displayName, String email) {
        this.id = id;
        this.displayName = displayName;
        this.email = email;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }
}
