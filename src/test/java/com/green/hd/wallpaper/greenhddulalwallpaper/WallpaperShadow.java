package com.green.hd.wallpaper.greenhddulalwallpaper;

import android.app.WallpaperManager;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The device's wallpaper service: keeps the bytes of the wallpaper last set. Robolectric's own
 * shadow needs a class of SDK 36 and fails on SDK 35.
 */
@Implements(WallpaperManager.class)
public class WallpaperShadow {
    byte[] wallpaper;

    @Implementation
    protected int setStream(InputStream data, Rect visibleCropHint, boolean allowBackup, int which)
            throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int read; (read = data.read(buffer)) > 0; ) bytes.write(buffer, 0, read);
        wallpaper = bytes.toByteArray();
        return 1;
    }
}
