/*
 * Lists the events in a two-column grid and opens the detail screen for a chosen one. onCreate
 * builds the twelve Event entries once, and onCreateView hands that list, the activity context and
 * this fragment to RVAdapter and loads the banner image with Picasso. showFragmentWithTransition
 * packs the chosen card's position, texts, image id and per-position transition names into the
 * arguments of a new EventDescFragment. It then sets up the shared-element animations and passes
 * the transaction to MainActivity.fragmentChanged, which commits it.
 */
package com.renmetix.esperanza;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.transition.TransitionInflater;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class EventsFragment extends Fragment {

    RecyclerView rv;
    private List<Event> events;
    private Context context;
    ImageView banner;
    /**
     * Entries line up by index with the cases in EventDescFragment.setupDesc (0 Quiz through 11
     * Tech Charades), so reordering here needs the same change there.
     */
    private void initializeData(){
        events = new ArrayList<>();
        events.add(new Event("Quiz", R.drawable.qz, "Sept. 9 | 10.00 AM"));
        events.add(new Event("Fashion Show", R.drawable.fs, "Sept. 9 | 2.00 PM"));
        events.add(new Event("Mad ads", R.drawable.ma, "Sept. 8 | 10.45 AM " ));
        events.add(new Event("Group Dance", R.drawable.gd, "Sept. 8 | 3.00 PM" ));
        events.add(new Event("Solo Dance", R.drawable.sd, "Sept. 9 | 10.00 AM" ));
        events.add(new Event("Photography", R.drawable.pg, "Sept. 8 | 10.30 AM" ));
        events.add(new Event("Best out of waste", R.drawable.bw, "Sept. 9 | 10.00 AM" ));
        events.add(new Event("Treasure Hunt", R.drawable.th, "Sept. 9 | 10.00 AM" ));
        events.add(new Event("IT Quiz", R.drawable.iq, "Sept. 8 | 2.00 PM" ));
        events.add(new Event("Debugging", R.drawable.db, "Sept. 9 | 10.00 AM" ));
        events.add(new Event("Gaming", R.drawable.cs, "Sept. 8 9 | 10.30 AM" ));
        events.add(new Event("Tech Charades", R.drawable.tc, "Sept. 8 | 10.30 AM" ));
    }

    public EventsFragment() {
        // Required empty public constructor
    }

    public static EventsFragment newInstance() {
        EventsFragment fragment = new EventsFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate so the list exists before onCreateView gives it to the adapter.
        initializeData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_events, container, false);
        rv = (RecyclerView) rootView.findViewById(R.id.rv);
        // Stored for showFragmentWithTransition, which inflates its transitions from it; that
        // method therefore relies on onCreateView having run.
        context = getActivity();
        // The grid's own size does not depend on the adapter's contents, so RecyclerView can skip
        // a full relayout when items change.
        rv.setHasFixedSize(true);
        GridLayoutManager glm = new GridLayoutManager(getContext(), 2);
        rv.setLayoutManager(glm);
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setLayoutManager(glm);
        RVAdapter adapter = new RVAdapter(events, context, this);
        rv.setAdapter(adapter);

        banner = (ImageView)rootView.findViewById(R.id.imageView) ;
        Picasso.with(context).load(R.drawable.dj).into(banner);

        return rootView;
    }
    public void showFragmentWithTransition(int position, ImageView iv, TextView tv, TextView dv, CardView cv) {

        FragmentManager fragmentManager = getFragmentManager();
        EventDescFragment eventDetail = new EventDescFragment();
        Bundle bundle = new Bundle();
        // Names are suffixed with the position, e.g. position 4 gives transImg4, transName4,
        // transDate4 and view4, so each card's views get distinct transition names that the detail
        // fragment reapplies to its own views.
        bundle.putString("transImg", "transImg"+position);
        bundle.putString("transName", "transName"+position);
        bundle.putString("transDate", "transDate"+position);
        bundle.putString("transNameData", tv.getText().toString());
        bundle.putString("transDateData", dv.getText().toString());
        bundle.putString("view", "view"+position);
        bundle.putInt("eventItem", position);
        // The image's tag must hold an Integer drawable id; the cast unboxes it and fails if the
        // tag is missing or of another type.
        bundle.putInt("transImgData", (int)iv.getTag());
        eventDetail.setArguments(bundle);
        // Pops entries above an existing eventDetail back-stack entry and reports whether one was
        // found; if so that entry is shown again and no new transaction is built.
        boolean fragmentPopped = fragmentManager.popBackStackImmediate ("eventDetail", 0);
        if (!fragmentPopped) { //fragment not in back stack, create it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Set Shared Element Transition for both fragment
                setSharedElementReturnTransition(TransitionInflater.from(
                        context).inflateTransition(R.transition.shared_element_transition));
                setExitTransition(TransitionInflater.from(
                        context).inflateTransition(android.R.transition.move));
                eventDetail.setSharedElementEnterTransition(TransitionInflater.from(
                        context).inflateTransition(R.transition.shared_element_transition));
                eventDetail.setEnterTransition(TransitionInflater.from(
                        context).inflateTransition(android.R.transition.move));
        }

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The tag and back-stack name are both eventDetail, the name popBackStackImmediate looks
        // for on the next tap.
        fragmentTransaction.replace(R.id.frame_layout, eventDetail, "eventDetail");
        fragmentTransaction.addToBackStack("eventDetail");

        // Each view is paired with its current transition name, which must be non-null and match a
        // name set on the detail fragment's views.
        fragmentTransaction.addSharedElement(iv, ViewCompat.getTransitionName(iv));
        fragmentTransaction.addSharedElement(tv, ViewCompat.getTransitionName(tv));
        fragmentTransaction.addSharedElement(dv, ViewCompat.getTransitionName(dv));
        fragmentTransaction.addSharedElement(cv, ViewCompat.getTransitionName(cv));
            ((MainActivity) getActivity()).fragmentChanged(fragmentTransaction);
        }

    }
}
