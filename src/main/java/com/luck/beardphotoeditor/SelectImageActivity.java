/*
 * Serves as the landing screen where the user takes a photo with the camera or picks one through
 * GallaryFolderActivity, then passes that image's URI as a string to BeardEditActivity. onCreate
 * starts an in-app update check and initializes mobile ads. Once initialization completes, it
 * loads a Google native ad (falling back to a Facebook native ad if that fails), a
 * Facebook-listened interstitial and a banner through AdsUtilities. For the camera, gallery and
 * my-photos taps, when showFullScreenAd() returns true the target is recorded in Action and in a
 * close listener, so the screen opens after the interstitial. The camera's output location lives
 * in the uri field between launching the camera and receiving its result.
 */
package com.luck.beardphotoeditor;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;
import com.luck.beardphotoeditor.Gallary.GallaryFolderActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class SelectImageActivity extends AppCompatActivity {

    /**
     * Checked by checkPermission() at launch and before the camera and gallery taps; only write
     * access to external storage is listed.
     */
    public static String[] permissionList = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    Button mGalleryButton;
    int width;
    AdView fbAdView;
    /**
     * Rebuilt on every checkPermission() call, so it holds only the permissions still missing at
     * that call.
     */
    ArrayList<String> permissionsToRequest = new ArrayList<>();
    /**
     * Passed to requestPermissions; the result of that request is not handled in this class.
     */
    final int REQUEST_CODE_WRITE_EXTERNAL_STORAGE = 1;
    /**
     * Request codes that onActivityResult routes the returned image by.
     */
    private static final int ACTION_REQUEST_GALLERY = 99;
    private static final int ACTION_REQUEST_CAMERA = 100;
    File root;
    /**
     * Holds the camera output location between pickFromcamera() and onActivityResult; it is kept
     * in the saved state, so it survives the activity being recreated while the camera is open.
     */
    Uri uri;
    File pictureFile;
    int imageWidth;
    int imageHeight;
    LinearLayout fragment_incoming_tab_advertisement_box;
    InterstitialAd mInterstitialAd;
    /**
     * Created by Loadnative(), which runs only when the Google native ad fails to load.
     */
    NativeAd nativeAdFB;
    LinearLayout adContainer;
    AdView adView_banner;
    private com.google.android.gms.ads.AdView mAdView;
    private AppUpdateManager appUpdateManager;
    /**
     * Request code for the immediate update flow; onActivityResult matches neither image code
     * against it and returns without acting.
     */
    private int MY_REQUEST_CODE = 555;
    /**
     * Latest Google native ad; the previous one is destroyed when a new one arrives, and the
     * current one is destroyed in onDestroy.
     */
    private UnifiedNativeAd nativeAd;
    ImageView img_gal, img_cam;
    // Which screen to open once the interstitial is dismissed: 0 camera, 1 gallery, 2 my photos
    int Action = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            uri = savedInstanceState.getParcelable("uri");
        }
        setContentView(R.layout.landing_activity);

        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle("");
            setSupportActionBar(toolbar);
        }

        // Runs on every creation of the activity, including recreation after a configuration
        // change.
        checkUpdate();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Example: on a 1080-pixel-wide display the width becomes 1080 - 50 = 1030 pixels.
        int padding = 50;
        // Banner-width value reused by the native ad listener.
        width = displayMetrics.widthPixels - padding;


        fragment_incoming_tab_advertisement_box = findViewById(R.id.fragment_incoming_tab_advertisement_box);
        // Ad loading waits for SDK initialization; the callback runs after setContentView, so the
        // ad containers it looks up already exist.
        MobileAds.initialize(SelectImageActivity.this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

                LoadGoogle();

                // The banner goes into this local FrameLayout, not into the adContainer field.
                FrameLayout adContainer = findViewById(R.id.adView);

                // Registers interstitialAdListener, so a later dismissal is routed by Action.
                AdsUtilities.getInstance(SelectImageActivity.this).loadFullScreenAd(SelectImageActivity.this, interstitialAdListener);
                AdsUtilities.getInstance(SelectImageActivity.this).showBannerAd(SelectImageActivity.this, adContainer);
            }

        });


        DisplayMetrics displayMetrics1 = getResources().getDisplayMetrics();
        // Two thirds of the display: a 1080 x 1920 screen gives 1080 / 1.5 = 720 and 1920 / 1.5 =
        // 1280.
        imageWidth = (int) (displayMetrics1.widthPixels / 1.5);
        imageHeight = (int) (displayMetrics1.heightPixels / 1.5);

        img_gal = findViewById(R.id.img_gal);
        img_cam = findViewById(R.id.img_cam);

        // This button opens the picker directly, without the permission check or interstitial that
        // OnButtonClick applies.
        mGalleryButton = findViewById(R.id.btn_pick);
        mGalleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickFromGallery(ACTION_REQUEST_GALLERY);
            }
        });

        TextView textView = findViewById(R.id.textView);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://sites.example/view/app-policy/home"));
                startActivity(intent);
            }
        });
        // The returned boolean is ignored here; the camera and gallery taps call checkPermission()
        // again before acting.
        checkPermission();
    }

    /**
     * Facebook interstitial callbacks; after routing the dismissal, it loads the next interstitial
     * with itself as listener, so every later dismissal is handled the same way.
     */
    InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
        @Override
        public void onInterstitialDisplayed(Ad ad) {
        }

        @Override
        public void onInterstitialDismissed(Ad ad) {
            switch (Action) {
                case 0:
                    pickFromcamera();
                    break;
                case 1:
                    pickFromGallery(ACTION_REQUEST_GALLERY);
                    break;
                case 2:
                    Intent intent = new Intent(SelectImageActivity.this, Myphotos.class);
                    startActivity(intent);
                    break;
            }
            AdsUtilities.getInstance(SelectImageActivity.this).loadFullScreenAd(SelectImageActivity.this, interstitialAdListener);
        }

        @Override
        public void onError(Ad ad, AdError adError) {
        }

        @Override
        public void onAdLoaded(Ad ad) {
        }

        @Override
        public void onAdClicked(Ad ad) {
        }

        @Override
        public void onLoggingImpression(Ad ad) {
        }
    };

    /**
     * Receives the Facebook native ad started by Loadnative(); on load it sizes the container to
     * width and inflates the ad into it.
     */
    NativeAdListener nativeAdListener = new NativeAdListener() {
        public void onMediaDownloaded(Ad ad) {

        }

        public void onError(Ad ad, AdError adError) {
        }

        public void onAdLoaded(Ad ad) {

            try {
                if (nativeAdFB != null) {
                    // Acts on the nativeAdFB field rather than the ad parameter, clearing any
                    // views already registered with it before it is inflated again.
                    nativeAdFB.unregisterView();
                }
                NativeAdLayout nativeAdLayout = findViewById(R.id.native_ad_container);
                ViewGroup.LayoutParams params = nativeAdLayout.getLayoutParams();
                params.width = width;
                nativeAdLayout.setLayoutParams(params);
                Constant.inflateAd(SelectImageActivity.this, nativeAdFB, nativeAdLayout);
                // The same box is revealed by whichever network's native ad arrives.
                fragment_incoming_tab_advertisement_box.setVisibility(View.VISIBLE);

            } catch (Exception e) {
            }
        }

        public void onAdClicked(Ad ad) {
        }

        public void onLoggingImpression(Ad ad) {
        }
    };

    /**
     * Fallback native ad: each call creates a new nativeAdFB and starts loading it with
     * nativeAdListener.
     */
    private void Loadnative() {
        nativeAdFB = new NativeAd(this, getString(R.string.facebook_native_id));
        nativeAdFB.loadAd(
                nativeAdFB.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
    }

    /**
     * Requests one Google unified native ad; on success it is inflated into
     * native_ad_container_google, and on failure Loadnative() tries the Facebook ad instead.
     */
    private void LoadGoogle() {

        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.nativeAppUnitID));
        builder.forUnifiedNativeAd(
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        if (nativeAd != null) {
                            nativeAd.destroy();
                        }
                        nativeAd = unifiedNativeAd;
                        LinearLayout frameLayout =
                                findViewById(R.id.native_ad_container_google);
                        UnifiedNativeAdView adView = (UnifiedNativeAdView)
                                getLayoutInflater().inflate(R.layout.ad_unified, null);
                        Constant.populateUnifiedNativeAdView(unifiedNativeAd, adView);
                        frameLayout.removeAllViews();
                        frameLayout.addView(adView);
                        fragment_incoming_tab_advertisement_box.setVisibility(View.VISIBLE);
                    }

                });

        AdLoader adLoader =
                builder
                        .withAdListener(
                                new AdListener() {
                                    @Override
                                    public void onAdFailedToLoad(int errorCode) {
                                        Loadnative();
                                    }
                                })
                        .build();
        adLoader.loadAd(new AdRequest.Builder().build());


    }

    /**
     * Returns true when every permission in permissionList is granted, or below API 23 where no
     * runtime check exists. Otherwise it starts a request for the missing permissions and returns
     * false at once. The caller's action is then dropped, not retried after the grant. Any
     * exception is logged and also yields false.
     */
    boolean checkPermission() {
        permissionsToRequest = new ArrayList<>();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

            return true;

        } else {
            try {
                for (String permission : permissionList) {
                    if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                        permissionsToRequest.add(permission);
                    }
                }
                if (!permissionsToRequest.isEmpty()) {
                    requestPermissions(permissionsToRequest.toArray(new String[permissionsToRequest.size()]), REQUEST_CODE_WRITE_EXTERNAL_STORAGE);
                    return false;
                }
            } catch (Exception e) {
                Log.e("error-->>", e.toString());
                return false;
            }
        }

        return true;
    }


    /**
     * Dispatches taps by view id. Camera and gallery require checkPermission() to pass; my-images
     * does not. When showFullScreenAd() returns true, the target is stored in Action, and if
     * AdsUtilities holds a Google interstitial, a close listener opens the same target. Otherwise
     * the target opens at once.
     */
    public void OnButtonClick(View view) {
        switch (view.getId()) {

            case R.id.lyout_camera:
                if (checkPermission()) {
                    if (AdsUtilities.getInstance(SelectImageActivity.this).showFullScreenAd()) {
                        Action = 0;
                        // A close listener on the Google interstitial opens the camera and then
                        // loads the next interstitial.
                        if (AdsUtilities.getInstance(SelectImageActivity.this).mInterstitialAd1 != null) {
                            AdsUtilities.getInstance(SelectImageActivity.this).mInterstitialAd1.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    pickFromcamera();
                                    AdsUtilities.getInstance(SelectImageActivity.this).loadFullScreenAd(SelectImageActivity.this, interstitialAdListener);
                                    super.onAdClosed();
                                }
                            });
                        } else {
                            pickFromcamera();
                        }

                    } else {
                        pickFromcamera();
                    }
                } else {
                    // Shown whenever permission is missing; the request started by
                    // checkPermission() may still be on screen.
                    Toast.makeText(this, "Please Provide Permission for use this app", Toast.LENGTH_LONG).show();
                }

                break;

            case R.id.lyout_gallary:
                if (checkPermission()) {
                    if (AdsUtilities.getInstance(SelectImageActivity.this).showFullScreenAd()) {
                        Action = 1;
                        if (AdsUtilities.getInstance(SelectImageActivity.this).mInterstitialAd1 != null) {
                            AdsUtilities.getInstance(SelectImageActivity.this).mInterstitialAd1.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    pickFromGallery(ACTION_REQUEST_GALLERY);
                                    AdsUtilities.getInstance(SelectImageActivity.this).loadFullScreenAd(SelectImageActivity.this, interstitialAdListener);
                                    super.onAdClosed();
                                }
                            });
                        } else {
                            pickFromGallery(ACTION_REQUEST_GALLERY);
                        }

                    } else {
                        pickFromGallery(ACTION_REQUEST_GALLERY);
                    }
                } else {
                    Toast.makeText(this, "Please Provide Permission for use this app", Toast.LENGTH_LONG).show();
                }

                break;

            case R.id.lyout_rateus:
                String packageName = getPackageName();
                // The market: URI needs a store app; if no activity handles it,
                // ActivityNotFoundException falls back to the web page for the same package.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }

                break;

            case R.id.lyout_share:
                String appName = getResources().getString(R.string.app_name);
                // Text names the app twice and ends with the store link for this package.
                String shareText = "Now " + appName + " Are Available on GOOGLE PLAY Download And Edite Your Beautiful And Memorable Image with\n " + appName + " \n " + "https://play.google.com/store/apps/details?id=" + getPackageName();
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, appName);
                intent.putExtra(Intent.EXTRA_TEXT, shareText);
                startActivity(intent);
                break;

            case R.id.lyout_more:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=SampleStudio")));

                break;

            case R.id.lyout_myimages:

                // No permission check here, unlike the camera and gallery cases.
                if (AdsUtilities.getInstance(SelectImageActivity.this).showFullScreenAd()) {
                    Action = 2;
                    if (AdsUtilities.getInstance(SelectImageActivity.this).mInterstitialAd1 != null) {
                        AdsUtilities.getInstance(SelectImageActivity.this).mInterstitialAd1.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                Intent intent = new Intent(SelectImageActivity.this, Myphotos.class);
                                startActivity(intent);
                                AdsUtilities.getInstance(SelectImageActivity.this).loadFullScreenAd(SelectImageActivity.this, interstitialAdListener);
                                super.onAdClosed();
                            }
                        });
                    } else {
                        startActivity(new Intent(SelectImageActivity.this, Myphotos.class));
                    }

                } else {
                    startActivity(new Intent(SelectImageActivity.this, Myphotos.class));
                }
                break;


        }
    }

    /**
     * Creates an output URI, stores it in uri and starts ACTION_IMAGE_CAPTURE with it as
     * EXTRA_OUTPUT, so onActivityResult reads the photo location from uri rather than from the
     * result intent. Below KITKAT the URI is a file URI; otherwise it is a new MediaStore row.
     */
    private void pickFromcamera() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {

            String appName = getResources().getString(R.string.app_name);
            // The dot prefix hides the folder; the file name is fixed, so each capture overwrites
            // the previous one.
            File nf = new File(Environment.getExternalStorageDirectory(), "." + appName);
            if (!nf.exists()) {
                nf.mkdirs();
            }
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            uri = Uri.fromFile(new File(nf, "tmp_avatar.jpg"));
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            try {
                takePictureIntent.putExtra("return-data", false);

                startActivityForResult(takePictureIntent, ACTION_REQUEST_CAMERA);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }

        } else {
            // The pattern yields a 15-character stamp (eight date digits, underscore, six time
            // digits), so titles differ per second.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());


            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, "IMG_" + timeStamp + ".jpg");
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Inserts an image row whose content URI becomes the capture target for the camera
            // app.
            uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            Log.i("", uri + "");
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            try {
                takePictureIntent.putExtra("return-data", false);

                startActivityForResult(takePictureIntent, ACTION_REQUEST_CAMERA);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode != ACTION_REQUEST_GALLERY) {
                if (requestCode == ACTION_REQUEST_CAMERA) {
                    Intent intent = new Intent(this, BeardEditActivity.class);
                    // Passed as a string; the camera case sends the stored uri field, set by
                    // pickFromcamera or restored from the saved state.
                    intent.putExtra("uri", "" + uri);
                    startActivity(intent);
                }
                return;
            }

            Intent intent2 = new Intent(this, BeardEditActivity.class);
            intent2.putExtra("uri", "" + Uri.parse("file://" + data.getStringExtra("path")));
            startActivity(intent2);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved even when null, if the camera was never opened; onCreate reads it back under the
        // same key.
        outState.putParcelable("uri", uri);
    }

    /**
     * The argument is used only as the request code; every caller passes ACTION_REQUEST_GALLERY,
     * so results reach the gallery branch of onActivityResult.
     */
    private void pickFromGallery(int gallery) {
        Intent intent = new Intent(this, GallaryFolderActivity.class);
        startActivityForResult(intent, gallery);
    }


    @Override
    protected void onDestroy() {
        // Both networks' native ads are released with the screen.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        if (nativeAdFB != null) {
            nativeAdFB.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Asks Play Core for update info. If an update is available, it starts the immediate flow with
     * this activity and MY_REQUEST_CODE, then queries the info once more. If that query reports
     * the install as downloaded, it shows the restart dialog. Only the second query has a failure
     * listener; a failing first query does nothing.
     */
    private void checkUpdate() {
        appUpdateManager = AppUpdateManagerFactory.create(this);

        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();

        appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                // Request the update.
                try {

                    appUpdateManager.startUpdateFlowForResult(
                            appUpdateInfo,
                            AppUpdateType.IMMEDIATE,
                            this,
                            MY_REQUEST_CODE);
                    // This check runs once, right after the flow starts.
                    appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo1 -> {
                        if (appUpdateInfo1.installStatus() == InstallStatus.DOWNLOADED){
                            // After the update is downloaded, ask the user to restart the app.
                            popupDialogForCompleteUpdate();
                        }
                    })
                            .addOnFailureListener(new UpdateFailureListener(SelectImageActivity.this));
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Cannot be cancelled, so Restart is its only way out; it calls completeUpdate() to install
     * the downloaded update and then finishes this activity.
     */
    private void popupDialogForCompleteUpdate() {
        new AlertDialog.Builder(this)
                .setTitle("Thank You For Update")
                .setMessage("Please Restart app for better performance")
                .setPositiveButton("Restart", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        appUpdateManager.completeUpdate();
                        finish();
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setCancelable(false)
                .show();
    }

}
