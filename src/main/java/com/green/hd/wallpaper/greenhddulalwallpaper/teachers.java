package com.green.hd.wallpaper.greenhddulalwallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

/**
 * All state is static and shared, so each ad slot exists once per process. init must run, and
 * setNetwork must set the network, before any other method is called.
 */
public class teachers {

    public static String preloadGameId = "";
    public static String preloadPlacementId = "";

    public static String instantGameId = "";
    public static String instantPlacementId = "";

    private static int loadCount = 0;
    private static boolean instantSlot;
    private static String logSuffix;

    private static String emptyString;

    private static SharedPreferences prefs;

    private static AdRequest adRequest;

    public static InterstitialAd preloadAd;

    private static InterstitialAd instantAd;

    private static String unityNetwork;

    private static String network;

    private static String defaultValue;

    private static String facebookNetwork;

    private static Activity loadingActivity;

    private static Activity showingActivity;

    private static Context loadingContext;

    private static Context showingContext;

    private static com.facebook.ads.InterstitialAd preloadFacebookAd;

    private static com.facebook.ads.InterstitialAd instantFacebookAd;

    private static String dateSeparator;

    private static String admobNetwork;

    public static String shownPlacementKey;

    public static String instantPlacementKey;

    public static String preloadPlacementKey;

    public static String lastPlacementKey;

    private static int requestCode;

    /**
     * Lowercases the chosen network so it can be matched with equals against the names read in
     * init. Those stored names match only if they are lowercase too.
     */
    public static void setNetwork(String name) { network = name.toLowerCase(); }


