/*
 * Builds the home screen: a countdown that a Handler updates every second, three buttons that open
 * social profiles, and two buttons that ask the hosting MainActivity to show the events or
 * sponsors screen. Each profile button prefers the installed app and falls back to a web address.
 * countDownStart is called from onCreateView after the countdown view is found, and onDestroyView
 * removes the pending tick; the handler and runnable fields are shared between those two methods.
 */
package com.renmetix.esperanza;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HomeFragment extends Fragment {

    TextView countdown;
    Button eventList, sponsorList;
    public static String FACEBOOK_URL = "https://www.facebook.com/ExampleCollege/";
    public static String FACEBOOK_PAGE_ID = "ExampleCollege";
    ImageButton fb, ia, tw;
    Intent social;
    public HomeFragment() {
        // Required empty public constructor
    }

    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        countdown = (TextView) rootView.findViewById(R.id.countdown);
        countDownStart();
        fb = (ImageButton) rootView.findViewById(R.id.facebook);
        ia = (ImageButton) rootView.findViewById(R.id.instagram);
        tw = (ImageButton) rootView.findViewById(R.id.twitter);
        eventList = (Button) rootView.findViewById(R.id.eventList);
        sponsorList = (Button) rootView.findViewById(R.id.sponsorList);

        fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getFacebookPageURL chooses between an app link and the web URL, so the same
                // ACTION_VIEW intent opens the app when present.
                social = new Intent(Intent.ACTION_VIEW);
                String facebookUrl = getFacebookPageURL(getContext());
                social.setData(Uri.parse(facebookUrl));
                startActivity(social);
            }
        });
        ia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse("http://instagram.com/_u/example.fest");
                social = new Intent(Intent.ACTION_VIEW,uri);
                // Restricting the intent to one package makes startActivity throw
                // ActivityNotFoundException when that app is missing, which the catch turns into a
                // plain web link any browser can open.
                social.setPackage("com.instagram.android");

                try {
                    startActivity(social);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://instagram.com/example.fest")));
                }

            }
        });
        tw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Only a probe: getPackageInfo throws when the package is not installed, so
                    // the catch picks the https link instead of the app scheme.
                    getActivity().getPackageManager().getPackageInfo("com.twitter.android", 0);
                    social = new Intent(Intent.ACTION_VIEW , Uri.parse("twitter://user?user_id=example_fest"));
                    social.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } catch (Exception e) {
                    social = new Intent(Intent.ACTION_VIEW , Uri.parse("https://twitter.com/example_fest"));

                }
                getActivity().startActivity(social);
            }
        });

        // The host must be MainActivity; the cast fails under any other activity.
        eventList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity)getActivity()).openEvents();
            }
        });

        sponsorList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity)getActivity()).openSponsors();
            }
        });

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the countdown ticks; onCreateView starts them again with the new view.
        handler.removeCallbacks(runnable);
    }

    public String getFacebookPageURL(Context context) {
        String url;
        PackageManager packageManager = context.getPackageManager();
        try {
            // versionCode decides the link scheme: at or above the threshold a link wrapping the
            // full page URL, below it a page-id link; NameNotFoundException means the app is
            // absent and the web URL is returned unchanged.
            int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
            if (versionCode >= 3002850) { //newer versions of fb app
                url = "fb://facewebmodal/f?href=" + FACEBOOK_URL;
            } else { //older versions of fb app
                url = "fb://page/" + FACEBOOK_PAGE_ID;
            }
        } catch (PackageManager.NameNotFoundException e) {
            url = FACEBOOK_URL; //normal web url
        }
        return url;
    }
    private Handler handler;

    private Runnable runnable;
    public void countDownStart() {
        // Created on the thread running onCreateView, so ticks run there and may touch countdown
        // directly.
        handler = new Handler();

        runnable = new Runnable() {
            @Override
            public void run() {
                // Reposting first keeps the tick going once a second even when the parse or
                // formatting below throws.
                handler.postDelayed(this, 1000);
                try {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    // Parsed with only a date, so the target is midnight at the start of that day
                    // in the device's default time zone.
                    Date futureDate = dateFormat.parse("2017-09-08");
                    Date currentDate = new Date();
                    // After the target passes, nothing is written and the text keeps its last
                    // value while ticks continue.
                    if (!currentDate.after(futureDate)) {
                        long diff = futureDate.getTime() - currentDate.getTime();
                        // Peels off whole units in turn: diff 93,784,000 ms gives 1 day leaving
                        // 7,384,000, then 2 hours leaving 184,000, then 3 minutes leaving 4,000
                        // and 4 seconds, shown as 01 : 02 : 03 : 04.
                        long days =  diff / (24 * 60 * 60 * 1000);
                        diff -= days * (24 * 60 * 60 * 1000);
                        long hours = diff / (60 * 60 * 1000) ;
                        diff -= hours * (60 * 60 * 1000);
                        long minutes = diff / (60 * 1000);
                        diff -= minutes * (60 * 1000);
                        long seconds = diff / 1000;
                        countdown.setText(String.format("%02d", days) + " : " + String.format("%02d", hours)  + " : " +
                                String.format("%02d", minutes) + " : " + String.format("%02d", seconds));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Zero delay runs the first tick as soon as the queue reaches it, so the text is filled
        // without waiting a second.
        handler.postDelayed(runnable, 0);
    }
}
