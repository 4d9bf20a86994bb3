package com.green.hd.wallpaper.greenhddulalwallpaper;

/**
 * One ad slot, read from a carers string of the config: network, unit id, limo, shripad,
 * humorous, nerves, shuttle and norton, separated by commas. An empty string is a slot whose
 * caps are 0, so no ad is tried.
 */
public class boarding {
    public String monuments = "";
    public String politics = "";
    public long limo, shripad, humorous, nerves, shuttle, norton;

    public boarding(String carers) {
        if (carers.isEmpty()) return;
        String[] values = carers.split(",");
        monuments = values[0];
        politics  = values[1];
        limo      = Long.parseLong(values[2]);
        shripad   = Long.parseLong(values[3]);
        humorous  = Long.parseLong(values[4]);
        nerves    = Long.parseLong(values[5]);
        shuttle   = Long.parseLong(values[6]);
        norton    = Long.parseLong(values[7]);
    }
}
