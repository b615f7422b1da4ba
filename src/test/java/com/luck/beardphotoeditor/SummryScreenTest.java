/*
 * Robolectric tests for SummryScreen, which shows a saved beard image with two ad boxes and share
 * buttons. Before each test an 8x8 gray JPEG is written into the app folder, and its path is
 * passed under the "data" extra. Share, back and up act only after the interstitial's close
 * report, which the ad classes post to the main looper; tests that first call Phone.noAdReady
 * expect the intent at once. Each share must carry the app's FileProvider content URI with read
 * access granted.
 */
package com.luck.beardphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SummryScreenTest {
    /**
     * Kept so the back/up test can open a second screen on the same file.
     */
    private File image;
    private SummryScreen screen;

    @Before
    public void openOnASavedImage() throws Exception {
        // FileProvider keeps its roots in a static cache, while each test has its own external storage
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // The cache field is not public, so reflection must open it before clearing.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // The name Beard_1.jpg is what assertSharesTheImage expects at the end of the shared URI's
        // path.
        image = Phone.writeImage(new File(BeardEditActivity.getAppFolder(RuntimeEnvironment.getApplication()),
                "Beard_1.jpg"), Color.GRAY, 8, 8);
        screen = Phone.start(SummryScreen.class, new Intent().putExtra("data", image.getPath()));
    }

    /**
     * The receiving app can only open the file if the authority matches the provider and
     * FLAG_GRANT_READ_URI_PERMISSION is set.
     */
    private void assertSharesTheImage(Intent share) {
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.luck.beardphotoeditor.provider", uri.getScheme() + "://" + uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/Beard Photo Editor/Beard_1.jpg"));
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void showsTheImageAndAdsOfBothNetworks() {
        assertNotNull(((ImageView) screen.findViewById(R.id.img_image)).getDrawable());
        // No toast means the image loaded without the not-found path.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fragment_incoming_tab_advertisement_box).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fragment_incoming_tab_advertisement_box_fb).getVisibility());
        // The banner container should hold the Google AdView as its first child.
        assertTrue(((ViewGroup) screen.findViewById(R.id.adView)).getChildAt(0) instanceof AdView);
    }

    @Test
    public void unreadableImageSaysSo() {
        // Robolectric's MediaStore answers any file with a blank bitmap, so no path is unreadable here
        Phone.start(SummryScreen.class, new Intent());
        assertEquals("Image not found try again later", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachShareButtonSendsTheImageToItsApp() {
        Phone.noAdReady(screen);
        // The two arrays are matched by index: for i = 1, ic_insta must target
        // com.instagram.android.
        int[] buttons = {R.id.ic_facebook, R.id.ic_insta, R.id.ic_wapp};
        String[] apps = {"com.facebook.orca", "com.instagram.android", "com.whatsapp"};
        for (int i = 0; i < buttons.length; i++) {
            screen.findViewById(buttons[i]).performClick();
            // Each call takes one started intent, so each loop pass checks only its own button.
            Intent share = Phone.nextStarted(screen);
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals(apps[i], share.getPackage());
            assertSharesTheImage(share);
        }
    }

    @Test
    public void shareButtonWaitsForTheAdToClose() {
        screen.findViewById(R.id.ic_insta).performClick();
        // Nothing starts yet, because the close report is still queued on the main looper.
        assertNull(Phone.nextStarted(screen));
        Phone.idle();
        assertEquals("com.instagram.android", Phone.nextStarted(screen).getPackage());
    }

    @Test
    public void missingAppGivesItsToast() {
        Phone.noAdReady(screen);
        // With this on, starting an activity that nothing resolves throws
        // ActivityNotFoundException, and the screen must show its toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        screen.findViewById(R.id.ic_wapp).performClick();
        assertEquals("Whatsapp have not been installed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moreOpensTheChooser() {
        Phone.noAdReady(screen);
        screen.findViewById(R.id.ic_more).performClick();
        Intent chooser = Phone.nextStarted(screen);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent in EXTRA_INTENT.
        assertSharesTheImage(chooser.getParcelableExtra(Intent.EXTRA_INTENT));
    }

    @Test
    public void backAndUpCloseTheScreenWhenTheAdCloses() throws Exception {
        screen.onBackPressed();
        // Back waits for the ad, so the screen is still open here.
        assertFalse(screen.isFinishing());
        Phone.idle();
        assertTrue(screen.isFinishing());

        // A second screen is needed because the first is already finishing.
        SummryScreen up = Phone.start(SummryScreen.class, new Intent().putExtra("data", image.getPath()));
        up.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        Phone.idle();
        assertTrue(up.isFinishing());
    }
}
