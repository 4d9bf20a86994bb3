/*
 * settle is shared by the other test classes. It alternates idling the main looper with short
 * sleeps, so work done on other threads can post back before the assertions run.
 */
package com.green.hd.wallpaper.greenhddulalwallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start on its device, Robolectric: launches the manifest's MAIN/LAUNCHER activity on a
 * device with Google Play services, writes target/screen.png and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        // Installing the Play services package lets the launch take its download path.
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo services = new PackageInfo();
        services.packageName = "com.google.android.gms";
        shadowOf(context.getPackageManager()).installPackage(services);

        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // The launcher activity is resolved from the manifest instead of being named, so the test
        // follows whichever activity it declares.
        String name = context.getPackageManager().resolveActivity(main, 0).activityInfo.name;
        Activity activity = Robolectric.buildActivity(
                Class.forName(name).asSubclass(Activity.class), main).setup().get();
        settle();

        View root = activity.getWindow().getDecorView();
        // The bitmap takes the laid-out decor view's size; setup and settle must run first, since
        // createBitmap rejects a width or height of 0.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + name + ", picture in target/screen.png");
        print(root);
    }

    /** Lets the main looper and the background decodes finish. */
    static void settle() throws InterruptedException {
        // Ten rounds of idle plus a 30 ms sleep, about 300 ms in all, then one last idle for
        // anything posted during the final sleep.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void print(View view) {
        // Hidden views and their children are skipped. Button is tested before TextView because it
        // is a TextView, so buttons print in brackets.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof Button) {
            System.out.println("[" + ((Button) view).getText() + "]");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
