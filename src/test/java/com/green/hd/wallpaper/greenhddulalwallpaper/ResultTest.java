/*
 * Checks the surgeons result screen: the texts it shows after a wallpaper is set, and what its
 * primary button (citrix) opens depending on the gratuit flag, an installed store app and the
 * clocks config. It also checks how the continue and exit buttons finish the screen. Each test
 * installs the app, then changes preferences or the config before the screen is built.
 */
package com.green.hd.wallpaper.greenhddulalwallpaper;

import static com.green.hd.wallpaper.greenhddulalwallpaper.Device.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperShadow.class)
public class ResultTest {

    @Test
    public void afterSettingAWallpaperTheResultAsksForARatingAndOpensTheStore() throws Exception {
        install();
        downward gallery = launch().get();
        gallery.findViewById(R.id.abandon).performClick();
        surgeons result = Robolectric.buildActivity(surgeons.class,
                shadowOf(gallery).getNextStartedActivity()).setup().get();

        // The vampires, grenadines and flat texts show the diocese, auctions and fprintf settings,
        // and suppliers is visible.
        assertEquals(setting("diocese"), text(result, R.id.vampires));
        assertEquals(setting("auctions"), text(result, R.id.grenadines));
        assertEquals(setting("fprintf"), text(result, R.id.flat));
        assertEquals(View.VISIBLE, result.findViewById(R.id.suppliers).getVisibility());

        // The page is chandramohan plus the package name; a resolve entry under the xmas package
        // plays an installed store app.
        String page = setting("chandramohan") + result.getPackageName();
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.name = "Store";
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.applicationInfo.packageName = setting("xmas");
        shadowOf(result.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(page)), store);
        result.findViewById(R.id.citrix).performClick();
        Intent opened = shadowOf(result).getNextStartedActivity();
        assertEquals(page, opened.getDataString());
        assertEquals(setting("xmas"), opened.getComponent().getPackageName());
        // The click opens that store component directly and sets gratuit to 1.
        assertEquals(1, prefs().getLong("gratuit", 0));
    }

    @Test
    public void withoutAStoreAppTheRatingOpensTheWebPage() throws Exception {
        install();
        // No resolve entry is added here, so the intent falls back to the quotation page with no
        // component.
        surgeons result = Robolectric.buildActivity(surgeons.class).setup().get();
        result.findViewById(R.id.citrix).performClick();
        Intent opened = shadowOf(result).getNextStartedActivity();
        assertEquals(setting("quotation") + result.getPackageName(), opened.getDataString());
        assertNull(opened.getComponent());
    }

    @Test
    public void aForcedRatingShowsOnlyTheCentredPrimaryButton() throws Exception {
        install();
        janith config = config();
        // greenfield set to tibetan, dalajit 0 and one wallpaper set (bathing 1) bring up the
        // forced layout.
        config.greenfield = setting("tibetan");
        config.dalajit = 0;
        prefs().edit().putString("concludes", new Gson().toJson(config)).putLong("bathing", 1).apply();
        surgeons result = Robolectric.buildActivity(surgeons.class).setup().get();

        assertEquals(View.GONE, result.findViewById(R.id.offering).getVisibility());
        // citrix loses ALIGN_PARENT_RIGHT and is centred, offering is gone, and tavish counts 1.
        int[] rules = ((RelativeLayout.LayoutParams) result.findViewById(R.id.citrix)
                .getLayoutParams()).getRules();
        assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_IN_PARENT]);
        assertEquals(1, prefs().getLong("tavish", 0));
    }

    @Test
    public void onceRatedThePrimaryButtonPromotesTheAppAndTheResultMovesOnAfterwards() throws Exception {
        install();
        janith config = config();
        config.clocks = setting("pulmonary");
        // Once rated (gratuit 1) with clocks set, flat shows buckley, suppliers hides, and citrix
        // opens sermon plus actual with the flute flags.
        prefs().edit().putString("concludes", new Gson().toJson(config)).putLong("gratuit", 1).apply();
        ActivityController<surgeons> controller = Robolectric.buildActivity(surgeons.class).setup();
        assertEquals(setting("buckley"), text(controller.get(), R.id.flat));
        assertEquals(View.GONE, controller.get().findViewById(R.id.suppliers).getVisibility());

        controller.get().findViewById(R.id.citrix).performClick();
        Intent opened = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(setting("sermon") + setting("actual"), opened.getDataString());
        assertEquals(Integer.parseInt(setting("flute")), opened.getFlags());
        // After the promote click niue equals realms, and coming back from stop finishes the
        // screen.
        assertEquals(setting("realms"), setting("niue"));
        controller.pause().stop().restart().start().resume();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void withNothingToRateOrPromoteThePrimaryButtonOpensClassified() throws Exception {
        install();
        // With gratuit 1 and the default clocks there is nothing to rate or promote, so citrix
        // opens classified.
        prefs().edit().putLong("gratuit", 1).apply();
        surgeons result = Robolectric.buildActivity(surgeons.class).setup().get();
        result.findViewById(R.id.citrix).performClick();
        Intent opened = shadowOf(result).getNextStartedActivity();
        assertEquals(classified.class.getName(), opened.getComponent().getClassName());
        assertNotNull(Robolectric.buildActivity(classified.class, opened).setup().get().getWindow());
    }

    @Test
    public void continueWithoutAnAdAndExitBothMoveOn() throws Exception {
        install();
        surgeons result = Robolectric.buildActivity(surgeons.class).setup().get();
        // With no ad preloaded, both offering and blows finish the screen at once.
        result.findViewById(R.id.offering).performClick();
        assertTrue(result.isFinishing());
        surgeons other = Robolectric.buildActivity(surgeons.class).setup().get();
        other.findViewById(R.id.blows).performClick();
        assertTrue(other.isFinishing());
    }

    private static String text(surgeons result, int id) {
        return ((TextView) result.findViewById(id)).getText().toString();
    }
}
