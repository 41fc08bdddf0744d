/*
 * Builds a two-tab screen of video lists and starts the app's background services: a connectivity
 * check, push registration, a rating prompt, an analytics session, and two server fetches for
 * settings and videos. The activity is the callback for those helpers, and each helper reports
 * back through onProcessFinishCallback with the flag it was given. Both list views stay empty
 * until the video-list flag arrives; the fetched list is then filtered once per category into one
 * adapter per tab. onResume swaps in a fresh ad banner each time, and onDestroy stops the
 * analytics tracker.
 */
package com.calvaria.turk.sinemasi;

import android.app.TabActivity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;

import com.syvania.lib.DebugLog;
import com.syvania.lib.GrayAnalyticsHelper;
import com.syvania.lib.GrayAppRater;
import com.syvania.lib.GrayAppSettings;
import com.syvania.lib.GrayCustomAdBanner;
import com.syvania.lib.GrayFetchVideoList;
import com.syvania.lib.GrayPushNotification;
import com.syvania.lib.GrayUtility;
import com.syvania.lib.IGrayActivityCallback;

import java.util.ArrayList;

/**
 * Helpers built in onCreate receive this activity as their callback, so every result comes back
 * through the callback methods below.
 */
public class TurkSinemalasiActivity extends TabActivity implements
        IGrayActivityCallback {
    /**
     * *************** FLAGS FOR CALLBACK **********************
     */
    public static final int FLAG_FINISH_SETTINGS = 21; // settings fetched

    /**
     * Flags are passed to the helpers and matched in onProcessFinishCallback, so they must stay
     * distinct from each other and from 12.
     */
    public static final int FLAG_FETCHED_VIDEO_LIST = 102; // video list fetched

    ListView listAnasayfa, listFavori;
    /**
     * Holds this activity; it is set in onCreate and later used to build the adapters.
     */
    Context _context;

    TabHost tabHost;

    /**
     * Both adapters are null until the video-list flag arrives.
     */
    TableCellAdapter anasayfaAdapter, favoriAdapter;

    /**
     * A new banner replaces this one on every onResume.
     */
    GrayCustomAdBanner customBanner = null;

    /*
     * onCreate, called when this activity created first time
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        _context = this;

        // tabhost
        setContentView(R.layout.main);

        // Allow logs to be written into DDMS
        new DebugLog(this);

        // Check internet connection
        GrayUtility.checkInternetConnection(this, this);

        // C2DM...
        GrayPushNotification c2dm = new GrayPushNotification();
        c2dm.registerForC2DM(this);

        // Rate me library //
        GrayAppRater.app_launched(this);

        // start analytic session with google analytics and flurry
        // google analytic id, flurry id
        GrayAnalyticsHelper.onStartSession(this,
                getString(R.string.ganid), getString(R.string.flurryid),
                false);

        // fetch settings from server
        new GrayAppSettings(this,
                "http://apphost.example/deneme/getsettings.php?name=yesilcam&query_type=settings",
                this,
                FLAG_FINISH_SETTINGS);

        // fetch video list from server
        new GrayFetchVideoList(this,
                "http://apphost.example/deneme/getsettings.php?name=yesilcam&query_type=videos",
                this, FLAG_FETCHED_VIDEO_LIST);

        // onProcessFinishCallback uses the list views found below, so no fetch callback may arrive
        // before these lookups run.
        tabHost = (TabHost) findViewById(android.R.id.tabhost);

        listAnasayfa = (ListView) findViewById(R.id.listViewAnasayfa);
        listFavori = (ListView) findViewById(R.id.listViewFavori);

        // The tag strings identify the tabs, and setContent ties each tab to one ListView from the
        // layout.
        TabHost.TabSpec anasayfa = tabHost.newTabSpec("Son Eklenenler");
        TabHost.TabSpec favori = tabHost.newTabSpec("En cok izlenenler");


        // setting tab indicators and contents
        anasayfa.setIndicator("Son Eklenenler", getResources().getDrawable(
                android.R.drawable.ic_menu_agenda)).setContent(
                R.id.listViewAnasayfa);
        favori.setIndicator("En cok izlenenler", getResources().getDrawable(
                android.R.drawable.ic_menu_view)).setContent(R.id.listViewFavori);

        // Adding all TabSpec to TabHost
        tabHost.addTab(anasayfa);
        // Tabs get indices in the order they are added, so index 0 is "Son Eklenenler", the tab
        // selected below.
        tabHost.addTab(favori);

        // set selected tab
        tabHost.setCurrentTab(0);

    }

    /*
     * called when activity re-shown from the paused one.
     */
    @Override
    protected void onResume() {
        // track the main page...
        GrayAnalyticsHelper.trackPageView("main page");
        // The layout is looked up from the content view set in onCreate, before setContentView is
        // called again.
        LinearLayout generalLayout = (LinearLayout) findViewById(R.id.generalLinearLayout);

        // A new banner is created on each resume, and removeAllViews clears the frame first so
        // only one banner is ever shown.
        customBanner = new GrayCustomAdBanner(this);
        customBanner.onView();
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.customAdBannerLayout);
        frameLayout.removeAllViews();
        frameLayout.addView(customBanner);


        setContentView(generalLayout);

        super.onResume();
    }


    @Override
    protected void onDestroy() {
        // end analytic session with google analytics and flurry
        GrayAnalyticsHelper.stopTracker();

        super.onDestroy();
    }

    @Override
    public void onFinishActivityCallback() {

    }

    @Override
    public void onProcessFinishCallback(int callbackResultFlag) {
        // Each case matches the flag handed to a helper when it was constructed.
        switch (callbackResultFlag) {
            // settings are fetched from server
            case FLAG_FINISH_SETTINGS:
                // The settings result needs no handling here.
                break;

            case FLAG_FETCHED_VIDEO_LIST:
                DebugLog.d(this, "FLAG_FETCHED_VIDEO_LIST");
                // handle filtered lists and load them into the list views
                ArrayList<String> catVal = new ArrayList<String>();
                // The one-element list is reused: it holds "new" for the first tab, then is
                // cleared and refilled with "favori" for the second.
                catVal.add(VideoCategory.CATEGORY_NEW);
                anasayfaAdapter = new TableCellAdapter(
                        _context,
                        GrayFetchVideoList.getFilteredList(catVal));
                listAnasayfa.setAdapter(anasayfaAdapter);

                catVal.clear();
                catVal.add(VideoCategory.CATEGORY_FAVORI);
                favoriAdapter = new TableCellAdapter(
                        _context,
                        GrayFetchVideoList.getFilteredList(catVal));
                listFavori.setAdapter(favoriAdapter);

                // Adapters are notified after being attached to their list views.
                anasayfaAdapter.notifyDataSetChanged();
                favoriAdapter.notifyDataSetChanged();
                break;
            // 12 has no named constant here, and this case closes the activity.
            case 12:
                finish(); // application closed
                break;

        }

    }

    @Override
    public void onChangeActivityCallback(Class<?> updatingNextStepActivity) {
    }

    /*
     * On pressing back button
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity, but the event is still passed on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }
}
