/*
 * Shows an edited image whose file path arrives in the "data" extra, and lets the user send it to
 * a specific messaging app or to a system chooser, with ads from two networks around those
 * actions. onCreate decodes the image and, once the Google ads SDK finishes initializing, requests
 * a native ad from each network plus a full-screen ad and a banner through AdsUtilities. Each
 * share button and the back action first call AdsUtilities.showFullScreenAd(); when it returns
 * true they record an Action code, and the real work either waits for an ad-closed callback or
 * runs at once. Deferred work reads the shared fields text, photoURI and Action, so these are set
 * before any ad can close.
 */
package com.luck.beardphotoeditor;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.File;

/**
 * Screen state is held in package-private fields so that the anonymous ad listeners below can read
 * values set by the click handlers.
 */
public class SummryScreen extends AppCompatActivity {
    /**
     * Content URI of the image file, built in OnButtonclick_share and read later by the ad-closed
     * callbacks.
     */
    Uri photoURI;
    ImageView img_wapp, img_insta, img_more, img_fb;
    /**
     * Absolute file path from the launching intent. Every share path builds a File from it, so it
     * must name a file the FileProvider can serve.
     */
    String data;
    LinearLayout fragment_incoming_tab_advertisement_box, fragment_incoming_tab_advertisement_boxfb;
    /**
     * At most one Google native ad is kept. A newly loaded one replaces this after the old one is
     * destroyed.
     */
    private UnifiedNativeAd nativeAdG;
    private NativeAd nativeAdFb;
    /**
     * Share caption. OnButtonclick_share sets it to a short app link, and Shareimage overwrites it
     * with a longer promotional message.
     */
    String text;
    /**
     * Code for what runs after the shared full-screen ad listener is dismissed: 0, 1 and 2 send to
     * a fixed app package, 3 opens the chooser, 4 closes the screen. It starts at 0, so a
     * dismissal before any button is pressed takes branch 0.
     */
    int Action = 0;
    AdView adView_banner;
    com.google.android.gms.ads.InterstitialAd mInterstitialAd1;
    InterstitialAd interstitialAd_fb;
    Handler handler;
    Runnable runnable;

