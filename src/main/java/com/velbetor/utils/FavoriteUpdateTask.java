/*
 * A raw-typed background task that keeps a context but does no work, because doInBackground
 * returns null.
 */
package com.velbetor.utils;

import android.content.Context;
import android.os.AsyncTask;

public class FavoriteUpdateTask extends AsyncTask {
    private Context context;

    public FavoriteUpdateTask(Context context) {
        this.context = context;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return null;
    }
}
