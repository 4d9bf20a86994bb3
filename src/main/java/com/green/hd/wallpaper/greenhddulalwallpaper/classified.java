package com.green.hd.wallpaper.greenhddulalwallpaper;

import android.app.Activity;

/**
 * The screen that surgeons' primary button opens when there is nothing to rate and no app to
 * promote.
 */
public class classified extends Activity {
}
