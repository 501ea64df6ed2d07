/*
 * Saves a company to the favorite list off the main thread while a progress dialog is shown.
 * onPreExecute shows the dialog, and doInBackground passes the first argument to DatabaseHelper.
 * onPostExecute then closes the dialog and shows a toast for the result.
 */
package com.velbetor.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.velbetor.database.DatabaseHelper;
import com.velbetor.models.Company;
import com.velbetor.models.CompanyDetail;

public class AddToFavoriteTask extends AsyncTask<Object, String, Boolean> {
    private final ProgressDialog dialog;
    private Context context;

    public AddToFavoriteTask(Context context) {
        this.context = context;
        dialog = new ProgressDialog(context);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        dialog.setMessage("Saving to favorite list.");
        dialog.show();
    }

    @Override
    protected Boolean doInBackground(Object... params) {
        DatabaseHelper helper = DatabaseHelper.getInstance(context);
        // params[0] must be a Company or a CompanyDetail, because anything that is not a Company
        // is cast to CompanyDetail.
        return params[0] instanceof Company ? helper.saveCompanyToFavorite((Company) params[0])
                : helper.saveCompanyToFavorite((CompanyDetail) params[0]);
    }

    @Override
    protected void onPostExecute(Boolean isSaved) {
        super.onPostExecute(isSaved);
        if (dialog.isShowing())
            dialog.dismiss();

        // A false save result is reported as the item already being in the list.
        if (isSaved)
            Toast.makeText(context.getApplicationContext(), "Saved successfully.", Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(context.getApplicationContext(), "Already added in your favorite list", Toast.LENGTH_SHORT).show();
    }
}
