package selderel.treephotocollageframe.Activityies;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.File;
import java.util.Date;

/**
 * Registers itself for activity callbacks so currentActivity follows the latest started activity,
 * which onStart passes to the app open ad manager.
 */
public class AgeApplication extends Application
        implements Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {

    private static final String LOG_TAG = "AppOpenAdManager";

    private static AgeApplication instance;
    private AppOpenAdManager appOpenAdManager;
    private Activity currentActivity;
    /**
     * Static fields are set when the class loads, before onCreate runs. appFolder is the "tree
     * Photo Collage" folder inside public Downloads.
     */
    public static File downloadsDir = new File(Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DOWNLOADS).getAbsolutePath());
    public static File appFolder = new File(downloadsDir, "tree Photo Collage");

    static {
        // Runs once at class load. If mkdirs fails, the folder is simply absent.
        if (!appFolder.exists()) {
            appFolder.mkdirs();
        }
    }
    /**
     * Shared flag read by loadAd. Requests are made only while it is 0, and dismissing an app open
     * ad sets it to 1.
     */
    public static int adState = 0;


    /**
     * Uses currentActivity as recorded by onActivityStarted. It is null until some activity has
     * started.
     */
    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        // Show the ad (if available).
        appOpenAdManager.showAdIfAvailable(currentActivity);
    }

    /**
     * The listener fires once: at once when no fresh ad is loaded, or when the shown ad is
     * dismissed or fails to show. It does not fire when an ad is already showing.
     */
    public void showAdIfAvailable(
            @NonNull final Activity activity,
            @NonNull final OnShowAdCompleteListener onShowAdCompleteListener) {
        appOpenAdManager.showAdWithListener(activity, onShowAdCompleteListener);
    }

    /**
     * Interface definition for a callback to be invoked when an app open ad is complete.
     */
    public interface OnShowAdCompleteListener {
        void onShowAdComplete();
    }


    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(
            @NonNull Activity activity, @NonNull Bundle bundle) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // While an ad is up, newly started activities are not recorded, so currentActivity stays
        // the activity the ad was shown from.
        if (!appOpenAdManager.isShowingAd) {
            currentActivity = activity;
        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(this);
        instance = this;
        // The initialization status is ignored, and nothing waits for initialization before loadAd
        // runs.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        // Must be assigned before any activity starts, because onActivityStarted and onStart
        // dereference appOpenAdManager without a null check.
        appOpenAdManager = new AppOpenAdManager();
    }

    /**
     * Inner class that loads and shows app open ads.
     */
    private class AppOpenAdManager {


        /**
         * Holds at most one loaded ad. It is set to null after being dismissed or failing to show,
         * so the same ad is not shown twice.
         */
        private AppOpenAd appOpenAd = null;
        private boolean isLoadingAd = false;
        private boolean isShowingAd = false;

        /**
         * Keep track of the time an app open ad is loaded to ensure you don't show an expired ad.
         */
        private long loadTime = 0;

        /**
         * Constructor.
         */
        public AppOpenAdManager() {
        }

        /**
         * Request an ad.
         */
        private void loadAd(Context context) {
            if (adState == 0) {
                // Do not load ad if there is an unused ad or one is already loading.
                if (isLoadingAd || isAdAvailable()) {
                    return;
                }

                // Set before the request so repeated calls return early while one is pending. Both
                // load callbacks clear it.
                isLoadingAd = true;
                AdRequest request = new AdRequest.Builder().build();
                AppOpenAd.load(
                        context, InterstitialAdManager.appOpenAdUnitId, request,
                        1,
                        new AppOpenAd.AppOpenAdLoadCallback() {
                            @Override
                            public void onAdLoaded(AppOpenAd ad) {
                                storeLoadedAd(ad);
                            }

                            private void storeLoadedAd(final AppOpenAd ad) {
                                appOpenAd = ad;
                                isLoadingAd = false;
                                // Wall-clock milliseconds, compared in
                                // wasLoadTimeLessThanNHoursAgo.
                                loadTime = (new Date()).getTime();
                                Log.d(LOG_TAG, "onAdLoaded.");
                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                // appOpenAd is left unchanged, so the next show request finds no
                                // ad and tries loading again.
                                isLoadingAd = false;
                                Log.d(LOG_TAG, "onAdFailedToLoad: " + loadAdError.getMessage());
                            }
                        });
            }
        }

        /**
         * Example: numHours 4 gives 4 × 3,600,000 = 14,400,000 ms, so an ad loaded at time t
         * counts as fresh until t + 14,399,999 ms. If the clock moves backwards, the difference is
         * negative and the ad stays fresh.
         */
        private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
            long dateDifference = (new Date()).getTime() - this.loadTime;
            long numMilliSecondsPerHour = 3600000;
            return (dateDifference < (numMilliSecondsPerHour * numHours));
        }

        /**
         * Check if ad exists and can be shown.
         */
        private boolean isAdAvailable() {
            // Ads four hours old or older count as absent, so loadAd and showAdWithListener
            // request a new one instead.
            return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4L);
        }

        /**
         * Shows the ad if one isn't already showing.
         */
        private void showAdIfAvailable(@NonNull final Activity activity) {
            // Only show ad if there is not already an app open ad currently showing
            // and an ad is available.
            showAdWithListener(
                    activity,
                    new OnShowAdCompleteListener() {
                        @Override
                        public void onShowAdComplete() {
                        }
                    });
        }

        private void showAdWithListener(
                @NonNull final Activity activity,
                @NonNull final OnShowAdCompleteListener listener) {
            // If the app open ad is already showing, do not show the ad again.
            if (isShowingAd) {
                Log.d(LOG_TAG, "The app open ad is already showing.");
                return;
            }

            // If the app open ad is not available yet, invoke the callback then load the ad.
            if (!isAdAvailable()) {
                Log.d(LOG_TAG, "The app open ad is not ready yet.");
                // The callback runs before loading starts, so callers continue without waiting for
                // a network request.
                listener.onShowAdComplete();
                loadAd(activity);
                return;
            }

            Log.d(LOG_TAG, "Will show ad.");

            appOpenAd.setFullScreenContentCallback(
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.
                            // Set the reference to null so isAdAvailable() returns false.
                            AgeApplication.adState = 1;
                            // Cleared before the listener runs, so isAdAvailable is false if the
                            // listener triggers another show.
                            appOpenAd = null;
                            isShowingAd = false;

                            Log.d(LOG_TAG, "onAdDismissedFullScreenContent.");
                            listener.onShowAdComplete();
                            loadAd(activity);
                        }


                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when fullscreen content failed to show.
                            // Set the reference to null so isAdAvailable() returns false.
                            appOpenAd = null;
                            // adState is left unchanged on a failed show, so loadAd may still
                            // request a replacement.
                            isShowingAd = false;

                            Log.d(LOG_TAG, "onAdFailedToShowFullScreenContent: " + adError.getMessage());
                            listener.onShowAdComplete();
                            loadAd(activity);
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            Log.d(LOG_TAG, "onAdShowedFullScreenContent.");
                        }
                    });
            // Set before showing, so a second show request returns early and onActivityStarted
            // stops replacing currentActivity.
            isShowingAd = true;
            appOpenAd.show(activity);
        }
    }
}
