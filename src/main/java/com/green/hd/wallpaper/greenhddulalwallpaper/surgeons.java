/*
 * An activity screen that takes all of its texts, keys, counters and JSON config from the private
 * "vivek" preferences store. It wires three buttons and decides whether to also show a rating bar.
 * In onCreate it chooses the layout and may call teachers' loadAndShow or preload. The "niue"
 * marker is reset to defaultState in onCreate, onResume and onDestroy; the primary button writes
 * realmsState there before leaving, and onResume uses the marker to either stay and refresh the
 * preload or finish.
 */
package com.green.hd.wallpaper.greenhddulalwallpaper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.util.List;

public class surgeons extends Activity {
    private InterstitialAd interstitialAd;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    Button offeringButton;
    Button postingButton;
    /**
     * Counts onResume calls since onCreate, so the resume that follows creation can be told apart
     * from later returns.
     */
    long resumeCount;
    String resultPreloadKey;
    String resultInstantKey;
    long minutesCount;
    long bathingCount;
    long gratuitCount;
    long noisyCount;
    long pragunCount;
    long tavishCount;
    String articulateValue;
    String separator;
    String abdulazeezValue;
    String extension;
    String suffix;
    String virtueDefault;
    /**
     * Parsed from "flute" and passed to Intent.addFlags by the primary button's view intent.
     */
    int intentFlags;
    String logSuffix;
    long snorkelingCount;
    String realmsState;
    String scoringState;
    String actaState;
    String baseName;
    String xmasPackage;
    String pulmonaryValue;
    String nameSuffix;
    String tibetanValue;
    String garnerValue;
    String totalKey;
    String viewPrefix;
    String fallbackPrefix;
    String sermonPrefix;
    String defaultState;
    String emptyValue;
    janith config;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Starting at 0 makes the resume right after creation count 1, which onResume skips.
        resumeCount = 0;
        config = new janith();
        this.prefs = getSharedPreferences("vivek", Context.MODE_PRIVATE);
        this.defaultState = prefs.getString("sanyo", "");
        this.resultInstantKey = prefs.getString("cookbook", "");
        this.resultPreloadKey = prefs.getString("internally", "");
        this.scoringState = prefs.getString("scoring", "");
        this.actaState = prefs.getString("acta", "");
        this.realmsState = prefs.getString("realms", "");
        this.totalKey = prefs.getString("describes", "");
        this.garnerValue = prefs.getString("garner", "");
        this.pulmonaryValue = prefs.getString("pulmonary", "");
        this.xmasPackage = prefs.getString("xmas", "");
        this.emptyValue = "";
        this.logSuffix = prefs.getString("udayasooriyan", "");
        this.baseName = prefs.getString("immunology", "");
        this.nameSuffix = prefs.getString("life", "");
        this.abdulazeezValue = prefs.getString("abdulazeez", "");
        this.separator = prefs.getString("satvamohan", "");
        this.extension = prefs.getString("refill", "");
        this.suffix = prefs.getString("objections", "");
        this.viewPrefix = prefs.getString("chandramohan", "");
        this.fallbackPrefix = prefs.getString("quotation", "");
        this.sermonPrefix = prefs.getString("sermon", "");
        this.articulateValue = prefs.getString("articulate", "");
        this.virtueDefault = prefs.getString("virtue", "");
        this.tibetanValue = prefs.getString("tibetan", "");
        // Falls back to the "virtue" string when "flute" is absent; a non-numeric value makes
        // parseInt throw NumberFormatException inside onCreate.
        this.intentFlags = Integer.parseInt(prefs.getString("flute", virtueDefault));
        // Starting from defaultState means a later onResume keeps this screen unless another step
        // writes a different value.
        getSharedPreferences("vivek", MODE_PRIVATE).edit().putString("niue", defaultState).apply();
        Gson gson = new Gson();
        // The "concludes" JSON is parsed again wherever it is needed rather than shared, so each
        // parse reads whatever is stored at that moment.
        final janith janithObj = gson.fromJson(prefs.getString("concludes", ""), janith.class);
        this.bathingCount = prefs.getLong("bathing", 0);
        this.minutesCount = prefs.getLong("minutes", 0);
        this.pragunCount = prefs.getLong("pragun", 0);
        this.noisyCount = prefs.getLong("noisy", 0);
        this.snorkelingCount = prefs.getLong("snorkeling", 0);
        this.gratuitCount = prefs.getLong("gratuit", 0);
        this.tavishCount = prefs.getLong("tavish", 0);
        setContentView(R.layout.ringtone);
        postingButton = findViewById(R.id.citrix);
        postingButton.setText(prefs.getString("nalinaksha", ""));
        offeringButton = findViewById(R.id.offering);
        offeringButton.setText(prefs.getString("serials", ""));
        postingButton.setOnClickListener(new PrimaryClickListener(this));
        offeringButton.setOnClickListener(new ContinueClickListener(this));
        Button exitButton = findViewById(R.id.blows);
        RatingBar ratingBar = findViewById(R.id.suppliers);
        ratingBar.setVisibility(View.GONE);
        exitButton.setOnClickListener(new BackClickListener(this));
        // An empty string stands in for a missing carers31 before it reaches the boarding
        // constructor.
        if(janithObj.carers31==null) janithObj.carers31 = "";
        teachers.init(this);
        boarding boardingObj = new boarding(janithObj.carers31);
        // All five checks must hold: shows under dailyShowCap, clicks under dailyClickCap, stored
        // gratuit still 0, "falls" true and isDue true. The gratuit test reads the store, not the
        // gratuitCount field.
        boolean baseAdShowFlag = (teachers.showsToday(surgeons.this, resultInstantKey) < boardingObj.dailyShowCap && teachers.clicksToday(surgeons.this, resultInstantKey) < boardingObj.dailyClickCap && prefs.getLong("gratuit", 0)<1 && prefs.getBoolean("falls", false) && teachers.isDue(surgeons.this, resultInstantKey, boardingObj.firstCall, boardingObj.interval, boardingObj.frontierCap));
        // The rating layout is used only when totalKey has 0 shows today, baseAdShowFlag is false,
        // gratuitCount is 0 and tavishCount is under 5; for example, tavishCount 5 always gives
        // the plain "buckley" text.
        if(!(teachers.showsToday(this, totalKey)==0 && !baseAdShowFlag && gratuitCount<1 && tavishCount<5) ) {
            TextView gratuitText = findViewById(R.id.flat);
            gratuitText.setText(prefs.getString("buckley", ""));
        }
        else{
            TextView gratuitText = findViewById(R.id.flat);
            gratuitText.setText(prefs.getString("fprintf", ""));
            RatingBar ratingBar1 = findViewById(R.id.suppliers);
            ratingBar1.setVisibility(View.VISIBLE);
            janith janithLocal = new Gson().fromJson(prefs.getString("concludes", ""), janith.class);
            if(janithLocal.carers32==null) janithLocal.carers32 = "";
            boarding boardingObj1 = new boarding(janithLocal.carers32);
            // True when "falls" is false or totalKey has no shows today.
            final boolean gratuitShow = (!prefs.getBoolean("falls", false) || teachers.showsToday(surgeons.this, totalKey)==0);
            // Show only the centered primary button and count how often this happened
            if((gratuitShow && bathingCount+minutesCount>janithLocal.dalajit && janithLocal.greenfield.equals(tibetanValue)) || (pragunCount+noisyCount>15 && bathingCount+minutesCount>1)) {
                // Either half of the condition is enough: pragun 10 plus noisy 6 is 16, over 15,
                // and with bathing plus minutes at 2, over 1, the bottom button is hidden even if
                // greenfield differs from tibetanValue.
                Button bottomButton = findViewById(R.id.offering);
                bottomButton.setVisibility(View.GONE);
                Button topButton = findViewById(R.id.citrix);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topButton.getLayoutParams();
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                // 0 removes a rule, so the button moves from the right edge to the centre.
                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                topButton.setLayoutParams(params);
                editor = prefs.edit();
                // Each centred layout adds one to the stored tavish; after five, the tavishCount<5
                // test keeps the rating layout from being chosen again.
                editor.putLong("tavish", prefs.getLong("tavish", 0)+1);
                editor.apply();
                prefs = getSharedPreferences("vivek", Context.MODE_PRIVATE);
                // Keeps the field equal to the store, because PrimaryClickListener tests
                // tavishCount rather than the preference.
                tavishCount++;
            }
        }
        TextView welcomeTextView = findViewById(R.id.vampires);
        welcomeTextView.setText(prefs.getString("diocese", ""));
        TextView instructionsTextView = findViewById(R.id.grenadines);
        instructionsTextView.setText(prefs.getString("curves", ""));
        // setNetwork runs before loadAndShow, using the network and unit from the carers31 config.
        if(baseAdShowFlag){
            teachers.setNetwork(boardingObj.network);
            teachers.loadAndShow(boardingObj.unitId, surgeons.this, boardingObj.waitMillis, resultInstantKey);
        }
        janith janithObject = new Gson().fromJson(prefs.getString("concludes", ""), janith.class);
        if(janithObject.carers32==null)janithObject.carers32="";
        boarding boardingObject = new boarding(janithObject.carers32);
        // Uses the same caps as baseAdShowFlag but on the carers32 config and resultPreloadKey,
        // and without isDue; isDue is checked only when the continue button is clicked.
        final boolean closerScreenFlag = (teachers.showsToday(surgeons.this, resultPreloadKey) < boardingObject.dailyShowCap && teachers.clicksToday(surgeons.this, resultPreloadKey) < boardingObject.dailyClickCap && prefs.getLong("gratuit", 0)<1 && prefs.getBoolean("falls", false));
        if(closerScreenFlag){
            teachers.setNetwork(boardingObject.network);
            teachers.preload(boardingObject.unitId, surgeons.this, resultPreloadKey);
        }
    }

    @Override
    protected void onDestroy(){
        // Resetting here means a marker left by this instance cannot make a new instance finish on
        // its later resumes.
        getSharedPreferences("vivek", MODE_PRIVATE).edit().putString("niue", defaultState).apply();
        super.onDestroy();
    }

    @Override
    protected void onResume(){
        super.onResume();
        resumeCount=resumeCount+1;
        // Only returns after the first resume, from another activity or from the background, are
        // judged.
        if(resumeCount> 1) {
            // "niue" equal to scoringState keeps the screen. Equal to actaState keeps it only when
            // teachers.embodiment equals resultInstantKey. Equal to defaultState keeps it.
            // Any other value, such as realmsState written by the primary button, makes the
            // activity finish.
            boolean discardFilter = resumeCount> 1 && (getSharedPreferences("vivek", MODE_PRIVATE).getString("niue", "").equals(scoringState) || (getSharedPreferences("vivek", MODE_PRIVATE).getString("niue", "").equals(actaState) ? teachers.embodiment.equals(resultInstantKey) : getSharedPreferences("vivek", MODE_PRIVATE).getString("niue", "").equals(defaultState)));
            if(discardFilter) {
                janith janithObject = new Gson().fromJson(prefs.getString("concludes", ""), janith.class);
                if(janithObject.carers32==null)janithObject.carers32="";
                boarding boardingObject = new boarding(janithObject.carers32);
                boolean closerScreenFlag = (teachers.showsToday(surgeons.this, resultPreloadKey) < boardingObject.dailyShowCap && teachers.clicksToday(surgeons.this, resultPreloadKey) < boardingObject.dailyClickCap && prefs.getLong("gratuit", 0)<1 && prefs.getBoolean("falls", false));
                if (closerScreenFlag) {
                    // When isPreloaded holds, the calls are skipped while
                    // teachers.effect equals resultPreloadKey. Otherwise they always
                    // run.
                    if (teachers.isPreloaded(surgeons.this)) {
                        if(!teachers.effect.equals(resultPreloadKey)){
                            // Whatever is preloaded under another key is released before
                            // preloading under resultPreloadKey.
                            teachers.release(surgeons.this);
                            teachers.setNetwork(boardingObject.network);
                            teachers.preload(boardingObject.unitId, surgeons.this, resultPreloadKey);
                        }
                    }else{
                        teachers.setNetwork(boardingObject.network);
                        teachers.preload(boardingObject.unitId, surgeons.this, resultPreloadKey);
                    }
                }
            }
            // Both branches put defaultState back, so the next return is judged afresh; only the
            // failing branch finishes.
            if(discardFilter) getSharedPreferences("vivek", MODE_PRIVATE).edit().putString("niue", defaultState).apply();
            else {
                getSharedPreferences("vivek", MODE_PRIVATE).edit().putString("niue", defaultState).apply();
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        // Results are forwarded straight to teachers without calling super.
        teachers.onActivityResult(requestCode, resultCode, data);
    }

    // Opens the package's link in the app named by xmasPackage, otherwise with any handler
    public void openAppPage(Context context, String packageName){
        // The URI is viewPrefix followed by the package name, and queryIntentActivities lists
        // every activity that can handle it.
        Intent openPackage = new Intent(Intent.ACTION_VIEW, Uri.parse(this.viewPrefix + packageName));
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(openPackage, 0);
        boolean packageFound = false;
        for(ResolveInfo resolveInfo: list){
            // Only the first handler whose package equals xmasPackage is used: it is given an
            // explicit component and new-task, reset and clear-top flags, and the loop then
            // breaks.
            if(resolveInfo.activityInfo.applicationInfo.packageName.equals(this.xmasPackage)){
                ActivityInfo activityInfo = resolveInfo.activityInfo;
                ComponentName componentName = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);
                openPackage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                openPackage.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                openPackage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                openPackage.setComponent(componentName);
                context.startActivity(openPackage);
                packageFound = true;
                break;
            }
        }
        if(!packageFound){
            // With no matching handler the fallbackPrefix URI goes to the system chooser; an
            // ActivityNotFoundException from either startActivity goes back to the caller, where
            // the primary listener catches it.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.fallbackPrefix + packageName));
            context.startActivity(intent);
        }
    }

    /**
     * Handles the offering button. It shows a preloaded item when allowed and otherwise closes the
     * screen.
     */
    class ContinueClickListener implements View.OnClickListener{
        
        final surgeons activity;

        ContinueClickListener(surgeons activity){
            this.activity = activity;
        }
        
        @Override
        public void onClick(View v){
            janith janithObject = new Gson().fromJson(prefs.getString("concludes", ""), janith.class);
            if(janithObject.carers32==null)janithObject.carers32="";
            boarding boardingObject = new boarding(janithObject.carers32);
            // Same caps as in onCreate plus isDue. The item is shown only when this flag holds and
            // isPreloaded is true; every other case finishes the activity.
            final boolean closerScreenFlag = (teachers.showsToday(activity, resultPreloadKey) < boardingObject.dailyShowCap && teachers.clicksToday(activity, resultPreloadKey) < boardingObject.dailyClickCap && prefs.getLong("gratuit", 0)<1 && prefs.getBoolean("falls", false) && teachers.isDue(activity, resultPreloadKey, boardingObject.firstCall, boardingObject.interval, boardingObject.frontierCap));
            if(closerScreenFlag){
                if(teachers.isPreloaded(activity)) teachers.showPreloaded(activity, boardingObject.waitMillis, resultPreloadKey);
                else activity.finish();
            }else{
                activity.finish();
            }
        }
    }

    class PrimaryClickListener implements View.OnClickListener{
        
        final surgeons activity;
        /**
         * Parsed once, when onCreate builds the listener, so later changes to "concludes" are not
         * seen by clicks.
         */
        janith clickConfig = new Gson().fromJson(prefs.getString("concludes", ""), janith.class);

        PrimaryClickListener(surgeons activity){
            this.activity = activity;
        }
        
        @Override
        public void onClick(View view){
            // The same counter tests as the rating layout; with gratuit at 0, a click opens this
            // app's own package page.
            if(teachers.showsToday(activity, totalKey)==0 && activity.gratuitCount<1 && activity.tavishCount<5) {
                try {
                    openAppPage(activity, activity.getPackageName());
                    activity.editor = activity.prefs.edit();
                    // The counter rises only if openAppPage returned without throwing. Once gratuit
                    // is 1, this branch and the rating layout are never chosen again.
                    activity.editor.putLong("gratuit", activity.prefs.getLong("gratuit", 0)+1);
                    activity.editor.apply();
                    prefs = getSharedPreferences("vivek", Context.MODE_PRIVATE);
                    activity.gratuitCount++;
                } catch (ActivityNotFoundException activityNotFoundException) {
                    activity.finish();
                }
            }else if ((activity.bathingCount + activity.minutesCount) % 2 == 0 && clickConfig.clocks.toLowerCase().equals(garnerValue) || clickConfig.clocks.toLowerCase().equals(pulmonaryValue)) {
                Intent intent;
                // The URI is sermonPrefix followed by the stored "actual" string.
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(surgeons.this.sermonPrefix + activity.prefs.getString("actual", "")));
                intent.addFlags(surgeons.this.intentFlags);
                try {
                    // The marker is set before leaving, so the onResume on return sees realmsState
                    // and finishes this screen.
                    getSharedPreferences("vivek", MODE_PRIVATE).edit().putString("niue", realmsState).apply();
                    activity.startActivity(intent);
                }catch(ActivityNotFoundException activityNotFoundException){
                    activity.finish();
                }
            }else{
                // Here the marker stays at defaultState, so returning from classified keeps this
                // screen open.
                activity.startActivity(new Intent(activity, classified.class));
            }
        }
    }



    /**
     * Bound to the exit button.
     */
    class BackClickListener implements View.OnClickListener{
        
        final surgeons activity;

        BackClickListener(surgeons activity){
            this.activity = activity;
        }

        @Override
        public void onClick(View v){
            // Closes the screen with no marker change and no ad call.
            activity.finish();
        }
    }

}
