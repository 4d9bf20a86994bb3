package com.green.hd.wallpaper.greenhddulalwallpaper;

/**
 * The remote config: stored as JSON in the "concludes" preference and as the "bistro" node of
 * the Firebase config.
 */
public class janith {
    public long shipments;
    public long bites;
    public long relocation;
    public long strengths;
    public long dalajit;
    public String greenfield;
    public String clocks;
    public String seconds;
    public String protest;
    public String carers11;
    public String carers12;
    public String carers21;
    public String carers22;
    public String carers31;
    public String carers32;
    public String carers41;
    public String carers42;
}
