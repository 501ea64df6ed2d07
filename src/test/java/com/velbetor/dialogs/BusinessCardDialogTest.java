/*
 * Checks which phone number the business card dialog shows for a CompanyDetail and for a Company,
 * reading R.id.mobile from the latest dialog after each construction. Constructing the dialog is
 * enough for it to appear.
 */
package com.velbetor.dialogs;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.velbetor.R;
import com.velbetor.ServerTestBase;
import com.velbetor.activities.FavoriteActivity;
import com.velbetor.models.Company;
import com.velbetor.models.CompanyDetail;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class BusinessCardDialogTest extends ServerTestBase {

    private static String shownNumber() {
        return ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.mobile)).getText().toString();
    }

    @Test
    public void numberChoice() {
        Activity activity = start(FavoriteActivity.class, new Intent());
        CompanyDetail detail = new CompanyDetail();
        detail.setCD_name("Annapurna");
        detail.setCD_secondaryNumber("0422");
        detail.setOwner_mobileNumber("0300");
        new BusinessCardDialog(activity, detail, false);
        // With no primary number the detail shows its secondary number, and the owner's mobile is
        // not used.
        assertEquals("0422", shownNumber());
        detail.setCD_primaryNumber("0411");
        new BusinessCardDialog(activity, detail, false);
        // Once a primary number is set, it replaces the secondary one.
        assertEquals("0411", shownNumber());

        Company company = new Company();
        company.setCD_name("Bhandari");
        company.setOwner_mobileNumber("0300");
        new BusinessCardDialog(activity, company, false);
        // A Company with only an owner mobile shows that number.
        assertEquals("0300", shownNumber());
        company.setCD_primaryNumber("0422");
        new BusinessCardDialog(activity, company, false);
        // With a primary number as well, both are shown, primary first, joined by ", ".
        assertEquals("0422, 0300", shownNumber());
    }
}
