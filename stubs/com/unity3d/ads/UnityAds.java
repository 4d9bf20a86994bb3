/*
 * Plain stand-in for Unity Ads 3 (ad services are not rebuilt). The game's placements are the
 * named ones the app asks for: a second after initialize, as a download would take, they are
 * ready and each is reported through the listener. show reports the ad started and finished.
 * No network.
 */
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

public final class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { NOT_INITIALIZED }

    public static final long LOAD_MILLIS = 1000;

    private static final Set<String> placements = new LinkedHashSet<>();
    private static final Set<String> ready = new HashSet<>();
    private static IUnityAdsListener listener;

    public static void initialize(Activity activity, String gameId, IUnityAdsListener adsListener,
                                  boolean testMode) {
        listener = adsListener;
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            for (String placement : new ArrayList<>(placements)) {
                ready.add(placement);
                listener.onUnityAdsReady(placement);
            }
        }, LOAD_MILLIS);
    }

    public static boolean isReady(String placementId) {
        if (placementId.isEmpty()) return false;
        placements.add(placementId);
        return ready.contains(placementId);
    }

    public static void show(Activity activity, String placementId) {
        if (!isReady(placementId)) return;
        listener.onUnityAdsStart(placementId);
        listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
    }
}
