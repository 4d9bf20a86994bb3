/*
 * Checks the gallery (downward) from first launch. The "impulse" stamp decides whether the cached
 * concludes config or the remote node wins, and without Play services the cache is applied and the
 * database is left alone. The set, save and share buttons are checked for the wallpaper, file,
 * media entry and intents they produce. Each test begins with Device.install, which stores the
 * default config and empties the remote node, and then adds Play services or edits preferences
 * before launching again. Expected names and texts are read from the vivek preferences, so the
 * tests follow whatever those settings hold.
 */
package com.green.hd.wallpaper.greenhddulalwallpaper;

import static com.green.hd.wallpaper.greenhddulalwallpaper.Device.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.widget.Gallery;
import android.widget.ImageView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperShadow.class)
public class GalleryTest {

    @Test
    public void launchLoadsSettingsShowsWallpapersAndSeedsAnEmptyRemote() throws Exception {
        install();
        // Install caches the rajendra setting as the impulse stamp, and the config's protest field
        // equals the nepal setting.
        long stamp = Long.parseLong(setting("rajendra"));
        assertEquals(stamp, prefs().getLong("impulse", 0));
        assertEquals(setting("nepal"), config().protest);

        // With Play services the launch finds the emptied remote node and writes the cached stamp
        // and config into it.
        playServices();
        downward gallery = launch().get();
        theresa[] pushed = new theresa[1];
        // The single-value read completes only while settle runs the looper, so pushed[0] is read
        // after that.
        remote().addListenerForSingleValueEvent(new Read(pushed));
        Launch.settle();
        assertEquals(stamp, pushed[0].rajesh);
        // The pushed config must serialise to exactly the cached concludes JSON.
        assertEquals(setting("concludes"), new Gson().toJson(pushed[0].bistro));

        Gallery thumbnails = gallery.findViewById(R.id.electric);
        // The gallery holds four thumbnails, and the syrup image already has a drawable.
        assertEquals(4, thumbnails.getAdapter().getCount());
        assertNotNull(((ImageView) gallery.findViewById(R.id.syrup)).getDrawable());
    }

    @Test
    public void remoteConfigWithAnotherStampIsDownloaded() throws Exception {
        install();
        janith config = config();
        config.clocks = setting("pulmonary");
        // Stamp 7 differs from the cached stamp, so the launch replaces both impulse and the
        // concludes config.
        publish(7, config);
        playServices();
        launch();
        assertEquals(7, prefs().getLong("impulse", 0));
        assertEquals(setting("pulmonary"), config().clocks);
    }

    @Test
    public void remoteConfigWithTheSameStampKeepsTheCache() throws Exception {
        install();
        String cached = setting("concludes");
        janith config = config();
        config.clocks = setting("pulmonary");
        // Publishing under the cached stamp leaves the old concludes JSON in place, even though
        // clocks changed.
        publish(Long.parseLong(setting("rajendra")), config);
        playServices();
        launch();
        assertEquals(cached, setting("concludes"));
    }

    @Test
    public void withoutPlayServicesTheCachedConfigIsAppliedAndTheDatabaseUntouched() throws Exception {
        install();
        janith config = config();
        config.protest = setting("favor");
        // The cache is edited locally; the launch without Play services applies it, sets reformed
        // and never writes the remote node.
        prefs().edit().putString("concludes", new Gson().toJson(config)).apply();
        launch();
        assertTrue(prefs().getBoolean("reformed", false));
        // node starts non-null, so reading back null proves the database holds nothing.
        theresa[] node = {new theresa()};
        remote().addListenerForSingleValueEvent(new Read(node));
        Launch.settle();
        assertNull(node[0]);
    }

    @Test
    public void setAppliesTheSelectedWallpaperAndOpensTheResult() throws Exception {
        install();
        downward gallery = launch().get();
        Gallery thumbnails = gallery.findViewById(R.id.electric);
        // Position 2 maps to wallpaper3, whose raw bytes must reach the wallpaper service; bathing
        // becomes 1 and curves is set to the auctions setting.
        thumbnails.setSelection(2);
        gallery.findViewById(R.id.abandon).performClick();

        WallpaperShadow wallpaper = Shadow.extract(WallpaperManager.getInstance(gallery));
        assertArrayEquals(bytes(R.drawable.wallpaper3), wallpaper.wallpaper);
        assertEquals(1, prefs().getLong("bathing", 0));
        assertEquals(setting("auctions"), setting("curves"));
        assertEquals(surgeons.class.getName(),
                shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void saveWritesTheFileToDownloadsWithItsMediaEntry() throws Exception {
        install();
        downward gallery = launch().get();
        // The permission is granted up front, so the save click writes the file without a request.
        shadowOf(gallery).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ((Gallery) gallery.findViewById(R.id.electric)).setSelection(1);
        gallery.findViewById(R.id.survivor).performClick();
        gallery.findViewById(R.id.survivor).performClick();

        // The file name joins rupak, triggers, the resource name wallpaper2, life and objections,
        // in that order.
        String name = setting("rupak") + setting("triggers") + "wallpaper2" + setting("life")
                + setting("objections");
        File file = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS), name);
        assertArrayEquals(bytes(R.drawable.wallpaper2), Files.readAllBytes(file.toPath()));
        ContentValues media = shadowOf(gallery.getContentResolver()).getInsertStatements().get(0)
                .getContentValues();
        assertEquals(file.getAbsolutePath(), media.getAsString("_data"));
        assertEquals("image/*", media.getAsString("mime_type"));
        assertEquals(setting("nikunja") + name, setting("curves"));
        assertEquals(surgeons.class.getName(),
                shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareAsksForStorageThenSendsAContentUri() throws Exception {
        install();
        downward gallery = launch().get();
        // Without the permission, the share click first requests WRITE_EXTERNAL_STORAGE.
        gallery.findViewById(R.id.stirring).performClick();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS,
                shadowOf(gallery).getNextStartedActivity().getAction());
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(gallery).getLastRequestedPermission().requestedPermissions[0]);

        // Granting it runs the share: a chooser wrapping an image/png send whose stream is a
        // content URI under the app's package authority.
        gallery.onRequestPermissionsResult(0, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals(gallery.getPackageName(), uri.getAuthority());
        assertEquals("image/png", share.getType());
        // The shared file is named immunology, life, refill and must exist, non-empty, in the
        // madison folder of the cache dir.
        String name = setting("immunology") + setting("life") + setting("refill");
        assertEquals(name, uri.getLastPathSegment());
        assertTrue(new File(new File(gallery.getCacheDir(), setting("madison")), name).length() > 0);
    }

    /**
     * Reads a raw resource fully so it can be compared byte for byte with what was written.
     */
    private static byte[] bytes(int id) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(id)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }

    /**
     * Copies one read of the remote node into the given one-element array; a cancelled read leaves
     * the array as it was.
     */
    private static class Read implements com.google.firebase.database.ValueEventListener {
        final theresa[] into;

        Read(theresa[] into) {
            this.into = into;
        }

        @Override
        public void onDataChange(com.google.firebase.database.DataSnapshot snapshot) {
            into[0] = snapshot.getValue(theresa.class);
        }

        @Override
        public void onCancelled(com.google.firebase.database.DatabaseError error) {
        }
    }
}
