/*
 * Shows a gallery of bundled raw images, decodes the selected one in the background into a large
 * preview, and lets the user set it as wallpaper, save it to the public Downloads folder, or share
 * it through a FileProvider. onCreate first unpacks an encoded raw settings file into the "vivek"
 * SharedPreferences, then reads nearly every string, file-name piece, column name and number this
 * class uses from those preferences. A JSON config cached under "concludes", with its stamp under
 * "impulse", is compared with a stamp read once from Firebase Realtime Database; the cache is
 * replaced from the remote copy when they differ, and applyConfig then decides whether to call
 * into teachers. Gallery scrolling, resumes and the three buttons reuse the same preferences and
 * the parsed config, and the share, save and wallpaper counters are written back to them.
 */
package com.green.hd.wallpaper.greenhddulalwallpaper;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

public class downward extends Activity
        implements AdapterView.OnItemSelectedListener, View.OnClickListener {

    /**
     * Filled in onCreate from preference keys written by loadRawSettings; a missing key leaves the
     * empty string. resourceName is the exception: saveImage sets it, and recordWallpaperSave
     * reads it afterwards.
     */
    String emptyString, defaultValue, virtueDefault, roastState, frontierKey1,
            frontierKey2, niueValue, instantKey, adKey, defaultState, resultInstantKey,
            resultPreloadKey, rationaleValue, frontierKey6, frontierKey7, resourceType,
            actaState, scoringState, expectedProtest, protestDefault,
            logSuffix, baseName, cacheDirName, nameSuffix, authorityPrefix,
            abdulazeezValue, separator, extension, suffix, dataColumn, dateColumn,
            mimeColumn, tibetanValue, resourceName, chooserTitle, baseUrl;

    /**
     * scrollCount counts getView calls since the last scroll-driven ad check. range is parsed from
     * "rajendra"; it bounds every Random draw in onCreate and is passed as the PNG quality in
     * shareImage.
     */
    int scrollCount = 0, range;

    // Firebase sync
    FirebaseDatabase database;
    DatabaseReference dbRef;
    /**
     * localConfig is built by pushDefaultConfig and saveLocalConfig; loadedConfig is re-parsed
     * from "concludes" by applyConfig, checkAdAfterScroll and getView, and onResume reuses
     * whatever was parsed last.
     */
    janith localConfig, unusedConfig, loadedConfig;
    /**
     * cacheWrapper pairs the cached config with its local stamp; remoteWrapper holds the whole
     * wrapper read in fetchRemoteConfig.
     */
    theresa cacheWrapper, wrapperA, remoteWrapper;
    /**
     * defaultStamp comes from "rajendra" and numericDefault from "verb". adCounter counts
     * scroll-driven ad checks and is reset only in onCreate; resumeCount counts onResume calls
     * since creation.
     */
    long defaultStamp, numericDefault, adCounter, resumeCount;

    /**
     * Random value in 1..range drawn once per onCreate; applyConfig compares it with
     * loadedConfig.shipments to decide this launch's "falls" flag.
     */
    long pick;
    /**
     * While true, onItemSelected starts no new preview decode.
     */
    boolean busy;

    // Remote state
    Long remoteStamp, localStamp;
    /**
     * remoteStamp stays null until the single Firebase read returns; remoteChecked is set true by
     * either callback.
     */
    boolean remoteChecked;

    /**
     * Thumbnail resource IDs from R.array.extracts, shown by ImageAdapter.
     */
    private ArrayList<Integer> extractIds;
    /**
     * Full-size raw resource IDs from R.array.fashions. A gallery position indexes both lists, so
     * they line up only while every name in both arrays resolves.
     */
    private ArrayList<Integer> imageIds;

    /**
     * The preview decode in flight; set in onItemSelected, cleared after a successful
     * onPostExecute, cancelled in onDestroy.
     */
    private ImageLoadTask loadTask;

    private ImageView previewView;
    private Gallery gallery;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    /**
     * Bitmap shown in previewView; onPostExecute recycles it before replacing it, so only one
     * full-size preview is kept.
     */
    private Bitmap cachedBitmap;

    // ─────────────────────────────────────────────────────────────────────────
    //  onCreate
    // ─────────────────────────────────────────────────────────────────────────

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both counters start at zero on every creation, so the resume and scroll ad logic
        // restarts per activity instance.
        resumeCount = 0;
        adCounter   = 0;
        // All reads and writes in this class go to the "vivek" preference file.
        prefs       = getSharedPreferences("vivek", MODE_PRIVATE);
        editor      = prefs.edit();

        // Must run before the reads below, because it is what writes the keys they read.
        loadRawSettings();

        emptyString     = "";
        defaultValue    = prefs.getString("akhilesh",    emptyString);
        virtueDefault   = prefs.getString("virtue",      emptyString);
        roastState      = prefs.getString("roast",       emptyString);
        frontierKey1    = prefs.getString("animalsex",   emptyString);
        frontierKey2    = prefs.getString("threshold",   emptyString);
        niueValue       = prefs.getString("nicotine",    emptyString);
        instantKey      = prefs.getString("devaraj",     emptyString);
        adKey           = prefs.getString("empowered",   emptyString);
        defaultState    = prefs.getString("sanyo",       emptyString);
        resultInstantKey = prefs.getString("cookbook",    emptyString);
        resultPreloadKey = prefs.getString("internally",  emptyString);
        rationaleValue  = prefs.getString("rationale",   emptyString);
        frontierKey6    = prefs.getString("rural",       emptyString);
        frontierKey7    = prefs.getString("processors",  emptyString);
        baseUrl         = prefs.getString("definite",    emptyString);
        actaState       = prefs.getString("acta",        emptyString);
        scoringState    = prefs.getString("scoring",     emptyString);
        expectedProtest = prefs.getString("favor",       emptyString);
        protestDefault  = prefs.getString("nepal",       emptyString);
        logSuffix       = prefs.getString("udayasooriyan", emptyString);
        baseName        = prefs.getString("immunology",  emptyString);
        cacheDirName    = prefs.getString("madison",     emptyString);
        nameSuffix      = prefs.getString("life",        emptyString);
        authorityPrefix = prefs.getString("triggers",    emptyString);
        abdulazeezValue = prefs.getString("abdulazeez",  emptyString);
        separator       = prefs.getString("satvamohan",  emptyString);
        extension       = prefs.getString("refill",      emptyString);
        suffix          = prefs.getString("objections",  emptyString);
        dataColumn      = prefs.getString("condosaver",  emptyString);
        dateColumn      = prefs.getString("ivtools",     emptyString);
        mimeColumn      = prefs.getString("useless",     emptyString);
        tibetanValue    = prefs.getString("tibetan",     emptyString);
        resourceType    = prefs.getString("vadiraj",     emptyString);
        chooserTitle    = prefs.getString("julian",      emptyString);

        // Long.parseLong throws NumberFormatException when both "rajendra" and the "akhilesh"
        // fallback are empty or not numeric, which ends onCreate.
        defaultStamp   = Long.parseLong(prefs.getString("rajendra", defaultValue));
        numericDefault = Long.parseLong(prefs.getString("verb",     defaultValue));
        // Parses the same string as defaultStamp, so range equals defaultStamp whenever it fits in
        // an int. Random.nextInt below needs range greater than 0.
        range          = Integer.parseInt(prefs.getString("rajendra", defaultValue));

        try {
            // The result is discarded; only a NameNotFoundException would have any effect, and it
            // is just printed.
            getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        scrollCount = 0;
        teachers.init(this);
        // Uniform in 1..range; with range 100, pick falls anywhere from 1 to 100.
        pick = new Random().nextInt(range) + 1;

        editor = prefs.edit();
        editor.putString("niue", niueValue);
        // "snorkeling" grows by one per creation, while "bathing", "minutes" and "tavish" restart
        // at zero, so those three count events within a single launch.
        editor.putLong("snorkeling", prefs.getLong("snorkeling", 0) + 1);
        editor.putLong("bathing",   0);
        editor.putLong("minutes",   0);
        editor.putLong("tavish",    0);

        // Each of the eight keys gets "frontier" plus a key string and an independent value in
        // 1..range; if two key strings are equal, the later put wins. With frontierKey1 = "x" the
        // key is "frontierx".
        int f1 = new Random().nextInt(range) + 1;
        editor.putLong("frontier" + frontierKey1, (long) f1);
        int f2 = new Random().nextInt(range) + 1;
        editor.putLong("frontier" + frontierKey2, (long) f2);
        int f3 = new Random().nextInt(range) + 1;
        editor.putLong("frontier" + instantKey, (long) f3);
        int f4 = new Random().nextInt(range) + 1;
        editor.putLong("frontier" + adKey, (long) f4);
        int f5 = new Random().nextInt(range) + 1;
        editor.putLong("frontier" + resultInstantKey, (long) f5);
        int f6 = new Random().nextInt(range) + 1;
        editor.putLong("frontier" + resultPreloadKey, (long) f6);
        int f7 = new Random().nextInt(range) + 1;
        editor.putLong("frontier" + frontierKey6, (long) f7);
        int f8 = new Random().nextInt(range) + 1;
        editor.putLong("frontier" + frontierKey7, (long) f8);

        // "falls" starts true for each launch and only applyConfig can clear it; "reformed" starts
        // false and gates the error toasts below until applyConfig sets it.
        editor.putBoolean("falls",   true);
        editor.putBoolean("reformed", false);
        editor.putString("speeds", prefs.getString("sacred", emptyString));
        // apply writes to disk asynchronously, but later reads of the same file already see these
        // values.
        editor.apply();

        prefs = getSharedPreferences("vivek", MODE_PRIVATE);

        // The gallery is built before the config sync, so getView may run before any config is
        // applied; it null-checks the parsed config for that reason.
        setupViews();

        // ── Firebase config sync ──────────────────────────────────────────────
        Gson gson = new Gson();
        // An empty cache leaves localStamp at 0, which leads to saveLocalConfig writing a default
        // config below.
        String cachedJson = prefs.getString("concludes", emptyString);
        cacheWrapper = new theresa();
        localStamp   = 0L;

        if (!cachedJson.equals(emptyString)) {
            cacheWrapper.bistro = gson.fromJson(cachedJson, janith.class);
            // The stamp saved together with the cached JSON; it is what the remote stamp is
            // compared against.
            localStamp = prefs.getLong("impulse", 0);
            cacheWrapper.rajesh = localStamp;
        }

        // Reached with no cache, or with a cache whose stored stamp is 0. After saving the
        // defaults, localStamp equals defaultStamp, matching the "impulse" value saveLocalConfig
        // just wrote.
        if (localStamp == 0) {
            saveLocalConfig();
            localStamp = defaultStamp;
        }

        // On every path that skips or fails the remote read, the cached config is applied only
        // when localStamp >= defaultStamp.
        if (isNetworkConnected()) {
            try {
                if (isPlayServicesAvailable(this)) {
                    remoteStamp = null;
                    database = FirebaseDatabase.getInstance();
                    dbRef = database.getReference(baseUrl + prefs.getString("micron", emptyString)).child("rajesh");
                    remoteChecked = false;

                    database
                            .getReference(baseUrl + prefs.getString("micron", emptyString)).child("rajesh")
                            .addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(DataSnapshot snapshot) {
                                    remoteChecked = true;
                                    // getValue returns null when the node does not exist, which is
                                    // the first-run case handled next.
                                    remoteStamp = snapshot.getValue(Long.class);
                                    if (remoteStamp == null) {
                                        // Seeds the database with default values and then treats
                                        // the remote stamp as defaultStamp.
                                        pushDefaultConfig();
                                        remoteStamp = defaultStamp;
                                    }
                                    // Long.equals compares values. Example: local 5 and remote 5
                                    // apply the cache; remote 999 with local 5 and default 5 also
                                    // applies the cache; remote 7 with local 5 fetches the full
                                    // remote config first.
                                    if (remoteStamp.equals(localStamp)) {
                                        applyConfig();
                                    } else if (remoteStamp.longValue() == 999L && localStamp >= defaultStamp) {
                                        applyConfig();
                                    } else {
                                        fetchRemoteConfig();
                                    }
                                }

                                @Override
                                public void onCancelled(DatabaseError error) {
                                    // A failed read falls back to the cache under the same stamp
                                    // rule as the offline path.
                                    remoteChecked = true;
                                    if (getSharedPreferences("vivek", MODE_PRIVATE).getBoolean("reformed", false)) {
                                        Toast.makeText(downward.this, error.getMessage(), Toast.LENGTH_LONG).show();
                                    }
                                    if (localStamp >= defaultStamp) applyConfig();
                                }
                            });
                } else {
                    // Play services is unavailable, so no remote read is attempted.
                    if (getSharedPreferences("vivek", MODE_PRIVATE).getBoolean("reformed", false)) {
                        Toast.makeText(this, "donkey", Toast.LENGTH_LONG).show();
                    }
                    if (localStamp >= defaultStamp) applyConfig();
                }
            } catch (Exception e) {
                // Any exception while setting up the Firebase read falls back the same way.
                if (getSharedPreferences("vivek", MODE_PRIVATE).getBoolean("reformed", false)) {
                    Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
                }
                if (localStamp >= defaultStamp) applyConfig();
            }
        } else {
            if (localStamp >= defaultStamp) applyConfig();
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    //  Firebase helpers
    // ─────────────────────────────────────────────────────────────────────────

    private void pushDefaultConfig() {
        // Builds the default config from preference strings; every Long.parseLong here throws
        // NumberFormatException when its key is missing or not numeric. All eight carers fields
        // start empty.
        localConfig = new janith();
        localConfig.shipments = Long.parseLong(prefs.getString("scsi", emptyString));
        localConfig.bites     = 0L;
        localConfig.relocation = Long.parseLong(prefs.getString("servlet", emptyString));
        localConfig.strengths  = Long.parseLong(prefs.getString("rutherford", emptyString));
        localConfig.dalajit    = Long.parseLong(prefs.getString("subjected", emptyString));
        localConfig.greenfield = prefs.getString("montenegro", emptyString);
        localConfig.clocks     = prefs.getString("pushes", emptyString);
        localConfig.seconds    = prefs.getString("actual", emptyString);
        localConfig.protest    = protestDefault;
        localConfig.carers11   = emptyString;
        localConfig.carers12   = emptyString;
        localConfig.carers21   = emptyString;
        localConfig.carers22   = emptyString;
        localConfig.carers31   = emptyString;
        localConfig.carers32   = emptyString;
        localConfig.carers41   = emptyString;
        localConfig.carers42   = emptyString;

        theresa wrapper = new theresa();
        // The wrapper stores the stamp in rajesh; onCreate reads exactly that child, so the next
        // launch sees defaultStamp as the remote stamp.
        wrapper.rajesh = defaultStamp;
        wrapper.bistro = localConfig;

        // setValue replaces everything at the base path with the wrapper, one level above the
        // "rajesh" child that was read.
        database.getReference(baseUrl + prefs.getString("micron", emptyString)).setValue(wrapper);
    }

    /**
     * Writes the same default values as pushDefaultConfig, but into the local cache, so
     * applyConfig has a config to parse even when offline.
     */
    private void saveLocalConfig() {
        localConfig = new janith();
        localConfig.shipments = Long.parseLong(prefs.getString("scsi", emptyString));
        localConfig.bites     = 0L;
        localConfig.relocation = Long.parseLong(prefs.getString("servlet", emptyString));
        localConfig.strengths  = Long.parseLong(prefs.getString("rutherford", emptyString));
        localConfig.dalajit    = Long.parseLong(prefs.getString("subjected", emptyString));
        localConfig.greenfield = prefs.getString("montenegro", emptyString);
        localConfig.clocks     = prefs.getString("pushes", emptyString);
        localConfig.seconds    = prefs.getString("actual", emptyString);
        localConfig.protest    = protestDefault;
        localConfig.carers11   = emptyString;
        localConfig.carers12   = emptyString;
        localConfig.carers21   = emptyString;
        localConfig.carers22   = emptyString;
        localConfig.carers31   = emptyString;
        localConfig.carers32   = emptyString;
        localConfig.carers41   = emptyString;
        localConfig.carers42   = emptyString;

        String json = new Gson().toJson(localConfig);
        // Storing defaultStamp as the stamp makes localStamp >= defaultStamp hold, so the offline
        // and error paths in onCreate will apply this cache.
        editor.putLong("impulse",   defaultStamp);
        editor.putString("concludes", json);
        editor.apply();

        prefs = getSharedPreferences("vivek", MODE_PRIVATE);
    }

    /**
     * Reads the whole wrapper, caches its config and stamp, and applies it. An empty snapshot
     * leaves the cache untouched, and a cancelled read only shows a toast without applying
     * anything.
     */
    private void fetchRemoteConfig() {
        database
                .getReference(baseUrl + prefs.getString("micron", emptyString))
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        remoteWrapper = null;
                        remoteWrapper = snapshot.getValue(theresa.class);
                        if (remoteWrapper != null) {
                            editor = prefs.edit();
                            editor.putString("concludes", new Gson().toJson(remoteWrapper.bistro));
                            // Saving the remote stamp makes the next launch's comparison in
                            // onCreate take the equal-stamp path unless the remote stamp changes
                            // again.
                            editor.putLong("impulse",   remoteWrapper.rajesh);
                            editor.apply();
                            prefs = getSharedPreferences("vivek", MODE_PRIVATE);
                            applyConfig();
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                        Toast.makeText(downward.this, "sucking", Toast.LENGTH_LONG).show();
                    }
                });
    }

    private void applyConfig() {
        // Expects "concludes" to hold a config; each caller reaches this only after a cache was
        // found or written.
        loadedConfig = new Gson().fromJson(prefs.getString("concludes", emptyString), janith.class);

        // Example: pick 40 and shipments 30 clear "falls" for this launch, which blocks every ad
        // condition here, in checkAdAfterScroll and in onResume, because all of them require it to
        // be true.
        if (pick > loadedConfig.shipments) {
            editor.putBoolean("falls", false);
            editor.apply();
            prefs = getSharedPreferences("vivek", MODE_PRIVATE);
        }

        // A protest value matching "favor" sets "reformed", which turns on the error toasts, and
        // skips both teachers branches.
        if (loadedConfig.protest.equals(expectedProtest)) {
            editor.putBoolean("reformed", true);
            editor.apply();
            prefs = getSharedPreferences("vivek", MODE_PRIVATE);
        } else {
            // boarding is given an empty string instead of null when the field is absent from the
            // JSON.
            if (loadedConfig.carers21 == null) loadedConfig.carers21 = emptyString;
            boarding adPref1 = new boarding(loadedConfig.carers21);
            // All five checks must pass: today's shows and clicks below the caps parsed from
            // carers21, "gratuit" missing or 0, "falls" still true, and teachers.isDue for
            // instantKey with the parsed timing values.
            if (teachers.showsToday(this, instantKey) < adPref1.dailyShowCap
                    && teachers.clicksToday(this, instantKey) < adPref1.dailyClickCap
                    && prefs.getLong("gratuit", 0) < 1
                    && prefs.getBoolean("falls", false)
                    && teachers.isDue(this, instantKey, adPref1.firstCall, adPref1.interval, adPref1.frontierCap)) {
                // The network is set before the load so that loadAndShow uses the network parsed
                // from carers21.
                teachers.setNetwork(adPref1.network);
                teachers.loadAndShow(adPref1.unitId, this, adPref1.waitMillis, instantKey);
            }

            // The second config string drives adKey. It has no isDue check here and only preloads;
            // checkAdAfterScroll shows the result later, and onResume reloads it.
            if (loadedConfig.carers22 == null) loadedConfig.carers22 = emptyString;
            boarding adPref2 = new boarding(loadedConfig.carers22);
            if (teachers.showsToday(this, adKey) < adPref2.dailyShowCap
                    && teachers.clicksToday(this, adKey) < adPref2.dailyClickCap
                    && prefs.getLong("gratuit", 0) < 1
                    && prefs.getBoolean("falls", false)) {
                teachers.setNetwork(adPref2.network);
                teachers.preload(adPref2.unitId, this, adKey);
            }
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    //  Internal helpers
    // ─────────────────────────────────────────────────────────────────────────

    static void setCachedBitmap(downward activity, Bitmap bitmap) {
        // Static setters that ImageLoadTask uses to update the activity it holds.
        activity.cachedBitmap = bitmap;
    }

    static void setLoadTask(downward activity, ImageLoadTask task) {
        activity.loadTask = task;
    }

    /**
     * id is a gallery position indexing imageIds. try-with-resources closes the raw stream, and an
     * IOException skips both setResult and the counters.
     */
    private void applyWallpaper(int id) {
        try (InputStream in = getResources().openRawResource(imageIds.get(id))) {
            setWallpaper(in);
            setResult(RESULT_OK);
            // Runs only after setWallpaper returned without throwing.
            recordWallpaperSet();
        } catch (IOException e) {
            Log.e("reference", e.getMessage());
        }
    }

    /**
     * Stricter than the second branch of applyConfig: it also requires teachers.isDue for adKey
     * and something already preloaded, and it shows rather than loads.
     */
    private void checkAdAfterScroll() {
        loadedConfig = new Gson().fromJson(prefs.getString("concludes", emptyString), janith.class);

        if (loadedConfig.carers22 == null) loadedConfig.carers22 = emptyString;
        boarding adPref = new boarding(loadedConfig.carers22);

        if (teachers.showsToday(this, adKey) < adPref.dailyShowCap
                && teachers.clicksToday(this, adKey) < adPref.dailyClickCap
                && prefs.getLong("gratuit", 0) < 1
                && prefs.getBoolean("falls", false)
                && teachers.isDue(this, adKey, adPref.firstCall, adPref.interval, adPref.frontierCap)
                && teachers.isPreloaded(this)) {
            teachers.showPreloaded(this, adPref.waitMillis, adKey);
        }
    }

    /**
     * Each array entry is looked up by name with type resourceType; getIdentifier returns 0 for an
     * unknown name, and that entry is skipped, so a list can be shorter than its array.
     */
    private void collectIds(Resources resources, String packageName, int nameArrayId, int idArrayId) {
        String[] names = resources.getStringArray(nameArrayId);
        for (String name : names) {
            int resId = resources.getIdentifier(name, resourceType, packageName);
            if (resId != 0) imageIds.add(resId);
        }

        String[] ids = resources.getStringArray(idArrayId);
        for (String idStr : ids) {
            int resId = resources.getIdentifier(idStr, resourceType, packageName);
            if (resId != 0) extractIds.add(resId);
        }
    }

    private void initIds() {
        // Only the initial capacity; both lists grow past 24 as needed.
        int capacity = 24;
        extractIds = new ArrayList<>(capacity);
        imageIds   = new ArrayList<>(capacity);
        collectIds(getResources(), getApplication().getPackageName(),
                R.array.fashions, R.array.extracts);
    }

    /**
     * Counts a wallpaper set: "bathing" was reset in onCreate, so it counts per launch, while
     * "pragun" keeps growing across launches. "curves" is set before surgeons starts.
     */
    public void recordWallpaperSet() {
        editor = prefs.edit();
        editor.putString("curves", prefs.getString("auctions", emptyString));
        editor.putLong("bathing",   prefs.getLong("bathing", 0)   + 1);
        editor.putLong("pragun",    prefs.getLong("pragun",  0)   + 1);
        editor.apply();
        prefs = getSharedPreferences("vivek", MODE_PRIVATE);
        startActivity(new Intent(this, surgeons.class));
    }

    /**
     * Must run after saveImage, which sets resourceName. "curves" repeats the saved file's name
     * pieces, prefixed by "nikunja" instead of the Downloads directory and separator. "minutes"
     * counts per launch and "noisy" across launches.
     */
    public void recordWallpaperSave() {
        editor = prefs.edit();
        editor.putString("curves",
                prefs.getString("nikunja", emptyString)
                        + prefs.getString("rupak", emptyString)
                        + authorityPrefix + resourceName + nameSuffix + suffix);
        editor.putLong("minutes", prefs.getLong("minutes", 0) + 1);
        editor.putLong("noisy",   prefs.getLong("noisy",   0) + 1);
        editor.apply();
        prefs = getSharedPreferences("vivek", MODE_PRIVATE);
        startActivity(new Intent(this, surgeons.class));
    }

    // ─────────────────────────────────────────────────────────────────────────
    //  Click handlers
    // ─────────────────────────────────────────────────────────────────────────

    int permissionRequest;

    @Override
    public void onClick(View view) {
        // Each button acts on the gallery's current selection.
        switch (view.getId()) {

            case R.id.abandon:
                applyWallpaper(gallery.getSelectedItemPosition());
                break;

            case R.id.stirring:
                // From API 23 the storage permission is requested at run time; permissionRequest
                // records the action to resume in onRequestPermissionsResult.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (hasStoragePermission()) {
                        shareImage(gallery.getSelectedItemPosition());
                    } else {
                        permissionRequest = 2;
                        requestStoragePermission();
                    }
                } else {
                    shareImage(gallery.getSelectedItemPosition());
                }
                break;

            case R.id.survivor:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (hasStoragePermission()) {
                        // The save counters change only when saveImage returns true.
                        if (saveImage(gallery.getSelectedItemPosition())) recordWallpaperSave();
                    } else {
                        permissionRequest = 1;
                        requestStoragePermission();
                    }
                } else {
                    if (saveImage(gallery.getSelectedItemPosition())) recordWallpaperSave();
                }
                break;
        }
    }

    // ── Share ─────────────────────────────────────────────────────────────────

    private void shareImage(int id) {
        // Decodes the full-size image so it can be re-encoded as a PNG file in the app cache.
        Bitmap bitmap = BitmapFactory.decodeStream(
                getResources().openRawResource(imageIds.get(id)));
        try {
            File dir  = new File(getCacheDir(), cacheDirName);
            // mkdirs returning false, for example because the directory exists, is not checked; a
            // real failure surfaces as an IOException from the stream.
            dir.mkdirs();
            // The path is joined with separator; the File built again below must name the same
            // file, which holds only while separator is the path separator.
            FileOutputStream out = new FileOutputStream(
                    dir + separator + baseName + nameSuffix + extension);
            // PNG is lossless, and Bitmap.compress ignores the quality argument for that format.
            bitmap.compress(Bitmap.CompressFormat.PNG, range, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        File file = new File(
                new File(getCacheDir(), cacheDirName),
                baseName + nameSuffix + extension);

        // FileProvider throws IllegalArgumentException if the file is outside the paths configured
        // for this authority.
        Uri uri = FileProvider.getUriForFile(this,
                "com.green.hd.wallpaper.greenhddulalwallpaper", file);

        if (uri != null) {
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            // Without this flag the receiving app could not read the content URI.
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.setDataAndType(uri, getContentResolver().getType(uri));
            share.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(share, chooserTitle));
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    //  Lifecycle
    // ─────────────────────────────────────────────────────────────────────────

    @Override
    protected void onDestroy() {
        // teachers is released before the activity is torn down; a pending preview decode is
        // cancelled so it cannot touch a destroyed activity's views.
        teachers.release(this);
        super.onDestroy();
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) { }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Cancelling the running decode means only the newest selection updates the preview;
        // requestCancelDecode also sets the mCancel flag that onPostExecute checks.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancelDecode();
        }
        if (!busy) {
            loadTask = (ImageLoadTask) new ImageLoadTask(this).execute(position);
        }
    }

    @Override
    protected void onResume() {
        // The preference instance is re-fetched, since other activities started from here may have
        // changed the file.
        super.onResume();
        prefs = getSharedPreferences("vivek", MODE_PRIVATE);

        resumeCount++;

        // The first resume directly follows onCreate and is skipped. From the second resume on,
        // showAd is set by one of the two checks below.
        if (resumeCount > 1) {
            boolean showAd = false;

            if (resumeCount == 2) {
                showAd = true;
            }

            if (resumeCount > 2) showAd = true;

            if (showAd) {
                // Relies on loadedConfig having been parsed earlier by applyConfig,
                // checkAdAfterScroll or getView.
                if (loadedConfig.carers22 == null) loadedConfig.carers22 = emptyString;
                boarding adPref = new boarding(loadedConfig.carers22);

                if (teachers.showsToday(this, adKey) < adPref.dailyShowCap
                        && teachers.clicksToday(this, adKey) < adPref.dailyClickCap
                        && prefs.getLong("gratuit", 0) < 1
                        && prefs.getBoolean("falls", false)) {
                    // If what is preloaded belongs to a different key (teachers.effect), it is
                    // released and replaced with a preload for adKey; if nothing is preloaded, one
                    // is started.
                    if (teachers.isPreloaded(this)) {
                        if (!teachers.effect.equals(adKey)) {
                            teachers.release(this);
                            teachers.setNetwork(adPref.network);
                            teachers.preload(adPref.unitId, this, adKey);
                        }
                    } else {
                        teachers.setNetwork(adPref.network);
                        teachers.preload(adPref.unitId, this, adKey);
                    }
                }
            }

            if (!showAd) finish();
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    //  Permissions
    // ─────────────────────────────────────────────────────────────────────────

    int permissionCode;

    private void requestStoragePermission() {
        // permissionCode is an int field that is never assigned and so is 0; the result callback
        // does not look at the request code and relies on permissionRequest instead.
        ActivityCompat.requestPermissions(this, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        }, permissionCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Only the first result, for WRITE_EXTERNAL_STORAGE, decides whether the pending save or
        // share goes ahead.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (permissionRequest == 1) {
                if (saveImage(gallery.getSelectedItemPosition())) recordWallpaperSave();
            }
            if (permissionRequest == 2) {
                shareImage(gallery.getSelectedItemPosition());
            }
        }
    }

    public boolean hasStoragePermission() {
        // Only the write permission is checked; on API 23 and up a grant covers the read
        // permission in the same group.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is forwarded to teachers.
        teachers.onActivityResult(requestCode, resultCode, data);
    }

    // ─────────────────────────────────────────────────────────────────────────
    //  Save to gallery
    // ─────────────────────────────────────────────────────────────────────────

    private boolean saveImage(int id) {
        Bitmap bitmap = BitmapFactory.decodeStream(
                getResources().openRawResource(imageIds.get(id)));

        // The file name comes from the fashions array at the same position, so it matches imageIds
        // only while every earlier name resolved.
        resourceName = getResources().getStringArray(R.array.fashions)[id];
        // Example layout: Downloads + separator + "rupak" + authorityPrefix + resourceName +
        // nameSuffix + suffix; recordWallpaperSave rebuilds the same tail.
        String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()
                + separator
                + prefs.getString("rupak", emptyString)
                + authorityPrefix + resourceName + nameSuffix + suffix;

        File file     = new File(filePath);
        InputStream in;
        // The raw resource is looked up again by name, and its bytes are copied unchanged rather
        // than re-encoded.
        int resId = getResources().getIdentifier(resourceName, resourceType, getPackageName());

        in = getResources().openRawResource(resId);
        try {
            copyStream(in, file);
        } catch (IOException e) {
            e.printStackTrace();
            // false tells onClick and onRequestPermissionsResult not to update the save counters.
            return false;
        }
        return true;
    }

    public void copyStream(InputStream in, File destFile) throws IOException {
        // Creates the missing parent directories so that opening the output stream does not fail
        // on a fresh device.
        destFile.getParentFile().mkdirs();
        destFile.createNewFile();

        // Saving to a name that already exists replaces the old content.
        try (InputStream input = in; FileOutputStream out = new FileOutputStream(destFile, false)) {
            byte[] buffer = new byte[1024];
            int read;
            // read returns -1 at the end of the stream, which ends the loop; a 1024-byte buffer is
            // filled in chunks.
            while ((read = input.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        }

        // The media store entry is added only after the file is completely written and closed.
        insertMedia(destFile);
    }

    private void insertMedia(File file) {
        ContentValues cv = new ContentValues();
        cv.put(authorityPrefix + dataColumn, file.getAbsolutePath());
        cv.put(mimeColumn, baseName + "/*");
        cv.put(dateColumn, System.currentTimeMillis());
        getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv);
    }

    /**
     * Returns true when the directory already exists or mkdirs created it, and false after logging
     * when creation fails.
     */
    public static boolean ensureDirectory(String dirPath) {
        File dir = new File(dirPath);
        if (!dir.exists() && !dir.mkdirs()) {
            Log.e("canvas :: ", "delegated");
            return false;
        }
        return true;
    }

    // ─────────────────────────────────────────────────────────────────────────
    //  Play services check
    // ─────────────────────────────────────────────────────────────────────────

    public boolean isPlayServicesAvailable(Context context) {
        // Only ConnectionResult.SUCCESS counts as available; any other status makes onCreate skip
        // the Firebase read.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)
                == ConnectionResult.SUCCESS;
    }

    // ─────────────────────────────────────────────────────────────────────────
    //  Load & decode raw settings file
    // ─────────────────────────────────────────────────────────────────────────

    private String loadRawSettings() {
        InputStream is;
        BufferedReader reader = null;
        try {
            is     = getResources().openRawResource(R.raw.racks);
            reader = new BufferedReader(new InputStreamReader(is));

            // One read fills a buffer sized by available(); decode then turns each two hex
            // characters into one output character.
            char[] buffer = new char[is.available()];
            reader.read(buffer);
            reader.close();

            String encoded = new String(buffer);
            // The key is computed at run time by encodeXor from two fixed strings, and decode
            // reverses the same hex XOR scheme with it.
            String key1 = decode(encoded, encodeXor(
                    "com.green.hd.wallpaper.greenhddulalwallpapergoogle",
                     "repapllawlaluddhneerg.repapllaw.dh.neerg.moc"));

            editor = prefs.edit();
            String[] entries = key1.split("\n");

            // Each line holds a quoted key and a quoted value
            for (int i = 0; i < entries.length; i++) {
                // Splitting on double quotes puts the key at index 1 and the value at index 3; for
                // a line such as "a": "b" the parts are "", a, ": ", b. Lines with fewer than four
                // parts are ignored.
                String[] kv = entries[i].split("\"");
                if (kv.length > 3) {
                    String key   = kv[1];
                    String val   = kv[3];
                    editor.putString(key, val);
                }
            }
            // Every pair is committed in one apply, so the reads in onCreate see the whole set.
            editor.apply();
            prefs = getSharedPreferences("vivek", MODE_PRIVATE);

        } catch (IOException e) {
            Log.e("ContentValues", e.getMessage());
        } finally {
            if (reader != null) {
                try { reader.close(); } catch (IOException ex) {
                    Log.e("ContentValues", ex.getMessage());
                }
            }
        }
        // The return value is always the empty string, and onCreate ignores it.
        return "";
    }

    // ─────────────────────────────────────────────────────────────────────────
    //  Views setup
    // ─────────────────────────────────────────────────────────────────────────

    private void setupViews() {
        // The ID lists must be filled before the adapter is attached, since getCount reads
        // extractIds.
        scrollCount = 0;
        initIds();
        setContentView(R.layout.spoilers);

        gallery = findViewById(R.id.electric);
        gallery.setAdapter(new ImageAdapter(this));
        gallery.setOnItemSelectedListener(this);
        // With fling callbacks off, a selection event arrives only when the gallery settles, so a
        // fast fling starts one decode instead of many.
        gallery.setCallbackDuringFling(false);

        findViewById(R.id.abandon).setOnClickListener(this);
        findViewById(R.id.survivor).setOnClickListener(this);
        findViewById(R.id.stirring).setOnClickListener(this);

        previewView = findViewById(R.id.syrup);
    }

    // Turns a hex string back into text by XOR with the repeated key
    private static String decode(String encoded, String key) {
        // encoded must hold an even number of hex digits, or substring throws. The key is doubled
        // until it has at least one character per output character.
        StringBuilder result = new StringBuilder();
        while (key.length() < encoded.length() / 2) {
            key = key + key;
        }
        for (int i = 0; i < encoded.length(); i += 2) {
            // Example: "03" XOR key char 'b' (0x62) gives 0x61, the letter 'a'.
            int charCode = Integer.parseInt(encoded.substring(i, i + 2), 16);
            int keyChar  = key.charAt(i / 2);
            result.append(Character.toString((char) (charCode ^ keyChar)));
        }
        return result.toString();
    }

    // XORs the text with the repeated key and returns it as two-digit hex
    private static String encodeXor(String plain, String key) {
        // The key is doubled until it is at least as long as the text, so each character gets its
        // own key character.
        String result = "";
        while (key.length() < plain.length()) {
            key = key + key;
        }
        for (int i = 0; i < plain.length(); i++) {
            // Example: 'a' (0x61) XOR 'b' (0x62) is 0x03, written as "03"; decode("03", "b")
            // returns "a". Results above 0xff would take more than two digits and not round-trip.
            int xor = Integer.valueOf(plain.charAt(i)) ^ Integer.valueOf(key.charAt(i));
            String hex = Integer.toHexString(xor);
            String padded = hex.length() < 2 ? "0" + hex : hex;
            result = (i == 0) ? padded : result + padded;
        }
        return result;
    }

    private boolean isNetworkConnected() {
        // Counts as connected only when an active network exists and reports isConnected.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    // ─────────────────────────────────────────────────────────────────────────
    //  Image adapter
    // ─────────────────────────────────────────────────────────────────────────

    private class ImageAdapter extends BaseAdapter {

        downward activity;
        private LayoutInflater inflater;

        ImageAdapter(downward activity) {
            this.activity  = activity;
            inflater = activity.getLayoutInflater();
        }

        @Override
        public int getCount() {
            // The gallery size is the thumbnail count; imageIds is indexed with the same
            // positions.
            return activity.extractIds.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The outer scrollCount is the same field as activity.scrollCount, because the adapter
            // is built with this activity.
            scrollCount++;
            loadedConfig = new Gson().fromJson(prefs.getString("concludes", emptyString), janith.class);

            if (loadedConfig != null) {
                if (adCounter == 0) {
                    // The first check needs scrollCount - 5 > relocation; with relocation 10 it
                    // fires on the 16th view. After that strengths is used, so strengths 20 fires
                    // after 21 more views.
                    if (activity.scrollCount - 5 > loadedConfig.relocation) {
                        checkAdAfterScroll();
                        activity.scrollCount = 0;
                        adCounter++;
                    }
                } else if (activity.scrollCount > loadedConfig.strengths) {
                    checkAdAfterScroll();
                    activity.scrollCount = 0;
                    adCounter++;
                }
            }

            ImageView imageView;
            // A recycled view is reused; otherwise a new ImageView is inflated from
            // R.layout.morrison.
            if (convertView == null) {
                imageView = (ImageView) inflater.inflate(R.layout.morrison, parent, false);
            } else {
                imageView = (ImageView) convertView;
            }

            int id = activity.extractIds.get(position);
            imageView.setImageResource(id);
            Drawable d = imageView.getDrawable();
            if (d == null) {
                // The format string has no specifiers, so the id and position arguments are
                // ignored.
                Log.e("yakima", String.format("history", id, position));
            } else {
                d.setDither(true);
            }
            return imageView;
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    //  Async load task
    // ─────────────────────────────────────────────────────────────────────────

    class ImageLoadTask extends AsyncTask<Integer, Void, Bitmap> {

        /**
         * Decodes one full-size image off the main thread and hands the result to the activity's
         * preview.
         */
        downward activity;
        BitmapFactory.Options options;

        ImageLoadTask(downward activity) {
            this.activity = activity;
            options = new BitmapFactory.Options();
            // ARGB_8888 keeps full colour depth for the preview, at four bytes per pixel.
            options.inDither         = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        /**
         * requestCancelDecode stops a decode in progress and sets options.mCancel; cancel(true)
         * also interrupts the worker thread.
         */
        void cancelDecode() {
            options.requestCancelDecode();
            super.cancel(true);
        }

        @Override
        protected Bitmap doInBackground(Integer... params) {
            // A task cancelled before it started returns at once and decodes nothing.
            if (isCancelled()) return null;
            try {
                return BitmapFactory.decodeResource(activity.getResources(),
                        activity.imageIds.get(params[0]), options);
            } catch (OutOfMemoryError e) {
                // Running out of memory on a large image returns null, so the current preview
                // stays in place.
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap == null) return;

            // A result from a cancelled or interrupted decode is recycled rather than shown.
            if (!isCancelled() && !options.mCancel) {
                if (activity.cachedBitmap != null) {
                    // The old preview is recycled before the new one replaces it, keeping only one
                    // full-size bitmap in memory.
                    activity.cachedBitmap.recycle();
                }

                ImageView view = activity.previewView;
                view.setImageBitmap(bitmap);
                setCachedBitmap(activity, bitmap);

                Drawable d = view.getDrawable();
                // Filtering and dithering smooth the scaled preview; postInvalidate forces a
                // redraw with those settings.
                d.setFilterBitmap(true);
                d.setDither(true);
                view.postInvalidate();

                // Clearing the reference means onItemSelected and onDestroy find no running task
                // to cancel.
                setLoadTask(activity, null);
            } else {
                bitmap.recycle();
            }
        }
    }
}
