/*
 * Hosts every screen in frame_layout and drives them from a bottom navigation bar. onCreate turns
 * on Firebase database disk persistence once per process, wires the bar so each tab replaces the
 * frame with a fresh fragment, shows HomeFragment and subscribes to the news messaging topic.
 * openEvents and openSponsors are called from HomeFragment. fragmentChanged, called from
 * EventsFragment, commits the detail transaction and swaps the bar to another menu; selecting
 * navigation_back restores the normal menu and pops the back stack.
 */
package com.renmetix.esperanza;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.multidex.MultiDex;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.FirebaseMessaging;

public class MainActivity extends AppCompatActivity {

    BottomNavigationView navigation;
    /**
     * Static so it survives activity recreation within the process: persistence can be enabled
     * only before the database is first used, and calling it later throws.
     */
    static boolean calledAlready = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (!calledAlready)
        {
            FirebaseDatabase.getInstance().setPersistenceEnabled(true);
            calledAlready = true;
        }
        FirebaseDatabase.getInstance();

        navigation = (BottomNavigationView) findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                Fragment selectedFragment = null;
                // Tabs replace the frame without addToBackStack, so moving between them leaves
                // nothing for Back to return to.
                switch (item.getItemId()) {
                    case R.id.navigation_home:
                        selectedFragment = HomeFragment.newInstance();
                        fragmentTransaction.replace(R.id.frame_layout, selectedFragment);
                        fragmentTransaction.commit();
                        getSupportActionBar().setTitle("Esperanza");
                        break;
                    case R.id.navigation_updates:
                        selectedFragment = UpdateFragment.newInstance();
                        fragmentTransaction.replace(R.id.frame_layout, selectedFragment);
                        fragmentTransaction.commit();
                        getSupportActionBar().setTitle("Updates");
                        break;
                    case R.id.navigation_events:
                        selectedFragment = EventsFragment.newInstance();
                        fragmentTransaction.replace(R.id.frame_layout, selectedFragment);
                        fragmentTransaction.commit();
                        getSupportActionBar().setTitle("Events");
                        break;
                    case R.id.navigation_contact:
                        selectedFragment = ContactFragment.newInstance();
                        fragmentTransaction.replace(R.id.frame_layout, selectedFragment);
                        fragmentTransaction.commit();
                        getSupportActionBar().setTitle("Contact");
                        break;
                    case R.id.navigation_back:
                        // Swaps the bar back to the standard menu before popping the detail
                        // screen; index 1 is treated as the Events item, as in openEvents.
                        navigation.getMenu().removeItem(R.id.navigation_back);
                        navigation.inflateMenu(R.menu.navigation);
                        // Pops the eventDetail entry that EventsFragment added, returning to the
                        // event grid.
                        onBackPressed();
                        navigation.getMenu().getItem(1).setChecked(true);
                        getSupportActionBar().setTitle("Events");
                        // false: Back is not shown as selected, which would uncheck Events.
                        return false;
                }
                return true;
            }
        });

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame_layout, HomeFragment.newInstance());
        fragmentTransaction.commit();
        getSupportActionBar().setTitle("Home");
        FirebaseMessaging.getInstance().subscribeToTopic("news");
    }

    public void openEvents() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame_layout, EventsFragment.newInstance());
        fragmentTransaction.commit();
        // Keeps the bar in step when Events is reached from the home button rather than from the
        // bar.
        navigation.getMenu().getItem(1).setChecked(true);
        getSupportActionBar().setTitle("Events");
    }

    public void openSponsors() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame_layout, SponsorsFragment.newInstance());
        fragmentTransaction.commit();
        getSupportActionBar().setTitle("Sponsors");
    }

    public void fragmentChanged(FragmentTransaction fragmentTransaction) {
        // The transaction arrives fully built from EventsFragment.showFragmentWithTransition, with
        // shared elements and a back-stack entry, so it is only committed here.
        fragmentTransaction.commit();
        // The four tab items are removed first because inflateMenu adds to the existing menu
        // rather than replacing it.
        navigation.getMenu().removeItem(R.id.navigation_home);
        navigation.getMenu().removeItem(R.id.navigation_events);
        navigation.getMenu().removeItem(R.id.navigation_updates);
        navigation.getMenu().removeItem(R.id.navigation_contact);
        navigation.inflateMenu(R.menu.custom_navigation);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext, the earliest hook, so classes in secondary dex files can
        // load before onCreate runs.
        MultiDex.install(this);
    }
}
