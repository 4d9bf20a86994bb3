package com.green.hd.wallpaper.greenhddulalwallpaper;

/**
 * One ad slot, read from a carers string of the config: network, unit id, wait in milliseconds,
 * daily show cap, daily click cap, first call, call interval and frontier cap, separated by
 * commas. An empty string is a slot whose caps are 0, so no ad is tried.
 */
public class boarding {
    public String network = "";
    public String unitId = "";
    public long waitMillis, dailyShowCap, dailyClickCap, firstCall, interval, frontierCap;

    public boarding(String carers) {
        if (carers.isEmpty()) return;
        String[] values = carers.split(",");
        network       = values[0];
        unitId        = values[1];
        waitMillis    = Long.parseLong(values[2]);
        dailyShowCap  = Long.parseLong(values[3]);
        dailyClickCap = Long.parseLong(values[4]);
        firstCall     = Long.parseLong(values[5]);
        interval      = Long.parseLong(values[6]);
        frontierCap   = Long.parseLong(values[7]);
    }
}
