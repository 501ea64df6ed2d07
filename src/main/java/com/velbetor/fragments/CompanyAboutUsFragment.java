/*
 * Shows one company's name, description and logo, and lets the user share a plain-text summary of
 * it. newInstance packs a CompanyDetail and a string into the argument bundle, and onCreate
 * unpacks them into mParam1 and mParam2. onViewCreated then reads mParam1 to fill the views and
 * wire the share button. Because onViewCreated uses mParam1 without a null check, the fragment has
 * to be built through newInstance, or given the same arguments, before its view is created.
 */
package com.velbetor.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.velbetor.R;
import com.velbetor.models.CompanyDetail;
import com.velbetor.utils.TypefaceManager;
import com.squareup.picasso.Picasso;

public class CompanyAboutUsFragment extends BaseFragment {
    /**
     * Bundle keys that newInstance writes and onCreate reads; both sides must use the same key.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private CompanyDetail mParam1;
    private String mParam2;

    /**
     * The company goes in as a Serializable argument, so the framework can hand the same data back
     * when it recreates the fragment.
     */
    public static CompanyAboutUsFragment newInstance(CompanyDetail param1, String param2) {
        CompanyAboutUsFragment fragment = new CompanyAboutUsFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework re-instantiates fragments through this empty constructor, so data arrives only
     * through the arguments bundle.
     */
    public CompanyAboutUsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent only when the plain constructor was used without setArguments;
        // mParam1 then stays null.
        if (getArguments() != null) {
            mParam1 = (CompanyDetail) getArguments().getSerializable(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_company_about_us, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView textView = (TextView) view.findViewById(R.id.textView);
        TextView detail = (TextView) view.findViewById(R.id.detail);
        TextView detail2 = (TextView) view.findViewById(R.id.detail2);
        TextView detail3 = (TextView) view.findViewById(R.id.detail3);
        final TextView share = (TextView) view.findViewById(R.id.share);

        textView.setText(mParam1.getCD_name());
        detail.setText(mParam1.getCD_description());

        TypefaceManager.setTypeface(getActivity(), 2, textView);
        TypefaceManager.setTypeface(getActivity(), 1, detail);
        TypefaceManager.setTypeface(getActivity(), 1, detail2);
        TypefaceManager.setTypeface(getActivity(), 1, detail3);


        ImageView companyPic = (ImageView) view.findViewById(R.id.companyPic);
        // A non-empty logo URL is loaded by Picasso at the company dimension resources, with the
        // app logo as placeholder. An empty URL falls back to a round letter avatar.
        if (mParam1.getCD_logo().length() > 0) {
            Picasso.with(getActivity())
                    .load(mParam1.getCD_logo())
                    .placeholder(R.drawable.logo_ap)
                    .resizeDimen(R.dimen.width_company, R.dimen.height_company).into(companyPic);
        } else {
            // The avatar shows the first character of the name, e.g. "Acme" gives "A", so the name
            // must be non-empty on this path.
            String letter = String.valueOf(mParam1.getCD_name().charAt(0));


            // The MATERIAL palette picks a colour from the key passed to getColor, here the whole
            // CompanyDetail object.
            ColorGenerator colorGenerator = ColorGenerator.MATERIAL;

            TextDrawable textDrawable = TextDrawable.builder()
                    .buildRound(letter, colorGenerator.getColor(mParam1));

            companyPic.setImageDrawable(textDrawable);
        }
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_SEND with text/plain offers the summary to any app that accepts plain
                // text. FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET marks the receiving activity to be
                // cleared from this task when the task is reset.
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);


                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Attaa Pata - Ab Har Business ka Pata");


                // Uses the first non-empty number among primary, secondary and owner. For example,
                // primary "" and secondary "555" gives "555". If all three are empty, the line
                // reads "Contact Number: " with nothing after it.
                String number = "";

                if (mParam1.getCD_primaryNumber().length() > 0) {

                    number = mParam1.getCD_primaryNumber();

                } else if (mParam1.getCD_secondaryNumber().length() > 0) {

                    number = mParam1.getCD_secondaryNumber();

                } else if (mParam1.getOwner_mobileNumber().length() > 0) {

                    number = mParam1.getOwner_mobileNumber();

                }

                // The website line is added only when a link exists, so a company without one gets
                // no empty label. The fixed trailer follows in both cases.
                String text = "Company Name: " + mParam1.getCD_name() + "\n" + "Address: " + mParam1.getCD_address() + "\n" +
                        "Contact Number: " + number +
                        (mParam1.getCD_websiteLink().length() > 0 ? "\nWebsite: " + mParam1.getCD_websiteLink() : "") +
                        "\n\nShared via Attaa Pata" + "\n\nCheck website http://www.businessfinder.example\n\nDownload app from https://play.google.com/store/apps/details?id=com.velbetor";

                sharingIntent.putExtra(Intent.EXTRA_TEXT, text);

                // The chooser, titled with the company name, lets the user pick the target app on
                // each share.
                startActivity(Intent.createChooser(sharingIntent, mParam1.getCD_name()));
            }
        });

    }

}
