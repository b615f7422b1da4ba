/*
 * Checks the landing screen under Robolectric, each case starting it fresh. The cases cover the
 * ads and the storage permission request at start, and the camera flow through the closing ad into
 * the editor, also across recreation. They also cover the permission toast, the My Photos tile
 * with no ad ready, the rate, share, more-apps and privacy links, and an update found at start.
 * Each intent is read from what the screen started, not from a real launch.
 */
package com.luck.beardphotoeditor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SelectImageActivityTest {
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.luck.beardphotoeditor";

    /**
     * The update answer is set through a static call and outlives a single case, so it is put back
     * to no update after each one.
     */
    @After
    public void storeAnswersNoUpdate() {
        AppUpdateManager.setStoreAnswer(UpdateAvailability.UPDATE_NOT_AVAILABLE, InstallStatus.UNKNOWN);
    }

    /**
     * Returns null when the click started nothing, which the camera case relies on.
     */
    private Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return Phone.nextStarted(activity);
    }

    @Test
    public void startFillsTheAdsAndAsksForStoragePermission() {
        SelectImageActivity landing = Phone.start(SelectImageActivity.class, null);
        assertEquals(View.VISIBLE, landing.findViewById(R.id.fragment_incoming_tab_advertisement_box).getVisibility());
        assertTrue(((ViewGroup) landing.findViewById(R.id.native_ad_container_google)).getChildAt(0) instanceof UnifiedNativeAdView);
        assertTrue(((ViewGroup) landing.findViewById(R.id.adView)).getChildAt(0) instanceof AdView);
        // Only WRITE_EXTERNAL_STORAGE is asked for, and no dialog appears when no update is
        // offered.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(landing).getLastRequestedPermission().requestedPermissions);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void cameraTileOpensTheCameraWhenTheAdClosesAndItsPhotoInTheEditor() {
        Phone.grantStorage();
        SelectImageActivity landing = Phone.start(SelectImageActivity.class, null);
        // The first click starts nothing because an interstitial is showing; idling lets the ad
        // close, and only then is the camera requested.
        assertNull(click(landing, R.id.lyout_camera));
        Phone.idle();
        ShadowActivity.IntentForResult camera = shadowOf(landing).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // Code 100 marks the camera request. Because the result intent is empty, the editor must
        // get the same URI the camera was told to write to.
        assertEquals(100, camera.requestCode);
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        shadowOf(landing).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        Intent editor = Phone.nextStarted(landing);
        assertEquals(BeardEditActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(output.toString(), editor.getStringExtra("uri"));
    }

    @Test
    public void cameraPhotoReachesTheEditorWhenTheScreenWasRecreatedMeanwhile() {
        Phone.grantStorage();
        ActivityController<SelectImageActivity> controller = Robolectric.buildActivity(SelectImageActivity.class).setup();
        Phone.idle();
        // With no ad ready, the click requests the camera at once.
        Phone.noAdReady(controller.get());
        controller.get().findViewById(R.id.lyout_camera).performClick();
        Uri output = shadowOf(controller.get()).getNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        SelectImageActivity landing = controller.recreate().get();
        landing.onActivityResult(100, Activity.RESULT_OK, new Intent());
        assertEquals(output.toString(), Phone.nextStarted(landing).getStringExtra("uri"));
    }

    @Test
    public void cameraTileWithoutPermissionSaysSo() {
        // Without grantStorage, the camera tile only shows the toast.
        Phone.start(SelectImageActivity.class, null).findViewById(R.id.lyout_camera).performClick();
        assertEquals("Please Provide Permission for use this app", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myPhotosTileOpensAtOnceWhenNoAdIsReady() {
        SelectImageActivity landing = Phone.start(SelectImageActivity.class, null);
        Phone.noAdReady(landing);
        assertEquals(Myphotos.class.getName(), click(landing, R.id.lyout_myimages).getComponent().getClassName());
    }

    @Test
    public void rateUsOpensTheMarketAppOrElseTheStorePage() {
        SelectImageActivity landing = Phone.start(SelectImageActivity.class, null);
        assertEquals("market://details?id=com.luck.beardphotoeditor", click(landing, R.id.lyout_rateus).getDataString());

        // A phone with a browser and no market app
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(landing.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_PAGE)), browser);
        // checkActivities(true) makes the market intent fail, since nothing resolves it, so the
        // click must fall back to the store page that the registered browser handles.
        assertEquals(STORE_PAGE, click(landing, R.id.lyout_rateus).getDataString());
    }

    @Test
    public void shareAppSendsItsNameAndStoreLink() {
        Intent send = click(Phone.start(SelectImageActivity.class, null), R.id.lyout_share);
        // A plain-text send with the app name as subject and the store page at the end of the
        // text.
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Beard Photo Editor", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE_PAGE));
    }

    @Test
    public void moreAppsOpensTheDeveloperPage() {
        Intent view = click(Phone.start(SelectImageActivity.class, null), R.id.lyout_more);
        assertEquals("https://play.google.com/store/apps/developer?id=SampleStudio", view.getDataString());
    }

    @Test
    public void privacyLinkOpensThePolicy() {
        Intent view = click(Phone.start(SelectImageActivity.class, null), R.id.textView);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://sites.example/view/app-policy/home", view.getDataString());
    }

    @Test
    public void downloadedUpdateStartsTheImmediateFlowAndRestartCompletesIt() {
        // The store reports an available update that is already downloaded.
        AppUpdateManager.setStoreAnswer(UpdateAvailability.UPDATE_AVAILABLE, InstallStatus.DOWNLOADED);
        SelectImageActivity landing = Phone.start(SelectImageActivity.class, null);
        // Code 555 is the request for the immediate update flow, started while the screen starts
        // up.
        assertEquals(555, shadowOf(landing).getNextStartedActivityForResult().requestCode);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's positive button must finish the screen and leave the update reported as
        // installed.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Phone.idle();
        assertTrue(landing.isFinishing());
        // A one-element array lets the listener store the status, since a lambda can only capture
        // effectively final locals.
        int[] installStatus = new int[1];
        AppUpdateManagerFactory.create(landing).getAppUpdateInfo()
                .addOnSuccessListener(info -> installStatus[0] = info.installStatus());
        // The success listener runs only once the main looper is idled.
        Phone.idle();
        assertEquals(InstallStatus.INSTALLED, installStatus[0]);
    }
}
