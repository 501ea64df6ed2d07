package com.velbetor.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.velbetor.ApplicationClass;
import com.velbetor.R;
import com.velbetor.adapters.EventsAdapter;
import com.velbetor.constants.Constants;
import com.velbetor.models.Event;
import com.velbetor.utils.TimeUtils;
import com.velbetor.views.MultiStateView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventsFragment extends Fragment implements Response.ErrorListener, Response.Listener<String> {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private MultiStateView multiStateView;
    private EventsAdapter adapter;
    private List<Event> eventsList = new ArrayList<>();

    private StringRequest request;

    public EventsFragment() {
    }

    public static EventsFragment newInstance(String param1, String param2) {
        EventsFragment fragment = new EventsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

        request = new StringRequest(Request.Method.POST, Constants.API.EVENTS_API, this, this);
        ApplicationClass.getInstance().addToRequestQueue(request);

        adapter = new EventsAdapter(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_offers2, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        multiStateView = (MultiStateView) view;
        multiStateView.setState(MultiStateView.ContentState.LOADING);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.RecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        multiStateView.setOnTapToRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (request != null) {
                    request.cancel();
                }
                request = new StringRequest(Request.Method.POST, Constants.API.EVENTS_API, EventsFragment.this, EventsFragment.this);
                ApplicationClass.getInstance().addToRequestQueue(request);
                multiStateView.setState(MultiStateView.ContentState.LOADING);
            }
        });
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        multiStateView.setState(MultiStateView.ContentState.ERROR_GENERAL);
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                JSONArray array = jsonObject.getJSONArray("Events");
                eventsList.clear();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    Event event = new Event();
                    event.setEvent_ID(object.getString("Event_ID"));
                    event.setEvent_name(object.getString("Event_name"));
                    event.setEvent_type(object.getString("Event_type"));
                    event.setEvent_location(object.getString("Event_location"));
                    event.setEvent_fees(object.getString("Event_fees"));
                    event.setEvent_description(object.getString("Event_description"));
                    event.setEvent_date(TimeUtils.getEventDateFormat(object.getString("Event_date")));
                    event.setEvent_organisedBy(object.getString("Event_organisedBy"));
                    event.setEvent_organiserNumber(object.getString("Event_organiserNumber"));
                    event.setEvent_image(object.getString("Event_image"));
                    event.setEvent_lat(object.getString("Event_lat"));
                    event.setEvent_long(object.getString("Event_long"));
                    eventsList.add(event);
                }
                adapter.addAll(eventsList);
                multiStateView.setState(MultiStateView.ContentState.CONTENT);
            } else {
                multiStateView.setState(MultiStateView.ContentState.ERROR_GENERAL);
                multiStateView.setCustomErrorString("No records found.");
            }
        } catch (JSONException e) {
            multiStateView.setState(MultiStateView.ContentState.ERROR_GENERAL);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        request.cancel();
    }
}
