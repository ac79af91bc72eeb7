package com.renmetix.esperanza;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;

/**
 * Lists the "updates" node of the Firebase Realtime Database and shows noUpdate while no entries
 * are loaded.
 */
public class UpdateFragment extends Fragment {
    TextView noUpdate;
    ListView updatesList;
    UpdateAdapter adapter;
    /**
     * Parallel to timestampsList: index i in both lists belongs to the same update, so every add
     * or remove must touch both.
     */
    ArrayList<String> messageslist = new ArrayList<>();
    ArrayList<String> timestampsList = new ArrayList<>();
    DatabaseReference dbref;

    public UpdateFragment() {
        // Required empty public constructor
    }

    public static UpdateFragment newInstance() {
        UpdateFragment fragment = new UpdateFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_update, container, false);
        noUpdate = (TextView)rootView.findViewById(R.id.noUpdate);

        // The lists are fields of the fragment, not the view, so they can already hold entries
        // when the view is built again.
        if(timestampsList.isEmpty()) {
            noUpdate.setVisibility(View.VISIBLE);
        } else {
            noUpdate.setVisibility(View.INVISIBLE);
        }

        updatesList = (ListView)rootView.findViewById(R.id.updatesList);


        adapter = new UpdateAdapter(getContext(), messageslist, timestampsList);
        updatesList.setAdapter(adapter);


        dbref = FirebaseDatabase.getInstance().getReference();
        dbref.child("updates").addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                // Each child of "updates" is expected to hold both update_msg and update_time;
                // getValue() returns null for a missing child.
                String messages = dataSnapshot.child("update_msg").getValue().toString();
                String timestamps = dataSnapshot.child("update_time").getValue().toString();
                messageslist.add(messages);
                timestampsList.add(timestamps);
                // Called only after both lists have grown, so the adapter never sees them at
                // different lengths.
                adapter.notifyDataSetChanged();
                if(timestampsList.isEmpty()) {
                    noUpdate.setVisibility(View.VISIBLE);
                } else {
                    noUpdate.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {
                String messages = String.valueOf(dataSnapshot.child("update_msg").getValue());
                String timestamps = String.valueOf(dataSnapshot.child("update_time").getValue());
                messageslist.add(messages);
                timestampsList.add(timestamps);
                adapter.notifyDataSetChanged();
                if(timestampsList.isEmpty()) {
                    noUpdate.setVisibility(View.VISIBLE);
                } else {
                    noUpdate.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {
                String messages = String.valueOf(dataSnapshot.child("update_msg").getValue());
                String timestamps = String.valueOf(dataSnapshot.child("update_time").getValue());
                // remove(Object) drops only the first equal string, and each list is matched by
                // value on its own, so duplicate texts shift whichever entry matches first.
                messageslist.remove(messages);
                timestampsList.remove(timestamps);
                adapter.notifyDataSetChanged();
                if(timestampsList.isEmpty()) {
                    noUpdate.setVisibility(View.VISIBLE);
                } else {
                    noUpdate.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });


        return rootView;
    }
}
