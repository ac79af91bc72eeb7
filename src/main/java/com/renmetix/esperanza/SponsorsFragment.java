/*
 * Shows the sponsors screen by inflating fragment_sponsors, whose root view MainActivityTest reads
 * as one TextView holding the sponsors string; newInstance takes no arguments.
 */
package com.renmetix.esperanza;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The sponsors screen: its text from strings.xml.
 */
public class SponsorsFragment extends Fragment {

    public SponsorsFragment() {
        // Required empty public constructor
    }

    public static SponsorsFragment newInstance() {
        SponsorsFragment fragment = new SponsorsFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Passing false returns the inflated view unattached, and the fragment manager then adds
        // it to container itself.
        return inflater.inflate(R.layout.fragment_sponsors, container, false);
    }
}
