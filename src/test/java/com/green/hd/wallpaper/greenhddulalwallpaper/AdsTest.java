/*
 * Drives the ad flow under Robolectric. Each test installs the app, edits a copy of the stored
 * janith config and publishes it with a stamp one above the cached "impulse" value. It then
 * relaunches the gallery so the config is downloaded, opens the result or waiting screen and
 * advances the main looper by the needed time. What was preloaded, shown and counted is read back
 * through teachers' isPreloaded, showsToday, clicksToday and isDue. Most slots come from
 * Device.slot, which fixes first call 0, interval 1 and frontier cap 1000, so the tests vary only
 * network, wait and caps.
 */
package com.green.hd.wallpaper.greenhddulalwallpaper;

import static com.green.hd.wallpaper.greenhddulalwallpaper.Device.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.Gallery;
import android.widget.TextView;

import com.unity3d.ads.UnityAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperShadow.class)
public class AdsTest {

    /** Publishes the config with a new stamp and relaunches the gallery, which downloads it. */
    private static ActivityController<downward> relaunchWith(janith config) throws Exception {
        // Only a stamp that differs from the cached "impulse" makes the next launch replace the
        // config; GalleryTest shows that an equal stamp keeps the cache.
        publish(prefs().getLong("impulse", 0) + 1, config);
        // Without Play services the launch applies the cached config and never reads the remote
        // node, so they are installed before each relaunch.
        playServices();
        return launch();
    }

    /** Sets a wallpaper in the gallery and opens the result screen it starts. */
    private static surgeons result(downward gallery) {
        // Clicking abandon sets the wallpaper and starts surgeons; that started intent is replayed
        // to build the result screen.
        gallery.findViewById(R.id.abandon).performClick();
        return Robolectric.buildActivity(surgeons.class,
                shadowOf(gallery).getNextStartedActivity()).setup().get();
    }

    @Test
    public void theResultPreloadsAnAdOfEachNetworkAndShowsItOnContinue() throws Exception {
        install();
        // One pass per network, in the order notified, rescue, retail; each pass shows one more
        // ad, so the expected show counts run 1, 2, 3.
        String[] networks = {setting("notified"), setting("rescue"), setting("retail")};
        surgeons result = null;
        for (int shown = 1; shown <= networks.length; shown++) {
            janith config = config();
            // The network name is upper-cased, and the ad is still expected, so slots must match
            // networks without regard to case.
            config.carers32 = slot(networks[shown - 1].toUpperCase(), 0, 5);
            result = result(relaunchWith(config).get());
            // Idling for UnityAds.LOAD_MILLIS lets a network that loads through UnityAds finish
            // before isPreloaded is asserted.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(UnityAds.LOAD_MILLIS));
            assertEquals(setting("sanyo"), setting("niue"));
            assertTrue(teachers.isPreloaded(result));

            // Continue (offering) shows the preloaded ad; the niue setting then equals acta and
            // the shows are counted under both the internally and the describes keys.
            result.findViewById(R.id.offering).performClick();
            assertEquals(setting("acta"), setting("niue"));
            assertEquals(shown, teachers.showsToday(result, setting("internally")));
            assertEquals(shown, teachers.showsToday(result, setting("describes")));
        }
        // Unity's completed play is the one counted as a click, under the slot's own key.
        assertEquals(1, teachers.clicksToday(result, setting("internally")));
    }

    @Test
    public void theGallerysUnityAdShowsOnceItsPlacementIsReadyAndAtOnceWhenAlreadyReady() throws Exception {
        install();
        janith config = config();
        // carers22 is the slot preloaded on this launch: retail, wait 0, both caps 5, first call
        // 0, interval 1, frontier cap 1000.
        config.carers22 = setting("retail") + ",unit#preloaded,0,5,5,0,1,1000";
        relaunchWith(config);
        // This idle lets the first launch's placement load, so the later launch finds it already
        // ready.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(UnityAds.LOAD_MILLIS));
        config.carers21 = setting("retail") + ",unit#shown,0,5,5,0,1,1000";
        ActivityController<downward> gallery = relaunchWith(config);
        // The user comes back to the gallery before Unity reports the placement ready.
        gallery.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(UnityAds.LOAD_MILLIS));
        // Even with the pause and resume before readiness, exactly one play is counted, under the
        // devaraj key.
        assertEquals(1, teachers.clicksToday(gallery.get(), setting("devaraj")));

