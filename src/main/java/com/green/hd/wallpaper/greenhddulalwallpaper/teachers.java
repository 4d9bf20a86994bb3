/*
 * Shows full-screen ads from AdMob, Facebook or Unity, picking the network by matching the name
 * passed to setNetwork against names that init reads from the "vivek" preferences. preload fills
 * one slot per network for showPreloaded to show later, while loadAndShow fills a second slot and
 * shows it once it loads. A non-zero delay value makes either show path start bacterial for a
 * result first, and onActivityResult then calls showAd. Day-keyed preference counters record
 * clicks under "obey" and show attempts under "yadunath", and clicksToday, showsToday and isDue
 * read them back. Toasts appear only when the "reformed" flag is true.
 */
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

    /**
     * Unity game id and placement id split from preload's id; inside is the placement that
     * isPreloaded checks and that showAd shows for the preload slot.
     */
    public static String crochet = "";
    public static String inside = "";

    /**
     * Unity game id and placement id split from loadAndShow's id, kept apart from the preload pair
     * so the two slots can use different placements.
     */
    public static String lesbianas = "";
    public static String sebastian = "";

    /**
     * Counts preload and loadAndShow calls; init resets it to 0 on its single pass, and
     * isPreloaded returns false while it is 0.
     */
    private static int pong = 0;
    /**
     * True after showInstant and false after showPreloaded; showAd reads it to choose between the
     * loadAndShow slot and the preload slot.
     */
    private static boolean constraint;
    /**
     * Suffix read in init from "udayasooriyan" and appended to logged and toasted error messages.
     */
    private static String referral;

    /**
     * Set to the empty string in init and used as the default for every preference read and as the
     * replacement that strips knights out of date text.
     */
    private static String gemini;

    /**
     * Handle on the "vivek" preferences; most public methods reassign it from their own activity
     * argument, so listeners later use whichever activity set it last.
     */
    private static SharedPreferences aside;

    /**
     * Request built fresh by each AdMob load in preload and loadAndShow.
     */
    private static AdRequest gibbs;

    /**
     * AdMob interstitial of the preload slot; it is public, so other code can read it directly.
     */
    public static InterstitialAd habitat;

    /**
     * AdMob interstitial of the loadAndShow slot.
     */
    private static InterstitialAd eugene;

    /**
     * Unity network name, read in init from "retail".
     */
    private static String nimh;

    /**
     * Network chosen by setNetwork, compared with hired, danville and nimh in every branching
     * method.
     */
    private static String ipods;

    /**
     * Text of "akhilesh", used only as the fallback when parsing the request code.
     */
    private static String boil;

    /**
     * Facebook network name from "rescue"; its null check is also init's run-once guard.
     */
    private static String danville;

    /**
     * Activity of the last preload or loadAndShow call; isPreloaded and showPreloaded compare its
     * class name with the caller's, and listeners and Unity shows go through it.
     */
    private static Activity melanie;

    /**
     * Activity of the last showPreloaded call, which starts bacterial on that path.
     */
    private static Activity thursdays;

    /**
     * Context of the last preload or loadAndShow call, used for their toasts and for showInstant's
     * bacterial intent.
     */
    private static Context validated;

    /**
     * Application context of the last showPreloaded caller; only showPreloaded sets it, and
     * isPreloaded, showPreloaded and showAd toast through it.
     */
    private static Context reached;

    /**
     * Facebook interstitial of the preload slot.
     */
    private static com.facebook.ads.InterstitialAd plastics;

    /**
     * Facebook interstitial of the loadAndShow slot.
     */
    private static com.facebook.ads.InterstitialAd pastry;

    /**
     * Date separator "-" set in init and removed from java.sql.Date text, so yyyy-mm-dd becomes
     * yyyymmdd in every day key.
     */
    private static String knights;

    /**
     * AdMob network name, read in init from "notified".
     */
    private static String hired;

    /**
     * Placement of the last show attempt, written by showPreloaded and showInstant; public for
     * other code to read.
     */
    public static String embodiment;

    /**
     * Placement passed to loadAndShow; that slot's click listeners read it when a click happens.
     */
    public static String query;

    /**
     * Placement passed to preload; that slot's click listeners read it when a click happens.
     */
    public static String effect;

    /**
     * Placement of the last preload or loadAndShow call, written by both.
     */
    public static String clippers;

    /**
     * Request code for bacterial, parsed in init; onActivityResult acts only on results carrying
     * this code.
     */
    private static int leaflet;

    /**
     * Lowercases the chosen network so it can be matched with equals against the names read in
     * init. Those stored names match only if they are lowercase too.
     */
    public static void setNetwork(String methods) { methods = methods.toLowerCase(); ipods = methods; }


    /**
     * Preloads an interstitial into the habitat, plastics or inside slot without showing it;
     * showPreloaded shows it later. Any exception, including one from a null ipods, is caught and
     * only logged.
     */
    public static void preload(String sucked, Activity vivian, String mortgage){
        // Set before the try so the catch block can still read the "reformed" flag; a null
        // activity throws here, outside the try.
        aside = vivian.getSharedPreferences("vivek",0);
        try{
            melanie = vivian;
            validated = vivian;
            // Listeners read effect at click time, so a later preload with another placement
            // changes where clicks on an earlier ad are counted.
            effect = mortgage;
            clippers=mortgage;
            // isPreloaded reports nothing loaded while this load counter is 0.
            pong = pong + 1;
            // Each AdMob preload builds a new interstitial and replaces whatever habitat held
            // before.
            if(ipods.equals(hired)) {
                habitat = new InterstitialAd(vivian);
                habitat.setAdUnitId(sucked);
                gibbs = new AdRequest.Builder().build();
                habitat.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdFailedToLoad(int errortype) {
                        // On a failed load the ad stays unloaded, so isPreloaded keeps returning
                        // false for this slot.
                        Log.e("firstgov", errortype + referral);
                        if (aside.getBoolean("reformed", false)) {
                            Toast.makeText(validated, errortype + referral, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdLeftApplication() {
                        // Count today's click for this placement and for the configured total
                        SharedPreferences.Editor diamond = aside.edit();
                        // Day part of the counter keys: java.sql.Date text in the default time
                        // zone with knights removed, so a fresh key starts each local day.
                        String benefited = gemini + new Date(System.currentTimeMillis()).toString().replace(knights, gemini);
                        diamond.putLong("obey" + benefited + effect, 1 + aside.getLong("obey" + benefited + effect, 0));
                        // When "describes" names the same placement as effect, both reads see the
                        // old value because apply has not run yet, so the key rises by one, not
                        // two.
                        String strict = aside.getString("describes", gemini);
                        diamond.putLong("obey" + benefited + strict, 1 + aside.getLong("obey" + benefited + strict, 0));
                        diamond.apply();
                        // Points aside back at the preloading activity's preferences after the
                        // write.
                        aside = melanie.getSharedPreferences("vivek",0);
                    }

                    @Override
                    public void onAdClosed() {
                    }
                });
                habitat.loadAd(gibbs);
            }
            else if(ipods.equals(danville)) {
                // Facebook ads take their id in the constructor; clicks are counted in
                // onAdClicked, the same way as AdMob's leave-application callback.
                plastics = new com.facebook.ads.InterstitialAd(vivian, sucked);
                plastics.setAdListener(new com.facebook.ads.InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                    }

                    @Override
                    public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                        Log.e("firstgov", adError.getErrorMessage() + referral);
                        if (aside.getBoolean("reformed", false)) {
                            Toast.makeText(validated, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(com.facebook.ads.Ad ad) {
                    }

                    @Override
                    public void onAdClicked(com.facebook.ads.Ad ad) {
                        SharedPreferences.Editor diamond = aside.edit();
                        String benefited = gemini + new Date(System.currentTimeMillis()).toString().replace(knights, gemini);
                        diamond.putLong("obey" + benefited + effect, 1 + aside.getLong("obey" + benefited + effect, 0));
                        String strict = aside.getString("describes", gemini);
                        diamond.putLong("obey" + benefited + strict, 1 + aside.getLong("obey" + benefited + strict, 0));
                        diamond.apply();
                        aside = melanie.getSharedPreferences("vivek",0);
                    }

                    @Override
                    public void onLoggingImpression(com.facebook.ads.Ad ad) {
                    }
                });
                plastics.loadAd();
            }
            else if(ipods.equals(nimh)){
                // Unity ids arrive as "gameId#placementId"
                String[] cyber = sucked.split("#");
                // Reset first, so an id that does not split into exactly two parts leaves both at
                // gemini and loads nothing, with no message; "game#" splits into one part because
                // trailing empties are dropped.
                crochet = gemini;
                inside = gemini;
                if(cyber.length==2){
                    crochet = cyber[0];
                    inside = cyber[1];
                    // Initialization is skipped when the placement is already ready, and
                    // isPreloaded then reports it ready at once.
                    if(!UnityAds.isReady(inside)) {

                        IUnityAdsListener cning = new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String s) {

                            }

                            @Override
                            public void onUnityAdsStart(String s) {

                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                // COMPLETED and ERROR both add one to the two click keys; SKIPPED
                                // adds nothing.
                                if (finishState == finishState.COMPLETED) {
                                    SharedPreferences.Editor diamond = aside.edit();
                                    String benefited = gemini + new Date(System.currentTimeMillis()).toString().replace(knights, gemini);
                                    diamond.putLong("obey" + benefited + effect, 1 + aside.getLong("obey" + benefited + effect, 0));
                                    String strict = aside.getString("describes", gemini);
                                    diamond.putLong("obey" + benefited + strict, 1 + aside.getLong("obey" + benefited + strict, 0));
                                    diamond.apply();
                                    aside = melanie.getSharedPreferences("vivek", 0);
                                } else if (finishState == finishState.SKIPPED) {

                                } else if (finishState == finishState.ERROR) {
                                    SharedPreferences.Editor diamond = aside.edit();
                                    String benefited = gemini + new Date(System.currentTimeMillis()).toString().replace(knights, gemini);
                                    diamond.putLong("obey" + benefited + effect, 1 + aside.getLong("obey" + benefited + effect, 0));
                                    String strict = aside.getString("describes", gemini);
                                    diamond.putLong("obey" + benefited + strict, 1 + aside.getLong("obey" + benefited + strict, 0));
                                    diamond.apply();
                                    aside = melanie.getSharedPreferences("vivek", 0);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                // Unity errors are printed, not logged, and toasted only when
                                // "reformed" is true.
                                System.out.println(s);
                                if (aside.getBoolean("reformed", false)) {
                                    Toast.makeText(validated, s, Toast.LENGTH_LONG).show();
                                }
                            }
                        };

                        // The "reformed" flag is also passed as Unity's test-mode argument.
                        UnityAds.initialize(melanie, crochet, cning, aside.getBoolean("reformed", false));
                    }

                }
            }
            else{
                // A network matching none of the three names only produces the "deco" message, and
                // only when "reformed" is on.
                if(aside.getBoolean("reformed",false)) {
                    Toast.makeText(validated, vivian.getSharedPreferences("vivek",0).getString("deco", gemini), Toast.LENGTH_LONG).show();
                }
            }

        }
        catch(Exception e){
            // Any failure here, such as ipods still null before setNetwork, is printed, logged
            // with referral and toasted when "reformed" is set; nothing is rethrown.
            System.out.println(e.getMessage());
            Log.e("firstgov",e.getMessage() + referral);
            if(aside.getBoolean("reformed",false)) {
                Toast.makeText(validated, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    // Reads the network names and request code from preferences once
    public static void init(Activity vivian){
        // danville is null only before the first pass, so later calls keep the first values and do
        // not reset pong.
        if(danville == null){
            aside = vivian.getSharedPreferences("vivek",0);
            pong = 0;
            gemini = "";
            referral = aside.getString("udayasooriyan",gemini);
            boil = aside.getString("akhilesh",gemini);
            danville =aside.getString("rescue",gemini);
            hired = aside.getString("notified",gemini);
            nimh =aside.getString("retail",gemini);
            // Request code comes from "federation" and falls back to the "akhilesh" text;
            // non-numeric text makes parseInt throw NumberFormatException out of init, which has
            // no try.
            leaflet = Integer.parseInt(aside.getString("federation",boil));
            knights = "-";
        }
    }

    /**
     * Reads today's click count for a placement, or for the "describes" total when that name is
     * passed; for example, "home" reads "obey" + yyyymmdd + "home", and 0 if there was no click
     * today.
     */
    public static long clicksToday(Activity asparagus, String weekly){
        String prepaid = "obey" + new Date(System.currentTimeMillis()).toString().replace(knights, gemini) + weekly;
        aside = asparagus.getSharedPreferences("vivek",0);
        return aside.getLong(prepaid,0);
    }

    /**
     * Does the same day-keyed lookup for the "yadunath" counter, which showPreloaded and
     * showInstant bump each time they try to show an ad.
     */
    public static long showsToday(Activity accomodation, String vivian){
        String empeno = "yadunath" +  new Date(System.currentTimeMillis()).toString().replace(knights,gemini) + vivian;
        aside = accomodation.getSharedPreferences("vivek",0);
        return aside.getLong(empeno,0);
    }


    // Bumps the call counter and tells whether an ad is due at this count
    public static Boolean isDue(Activity oxford,String vivek, Long berries, Long duplicates, Long demands){
        aside = oxford.getSharedPreferences("vivek",0);
        SharedPreferences.Editor diamond = aside.edit();
        String ethnic = "sharks" + vivek;
        // The "sharks" counter grows by one on every call and, unlike the obey and yadunath keys,
        // carries no date, so it never restarts by day.
        Long ebooks = aside.getLong(ethnic,0)+1;
        diamond.putLong(ethnic,ebooks);
        diamond.apply();
        aside = oxford.getSharedPreferences("vivek",0);
        // Cap value from "frontier" + vivek; once it reaches demands the result is always false.
        Long devyani = aside.getLong("frontier" + vivek,0);
        Long demons =  ebooks - berries -1;
        // With berries 2, duplicates 3, demands 5 and cap 0, calls 1 and 2 give false, call 3
        // gives demons 0 and true, calls 4 and 5 give false, and call 6 gives true. duplicates 0
        // throws ArithmeticException once ebooks passes berries, and null arguments throw on
        // unboxing.
        if((ebooks > berries && demons%duplicates==0) && (devyani < demands)){
            return true;
        }
        else{
            return false;
        }
    }

    /**
     * Loads into the second slot and shows as soon as the ad loads; guest is the delay value
     * handed to showInstant, and perhaps is the placement under which clicks are counted.
     */
    public static void loadAndShow(String sabey, Activity stood, Long guest, String perhaps){
        aside = stood.getSharedPreferences("vivek",0);
        try{
            melanie = stood;
            validated = stood;
            query=perhaps;
            clippers=perhaps;
            pong = pong + 1;
            if(ipods.equals(hired)) {
                eugene = new InterstitialAd(stood);
                eugene.setAdUnitId(sabey);
                gibbs = new AdRequest.Builder().build();
                eugene.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // eugene is null here only if release ran while this load was pending.
                        if (eugene != null) {
                            // AdMob shows through showInstant, which may open bacterial first.
                            // Facebook and Unity show directly below.
                            showInstant(melanie, guest, perhaps);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int errortype) {
                        // Load failures on this path are printed rather than passed to Log.e.
                        System.out.println(errortype + referral);
                        if (aside.getBoolean("reformed", false)) {
                            Toast.makeText(validated, errortype + referral, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdLeftApplication() {
                        SharedPreferences.Editor diamond = aside.edit();
                        String benefited = gemini + new Date(System.currentTimeMillis()).toString().replace(knights, gemini);
                        diamond.putLong("obey" + benefited + query, 1 + aside.getLong("obey" + benefited + query, 0));
                        String strict = aside.getString("describes", gemini);
                        diamond.putLong("obey" + benefited + strict, 1 + aside.getLong("obey" + benefited + strict, 0));
                        diamond.apply();
                        aside = melanie.getSharedPreferences("vivek",0);
                    }

                    @Override
                    public void onAdClosed() {
                    }
                });
                eugene.loadAd(gibbs);
            }
            else if(ipods.equals(danville)) {
                pastry = new com.facebook.ads.InterstitialAd(stood, sabey);
                pastry.setAdListener(new com.facebook.ads.InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                    }

                    @Override
                    public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                        System.out.println(adError.getErrorMessage());
                        if (aside.getBoolean("reformed", false)) {
                            Toast.makeText(validated, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(com.facebook.ads.Ad ad) {
                        // Facebook ads from this path skip showInstant, so they bump no yadunath
                        // counter, never open bacterial and leave guest unused.
                        if (pastry != null) {
                            pastry.show();
                        }
                    }

                    @Override
                    public void onAdClicked(com.facebook.ads.Ad ad) {
                        SharedPreferences.Editor diamond = aside.edit();
                        String benefited = gemini + new Date(System.currentTimeMillis()).toString().replace(knights, gemini);
                        diamond.putLong("obey" + benefited + query, 1 + aside.getLong("obey" + benefited + query, 0));
                        String strict = aside.getString("describes", gemini);
                        diamond.putLong("obey" + benefited + strict, 1 + aside.getLong("obey" + benefited + strict, 0));
                        diamond.apply();
                        aside = melanie.getSharedPreferences("vivek",0);
                    }

                    @Override
                    public void onLoggingImpression(com.facebook.ads.Ad ad) {
                    }
                });
                pastry.loadAd();
            }
            else if(ipods.equals(nimh)){
                // Unity ids arrive as "gameId#placementId"
                String[] cyber = sabey.split("#");
                // A malformed id leaves both fields at gemini and goes to the "deco" branch below.
                lesbianas = gemini;
                sebastian = gemini;
                if(cyber.length==2){
                    lesbianas = cyber[0];
                    sebastian = cyber[1];
                    if(!UnityAds.isReady(sebastian)) {

                        IUnityAdsListener asc = new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String placeid) {
                                // The ready callback fires per placement, and only the loadAndShow
                                // placement is shown, so the preload placement becoming ready
                                // triggers nothing.
                                if(placeid.equals(sebastian)){
                                    UnityAds.show(melanie, sebastian);
                                }
                            }

                            @Override
                            public void onUnityAdsStart(String s) {

                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                if (finishState == finishState.COMPLETED) {
                                    SharedPreferences.Editor diamond = aside.edit();
                                    String benefited = gemini + new Date(System.currentTimeMillis()).toString().replace(knights, gemini);
                                    diamond.putLong("obey" + benefited + query, 1 + aside.getLong("obey" + benefited + query, 0));
                                    String strict = aside.getString("describes", gemini);
                                    diamond.putLong("obey" + benefited + strict, 1 + aside.getLong("obey" + benefited + strict, 0));
                                    diamond.apply();
                                    aside = melanie.getSharedPreferences("vivek", 0);
                                } else if (finishState == finishState.SKIPPED) {

                                } else if (finishState == finishState.ERROR) {
                                    SharedPreferences.Editor diamond = aside.edit();
                                    String benefited = gemini + new Date(System.currentTimeMillis()).toString().replace(knights, gemini);
                                    diamond.putLong("obey" + benefited + query, 1 + aside.getLong("obey" + benefited + query, 0));
                                    String strict = aside.getString("describes", gemini);
                                    diamond.putLong("obey" + benefited + strict, 1 + aside.getLong("obey" + benefited + strict, 0));
                                    diamond.apply();
                                    aside = melanie.getSharedPreferences("vivek", 0);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                System.out.println(s);
                                if (aside.getBoolean("reformed", false)) {
                                    Toast.makeText(validated, s, Toast.LENGTH_LONG).show();
                                }
                            }
                        };
                        // Unity starts with this call's game id, and the listener above shows
                        // sebastian once it is ready.
                        UnityAds.initialize(melanie, lesbianas, asc, aside.getBoolean("reformed", false));
                    }
                    else {
                        // Already ready: shown at once, as the ready callback would.
                        UnityAds.show(melanie, sebastian);
                    }
                }
                else{
                    // Unlike preload, a malformed Unity id here shows the "deco" message when
                    // "reformed" is on.
                    if(aside.getBoolean("reformed",false)) {
                        Toast.makeText(validated, aside.getString("deco", gemini), Toast.LENGTH_LONG).show();
                    }
                }
            }

        }
        catch(Exception e){
            // Failures on this path are printed and toasted but not logged.
            System.out.println(e.getMessage());
            if(aside.getBoolean("reformed",false)) {
                Toast.makeText(validated, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }



    /**
     * Returns whether the preload slot can show for this activity: false with no earlier load, a
     * null caller, a different caller class, zero load calls, an unknown network or any exception.
     * A later loadAndShow from another activity also makes it false, because both load methods set
     * melanie.
     */
    public static boolean isPreloaded(Activity guest) {
        if (melanie == null) {
            return false;
        }
        if (guest == null) {
            return false;
        }
        aside = guest.getSharedPreferences("vivek", 0);
        // Matching is by local class name, so a new instance of the same activity class still
        // counts as the loading activity.
        if (melanie.getLocalClassName().equals(guest.getLocalClassName())) {
            try {
                // pong also counts loadAndShow calls, so a non-zero value does not prove preload
                // ran; the slot checks below settle that.
                if (pong == 0) {
                    return false;
                }
                if (ipods.equals(hired)) {
                    if (habitat == null) {
                        return false;
                    }
                    else {
                        return habitat.isLoaded();
                    }
                }
                else if (ipods.equals(danville)) {
                    if (plastics == null) {
                        return false;
                    }
                    else {
                        return plastics.isAdLoaded();
                    }
                }
                else if (ipods.equals(nimh)) {
                    // Checks the placement set by preload, which is the one showPreloaded shows.
                    return UnityAds.isReady(inside);
                }
                else {
                    if(aside.getBoolean("reformed",false)) {
                        Toast.makeText(reached, aside.getString("deco", gemini), Toast.LENGTH_LONG).show();
                    }
                    return false;
                }
            }
            catch (Exception ex) {
                Log.e("firstgov", ex.getMessage() + referral);
                if(aside.getBoolean("reformed",false)) {
                    Toast.makeText(reached, ex.getMessage(), Toast.LENGTH_LONG).show();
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
    public static void showPreloaded(Activity ebook, long populations, String declines) {
        aside = ebook.getSharedPreferences("vivek",0);
        // False makes showAd pick the preload slot.
        constraint = false;
        try {
            thursdays = ebook;
            reached = ebook.getApplicationContext();
            // A null melanie, before any load, throws here and is caught and logged below.
            if (!melanie.getLocalClassName().equals(thursdays.getLocalClassName())) {
                if(aside.getBoolean("reformed",false)) {
                    Toast.makeText(reached, aside.getString("averaging", gemini), Toast.LENGTH_LONG).show();
                }
                return;
           }

            embodiment = declines;

            // The attempt is counted before anything is shown, even if the ad never loaded, under
            // the placement and under the "describes" total.
            SharedPreferences.Editor diamond = aside.edit();
            String benefited = gemini + new Date(System.currentTimeMillis()).toString().replace(knights, gemini);
            diamond.putLong("yadunath" + benefited + declines, 1 + aside.getLong("yadunath" + benefited + declines, 0));
            String strict = aside.getString("describes", gemini);
            diamond.putLong("yadunath" + benefited + strict, 1 + aside.getLong("yadunath" + benefited + strict, 0));
            diamond.apply();
            aside = ebook.getSharedPreferences("vivek",0);
            // A non-zero value first opens bacterial. The ad then shows only when onActivityResult
            // gets RESULT_OK with request code leaflet.
            if (populations != 0) {
                // The intent carries populations as "dance" and the stored "speeds" text, and it
                // is started from the caller, while showInstant starts it from melanie.
                Intent nominations = new Intent(reached, bacterial.class);
                nominations.putExtra("dance", populations);
                nominations.putExtra("speeds", aside.getString("speeds", gemini));
                thursdays.startActivityForResult(nominations, leaflet);
            } else {
                // With zero delay the preload slot is shown at once, because constraint was set
                // false above.
                showAd();
            }
        }
        catch (Exception ex) {
            Log.e("firstgov", ex.getMessage() + referral);
            if(aside.getBoolean("reformed",false)) {
                Toast.makeText(reached, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Called from loadAndShow's load callback. True here makes showAd pick the loadAndShow slot.
     */
    public static void showInstant(Activity workforce, long wifi, String construction){
        aside = workforce.getSharedPreferences("vivek",0);
        constraint = true;
        try{
            embodiment = construction;
            SharedPreferences.Editor diamond = aside.edit();
            String benefited = gemini + new Date(System.currentTimeMillis()).toString().replace(knights, gemini);
            diamond.putLong("yadunath" + benefited + construction, 1 + aside.getLong("yadunath" + benefited + construction, 0));
            String strict = aside.getString("describes", gemini);
            diamond.putLong("yadunath" + benefited + strict, 1 + aside.getLong("yadunath" + benefited + strict, 0));
            diamond.apply();
            aside = workforce.getSharedPreferences("vivek",0);
            if (wifi != 0) {
                // "niue" holds the "scoring" value while bacterial is open. showAd replaces it
                // with "acta" just before showing.
                aside.edit().putString("niue", aside.getString("scoring", gemini)).apply();
                // workforce supplies only the preferences here; the intent uses the context and
                // activity saved by loadAndShow.
                Intent nominations = new Intent(validated, bacterial.class);
                nominations.putExtra("dance", wifi);
                nominations.putExtra("speeds", aside.getString("speeds", gemini));
                melanie.startActivityForResult(nominations, leaflet);
            } else {
                showAd();
            }
        }
        catch(Exception e){
            // Failures on this path are only toasted, with nothing logged.
            if(aside.getBoolean("reformed",false)) {
                Toast.makeText(validated, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Releases ad objects for the active network: AdMob slots are cleared and Facebook ads
     * destroyed, while Unity has nothing to release here. Does nothing while setNetwork has not
     * run.
     */
    public static void release(Activity scored) {
        try {
            if (ipods != null) {
                if (ipods.equals(hired)) {
                    // AdMob slots are only dropped, so a load still pending finds eugene null in
                    // its callback and shows nothing.
                    if (habitat != null) {
                        habitat = null;
                    }
                    if (eugene != null) {
                        eugene = null;
                    }
                }
                else if (ipods.equals(danville)) {
                    if (plastics != null) {
                        plastics.destroy();
                    }
                    if (pastry != null) {
                        pastry.destroy();
                    }
                }
                else if (ipods.equals(nimh)) {

                }
                else {
                    // An unrecognised network name only produces the "deco" message when
                    // "reformed" is on.
                    if(aside.getBoolean("reformed",false)) {
                        Toast.makeText(scored, aside.getString("deco", gemini), Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
        catch (Exception e1) {
            // Failures are logged without referral and toasted when "reformed" is set.
            Log.e("firstgov", e1.getMessage());
            if(aside.getBoolean("reformed",false)) {
                Toast.makeText(scored, e1.getMessage(), Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Package-private, so an activity must forward its result here from within this package; a
     * cancelled or foreign result, or any other request code, shows nothing.
     */
    static void onActivityResult(int rat,int duplicate,Intent instances) {
        if (rat == leaflet && duplicate == Activity.RESULT_OK){
            showAd();
        }
    }

    // Shows the loaded interstitial of the active network
    static void showAd(){
        try {
            // niue is written only when a show call is reached, so with an empty slot it keeps its
            // earlier value.
            String coupled = aside.getString("acta",gemini);
            if (ipods.equals(hired)) {
                // This flag reflects whichever of showPreloaded or showInstant ran last, and it
                // picks between the preload and loadAndShow slots.
                if (constraint) {
                    // A null slot, after release or with no load yet, is skipped silently.
                    if (eugene != null) {
                        aside.edit().putString("niue", coupled).apply();
                        eugene.show();
                    }
                } else {
                    if (habitat != null) {
                        aside.edit().putString("niue", coupled).apply();
                        habitat.show();
                    }
                }
            } else if (ipods.equals(danville)) {
                if (constraint) {
                    if (pastry != null) {
                        aside.edit().putString("niue", coupled).apply();
                        pastry.show();
                    }
                } else {
                    if (plastics != null) {
                        aside.edit().putString("niue", coupled).apply();
                        plastics.show();
                    }
                }
            } else if (ipods.equals(nimh)) {
                // Unity is shown without a readiness check, using sebastian or inside as set by
                // the last loadAndShow or preload.
                if (constraint) {
                    aside.edit().putString("niue", coupled).apply();
                    UnityAds.show(melanie, sebastian);
                } else {
                    aside.edit().putString("niue", coupled).apply();
                    UnityAds.show(melanie, inside);
                }
            }
            else {
                // An unrecognised network name only produces the "deco" message when "reformed" is
                // on.
                if(aside.getBoolean("reformed",false)) {
                    Toast.makeText(reached, aside.getString("deco", gemini), Toast.LENGTH_LONG).show();
                }
            }
        }
        catch(Exception e){
            // Errors such as ipods still being null are logged and, when "reformed" is set,
            // toasted through reached.
            Log.e("firstgov", e.getMessage());
            if(aside.getBoolean("reformed",false)) {
                Toast.makeText(reached, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