    /**
     * Preloads an interstitial into the preloadAd, preloadFacebookAd or preloadPlacementId slot
     * without showing it; showPreloaded shows it later. Any exception, including one from a null
     * network, is caught and only logged.
     */
    public static void preload(String unitId, Activity activity, String placementKey){
        prefs = activity.getSharedPreferences("vivek", Context.MODE_PRIVATE);
        try{
            loadingActivity = activity;
            loadingContext = activity;
            preloadPlacementKey = placementKey;
            lastPlacementKey=placementKey;
            // isPreloaded reports nothing loaded while this load counter is 0.
            loadCount = loadCount + 1;
            if(network.equals(admobNetwork)) {
                preloadAd = new InterstitialAd(activity);
                preloadAd.setAdUnitId(unitId);
                adRequest = new AdRequest.Builder().build();
                preloadAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdFailedToLoad(int errortype) {
                        Log.e("firstgov", errortype + logSuffix);
                        // Debug toasts appear only while the "reformed" flag is set. The same flag
                        // is passed to Unity as test mode.
                        if (prefs.getBoolean("reformed", false)) {
                            Toast.makeText(loadingContext, errortype + logSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdLeftApplication() {
                        // Count today's click for this placement and for the configured total
                        SharedPreferences.Editor editor = prefs.edit();
                        // java.sql.Date prints yyyy-mm-dd, and removing the separator gives a
                        // per-day key. Yesterday's counts stay stored but are no longer read.
                        String day = emptyString + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString);
                        editor.putLong("obey" + day + preloadPlacementKey, 1 + prefs.getLong("obey" + day + preloadPlacementKey, 0));
                        String totalKey = prefs.getString("describes", emptyString);
                        // The second counter sums clicks across placements under the key named by
                        // "describes". If that is missing, the key is just "obey" plus the day.
                        editor.putLong("obey" + day + totalKey, 1 + prefs.getLong("obey" + day + totalKey, 0));
                        editor.apply();
                        // apply updates the in-memory map at once, so later reads see the new
                        // count before the disk write finishes.
                        prefs = loadingActivity.getSharedPreferences("vivek", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdClosed() {
                    }
                });
                preloadAd.loadAd(adRequest);
            }
            else if(network.equals(facebookNetwork)) {
                preloadFacebookAd = new com.facebook.ads.InterstitialAd(activity, unitId);
                preloadFacebookAd.setAdListener(new com.facebook.ads.InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                    }

                    @Override
                    public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                        Log.e("firstgov", adError.getErrorMessage() + logSuffix);
                        if (prefs.getBoolean("reformed", false)) {
                            Toast.makeText(loadingContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(com.facebook.ads.Ad ad) {
                    }

                    @Override
                    public void onAdClicked(com.facebook.ads.Ad ad) {
                        SharedPreferences.Editor editor = prefs.edit();
                        String day = emptyString + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString);
                        editor.putLong("obey" + day + preloadPlacementKey, 1 + prefs.getLong("obey" + day + preloadPlacementKey, 0));
                        String totalKey = prefs.getString("describes", emptyString);
                        editor.putLong("obey" + day + totalKey, 1 + prefs.getLong("obey" + day + totalKey, 0));
                        editor.apply();
                        prefs = loadingActivity.getSharedPreferences("vivek", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(com.facebook.ads.Ad ad) {
                    }
                });
                preloadFacebookAd.loadAd();
            }
            else if(network.equals(unityNetwork)){
                // Unity ids arrive as "gameId#placementId"
                String[] ids = unitId.split("#");
                // These are reset first, so a malformed id never leaves the previous game and
                // placement ids in place.
                preloadGameId = emptyString;
                preloadPlacementId = emptyString;
                // Any other split, such as a missing or extra '#', leaves both ids empty and
                // initialises nothing.
                if(ids.length==2){
                    preloadGameId = ids[0];
                    preloadPlacementId = ids[1];
                    // Initialises Unity only when this placement is not ready yet.
                    if(!UnityAds.isReady(preloadPlacementId)) {

                        IUnityAdsListener listener = new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String s) {

                            }

                            @Override
                            public void onUnityAdsStart(String s) {

                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                // Completed and errored plays are counted alike, while skipped
                                // plays are not.
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String day = emptyString + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString);
                                    editor.putLong("obey" + day + preloadPlacementKey, 1 + prefs.getLong("obey" + day + preloadPlacementKey, 0));
                                    String totalKey = prefs.getString("describes", emptyString);
                                    editor.putLong("obey" + day + totalKey, 1 + prefs.getLong("obey" + day + totalKey, 0));
                                    editor.apply();
                                    prefs = loadingActivity.getSharedPreferences("vivek", Context.MODE_PRIVATE);
                                } else if (finishState == UnityAds.FinishState.SKIPPED) {

                                } else if (finishState == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String day = emptyString + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString);
                                    editor.putLong("obey" + day + preloadPlacementKey, 1 + prefs.getLong("obey" + day + preloadPlacementKey, 0));
                                    String totalKey = prefs.getString("describes", emptyString);
                                    editor.putLong("obey" + day + totalKey, 1 + prefs.getLong("obey" + day + totalKey, 0));
                                    editor.apply();
                                    prefs = loadingActivity.getSharedPreferences("vivek", Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                System.out.println(s);
                                if (prefs.getBoolean("reformed", false)) {
                                    Toast.makeText(loadingContext, s, Toast.LENGTH_LONG).show();
                                }
                            }
                        };

                        UnityAds.initialize(loadingActivity, preloadGameId, listener, prefs.getBoolean("reformed", false));
                    }

                }
            }
            else{
                // For an unknown network nothing loads, yet loadCount still counts this call.
                if(prefs.getBoolean("reformed",false)) {
                    Toast.makeText(loadingContext, activity.getSharedPreferences("vivek", Context.MODE_PRIVATE).getString("deco", emptyString), Toast.LENGTH_LONG).show();
                }
            }

        }
        catch(Exception e){
            System.out.println(e.getMessage());
            Log.e("firstgov",e.getMessage() + logSuffix);
            if(prefs.getBoolean("reformed",false)) {
                Toast.makeText(loadingContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    // Reads the network names and request code from preferences once
    public static void init(Activity activity){
        // Runs once per process: even a missing "rescue" leaves facebookNetwork as an empty string,
        // so later calls skip the reload.
        if(facebookNetwork == null){
            prefs = activity.getSharedPreferences("vivek", Context.MODE_PRIVATE);
            loadCount = 0;
            emptyString = "";
            logSuffix = prefs.getString("udayasooriyan",emptyString);
            defaultValue = prefs.getString("akhilesh",emptyString);
            facebookNetwork =prefs.getString("rescue",emptyString);
            admobNetwork = prefs.getString("notified",emptyString);
            unityNetwork =prefs.getString("retail",emptyString);
            // The request code falls back to "akhilesh". If both are missing, parseInt("") throws
            // NumberFormatException, which this method does not catch.
            requestCode = Integer.parseInt(prefs.getString("federation",defaultValue));
            // Date strings are written with this separator, and stripping it yields day keys like
            // yyyymmdd.
            dateSeparator = "-";
        }
    }

    /**
     * Returns today's click count for one placement or for the total key, and 0 before any click.
     * The key is "obey" + yyyymmdd + placementKey, so the count restarts each day.
     */
    public static long clicksToday(Activity activity, String placementKey){
        String key = "obey" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString) + placementKey;
        prefs = activity.getSharedPreferences("vivek", Context.MODE_PRIVATE);
        return prefs.getLong(key,0);
    }

    /**
     * Does the same day-keyed lookup for the "yadunath" counter, which showPreloaded and
     * showInstant bump each time they try to show an ad.
     */
    public static long showsToday(Activity activity, String placementKey){
        String key = "yadunath" +  new Date(System.currentTimeMillis()).toString().replace(dateSeparator,emptyString) + placementKey;
        prefs = activity.getSharedPreferences("vivek", Context.MODE_PRIVATE);
        return prefs.getLong(key,0);
    }


    // Bumps the call counter and tells whether an ad is due at this count
    public static Boolean isDue(Activity activity,String placementKey, Long firstCall, Long interval, Long frontierCap){
        prefs = activity.getSharedPreferences("vivek", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // This call counter has no date in its key, so it keeps growing across days. It is bumped
        // even when no ad is due.
        String callKey = "sharks" + placementKey;
        Long calls = prefs.getLong(callKey,0)+1;
        editor.putLong(callKey,calls);
        editor.apply();
        prefs = activity.getSharedPreferences("vivek", Context.MODE_PRIVATE);
        // The stored "frontier" count for this key caps ads: while it is at or above frontierCap,
        // the result is false.
        Long frontier = prefs.getLong("frontier" + placementKey,0);
        // An ad is due on the first call after firstCall calls, then every interval calls. For
        // example, firstCall 2 and interval 3 give true at counts 3, 6 and 9. An interval of 0
        // throws ArithmeticException, and null arguments throw on unboxing.
        Long sinceFirst =  calls - firstCall -1;
        if((calls > firstCall && sinceFirst%interval==0) && (frontier < frontierCap)){
            return true;
        }
        else{
            return false;
        }
    }

    /**
     * Loads an interstitial and shows it as soon as it is ready, using the instantAd,
     * instantFacebookAd or instantPlacementId slot. waitMillis is the value handed to bacterial
     * before showing.
     */
    public static void loadAndShow(String unitId, Activity activity, Long waitMillis, String placementKey){
        prefs = activity.getSharedPreferences("vivek", Context.MODE_PRIVATE);
        try{
            loadingActivity = activity;
            loadingContext = activity;
            instantPlacementKey=placementKey;
            lastPlacementKey=placementKey;
            loadCount = loadCount + 1;
            if(network.equals(admobNetwork)) {
                instantAd = new InterstitialAd(activity);
                instantAd.setAdUnitId(unitId);
                adRequest = new AdRequest.Builder().build();
                instantAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdLoaded() {
                        if (instantAd != null) {
                            // AdMob shows through showInstant, which may open bacterial first.
                            // Facebook and Unity show directly below.
                            showInstant(loadingActivity, waitMillis, placementKey);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int errortype) {
                        System.out.println(errortype + logSuffix);
                        if (prefs.getBoolean("reformed", false)) {
                            Toast.makeText(loadingContext, errortype + logSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdLeftApplication() {
                        SharedPreferences.Editor editor = prefs.edit();
                        String day = emptyString + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString);
                        editor.putLong("obey" + day + instantPlacementKey, 1 + prefs.getLong("obey" + day + instantPlacementKey, 0));
                        String totalKey = prefs.getString("describes", emptyString);
                        editor.putLong("obey" + day + totalKey, 1 + prefs.getLong("obey" + day + totalKey, 0));
                        editor.apply();
                        prefs = loadingActivity.getSharedPreferences("vivek", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdClosed() {
                    }
                });
                instantAd.loadAd(adRequest);
            }
            else if(network.equals(facebookNetwork)) {
                instantFacebookAd = new com.facebook.ads.InterstitialAd(activity, unitId);
                instantFacebookAd.setAdListener(new com.facebook.ads.InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                    }

                    @Override
                    public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                        System.out.println(adError.getErrorMessage());
                        if (prefs.getBoolean("reformed", false)) {
                            Toast.makeText(loadingContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(com.facebook.ads.Ad ad) {
                        if (instantFacebookAd != null) {
                            instantFacebookAd.show();
                        }
                    }

                    @Override
                    public void onAdClicked(com.facebook.ads.Ad ad) {
                        SharedPreferences.Editor editor = prefs.edit();
                        String day = emptyString + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString);
                        editor.putLong("obey" + day + instantPlacementKey, 1 + prefs.getLong("obey" + day + instantPlacementKey, 0));
                        String totalKey = prefs.getString("describes", emptyString);
                        editor.putLong("obey" + day + totalKey, 1 + prefs.getLong("obey" + day + totalKey, 0));
                        editor.apply();
                        prefs = loadingActivity.getSharedPreferences("vivek", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(com.facebook.ads.Ad ad) {
                    }
                });
                instantFacebookAd.loadAd();
            }
            else if(network.equals(unityNetwork)){
                // Unity ids arrive as "gameId#placementId"
                String[] ids = unitId.split("#");
                instantGameId = emptyString;
                instantPlacementId = emptyString;
                if(ids.length==2){
                    instantGameId = ids[0];
                    instantPlacementId = ids[1];
                    if(!UnityAds.isReady(instantPlacementId)) {

                        IUnityAdsListener listener = new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String placementId) {
                                // Unity reports readiness for every placement, and only this one
                                // is shown.
                                if(placementId.equals(instantPlacementId)){
                                    UnityAds.show(loadingActivity, instantPlacementId);
                                }
                            }

                            @Override
                            public void onUnityAdsStart(String s) {

                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String day = emptyString + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString);
                                    editor.putLong("obey" + day + instantPlacementKey, 1 + prefs.getLong("obey" + day + instantPlacementKey, 0));
                                    String totalKey = prefs.getString("describes", emptyString);
                                    editor.putLong("obey" + day + totalKey, 1 + prefs.getLong("obey" + day + totalKey, 0));
                                    editor.apply();
                                    prefs = loadingActivity.getSharedPreferences("vivek", Context.MODE_PRIVATE);
                                } else if (finishState == UnityAds.FinishState.SKIPPED) {

                                } else if (finishState == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String day = emptyString + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString);
                                    editor.putLong("obey" + day + instantPlacementKey, 1 + prefs.getLong("obey" + day + instantPlacementKey, 0));
                                    String totalKey = prefs.getString("describes", emptyString);
                                    editor.putLong("obey" + day + totalKey, 1 + prefs.getLong("obey" + day + totalKey, 0));
                                    editor.apply();
                                    prefs = loadingActivity.getSharedPreferences("vivek", Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                System.out.println(s);
                                if (prefs.getBoolean("reformed", false)) {
                                    Toast.makeText(loadingContext, s, Toast.LENGTH_LONG).show();
                                }
                            }
                        };
                        UnityAds.initialize(loadingActivity, instantGameId, listener, prefs.getBoolean("reformed", false));
                    }
                    else {
                        // Already ready: shown at once, as the ready callback would.
                        UnityAds.show(loadingActivity, instantPlacementId);
                    }
                }
                else{
                    if(prefs.getBoolean("reformed",false)) {
                        Toast.makeText(loadingContext, prefs.getString("deco", emptyString), Toast.LENGTH_LONG).show();
                    }
                }
            }

        }
        catch(Exception e){
            System.out.println(e.getMessage());
            if(prefs.getBoolean("reformed",false)) {
                Toast.makeText(loadingContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }



    /**
     * Returns true only when the asking activity has the same class name as the one that last
     * loaded an ad, a load was requested, and the active network reports that ad as loaded.
     */
    public static boolean isPreloaded(Activity activity) {
        if (loadingActivity == null) {
            return false;
        }
        if (activity == null) {
            return false;
        }
        prefs = activity.getSharedPreferences("vivek", Context.MODE_PRIVATE);
        if (loadingActivity.getLocalClassName().equals(activity.getLocalClassName())) {
            try {
                if (loadCount == 0) {
                    return false;
                }
                if (network.equals(admobNetwork)) {
                    if (preloadAd == null) {
                        return false;
                    }
                    else {
                        return preloadAd.isLoaded();
                    }
                }
                else if (network.equals(facebookNetwork)) {
                    if (preloadFacebookAd == null) {
                        return false;
                    }
                    else {
                        return preloadFacebookAd.isAdLoaded();
                    }
                }
                else if (network.equals(unityNetwork)) {
                    // Checks the placement set by preload, which is the one showPreloaded shows.
                    return UnityAds.isReady(preloadPlacementId);
                }
                else {
                    if(prefs.getBoolean("reformed",false)) {
                        Toast.makeText(showingContext, prefs.getString("deco", emptyString), Toast.LENGTH_LONG).show();
                    }
                    return false;
                }
            }
            catch (Exception ex) {
                Log.e("firstgov", ex.getMessage() + logSuffix);
                if(prefs.getBoolean("reformed",false)) {
                    Toast.makeText(showingContext, ex.getMessage(), Toast.LENGTH_LONG).show();
                }
                return false;
            }
        }
        else {
            return false;
        }
    }

    /**
     * Shows the ad preloaded by preload. If the caller is not the activity that loaded it, it
     * shows the "averaging" message and returns without counting.
     */
    public static void showPreloaded(Activity activity, long waitMillis, String placementKey) {
        prefs = activity.getSharedPreferences("vivek", Context.MODE_PRIVATE);
        // False makes showAd pick the preload slot.
        instantSlot = false;
        try {
            showingActivity = activity;
            showingContext = activity.getApplicationContext();
            // Before any load, loadingActivity is null; the resulting NullPointerException is
            // caught and logged.
            if (!loadingActivity.getLocalClassName().equals(showingActivity.getLocalClassName())) {
                if(prefs.getBoolean("reformed",false)) {
                    Toast.makeText(showingContext, prefs.getString("averaging", emptyString), Toast.LENGTH_LONG).show();
                }
                return;
           }

            shownPlacementKey = placementKey;

            SharedPreferences.Editor editor = prefs.edit();
            String day = emptyString + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString);
            // The attempt is counted per day before any ad is shown, whether or not one ends up
            // showing.
            editor.putLong("yadunath" + day + placementKey, 1 + prefs.getLong("yadunath" + day + placementKey, 0));
            String totalKey = prefs.getString("describes", emptyString);
            editor.putLong("yadunath" + day + totalKey, 1 + prefs.getLong("yadunath" + day + totalKey, 0));
            editor.apply();
            prefs = activity.getSharedPreferences("vivek", Context.MODE_PRIVATE);
            // A non-zero value first opens bacterial. The ad then shows only when onActivityResult
            // gets RESULT_OK with request code requestCode.
            if (waitMillis != 0) {
                Intent waiting = new Intent(showingContext, bacterial.class);
                waiting.putExtra("dance", waitMillis);
                waiting.putExtra("speeds", prefs.getString("speeds", emptyString));
                showingActivity.startActivityForResult(waiting, requestCode);
            } else {
                showAd();
            }
        }
        catch (Exception ex) {
            Log.e("firstgov", ex.getMessage() + logSuffix);
            if(prefs.getBoolean("reformed",false)) {
                Toast.makeText(showingContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Called from loadAndShow's load callback. True here makes showAd pick the loadAndShow slot.
     */
    public static void showInstant(Activity activity, long waitMillis, String placementKey){
        prefs = activity.getSharedPreferences("vivek", Context.MODE_PRIVATE);
        instantSlot = true;
        try{
            shownPlacementKey = placementKey;
            SharedPreferences.Editor editor = prefs.edit();
            String day = emptyString + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString);
            editor.putLong("yadunath" + day + placementKey, 1 + prefs.getLong("yadunath" + day + placementKey, 0));
            String totalKey = prefs.getString("describes", emptyString);
            editor.putLong("yadunath" + day + totalKey, 1 + prefs.getLong("yadunath" + day + totalKey, 0));
            editor.apply();
            prefs = activity.getSharedPreferences("vivek", Context.MODE_PRIVATE);
            if (waitMillis != 0) {
                // "niue" holds the "scoring" value while bacterial is open. showAd replaces it
                // with "acta" just before showing.
                prefs.edit().putString("niue", prefs.getString("scoring", emptyString)).apply();
                Intent waiting = new Intent(loadingContext, bacterial.class);
                waiting.putExtra("dance", waitMillis);
                waiting.putExtra("speeds", prefs.getString("speeds", emptyString));
                loadingActivity.startActivityForResult(waiting, requestCode);
            } else {
                showAd();
            }
        }
        catch(Exception e){
            if(prefs.getBoolean("reformed",false)) {
                Toast.makeText(loadingContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Releases ad objects for the active network: AdMob slots are cleared and Facebook ads
     * destroyed, while Unity has nothing to release here. Does nothing while setNetwork has not
     * run.
     */
    public static void release(Activity activity) {
        try {
            if (network != null) {
                if (network.equals(admobNetwork)) {
                    if (preloadAd != null) {
                        preloadAd = null;
                    }
                    if (instantAd != null) {
                        instantAd = null;
                    }
                }
                else if (network.equals(facebookNetwork)) {
                    if (preloadFacebookAd != null) {
                        preloadFacebookAd.destroy();
                    }
                    if (instantFacebookAd != null) {
                        instantFacebookAd.destroy();
                    }
                }
                else if (network.equals(unityNetwork)) {

                }
                else {
                    if(prefs.getBoolean("reformed",false)) {
                        Toast.makeText(activity, prefs.getString("deco", emptyString), Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
        catch (Exception e1) {
            Log.e("firstgov", e1.getMessage());
            if(prefs.getBoolean("reformed",false)) {
                Toast.makeText(activity, e1.getMessage(), Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * The host must forward onActivityResult here. A cancelled or foreign result shows no ad.
     */
    static void onActivityResult(int request,int result,Intent data) {
        if (request == requestCode && result == Activity.RESULT_OK){
            showAd();
        }
    }

    // Shows the loaded interstitial of the active network
    static void showAd(){
        try {
            String actaState = prefs.getString("acta",emptyString);
            if (network.equals(admobNetwork)) {
                // This flag reflects whichever of showPreloaded or showInstant ran last, and it
                // picks between the preload and loadAndShow slots.
                if (instantSlot) {
                    if (instantAd != null) {
                        // "niue" is written before show, so it is set even if the show then fails.
                        prefs.edit().putString("niue", actaState).apply();
                        instantAd.show();
                    }
                } else {
                    if (preloadAd != null) {
                        prefs.edit().putString("niue", actaState).apply();
                        preloadAd.show();
                    }
                }
            } else if (network.equals(facebookNetwork)) {
                if (instantSlot) {
                    if (instantFacebookAd != null) {
                        prefs.edit().putString("niue", actaState).apply();
                        instantFacebookAd.show();
                    }
                } else {
                    if (preloadFacebookAd != null) {
                        prefs.edit().putString("niue", actaState).apply();
                        preloadFacebookAd.show();
                    }
                }
            } else if (network.equals(unityNetwork)) {
                if (instantSlot) {
                    prefs.edit().putString("niue", actaState).apply();
                    UnityAds.show(loadingActivity, instantPlacementId);
                } else {
                    prefs.edit().putString("niue", actaState).apply();
                    UnityAds.show(loadingActivity, preloadPlacementId);
                }
            }
            else {
                if(prefs.getBoolean("reformed",false)) {
                    Toast.makeText(showingContext, prefs.getString("deco", emptyString), Toast.LENGTH_LONG).show();
                }
            }
        }
        catch(Exception e){
            Log.e("firstgov", e.getMessage());
            if(prefs.getBoolean("reformed",false)) {
                Toast.makeText(showingContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