    /**
     * Builds the screen, starts ad loading, and shows the image.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.summry_screen);
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle("Share Image");
            setSupportActionBar(toolbar);
        }
        // Enables the up arrow. onOptionsItemSelected sends it through onBackPressed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        fragment_incoming_tab_advertisement_box = findViewById(R.id.fragment_incoming_tab_advertisement_box);
        fragment_incoming_tab_advertisement_boxfb = findViewById(R.id.fragment_incoming_tab_advertisement_box_fb);
        // Ad requests wait for this callback so they start only after the Google SDK is ready. The
        // image below is decoded without waiting for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                // Both native requests start together. Each network's ad goes into its own
                // container, and that container's box is shown only when its ad arrives.
                LoadGoogle();
                fbNative();
                FrameLayout adContainer = findViewById(R.id.adView);
                // The full-screen ad is loaded with interstitialAdListener, so its dismissal
                // dispatches on Action.
                AdsUtilities.getInstance(SummryScreen.this).loadFullScreenAd(SummryScreen.this, interstitialAdListener);
                AdsUtilities.getInstance(SummryScreen.this).showBannerAd(SummryScreen.this, adContainer);
            }
        });

        // A missing extra gives null here, and the log still prints the string "null" because of
        // the concatenation.
        data = getIntent().getStringExtra("data");
        Log.i("data", data + "");
        try {
            // Decodes the full file synchronously on the main thread. Any failure, including a
            // null or unreadable path, lands in the catch.
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.fromFile(new File(data)));
            ((ImageView) findViewById(R.id.img_image)).setImageBitmap(bitmap);
        } catch (Exception e) {
            // On failure the screen stays open with an empty image view, and the buttons still use
            // the same path.
            Toast.makeText(this, "Image not found try again later", Toast.LENGTH_SHORT).show();
        }
        img_fb = findViewById(R.id.ic_facebook);
        img_insta = findViewById(R.id.ic_insta);
        img_more = findViewById(R.id.ic_more);
        img_wapp = findViewById(R.id.ic_wapp);

    }


    /**
     * Requests one Google native ad. On success it fills native_ad_container_google and reveals
     * its advertisement box; failures are ignored.
     */
    private void LoadGoogle() {
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.nativeAppUnitID));
        builder.forUnifiedNativeAd(
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        // This can run more than once, first from initialization and again after a
                        // failed native load from the other network, so the previous ad is
                        // released before the reference is replaced.
                        if (nativeAdG != null)
                            nativeAdG.destroy();
                        nativeAdG = unifiedNativeAd;
                        LinearLayout nativeAdLayout = findViewById(R.id.native_ad_container_google);
                        UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                                .inflate(R.layout.ad_unified, null);
                        Constant.populateUnifiedNativeAdView(unifiedNativeAd, adView);
                        // Clearing first keeps a single ad view in the container when a second ad
                        // arrives.
                        nativeAdLayout.removeAllViews();
                        nativeAdLayout.addView(adView);
                        fragment_incoming_tab_advertisement_box.setVisibility(View.VISIBLE);
                    }
                });
        // The failure callback is empty, so no retry happens and the box stays hidden.
        AdLoader adLoader = builder.withAdListener(
                new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                    }
                })
                .build();
        AdRequest request = new AdRequest.Builder().build();
        adLoader.loadAd(request);
    }

    /**
     * Requests a native ad from the second network. Success fills native_ad_container and shows
     * its box; an error triggers another Google native request.
     */
    private void fbNative() {
        final NativeAd nativeAd = new NativeAd(this, getString(R.string.facebook_native_id));
        // Stored so that onDestroy can release it.
        nativeAdFb = nativeAd;
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                LoadGoogle();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Only callbacks for this exact ad instance are handled.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                NativeAdLayout nativeAdLayout = findViewById(R.id.native_ad_container);
                Constant.inflateAd(SummryScreen.this, nativeAd, nativeAdLayout);
                fragment_incoming_tab_advertisement_boxfb.setVisibility(View.VISIBLE);

            }


            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }
        };
        // The listener is attached through the load config, so the callbacks above fire for this
        // request only.
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
    }


    /**
     * Click handler for the four share icons, chosen by view id. For package p, text becomes
     * "via:-", then the app name, then a newline and a store link ending in id=p.
     */
    public void OnButtonclick_share(View view) {
        String packageName = getPackageName();
        text = "via:-" + getString(R.string.app_name) + "\nhttps://play.google.com/store/apps/details?id=" + packageName;
        // The authority must match the provider that the app declares. FileProvider throws
        // IllegalArgumentException when the file is outside its configured paths, and a null data
        // path throws before this call.
        photoURI = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", new File(data));
        // Every case follows the same pattern: if showFullScreenAd() returns true, record the
        // Action code, then either hook the Google interstitial's close or send at once; if it
        // returns false, send at once.
        switch (view.getId()) {
            case R.id.ic_facebook:
                if (AdsUtilities.getInstance(SummryScreen.this).showFullScreenAd()) {
                    // Code 2 matches the matching branch in
                    // interstitialAdListener.onInterstitialDismissed.
                    Action = 2;
                    if (AdsUtilities.getInstance(SummryScreen.this).mInterstitialAd1 != null) {
                        // Replaces any earlier close listener on the shared interstitial, so only
                        // the most recent button's action runs when that ad closes.
                        AdsUtilities.getInstance(SummryScreen.this).mInterstitialAd1.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                Intent share = new Intent(Intent.ACTION_SEND);
                                share.setType("image/*");
                                share.putExtra(Intent.EXTRA_TEXT, text);
                                share.putExtra(Intent.EXTRA_STREAM, photoURI);
                                // The receiving app gets temporary read access to the content URI.
                                // Without this flag it could not open the stream.
                                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                share.setPackage("com.facebook.orca");
                                try {
                                    startActivity(share);
                                } catch (ActivityNotFoundException e) {
                                    Toast.makeText(SummryScreen.this, "Messenger have not been installed.", Toast.LENGTH_SHORT).show();
                                }
                                // A new full-screen ad is requested after each close, so the next
                                // action can show one again.
                                AdsUtilities.getInstance(SummryScreen.this).loadFullScreenAd(SummryScreen.this, interstitialAdListener);
                                super.onAdClosed();
                            }
                        });
                    } else {
                        // No Google interstitial object exists, so the message is sent
                        // immediately.
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("image/*");
                        share.putExtra(Intent.EXTRA_TEXT, text);
                        share.putExtra(Intent.EXTRA_STREAM, photoURI);
                        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        share.setPackage("com.facebook.orca");
                        try {
                            startActivity(share);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(SummryScreen.this, "Messenger have not been installed.", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // Used when showFullScreenAd() returns false. Nothing waits for an ad.
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("image/*");
                    share.putExtra(Intent.EXTRA_TEXT, text);
                    share.putExtra(Intent.EXTRA_STREAM, photoURI);
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    share.setPackage("com.facebook.orca");
                    try {
                        startActivity(share);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(SummryScreen.this, "Messenger have not been installed.", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.ic_insta:
                if (AdsUtilities.getInstance(SummryScreen.this).showFullScreenAd()) {
                    // Instagram uses code 0, the same value Action starts with.
                    Action = 0;
                    if (AdsUtilities.getInstance(SummryScreen.this).mInterstitialAd1 != null) {
                        AdsUtilities.getInstance(SummryScreen.this).mInterstitialAd1.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                Intent share = new Intent(Intent.ACTION_SEND);
                                share.setType("image/*");
                                share.putExtra(Intent.EXTRA_TEXT, text);
                                share.putExtra(Intent.EXTRA_STREAM, photoURI);
                                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                share.setPackage("com.instagram.android");
                                try {
                                    startActivity(share);
                                } catch (ActivityNotFoundException e) {
                                    Toast.makeText(SummryScreen.this, "Instagram have not been installed.", Toast.LENGTH_SHORT).show();
                                }
                                AdsUtilities.getInstance(SummryScreen.this).loadFullScreenAd(SummryScreen.this, interstitialAdListener);
                                super.onAdClosed();
                            }
                        });
                    } else {
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("image/*");
                        share.putExtra(Intent.EXTRA_TEXT, text);
                        share.putExtra(Intent.EXTRA_STREAM, photoURI);
                        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        share.setPackage("com.instagram.android");
                        try {
                            startActivity(share);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(SummryScreen.this, "Instagram have not been installed.", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("image/*");
                    share.putExtra(Intent.EXTRA_TEXT, text);
                    share.putExtra(Intent.EXTRA_STREAM, photoURI);
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    share.setPackage("com.instagram.android");
                    try {
                        startActivity(share);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(SummryScreen.this, "Instagram have not been installed.", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.ic_wapp:
                if (AdsUtilities.getInstance(SummryScreen.this).showFullScreenAd()) {
                    // Code 1 selects the WhatsApp branch in interstitialAdListener.
                    Action = 1;
                    if (AdsUtilities.getInstance(SummryScreen.this).mInterstitialAd1 != null) {
                        AdsUtilities.getInstance(SummryScreen.this).mInterstitialAd1.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                Intent share = new Intent(Intent.ACTION_SEND);
                                share.setType("image/*");
                                share.putExtra(Intent.EXTRA_TEXT, text);
                                share.setPackage("com.whatsapp");
                                share.putExtra(Intent.EXTRA_STREAM, photoURI);
                                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                try {
                                    startActivity(share);
                                } catch (ActivityNotFoundException e) {
                                    Toast.makeText(SummryScreen.this, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                AdsUtilities.getInstance(SummryScreen.this).loadFullScreenAd(SummryScreen.this, interstitialAdListener);
                                super.onAdClosed();
                            }
                        });
                    } else {
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("image/*");
                        share.putExtra(Intent.EXTRA_TEXT, text);
                        share.setPackage("com.whatsapp");
                        share.putExtra(Intent.EXTRA_STREAM, photoURI);
                        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        try {
                            startActivity(share);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(SummryScreen.this, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("image/*");
                    share.putExtra(Intent.EXTRA_TEXT, text);
                    share.setPackage("com.whatsapp");
                    share.putExtra(Intent.EXTRA_STREAM, photoURI);
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    try {
                        startActivity(share);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(SummryScreen.this, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.ic_more:
                if (AdsUtilities.getInstance(SummryScreen.this).showFullScreenAd()) {
                    // Code 3 makes the dismissal listener open the chooser.
                    Action = 3;
                    if (AdsUtilities.getInstance(SummryScreen.this).mInterstitialAd1 != null) {
                        AdsUtilities.getInstance(SummryScreen.this).mInterstitialAd1.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                // Shareimage overwrites text, so the chooser always gets the
                                // longer caption.
                                Shareimage();
                                AdsUtilities.getInstance(SummryScreen.this).loadFullScreenAd(SummryScreen.this, interstitialAdListener);
                                super.onAdClosed();
                            }
                        });
                    } else {
                        Shareimage();
                    }
                } else {
                    Shareimage();
                }
                break;
        }
    }

    /**
     * Sends the image through the system chooser instead of a fixed app. It builds its own content
     * URI from data instead of using photoURI, so it also works when called without
     * OnButtonclick_share.
     */
    private void Shareimage() {
        text = "#Download " + getString(R.string.app_name) + " From google play store And Edite Your Beautiful And Memorable Image with\n" + getString(R.string.app_name) + " \n https://play.google.com/store/apps/details?id=" + getPackageName();
        Uri uriForFile = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", new File(data));
        Intent share = new Intent(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_TEXT, text);
        share.setType("image/JPEG");
        share.putExtra(Intent.EXTRA_STREAM, uriForFile);
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // startActivity is not wrapped in a try here, because the chooser intent is passed instead
        // of the raw send intent.
        startActivity(Intent.createChooser(share, "Share image using"));
    }

    /**
     * Routes the toolbar's up arrow through onBackPressed, so it gets the same ad-then-finish
     * handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shared listener for the full-screen ad that AdsUtilities loads. On dismissal it runs the
     * action chosen by Action; its other callbacks do nothing.
     */
    InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
        @Override
        public void onInterstitialDisplayed(Ad ad) {
        }

        @Override
        public void onInterstitialDismissed(Ad ad) {
            // For example, after the user taps the WhatsApp icon, Action is 1, so closing the ad
            // starts a send to com.whatsapp with the current text and photoURI.
            switch (Action) {
                case 0:
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("image/*");
                    share.putExtra(Intent.EXTRA_TEXT, text);
                    share.putExtra(Intent.EXTRA_STREAM, photoURI);
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    share.setPackage("com.instagram.android");
                    try {
                        startActivity(share);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(SummryScreen.this, "Instagram have not been installed.", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 1:
                    Intent share1 = new Intent(Intent.ACTION_SEND);
                    share1.setType("image/*");
                    share1.putExtra(Intent.EXTRA_TEXT, text);
                    share1.setPackage("com.whatsapp");
                    share1.putExtra(Intent.EXTRA_STREAM, photoURI);
                    share1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    try {
                        startActivity(share1);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(SummryScreen.this, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    Intent share2 = new Intent(Intent.ACTION_SEND);
                    share2.setType("image/*");
                    share2.putExtra(Intent.EXTRA_TEXT, text);
                    share2.putExtra(Intent.EXTRA_STREAM, photoURI);
                    share2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    share2.setPackage("com.facebook.orca");
                    try {
                        startActivity(share2);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(SummryScreen.this, "Messenger have not been installed.", Toast.LENGTH_SHORT).show();
                    }

                    break;
                case 3:
                    Shareimage();
                    break;
                // Set only by onBackPressed, so dismissing the ad after a back press closes the
                // screen.
                case 4:
                    finish();
                    break;
            }
            // Reloads after every dismissal, including case 4, where the screen is already
            // finishing.
            AdsUtilities.getInstance(SummryScreen.this).loadFullScreenAd(SummryScreen.this, interstitialAdListener);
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

    @Override
    protected void onDestroy() {
        // Both networks' native ads are released with the screen.
        if (nativeAdG != null)
            nativeAdG.destroy();
        if (nativeAdFb != null)
            nativeAdFb.destroy();
        super.onDestroy();
    }

    /**
     * Back is handled the same way as the share buttons, with code 4 for the shared listener.
     * Finishing is deferred to the Google interstitial's close when that object exists, and
     * happens at once otherwise.
     */
    @Override
    public void onBackPressed() {
        if (AdsUtilities.getInstance(SummryScreen.this).showFullScreenAd()) {
            Action = 4;
            if (AdsUtilities.getInstance(SummryScreen.this).mInterstitialAd1 != null) {
                // This replaces any share action that an earlier button attached to the same
                // interstitial.
                AdsUtilities.getInstance(SummryScreen.this).mInterstitialAd1.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {

                        finish();

                        // The reload still runs after finish(), because finish only schedules the
                        // activity to close.
                        AdsUtilities.getInstance(SummryScreen.this).loadFullScreenAd(SummryScreen.this, interstitialAdListener);
                        super.onAdClosed();
                    }
                });
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

}
