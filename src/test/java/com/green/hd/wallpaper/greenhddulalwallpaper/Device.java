package com.green.hd.wallpaper.greenhddulalwallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The device's and the remote side's part in the tests. */
final class Device {

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("vivek", 0);
    }

    static String setting(String key) {
        return prefs().getString(key, "");
    }

    static void playServices() {
        PackageInfo services = new PackageInfo();
        services.packageName = "com.google.android.gms";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(services);
    }

    /** Launches the gallery as the launcher does and lets the device settle. */
    static ActivityController<downward> launch() throws InterruptedException {
        ActivityController<downward> gallery = Robolectric.buildActivity(downward.class).setup();
        Launch.settle();
        return gallery;
    }

    /**
     * The first launch, on a device without Play services: the settings are loaded and the
     * default config stored. The remote node is then emptied, as a new database would be.
     */
    static void install() throws InterruptedException {
        launch();
        remote().setValue(null);
    }

    static DatabaseReference remote() {
        return FirebaseDatabase.getInstance().getReference(setting("definite") + setting("micron"));
    }

    static janith config() {
        return new Gson().fromJson(setting("concludes"), janith.class);
    }

    /** Publishes a config remotely; the next launch with Play services downloads it. */
    static void publish(long stamp, janith config) {
        theresa node = new theresa();
        node.rajesh = stamp;
        node.bistro = config;
        remote().setValue(node);
    }

    /** A carers string: network, unit id, wait, both daily caps, first call 0, interval 1, frontier cap 1000. */
    static String slot(String network, long waitMillis, long cap) {
        return network + ",unit#place," + waitMillis + "," + cap + "," + cap + ",0,1,1000";
    }

}
