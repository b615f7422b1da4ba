/*
 * Helpers shared by the Robolectric tests: start a screen and drain the main looper, read the next
 * started intent, grant storage permission, clear both interstitials and write solid-colour
 * images.
 */
package com.luck.beardphotoeditor;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * What the tests do as the person holding the phone.
 */
final class Phone {
    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup takes the screen through create, start and resume until it is visible; idling
        // afterwards lets the work it posted finish before the test looks.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** Lets the main loop run: ads load, shown ads close, update answers arrive. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    static void noAdReady(Context context) {
        // With both fields null, showFullScreenAd returns false, so a tile's action runs at once.
        AdsUtilities.getInstance(context).mInterstitialAd1 = null;
        AdsUtilities.getInstance(context).interstitialAdFb = null;
    }

    static File writeImage(File file, int colour, int width, int height) throws IOException {
        // Missing parent folders are made; the bytes are PNG whatever the extension, so a.jpg
        // holds PNG data.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
