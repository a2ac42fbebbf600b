/*
 * Home screen that sends taps on five tiles to the single-frame editor, the two-, three- and
 * four-photo frame pickers and the saved-creations screen, each gated on media or storage
 * permission plus camera. The permission check and the permission request split on SDK 33 in the
 * same way, so both sets must change together. On creation it also starts a five-second background
 * delay task, loads a native ad into a template view, and loads an interstitial once per process
 * using a static flag. Back asks for confirmation before ending the app's activities.
 */
package selderel.treephotocollageframe;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;

import selderel.treephotocollageframe.Activityies.InterstitialAdManager;
import selderel.treephotocollageframe.Activityies.MyCreationActivity;
import selderel.treephotocollageframe.Activityies.SelectFourFrameFragment;
import selderel.treephotocollageframe.Activityies.SelectFrameFragment;
import selderel.treephotocollageframe.Activityies.SelectTwoFrameFragment;
import selderel.treephotocollageframe.SinglePhotoFrame.singleactivityssss.SingleEditActivity;
import selderel.treephotocollageframe.ad.ad.TemplateView;

public class MainActivity extends Activity {
    private RelativeLayout singleFrameButton;
    private RelativeLayout creationButton;
    RelativeLayout twoFrameButton;
    RelativeLayout threeFrameButton;
    RelativeLayout fourFrameButton;
    LinearLayout topLayout;
    RecyclerView adsRecycler;
    private NativeAd nativeAd;
    private ColorDrawable background;
    /**
     * Static, so it outlives this activity: once set, a new MainActivity instance skips the
     * interstitial load until the process is restarted.
     */
    public static boolean adsInitialized = false;

