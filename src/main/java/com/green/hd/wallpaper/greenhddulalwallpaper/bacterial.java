package com.green.hd.wallpaper.greenhddulalwallpaper;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

/**
 * The short waiting screen before an ad: shows the "speeds" text, waits "dance" milliseconds and
 * returns RESULT_OK, which teachers.onActivityResult answers by showing the prepared ad. Leaving
 * with back returns no OK, so no ad is shown.
 */
public class bacterial extends Activity {
    private final Handler handler = new Handler();
    private final Runnable done = new Runnable() {
        @Override
        public void run() {
            setResult(RESULT_OK);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView speeds = new TextView(this);
        speeds.setText(getIntent().getStringExtra("speeds"));
        setContentView(speeds);
        handler.postDelayed(done, getIntent().getLongExtra("dance", 0));
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(done);
        super.onDestroy();
    }
}
