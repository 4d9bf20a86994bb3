/*
 * Holds a public long and a public janith reference, with no behavior.
 */
package com.green.hd.wallpaper.greenhddulalwallpaper;

public class theresa {
    public long rajesh;
    public janith bistro;


}
