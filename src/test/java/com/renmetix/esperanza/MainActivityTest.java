/*
 * Robolectric tests of MainActivity's bottom navigation and home screen. shown returns the
 * fragment in frame_layout, and select picks a menu item and runs what it posted; EventsTest and
 * UpdatesTest use both. The tests cover the start screen and its news subscription log, and a
 * second start after the database was used. They also cover each tab's fragment and title, the
 * home buttons, and the social buttons falling back to web addresses when only a browser is
 * installed.
 */
package com.renmetix.esperanza;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
    }

    static void select(MainActivity activity, int itemId) {
        // setSelectedItemId calls the navigation's selection listener as a tap would; idling then
        // runs the work that listener posted to the main looper.
        activity.navigation.setSelectedItemId(itemId);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startShowsHomeAndSubscribesToNews() {
        MainActivity activity = Start.open();
        assertTrue(shown(activity) instanceof HomeFragment);
        assertEquals("Home", activity.getSupportActionBar().getTitle());
        assertEquals("Subscribed to topic news",
                ShadowLog.getLogsForTag("FirebaseMessaging").get(0).msg);
    }

    @Test
    public void secondStartAfterTheDatabaseIsUsedStillOpens() {
        // FirebaseDatabase keeps one static instance per process, and its setPersistenceEnabled
        // throws once getReference has been called. Opening the updates tab first means the second
        // start meets a database already in use.
        select(Start.open(), R.id.navigation_updates);
        assertTrue(shown(Start.open()) instanceof HomeFragment);
    }

    @Test
    public void eachTabShowsItsScreenAndTitle() {
        MainActivity activity = Start.open();
        select(activity, R.id.navigation_events);
        assertTrue(shown(activity) instanceof EventsFragment);
        assertEquals("Events", activity.getSupportActionBar().getTitle());
        select(activity, R.id.navigation_updates);
        assertTrue(shown(activity) instanceof UpdateFragment);
        assertEquals("Updates", activity.getSupportActionBar().getTitle());
        select(activity, R.id.navigation_contact);
        assertTrue(shown(activity) instanceof ContactFragment);
        // No countdown tick is left pending once Home's view is gone.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
        assertEquals("Contact", activity.getSupportActionBar().getTitle());
        // The contact screen's view is its layout root, compared with the contact string resource.
        assertEquals(activity.getString(R.string.contact),
                ((TextView) shown(activity).getView()).getText().toString());
        select(activity, R.id.navigation_home);
        assertTrue(shown(activity) instanceof HomeFragment);
        // After choosing Home the title is Esperanza, while the first start shows Home.
        assertEquals("Esperanza", activity.getSupportActionBar().getTitle());
    }

    @Test
    public void homeButtonsOpenEventsAndSponsors() {
        MainActivity activity = Start.open();
        activity.findViewById(R.id.eventList).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof EventsFragment);
        // The home button also moves the navigation selection to Events, not only the fragment.
        assertEquals(R.id.navigation_events, activity.navigation.getSelectedItemId());
        assertEquals("Events", activity.getSupportActionBar().getTitle());

        select(activity, R.id.navigation_home);
        activity.findViewById(R.id.sponsorList).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof SponsorsFragment);
        assertEquals("Sponsors", activity.getSupportActionBar().getTitle());
        assertEquals(activity.getString(R.string.sponsors),
                ((TextView) shown(activity).getView()).getText().toString());
    }

    @Test
    public void socialButtonsFallBackToTheWebWithoutTheirApps() {
        MainActivity activity = Start.open();
        // Only a browser is installed, and starting an intent that nothing handles throws.
        shadowOf(activity.getApplication()).checkActivities(true);
        ShadowPackageManager packages = shadowOf(activity.getPackageManager());
        // Only this component's intent filter matters for resolving; its name is arbitrary.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.View");
        packages.addActivityIfNotPresent(browser);
        // startActivity adds CATEGORY_DEFAULT to implicit intents, so the filter must list it to
        // match ACTION_VIEW on http and https.
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        web.addDataScheme("https");
        packages.addIntentFilterForActivity(browser, web);

        // Each button's intent resolves only to the browser, and getNextStartedActivity returns
        // started intents in order, oldest first.
        activity.findViewById(R.id.facebook).performClick();
        assertEquals("https://www.facebook.com/ExampleCollege/",
                shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.instagram).performClick();
        assertEquals("http://instagram.com/example.fest",
                shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.twitter).performClick();
        assertEquals("https://twitter.com/example_fest",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
