/*
 * Robolectric tests of the events screen, each opening MainActivity with Start.open and switching
 * tabs with MainActivityTest.select. They check the twelve cards and the banner image, and that
 * tapping a card shows its detail with a one-item back menu. They also check that back restores
 * the four tabs, that the detail's fab starts a calendar edit, and that a detail built without
 * arguments shows Reload.
 */
package com.renmetix.esperanza;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static com.renmetix.esperanza.MainActivityTest.select;
import static com.renmetix.esperanza.MainActivityTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EventsTest {

    /**
     * Throws ClassCastException if the view with id is not a TextView, and NullPointerException if
     * it is absent.
     */
    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Scrolls the grid to the card and returns its view. */
    static View card(MainActivity activity, int position) {
        RecyclerView rv = (RecyclerView) activity.findViewById(R.id.rv);
        // A RecyclerView only holds views for positions near the visible ones, so the card is
        // scrolled into range first.
        rv.scrollToPosition(position);
        // Runs the layout that scrollToPosition requests; without it,
        // findViewHolderForAdapterPosition can return null for a card not yet laid out.
        shadowOf(Looper.getMainLooper()).idle();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void gridShowsTwelveEventsAndTheBanner() {
        MainActivity activity = Start.open();
        select(activity, R.id.navigation_events);
        RecyclerView rv = (RecyclerView) activity.findViewById(R.id.rv);
        assertEquals(12, rv.getAdapter().getItemCount());
        View first = card(activity, 0);
        assertEquals("Quiz", text(first, R.id.event_name));
        assertEquals("Sept. 9 | 10.00 AM", text(first, R.id.event_dateTime));
        View last = card(activity, 11);
        assertEquals("Tech Charades", text(last, R.id.event_name));
        assertEquals("Sept. 8 | 10.30 AM", text(last, R.id.event_dateTime));

        ImageView banner = (ImageView) activity.findViewById(R.id.imageView);
        // Advances simulated time in 50 ms steps until the banner has a drawable, giving up after
        // 100 steps, which is 5 s in all.
        for (int i = 0; i < 100 && banner.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertNotNull(banner.getDrawable());
    }

    @Test
    public void cardOpensItsDetailAndBackReturnsToTheGrid() {
        MainActivity activity = Start.open();
        select(activity, R.id.navigation_events);
        card(activity, 3).performClick();
        // Runs the work the click posted to the main looper before the shown fragment is read.
        shadowOf(Looper.getMainLooper()).idle();
        View detail = shown(activity).getView();
        assertEquals("Group Dance", text(detail, R.id.event_name));
        assertEquals("Sept. 8 | 3.00 PM", text(detail, R.id.event_dateTime));
        assertEquals(activity.getString(R.string.groupdancePlace), text(detail, R.id.event_place));
        assertEquals(activity.getString(R.string.groupdance), text(detail, R.id.event_details));
        Menu menu = activity.navigation.getMenu();
        // While a detail is shown, the bottom menu holds the back item alone.
        assertEquals(1, menu.size());
        assertEquals(R.id.navigation_back, menu.getItem(0).getItemId());

        select(activity, R.id.navigation_back);
        assertTrue(shown(activity) instanceof EventsFragment);
        // Going back brings the menu back to its four tabs, with Events checked.
        assertEquals(4, menu.size());
        assertTrue(menu.findItem(R.id.navigation_events).isChecked());
        assertEquals("Events", activity.getSupportActionBar().getTitle());
    }

    @Test
    public void fabAddsTheEventToTheCalendar() {
        MainActivity activity = Start.open();
        select(activity, R.id.navigation_events);
        card(activity, 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.fab).performClick();
        // The intent the fab passed to startActivity, or null if it started none.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, intent.getAction());
        // The MIME type of a single calendar event, paired with ACTION_EDIT to open an event
        // editor.
        assertEquals("vnd.android.cursor.item/event", intent.getType());
        assertEquals("Fashion Show", intent.getStringExtra("title"));
    }

    @Test
    public void detailWithoutArgumentsShowsReload() {
        MainActivity activity = Start.open();
        // commitNow applies the replace at once, so the view can be read without idling the
        // looper.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_layout, EventDescFragment.newInstance()).commitNow();
        assertEquals("Reload", text(shown(activity).getView(), R.id.event_place));
    }
}
