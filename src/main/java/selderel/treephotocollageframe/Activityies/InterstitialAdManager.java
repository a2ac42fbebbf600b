/*
 * Keeps one shared instance that loads a full-screen interstitial ad through the Google Mobile Ads
 * SDK and shows it on demand, then calls a listener when the caller may carry on. getInstance
 * stores the activity statically, and both show and the reload after dismissal use it.
 * loadInterstitial must have delivered an ad before show displays anything; otherwise show calls
 * the listener at once. A shown ad is cleared from the field right away. After dismissal the
 * listener fires and a new load starts; after a failure to show, the ad is dropped and the
 * listener fires with no reload.
 */
package selderel.treephotocollageframe.Activityies;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class InterstitialAdManager
{

    /**
     * Called once the caller can continue: right away when no ad is held, or after the ad is
     * dismissed or fails to show.
     */
    public interface AdFinishedListener
    {
        void onFinished();
    }

    public InterstitialAd interstitialAd;
    /**
     * Listener of the most recent show call, read later by the full-screen callbacks of the ad
     * being displayed.
     */
    public AdFinishedListener listener;
    public static InterstitialAdManager instance;
    public static Activity activity;


    /**
     * Creates the instance on the first call only, but every call replaces the stored activity, so
     * ads appear over the activity of the latest caller.
     */
    public static InterstitialAdManager getInstance(Activity act)
    {
        if (instance == null)
            instance = new InterstitialAdManager();
        InterstitialAdManager.activity = act;
        return instance;
    }



    public static String interstitialAdUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    public static String nativeAdUnitId = "YOUR_NATIVE_AD_UNIT_ID";
    public static String bannerAdUnitId = "YOUR_BANNER_AD_UNIT_ID";
    public static String appOpenAdUnitId = "YOUR_APP_OPEN_AD_UNIT_ID";



    /**
     * Loading is asynchronous: the field keeps its previous value until a callback arrives, so a
     * show call made before then finds no new ad.
     */
    public void loadInterstitial(Context context) {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(context, interstitialAdUnitId, adRequest, new InterstitialAdLoadCallback()
        {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                InterstitialAdManager.this.interstitialAd = interstitialAd;
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {

                        if(listener != null)
                            listener.onFinished();

                        // The reload uses the stored activity rather than the context first passed
                        // in, so getInstance must have run before any ad is dismissed.
                        loadInterstitial(activity);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // The ad cannot be shown again: drop it and let the caller carry on.
                        InterstitialAdManager.this.interstitialAd = null;
                        if(listener != null)
                            listener.onFinished();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Clearing the field once the ad is on screen makes a repeated show go
                        // straight to the listener instead of showing the same ad again.
                        InterstitialAdManager.this.interstitialAd = null;
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // With no ad held, the next show calls the listener immediately; no retry is
                // started here.
                interstitialAd = null;
            }
        });
    }




    /**
     * The listener is stored before showing because the dismissal and failure callbacks fire later
     * and read it from the field.
     */
    public void show(AdFinishedListener listener)
    {
        this.listener = listener;
        if(interstitialAd != null)
        {
            if(interstitialAd != null)
                interstitialAd.show(InterstitialAdManager.activity);
            else if(listener != null)
                listener.onFinished();
        }
        else
        {
            if(listener != null)
                listener.onFinished();
        }
    }


}
