/*
 * Shows a live list of the entries under the "updates" node of the Firebase Realtime Database,
 * with a "no update" label when the list is empty. onCreateView inflates the layout, hands the
 * message and timestamp lists to UpdateAdapter and attaches a child listener. The listener adds,
 * replaces or removes entries in the three parallel lists and then calls notifyDataSetChanged.
 * onDestroyView detaches that listener and empties the lists, so each new view starts from an
 * empty state.
 */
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

public class UpdateFragment extends Fragment {
    TextView noUpdate;
    ListView updatesList;
    UpdateAdapter adapter;
    /**
     * Parallel to timestampsList and keysList (each update's key under "updates"): index i in all
     * three lists belongs to the same update, so every add or remove must touch all three.
     */
    ArrayList<String> messagesList = new ArrayList<>();
    ArrayList<String> timestampsList = new ArrayList<>();
    ArrayList<String> keysList = new ArrayList<>();
    DatabaseReference dbref;
    /**
     * Kept so onDestroyView can detach this exact listener; otherwise the old listener would keep
     * adding entries alongside the new one attached on the next onCreateView, doubling every
     * update.
     */
    ChildEventListener updatesListener;

    public UpdateFragment() {
        // Required empty public constructor
    }

    /**
     * Takes no arguments and puts none in the fragment.
     */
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

        // The lists are fields of the fragment, not the view; onDestroyView empties them, and the
        // listener added below fills them again.
        if(timestampsList.isEmpty()) {
            noUpdate.setVisibility(View.VISIBLE);
        } else {
            noUpdate.setVisibility(View.INVISIBLE);
        }

        updatesList = (ListView)rootView.findViewById(R.id.updatesList);


        // The adapter gets the same list objects this fragment changes, and each listener callback
        // calls notifyDataSetChanged after changing them.
        adapter = new UpdateAdapter(getContext(), messagesList, timestampsList);
        updatesList.setAdapter(adapter);


        dbref = FirebaseDatabase.getInstance().getReference();
        // A child listener first reports every existing child through onChildAdded and then
        // reports later changes, which is how the emptied lists are filled again.
        updatesListener = dbref.child("updates").addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                String message = dataSnapshot.child("update_msg").getValue().toString();
                String timestamp = dataSnapshot.child("update_time").getValue().toString();
                messagesList.add(message);
                timestampsList.add(timestamp);
                keysList.add(dataSnapshot.getKey());
                adapter.notifyDataSetChanged();
                // Right after an add the list is never empty, so this branch always hides the
                // label.
                if(timestampsList.isEmpty()) {
                    noUpdate.setVisibility(View.VISIBLE);
                } else {
                    noUpdate.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {
                // String.valueOf gives the text "null" for a missing field instead of throwing.
                String message = String.valueOf(dataSnapshot.child("update_msg").getValue());
                String timestamp = String.valueOf(dataSnapshot.child("update_time").getValue());
                // The key stays the same, so keysList is left alone; for example, a key at
                // position 2 replaces messagesList[2] and timestampsList[2].
                int index = keysList.indexOf(dataSnapshot.getKey());
                messagesList.set(index, message);
                timestampsList.set(index, timestamp);
                adapter.notifyDataSetChanged();
                if(timestampsList.isEmpty()) {
                    noUpdate.setVisibility(View.VISIBLE);
                } else {
                    noUpdate.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {
                // By the update's key, so equal texts or times elsewhere in the list are kept.
                int index = keysList.indexOf(dataSnapshot.getKey());
                messagesList.remove(index);
                timestampsList.remove(index);
                keysList.remove(index);
                adapter.notifyDataSetChanged();
                // Removing the last entry empties the list, so the label shows again.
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detached before clearing, so no callback refills the lists after this point.
        dbref.child("updates").removeEventListener(updatesListener);
        messagesList.clear();
        timestampsList.clear();
        keysList.clear();
    }
}
