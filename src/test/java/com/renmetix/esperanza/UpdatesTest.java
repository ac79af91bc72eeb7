/*
 * Drives the updates tab through the in-memory FirebaseDatabase: it writes, changes and removes
 * children under updates, and after each step checks the noUpdate marker, the row count and each
 * row's message and time. Listeners hear of a write during setValue itself; idling the main looper
 * then lets the ListView lay out its rows before getChildCount is read. Finally, detaching and
 * attaching the fragment checks that a rebuilt view still shows one row.
 */
package com.renmetix.esperanza;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static com.renmetix.esperanza.EventsTest.text;
import static com.renmetix.esperanza.MainActivityTest.select;
import static com.renmetix.esperanza.MainActivityTest.shown;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdatesTest {

    /**
     * One child as the updates screen reads it: a map with keys update_msg and update_time.
     */
    static Map<String, Object> update(String message, String time) {
        Map<String, Object> update = new HashMap<>();
        update.put("update_msg", message);
        update.put("update_time", time);
        return update;
    }

    @Test
    public void updatesAreListedLiveAsTheDatabaseChanges() {
        MainActivity activity = Start.open();
        DatabaseReference updates = FirebaseDatabase.getInstance().getReference().child("updates");
        // The database is a static singleton, so updates left by earlier tests are cleared before
        // the tab opens.
        updates.removeValue();
        select(activity, R.id.navigation_updates);
        View noUpdate = activity.findViewById(R.id.noUpdate);
        ListView list = (ListView) activity.findViewById(R.id.updatesList);
        assertEquals(View.VISIBLE, noUpdate.getVisibility());

        updates.child("a").setValue(update("Quiz moved to Hall B", "10:05"));
        updates.child("b").setValue(update("Lunch at 1 PM", "11:30"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, noUpdate.getVisibility());
        // Children arrive in key order, so a comes before b; getChildCount counts only the rows
        // laid out.
        assertEquals(2, list.getChildCount());
        assertEquals("Quiz moved to Hall B", text(list.getChildAt(0), R.id.update_msg));
        assertEquals("10:05", text(list.getChildAt(0), R.id.update_time));
        assertEquals("Lunch at 1 PM", text(list.getChildAt(1), R.id.update_msg));
        assertEquals("11:30", text(list.getChildAt(1), R.id.update_time));

        // Removing b gives the listener onChildRemoved for b alone, leaving a's row.
        updates.child("b").removeValue();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getChildCount());
        assertEquals("Quiz moved to Hall B", text(list.getChildAt(0), R.id.update_msg));
        updates.child("a").removeValue();
        shadowOf(Looper.getMainLooper()).idle();
        // With no children left, the noUpdate marker shows again.
        assertEquals(View.VISIBLE, noUpdate.getVisibility());

        // A changed update replaces its row.
        updates.child("c").setValue(update("Dance at 3 PM", "12:00"));
        // Writing one field under c changes c's map, so the listener gets onChildChanged for c
        // rather than a new child, and the time is kept.
        updates.child("c/update_msg").setValue("Dance at 4 PM");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getChildCount());
        assertEquals("Dance at 4 PM", text(list.getChildAt(0), R.id.update_msg));
        assertEquals("12:00", text(list.getChildAt(0), R.id.update_time));

        // The same fragment builds its view again, as when it comes back from the back stack.
        Fragment fragment = shown(activity);
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        list = (ListView) activity.findViewById(R.id.updatesList);
        // Still one row: building the view again must not list the existing update c twice.
        assertEquals(1, list.getChildCount());
    }
}
