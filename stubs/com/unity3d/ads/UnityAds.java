/*
 * Plain stand-in for Unity Ads 3 (ad services are not rebuilt). The game's placements are the
 * named ones the app asks for: initialize makes them ready and reports each through the
 * listener, and show reports the ad started and finished. No network.
 */
package com.unity3d.ads;

import android.app.Activity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public final class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { NOT_INITIALIZED }

    private static final Set<String> placements = new LinkedHashSet<>();
    private static IUnityAdsListener listener;

    public static void initialize(Activity activity, String gameId, IUnityAdsListener adsListener,
                                  boolean testMode) {
        listener = adsListener;
        for (String placement : new ArrayList<>(placements)) {
            listener.onUnityAdsReady(placement);
        }
    }

    public static boolean isReady(String placementId) {
        if (placementId.isEmpty()) return false;
        placements.add(placementId);
        return listener != null;
    }

    public static void show(Activity activity, String placementId) {
        if (!isReady(placementId)) return;
        listener.onUnityAdsStart(placementId);
        listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
    }
}