    private void loadNativeAd() {
        // The ad unit id comes from a static field of InterstitialAdManager, and the listener
        // below runs once for each loaded ad, so nothing is shown until it fires.
        AdLoader.Builder builder = new AdLoader.Builder(this, InterstitialAdManager.nativeAdUnitId);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd ad) {
                // Any earlier ad gets destroy() before the field is replaced, and onDestroy does the
                // same for the last one.
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
                nativeAd = ad;
                templates.TemplateStyle styles = new templates.TemplateStyle.Builder().withBackground(background).build();

                TemplateView myTemplate = findViewById(R.id.my_template);
                // The template is made visible only here, so a load that never delivers an ad
                // leaves it as the layout defined it.
                myTemplate.setVisibility(View.VISIBLE);
                myTemplate.setStyles(styles);
                myTemplate.setNativeAd(ad);
            }
        });
        AdLoader adLoader = builder.build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Asks for the same set that hasPermissions checks: media images and camera on SDK 33 and up,
     * and legacy read and write storage plus camera below that. Request codes 102 and 101 tell the
     * two branches apart in any result callback.
     */
    private void requestPermissions() {
        if (Build.VERSION.SDK_INT >= 33) {
            ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.READ_MEDIA_IMAGES,
                            Manifest.permission.CAMERA
                    }, 102
            );

        } else {
            ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA,

                    }, 101
            );

        }
    }

    private void setupViews() {
        singleFrameButton = findViewById(R.id.singleframe);
        singleFrameButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Every tile follows the same rule: a tap without all permissions only triggers
                // the request, and the screen opens on a later tap once they are granted.
                if (!hasPermissions()) {
                    requestPermissions();
                } else {
                    startActivity(new Intent(MainActivity.this, SingleEditActivity.class));
                }
            }
        });
        twoFrameButton = findViewById(R.id.colage_two);
        twoFrameButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (!hasPermissions()) {
                    requestPermissions();
                } else {
                    startActivity(new Intent(MainActivity.this, SelectTwoFrameFragment.class));
                }
            }
        });


        threeFrameButton = findViewById(R.id.colage_three);
        threeFrameButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (!hasPermissions()) {
                    requestPermissions();
                } else {
                    startActivity(new Intent(MainActivity.this, SelectFrameFragment.class));
                }
            }
        });


        fourFrameButton = findViewById(R.id.colage_four);
        fourFrameButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (!hasPermissions()) {
                    requestPermissions();
                } else {
                    startActivity(new Intent(MainActivity.this, SelectFourFrameFragment.class));
                }
            }
        });


        creationButton = findViewById(R.id.lllcreation);
        creationButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (!hasPermissions()) {
                    requestPermissions();
                } else {
                    startActivity(new Intent(MainActivity.this, MyCreationActivity.class));
                }
            }
        });
        topLayout = findViewById(R.id.linTop2);
        adsRecycler = findViewById(R.id.m_recAds);
        // The horizontal ad row cannot take focus, and focus is moved to linFocus, so initial
        // focus lands there rather than inside the list.
        adsRecycler.setFocusable(false);
        findViewById(R.id.linFocus).requestFocus();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        adsRecycler.setLayoutManager(linearLayoutManager);
    }

    public boolean hasPermissions() {


        // writeResult is read on every version but only used by the pre-33 check below.
        int writeResult = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Example: on SDK 34 with images granted but camera denied this returns false, while below
        // 33 write, read and camera must all be granted for true.
        if (Build.VERSION.SDK_INT >= 33) {
            int mediaImagesResult = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_MEDIA_IMAGES);
            int cameraResult = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
            return mediaImagesResult == PackageManager.PERMISSION_GRANTED && cameraResult == PackageManager.PERMISSION_GRANTED;

        }
        int readResult = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        int cameraResult = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
        return (writeResult == PackageManager.PERMISSION_GRANTED && readResult == PackageManager.PERMISSION_GRANTED && cameraResult == PackageManager.PERMISSION_GRANTED);
    }

    @Override
    public void onBackPressed() {
        // Unlike ExitActivity's version, no here only dismisses the dialog and stays on this
        // screen, and setCancelable lets the back key close it as well.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.exit_dialog);
        ImageView yesButton = dialog.findViewById(R.id.btn_yes);
        yesButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // finishAffinity ends this activity and all those below it in the task that share
                // its affinity.
                finishAffinity();
            }
        });
        ImageView noButton = dialog.findViewById(R.id.btn_no);
        noButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setupViews();
        // The task sleeps about five seconds off the UI thread, and its pre, progress and result
        // hooks have empty bodies, so nothing on screen waits on it.
        new DelayTask(this).execute(new String[0]);
        loadNativeAd();
        // Initialize InterstitialAdManager only once
        if (!adsInitialized) {
            InterstitialAdManager.getInstance(this).loadInterstitial(this);
            // The flag is set right after the call returns, not when the ad finishes loading, so a
            // failed load is not retried by a later MainActivity.
            adsInitialized = true;
        }

    }

    @Override
    protected void onDestroy() {
        // Matches the destroy() call made when a newer ad replaces an older one.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Inner AsyncTask that keeps the activity it was given. Its framework hooks forward to
     * onProgress and onResult, which are both empty.
     */
    private class DelayTask extends AsyncTask<String, Void, String> {
        private Activity activity;

        public DelayTask(Activity activity) {
            this.activity = activity;
        }

        protected void onPreExecute() {
        }

        protected String doInBackground(String... strings) {
            return runDelay(strings);
        }

        protected void onProgressUpdate(Void... voids) {
            onProgress();
        }

        protected void onPostExecute(String result) {
            onResult(result);
        }

        protected String runDelay(String... strings) {
            // wait five seconds, one second at a time
            for (int x = 0; x < 5; x++) {
                try {
                    // An interrupt ends only the current one-second sleep, and the loop keeps
                    // going, so an interrupt at 2.5 s still gives about 4.5 s in total.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    Thread.interrupted();
                }
            }

            // Note: do not do any UI updates here! this is not the UI thread.. you will get
            // runtime exceptions
            // and your updates will not show up.

            return "Executed";
        }

        protected void onProgress() {
        }

        protected void onResult(String result) {
        }
    }
}
