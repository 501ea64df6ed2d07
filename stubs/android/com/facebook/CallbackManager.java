package com.facebook;

import android.content.Intent;

/** Stand-in for the Facebook SDK: the login stand-in answers without an activity result. */
public class CallbackManager {
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
