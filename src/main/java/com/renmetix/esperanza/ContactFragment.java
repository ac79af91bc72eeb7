/*
 * Shows the contact screen by inflating fragment_contact, whose root view MainActivityTest reads
 * as one TextView holding the contact string; newInstance takes no arguments.
 */
package com.renmetix.esperanza;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The contact screen: its text from strings.xml.
 */
public class ContactFragment extends Fragment {

    public ContactFragment() {
        // Required empty public constructor
    }

    public static ContactFragment newInstance() {
        ContactFragment fragment = new ContactFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Passing false returns the inflated view unattached, and the fragment manager then adds
        // it to container itself.
        return inflater.inflate(R.layout.fragment_contact, container, false);
    }
}
