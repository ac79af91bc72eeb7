/*
 * Opens MainActivity under Robolectric and prints the FirebaseMessaging log lines, the action-bar
 * title, and the text of every shown TextView under the content view. open is also the start that
 * the other test classes use.
 */
package com.renmetix.esperanza;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start, run by the README's start command: what Android does when the launcher icon is
 * tapped, here in Robolectric. It opens MainActivity and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /** Creates, starts, resumes and shows MainActivity, then runs what it posted. */
    static MainActivity open() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void launch() {
        MainActivity activity = open();
        // Every line logged under this tag so far, oldest first; at start this is the topic
        // subscription.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseMessaging")) {
            System.out.println(item.msg);
        }
        System.out.println("Title: " + activity.getSupportActionBar().getTitle());
        print(activity.findViewById(android.R.id.content));
    }

    private static void print(View view) {
        // isShown is false when the view or any ancestor is hidden, so hidden text is skipped.
        // Subclasses of TextView such as Button print too.
        if (view instanceof TextView && view.isShown()) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            // Children are walked depth-first in index order, so lines come out in layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