        // One more launch finds the placement already ready and shows it at once, raising the
        // count to 2.
        assertEquals(2, teachers.clicksToday(launch().get(), setting("devaraj")));
    }

    @Test
    public void aLoadedAdShowsAfterTheWaitingScreenButNotWhenItIsLeftWithBack() throws Exception {
        install();
        janith config = config();
        // With a 1500 ms wait the gallery starts bacterial for a result instead of showing the ad
        // at once.
        config.carers21 = slot(setting("notified"), 1500, 5);
        downward gallery = relaunchWith(config).get();
        // Until the waiting screen answers, the niue setting equals scoring.
        assertEquals(setting("scoring"), setting("niue"));

        ShadowActivity.IntentForResult waiting = shadowOf(gallery).getNextStartedActivityForResult();
        // The request code must equal the federation setting parsed as an int.
        assertEquals(Integer.parseInt(setting("federation")), waiting.requestCode);
        ActivityController<bacterial> screen = Robolectric.buildActivity(bacterial.class, waiting.intent).setup();
        assertEquals(setting("sacred"), text(screen.get()));
        assertFalse(screen.get().isFinishing());
        // Idling the full 1500 ms runs bacterial's posted Runnable, which sets RESULT_OK and
        // finishes the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(screen.get().isFinishing());
        // The screen's result code goes back to the gallery as the system would pass it; RESULT_OK
        // shows the ad and counts one show under devaraj.
        shadowOf(gallery).receiveResult(waiting.intent, shadowOf(screen.get()).getResultCode(), null);
        assertEquals(setting("acta"), setting("niue"));
        assertEquals(1, teachers.showsToday(gallery, setting("devaraj")));

        // A second launch whose waiting screen is left with back returns no RESULT_OK, so niue
        // stays at scoring.
        gallery = launch().get();
        waiting = shadowOf(gallery).getNextStartedActivityForResult();
        screen = Robolectric.buildActivity(bacterial.class, waiting.intent).setup();
        screen.get().onBackPressed();
        shadowOf(gallery).receiveResult(waiting.intent, shadowOf(screen.get()).getResultCode(), null);
        assertEquals(setting("scoring"), setting("niue"));
    }

    @Test
    public void scrollingPastTheConfiguredViewsShowsTheGallerysPreloadedAd() throws Exception {
        install();
        janith config = config();
        // The carers22 slot, with a 700 ms wait, is the gallery's preloaded ad; relocation and
        // strengths are zeroed, and the loop below must then reach the ad within seven views.
        config.carers22 = slot(setting("notified"), 700, 5);
        config.relocation = 0;
        config.strengths = 0;
        downward gallery = relaunchWith(config).get();
        Gallery thumbnails = gallery.findViewById(R.id.electric);
        // Nothing is started at launch, so any waiting screen comes from the views alone.
        assertNull(shadowOf(gallery).peekNextStartedActivityForResult());
        // getView is asked for positions 0, 1, 2, 3, 0, 1, 2 over the four thumbnails and stops as
        // soon as a waiting screen has been started.
        for (int i = 0; i < 7 && shadowOf(gallery).peekNextStartedActivityForResult() == null; i++) {
            thumbnails.getAdapter().getView(i % 4, null, thumbnails);
        }

        ShadowActivity.IntentForResult waiting = shadowOf(gallery).getNextStartedActivityForResult();
        // The dance extra carries the slot's 700 ms wait to bacterial.
        assertEquals(700, waiting.intent.getLongExtra("dance", 0));
        Robolectric.buildActivity(bacterial.class, waiting.intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        // RESULT_OK is fed back directly; the ad is shown and counted once under the empowered
        // key.
        shadowOf(gallery).receiveResult(waiting.intent, Activity.RESULT_OK, null);
        assertEquals(setting("acta"), setting("niue"));
        assertEquals(1, teachers.showsToday(gallery, setting("empowered")));
    }

    @Test
    public void noAdPastTheDailyCapOrWithAnEmptyOrUnknownSlot() throws Exception {
        install();
        janith config = config();
        // Show cap 1. Pass 0 shows, pass 1 is over the cap, pass 2 has an empty slot whose caps
        // are 0, and pass 3 names the network "none".
        String capped = slot(setting("notified"), 0, 1);
        String[] slots = {capped, capped, "", slot("none", 0, 5)};
        for (int i = 0; i < slots.length; i++) {
            config.carers32 = slots[i];
            surgeons result = result(relaunchWith(config).get());
            result.findViewById(R.id.offering).performClick();
            // Only pass 0 reaches acta. The other passes leave niue at sanyo and finish the result
            // screen, and the internally count stays 1 throughout.
            assertEquals(i == 0 ? setting("acta") : setting("sanyo"), setting("niue"));
            assertEquals(i > 0, result.isFinishing());
            assertEquals(1, teachers.showsToday(result, setting("internally")));
        }
    }

    @Test
    public void closingTheGalleryReleasesItsPreloadedAd() throws Exception {
        install();
        // Release on destroy is checked for both the notified and the rescue network.
        for (String network : new String[]{setting("notified"), setting("rescue")}) {
            janith config = config();
            config.carers22 = slot(network, 0, 5);
            ActivityController<downward> gallery = relaunchWith(config);
            assertTrue(teachers.isPreloaded(gallery.get()));
            // Running the gallery through destroy must drop its preload, and after both passes
            // teachers.habitat is null.
            gallery.pause().stop().destroy();
            assertFalse(teachers.isPreloaded(gallery.get()));
        }
        assertNull(teachers.habitat);
    }

    @Test
    public void returningToTheGalleryPreloadsItsAdAgain() throws Exception {
        install();
        janith config = config();
        config.carers22 = slot(setting("notified"), 0, 5);
        // The same slot is used in both places. Opening the result leaves the gallery with no
        // preload, and resuming loads it again with teachers.effect set to the empowered setting.
        config.carers32 = config.carers22;
        ActivityController<downward> gallery = relaunchWith(config);
        result(gallery.get());
        assertFalse(teachers.isPreloaded(gallery.get()));
        gallery.pause().resume();
        assertTrue(teachers.isPreloaded(gallery.get()));
        assertEquals(setting("empowered"), teachers.effect);
    }

    @Test
    public void anAdIsDueAfterTheFirstCallsThenEveryIntervalBelowTheFrontierCap() throws Exception {
        install();
        // classified serves only as a plain Activity context for isDue, so setup is not run.
        Activity activity = Robolectric.buildActivity(classified.class).get();
        // frontiertest is seeded at 5; its name pairs with the "test" name given to isDue.
        prefs().edit().putLong("frontiertest", 5).apply();
        StringBuilder due = new StringBuilder();
        for (int call = 1; call <= 9; call++) {
            // With first calls 2, interval 3 and cap 6, calls 1 and 2 are skipped and then every
            // third call is due, giving 3, 6 and 9.
            if (teachers.isDue(activity, "test", 2L, 3L, 6L)) due.append(call).append(' ');
        }
        assertEquals("3 6 9 ", due.toString());
        // With the cap lowered to 5, no call is due, even at interval 1.
        assertFalse(teachers.isDue(activity, "test", 2L, 1L, 5L));
    }

    /**
     * Reads the single TextView that bacterial sets as its content view.
     */
    private static String text(bacterial screen) {
        return ((TextView) ((android.view.ViewGroup) screen.findViewById(android.R.id.content))
                .getChildAt(0)).getText().toString();
    }
}
