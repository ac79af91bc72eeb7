/*
 * Shows the detail screen for one event. onCreateView reads the name, date text, image id, event
 * index and transition names from the arguments bundle that
 * EventsFragment.showFragmentWithTransition fills. It puts the first three on the views and tags
 * the views with the transition names, so the shared-element animation can pair them with the
 * tapped card. setupDesc then picks the venue and description strings by index, and the floating
 * button opens a calendar editor prefilled with the event name.
 */
package com.renmetix.esperanza;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.transition.TransitionInflater;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Calendar;

public class EventDescFragment extends Fragment {

    /**
     * Stays -1 when no arguments arrive, which sends setupDesc to its default branch.
     */
    int eventItem = -1;
    String transNameName = "";
    String transImgName = "";
    String transDateName = "";
    String transNameData = "";
    int imageResource = -1;
    String transDateData = "";
    String viewName = "";
    TextView details, venue;
    FloatingActionButton fab;
    public EventDescFragment() {
        // Required empty public constructor
    }

    public static EventDescFragment newInstance() {
        EventDescFragment fragment = new EventDescFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        postponeEnterTransition();
        // Transition APIs exist only from Lollipop on, so older devices get no shared-element
        // animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setSharedElementEnterTransition(TransitionInflater.from(
                   getContext()).inflateTransition(android.R.transition.move));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_event_desc, container, false);

        Bundle args = getArguments();
        // Without arguments the views keep their layout content and the transition names stay
        // empty strings.
        if (args != null) {
            eventItem = args.getInt("eventItem");
            transNameName = args.getString("transName");
            transImgName = args.getString("transImg");
            transDateName = args.getString("transDate");
            viewName = args.getString("view");

            // The drawable resource id taken from the card image's tag.
            imageResource = args.getInt("transImgData");
            // The name and date text come straight from the tapped card's text views, so they show
            // exactly what the grid displayed.
            transNameData = args.getString("transNameData");
            transDateData = args.getString("transDateData");
            ImageView image = (ImageView) rootView.findViewById(R.id.event_photo);
            image.setImageResource(imageResource);

            TextView name = (TextView) rootView.findViewById(R.id.event_name);
            name.setText(transNameData);

            TextView dateTime = (TextView) rootView.findViewById(R.id.event_dateTime);
            dateTime.setText(transDateData);
        }

        // These are the names EventsFragment built from the card position; the framework matches
        // shared elements by name, so the detail views must carry them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            rootView.findViewById(R.id.event_photo).setTransitionName(transImgName);
            rootView.findViewById(R.id.event_name).setTransitionName(transNameName);
            rootView.findViewById(R.id.event_dateTime).setTransitionName(transDateName);
            rootView.setTransitionName(viewName);
        }
        details = (TextView) rootView.findViewById(R.id.event_details);
        venue = (TextView) rootView.findViewById(R.id.event_place);

        fab = (FloatingActionButton) rootView.findViewById(R.id.fab);
        // Opens a calendar editor that handles the event item type, with the current time as
        // start, a daily recurrence rule and the event name as title.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View view){
                Calendar cal = Calendar.getInstance();
                Intent intent = new Intent(Intent.ACTION_EDIT);
                intent.setType("vnd.android.cursor.item/event");
                intent.putExtra("beginTime", cal.getTimeInMillis());
                intent.putExtra("allDay", false);
                intent.putExtra("rrule", "FREQ=DAILY");
                intent.putExtra("title", transNameData);
                startActivity(intent);
            }
        });
        // Must run after details and venue are looked up above, since setupDesc writes into them.
        setupDesc();
        return rootView;
    }
    public void setupDesc(){
        // Case numbers follow the order of the list built in EventsFragment.initializeData: for
        // example index 3, the fourth entry Group Dance, gets the groupdance venue and description
        // strings.
        switch (eventItem) {
            case 0:
                venue.setText(R.string.quizPlace);
                details.setText(R.string.quiz);
                break;
            case 1:
                venue.setText(R.string.fashionshowPlace);
                details.setText(R.string.fashionshow);
                break;
            case 2:
                venue.setText(R.string.madadsPlace);
                details.setText(R.string.madads);
                break;
            case 3:
                venue.setText(R.string.groupdancePlace);
                details.setText(R.string.groupdance);
                break;
            case 4:
                venue.setText(R.string.solodancePlace);
                details.setText(R.string.solodance);
                break;
            case 5:
                venue.setText(R.string.photographyPlace);
                details.setText(R.string.photography);
                break;
            case 6:
                venue.setText(R.string.bestoutofwastePlace);
                details.setText(R.string.bestoutofwaste);
                break;
            case 7:
                venue.setText(R.string.treasurehuntPlace);
                details.setText(R.string.treasurehunt);
                break;
            case 8:
                venue.setText(R.string.itquizPlace);
                details.setText(R.string.itquiz);
                break;
            case 9:
                venue.setText(R.string.debuggingPlace);
                details.setText(R.string.debugging);
                break;
            case 10:
                venue.setText(R.string.gamingPlace);
                details.setText(R.string.gaming);
                break;
            case 11:
                venue.setText(R.string.techcharadesPlace);
                details.setText(R.string.techCharades);
                break;
            // Reached for -1 when no arguments were given, or for any index above 11.
            default:
                venue.setText("Reload");
                details.setText("reload");
                break;
        }
    }
}
