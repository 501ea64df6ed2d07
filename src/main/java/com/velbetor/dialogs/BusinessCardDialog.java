/*
 * Builds and shows a business card popup for one company, either from a CompanyDetail or from a
 * Company. Each constructor inflates the same layout into an AlertDialog, fills in the name,
 * address and one contact string, hides rows that have no data, and shows the dialog right away.
 * No other call is needed afterwards. The share and add buttons each close the dialog and send an
 * analytics event through the application's default Tracker. Share then opens a plain-text share
 * chooser, and add runs AddToFavoriteTask on the company. The context must be an Activity whose
 * application is ApplicationClass, because both constructors cast it.
 */
package com.velbetor.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.velbetor.ApplicationClass;
import com.velbetor.R;
import com.velbetor.models.Company;
import com.velbetor.models.CompanyDetail;
import com.velbetor.tasks.AddToFavoriteTask;
import com.velbetor.utils.TypefaceManager;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class BusinessCardDialog {

	private final Context context;
	/**
	 * Shared by both click listeners of whichever constructor built the card.
	 */
	private Tracker mTracker;

	public BusinessCardDialog(final Context context,
								final CompanyDetail companyDetail, boolean isFavorite) {

		this.context = context;
		// A context that is not an Activity, or whose application is not ApplicationClass, throws
		// ClassCastException here before any view is built.
		ApplicationClass application = (ApplicationClass) ((Activity)context).getApplication();
		mTracker = application.getDefaultTracker();

		final AlertDialog dialog = new AlertDialog.Builder(context).create();
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_business_card, null, false);
		dialog.setView(view);

		TextView name = (TextView) view.findViewById(R.id.name);
		TextView mobile = (TextView) view.findViewById(R.id.mobile);
		TextView website = (TextView) view.findViewById(R.id.website);
		TextView address = (TextView) view.findViewById(R.id.address);
		TextView share = (TextView) view.findViewById(R.id.share);
		TextView add = (TextView) view.findViewById(R.id.add);

		View divider = view.findViewById(R.id.divider);
		View mobileView = view.findViewById(R.id.mobileView);
		View websiteView = view.findViewById(R.id.websiteView);
		View addressView = view.findViewById(R.id.addressView);

		// For an entry that is already a favorite, the add button and its divider are hidden, so
		// only share remains.
		if (isFavorite) {
			divider.setVisibility(View.GONE);
			add.setVisibility(View.GONE);
		}

		name.setText(companyDetail.getCD_name());

		// A whitespace-only address counts as empty and hides the whole address row. A null
		// address would throw NullPointerException here.
		if (companyDetail.getCD_address().trim().length() == 0) {
			addressView.setVisibility(View.GONE);
		} else {
			address.setText((companyDetail.getCD_address().length() == 0) ? "N/A"
					: companyDetail.getCD_address());
		}

		if (companyDetail.getCD_websiteLink().trim().length() == 0) {
			websiteView.setVisibility(View.GONE);
		} else {
			website.setText(companyDetail.getCD_websiteLink());
		}

		// Holds the first non-empty number in this order: primary, then secondary, then owner
		// mobile. For example, an empty primary and a secondary of "0421" give "0421". If all
		// three are empty, the string stays empty. The checks use length without trim, so a
		// primary of " " is still chosen.
		final StringBuilder number = new StringBuilder();

		// The string is final because both click handlers read it after the constructor returns.
		if (companyDetail.getCD_primaryNumber().length() > 0) {
			number.append(companyDetail.getCD_primaryNumber());
		} else if (companyDetail.getCD_secondaryNumber().length() > 0) {
			number.append(companyDetail.getCD_secondaryNumber());
		} else if (companyDetail.getOwner_mobileNumber().length() > 0) {
			number.append(companyDetail.getOwner_mobileNumber());
		}

		mobile.setText(number.toString());

		TypefaceManager.setTypeface(context, 1, name);
		TypefaceManager.setTypeface(context, 1, website);
		TypefaceManager.setTypeface(context, 1, address);
		TypefaceManager.setTypeface(context, 1, share);
		TypefaceManager.setTypeface(context, 1, add);

		dialog.show();

		share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

				mTracker.send(new HitBuilders.EventBuilder()
						.setCategory("Business Card")
						.setAction("Share Clicked")
						.build());

				// ACTION_SEND with type text/plain lets any app that accepts plain text receive
				// the card. FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET clears the receiving activity from
				// this task when the task is reset.
				Intent share = new Intent(android.content.Intent.ACTION_SEND);

				share.setType("text/plain");
				share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

				// Add data to the intent, the receiving app will decide
				// what to do with it.
				share.putExtra(Intent.EXTRA_SUBJECT,
						"Attaa Pata - Ab Har Business ka Pata");
				// The Website line is added only when the link is non-empty. The number is
				// appended through the StringBuilder's toString, so it matches the number shown on
				// the card.
				share.putExtra(Intent.EXTRA_TEXT, "Company Name: "
						+ companyDetail.getCD_name() + "\n" + "Address: "
						+ companyDetail.getCD_address() + "\n"
						+ "Contact Number: "+ number
						+ ((companyDetail.getCD_websiteLink().length() > 0) ? "\nWebsite: "
								+ companyDetail.getCD_websiteLink()
								: "")
						+ "\n\nShared via Attaa Pata"
						+ "\n\nCheck website http://www.bizfinder.example\n\n"

						+ "Download app from https://play.google.com/store/apps/details?id=com.velbetor");

				// The chooser title is the company name.
				context.startActivity(Intent.createChooser(share,
						companyDetail.getCD_name()));
			}

		});

		add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.dismiss();
				mTracker.send(new HitBuilders.EventBuilder()
						.setCategory("Business Card")
						.setAction("Add to favourite Clicked")
						.build());

				// The CompanyDetail captured by this constructor is passed as the task's single
				// argument.
				new AddToFavoriteTask(context).execute(companyDetail);
			}

		});

	}

	/**
	 * Same card for a Company, with these differences: a subtitle line, the website row always
	 * hidden, a contact string that may join two numbers, and share text with no website line.
	 */
	public BusinessCardDialog(final Context context, final Company company, boolean isFavorite) {

		this.context = context;
		ApplicationClass application = (ApplicationClass) ((Activity)context).getApplication();
		mTracker = application.getDefaultTracker();

		final AlertDialog dialog = new AlertDialog.Builder(context).create();
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_business_card, null, false);
		dialog.setView(view);

		TextView name = (TextView) view.findViewById(R.id.name);
		TextView mobile = (TextView) view.findViewById(R.id.mobile);
		TextView subtitle = (TextView) view.findViewById(R.id.subtitle);
		TextView website = (TextView) view.findViewById(R.id.website);
		TextView address = (TextView) view.findViewById(R.id.address);
		TextView share = (TextView) view.findViewById(R.id.share);
		TextView add = (TextView) view.findViewById(R.id.add);

		View divider = view.findViewById(R.id.divider);
		View mobileView = view.findViewById(R.id.mobileView);
		View websiteView = view.findViewById(R.id.websiteView);
		View addressView = view.findViewById(R.id.addressView);

		if (isFavorite) {
			divider.setVisibility(View.GONE);
			add.setVisibility(View.GONE);
		}

		name.setText(company.getCD_name());
		// The subcategory comes first, as in "Plumbers | Home Services". Null names would print as
		// "null" through string concatenation.
		subtitle.setText(company.getSubCategoryName() + " | " + company.getCategoryName());

		if (company.getCD_address().trim().length() == 0) {
			addressView.setVisibility(View.GONE);
		} else {
			address.setText((company.getCD_address().length() == 0) ? "N/A"
					: company.getCD_address());
		}

		// Company supplies no website here, so the row is hidden without checking.
		websiteView.setVisibility(View.GONE);

		final StringBuilder number = new StringBuilder();

		// The secondary number is never consulted here. A primary of "0421" with an owner mobile
		// of "0300" gives "0421, 0300". A primary alone gives "0421", and an owner mobile alone
		// gives "0300".
		if (company.getCD_primaryNumber().length() > 0 && company.getOwner_mobileNumber().length() > 0) {
			number.append(company.getCD_primaryNumber()).append(", ").append(company.getOwner_mobileNumber());
		} else if (company.getCD_primaryNumber().length() > 0) {
			number.append(company.getCD_primaryNumber());
		} else if (company.getOwner_mobileNumber().length() > 0) {
			number.append(company.getOwner_mobileNumber());
		}

		mobile.setText(number.toString());

		TypefaceManager.setTypeface(context, 1, name);
		TypefaceManager.setTypeface(context, 1, subtitle);
		TypefaceManager.setTypeface(context, 1, website);
		TypefaceManager.setTypeface(context, 1, address);
		TypefaceManager.setTypeface(context, 1, share);
		TypefaceManager.setTypeface(context, 1, add);

		dialog.show();

		share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Here the event is sent before the dialog closes, while the first constructor
				// closes the dialog first.
				mTracker.send(new HitBuilders.EventBuilder()
						.setCategory("Business Card")
						.setAction("Share Clicked")
						.build());

				dialog.dismiss();

				Intent share = new Intent(android.content.Intent.ACTION_SEND);

				share.setType("text/plain");
				share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

				// Add data to the intent, the receiving app will decide
				// what to do with it.
				share.putExtra(Intent.EXTRA_SUBJECT,
						"Attaa Pata - Ab Har Business ka Pata");
				share.putExtra(Intent.EXTRA_TEXT, "Company Name: "
						+ company.getCD_name() + "\n" + "Address: "
						+ company.getCD_address() + "\n"
						+ "Contact Number: "+ number.toString()
						+ "\n\nShared via Attaa Pata"
						+ "\n\nCheck website http://www.bizfinder.example\n\n"
						+ "Download app from https://play.google.com/store/apps/details?id=com.velbetor");

				context.startActivity(Intent.createChooser(share,
						company.getCD_name()));
			}

		});

		add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mTracker.send(new HitBuilders.EventBuilder()
						.setCategory("Business Card")
						.setAction("Add to favourite Clicked")
						.build());

				dialog.dismiss();
				// The Company object itself is passed to the task.
				new AddToFavoriteTask(context).execute(company);
			}
		});
	}

}
