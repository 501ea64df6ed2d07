/*
 * Shows a company's photographs as a three-column grid and opens a full-screen viewer when one is
 * tapped. onCreate copies the photo list out of the CompanyDetail argument into photographsList.
 * GridAdapter reads that list for both the item count and each cell's image. Tapping a cell starts
 * PhotoViewActivity with the whole CompanyDetail and the tapped position, so the viewer works from
 * the same list.
 */
package com.velbetor.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.velbetor.R;
import com.velbetor.activities.PhotoViewActivity;
import com.velbetor.models.CompanyDetail;
import com.velbetor.models.Photographs;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class CompanyPhotographsFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private CompanyDetail mParam1;
    private String mParam2;
    /**
     * Starts empty, so the grid shows nothing when the company carries no photo list.
     */
    private List<Photographs> photographsList = new ArrayList<>();
    private GridAdapter adapter;

    public static CompanyPhotographsFragment newInstance(CompanyDetail param1, String param2) {
        CompanyPhotographsFragment fragment = new CompanyPhotographsFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public CompanyPhotographsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = (CompanyDetail) getArguments().getSerializable(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // mParam1 is used here even when arguments are missing, so the fragment must come from
        // newInstance. Clearing before addAll keeps a repeated onCreate on this instance from
        // doubling the list.
        if (mParam1.getPhotographsList() != null) {
            photographsList.clear();
            photographsList.addAll(mParam1.getPhotographsList());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_company_photograps, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.RecyclerView);
        // Three columns per row; rows grow with the size of photographsList.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        adapter = new GridAdapter();
        recyclerView.setAdapter(adapter);

    }

    /**
     * Inner, non-static adapter: it reads the enclosing fragment's photographsList and mParam1 and
     * calls getActivity, so it only works while the fragment is attached.
     */
    public class GridAdapter extends RecyclerView.Adapter<GridAdapter.ViewHolder> {
        PhotoViewAttacher mAttacher;

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getActivity().getLayoutInflater().inflate(R.layout.grid_photograph, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, final int position) {
            // Picasso throws IllegalArgumentException for an empty path. The catch turns such a
            // photo into a cell showing the app logo instead of a crash.
            try {
                Picasso.with(getActivity())
                        .load(photographsList.get(position).getPhoto_path())

                        .placeholder(R.drawable.logo_ap)
                        .resizeDimen(R.dimen.photo_width, R.dimen.photo_height).into(viewHolder.imageView);
            } catch (IllegalArgumentException ex) {
                Picasso.with(getActivity()).load(R.drawable.logo_ap).placeholder(R.drawable.logo_ap).into(viewHolder.imageView);
            }

        }

        @Override
        public int getItemCount() {
            // The count comes straight from photographsList, which only onCreate fills, so the
            // grid does not change after creation.
            return photographsList.size();
        }

        private void showImageDialog(String url) {
            Dialog builder = new Dialog(getActivity());
            builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
            builder.getWindow().setBackgroundDrawable(
                    new ColorDrawable(android.graphics.Color.TRANSPARENT));
            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    //nothing;
                }
            });

            View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_photo_view, null);
            PhotoView photoView = (PhotoView) view.findViewById(R.id.photoView);
            Picasso.with(getActivity()).load(url).placeholder(R.drawable.logo_ap).into(photoView);


            builder.setContentView(view);
            builder.show();

        }

        /**
         * The click listener is set once per holder. It asks for getLayoutPosition at click time,
         * so a recycled holder reports the cell it currently shows.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView imageView;

            public ViewHolder(View itemView) {
                super(itemView);
                imageView = (ImageView) itemView.findViewById(R.id.imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), PhotoViewActivity.class);
                        // PhotoViewActivity must read these same extra keys: "photos" holds the
                        // Serializable CompanyDetail and "position" holds the tapped index.
                        intent.putExtra("photos", mParam1);
                        intent.putExtra("position", getLayoutPosition());
                        startActivity(intent);
                    }
                });

            }
        }
    }
}
