/*
 * Checks the ad steps that sit between screens: each one must call its completion listener once,
 * whether or not an ad is there to show. The app-open step on the application and the interstitial
 * manager run under Robolectric, and an AtomicInteger counts the listener calls. A shadow of
 * InterstitialAd makes one test load an ad that always fails to show, so the path that drops a
 * failed ad can be counted.
 */
package selderel.treephotocollageframe.Activityies;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class AdStepsTest {

    @Test
    public void appOpenStepWithoutAdRunsListenerAtOnceAndAgainAfterNoFill() {
        AgeApplication app = (AgeApplication) RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicInteger done = new AtomicInteger();
        // No ad has loaded yet, so the listener must run synchronously inside the call, raising
        // the count to 1.
        app.showAdIfAvailable(activity, done::incrementAndGet);
        assertEquals(1, done.get());
        shadowOf(Looper.getMainLooper()).idle(); // the load answers "no fill"
        // After the failed load, the step must still run the listener at once, giving a count of
        // 2.
        app.showAdIfAvailable(activity, done::incrementAndGet);
        assertEquals(2, done.get());
    }

    @Test
    public void interstitialShowWithoutAdRunsListenerAtOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InterstitialAdManager manager = InterstitialAdManager.getInstance(activity);
        // Idling the main looper lets the load's callback arrive before show is called.
        manager.loadInterstitial(activity);
        shadowOf(Looper.getMainLooper()).idle();
        AtomicInteger done = new AtomicInteger();
        // With no ad held, show must call the listener straight away.
        manager.show(done::incrementAndGet);
        assertEquals(1, done.get());
    }

    /** An ad that loads, then fails to show, as a broken ad does. */
    @Implements(InterstitialAd.class)
    public static class LoadsAdThatFailsToShow {
        /**
         * A static count of show calls across every ad this shadow hands out, read by the drop
         * test below.
         */
        static int shows;

        @Implementation
        protected static void load(Context context, String id, AdRequest request, InterstitialAdLoadCallback callback) {
            // Answers the load synchronously with an anonymous ad, so the manager holds an ad
            // without any looper idle.
            callback.onAdLoaded(new InterstitialAd() {
                FullScreenContentCallback content;

                @Override
                public void setFullScreenContentCallback(FullScreenContentCallback callback) {
                    // Keeps the callback that the manager sets, so that show can report the
                    // failure to it.
                    content = callback;
                }

                @Override
                public void show(Activity activity) {
                    shows++;
                    // Reports a failure through the stored callback instead of displaying
                    // anything. content must be set before show, or this line throws
                    // NullPointerException.
                    content.onAdFailedToShowFullScreenContent(new AdError(0, "Ad failed to show."));
                }
            });
        }
    }

    @Test
    @Config(shadows = LoadsAdThatFailsToShow.class, instrumentedPackages = "com.google.android.gms.ads")
    public void interstitialThatFailsToShowRunsListenerAndIsDropped() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InterstitialAdManager manager = InterstitialAdManager.getInstance(activity);
        manager.loadInterstitial(activity);
        AtomicInteger done = new AtomicInteger();
        manager.show(done::incrementAndGet);
        assertEquals(1, done.get());
        // The second show finds no ad because the failed one was dropped: the listener still runs
        // (count 2), but shows stays at 1.
        manager.show(done::incrementAndGet);
        assertEquals(2, done.get());
        assertEquals(1, LoadsAdThatFailsToShow.shows);
    }
}
