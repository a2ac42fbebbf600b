package selderel.treephotocollageframe.Activityies;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class AdStepsTest {

    @Test
    public void appOpenStepWithoutAdRunsListenerAtOnceAndAgainAfterNoFill() {
        AgeApplication app = (AgeApplication) RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicInteger done = new AtomicInteger();
        app.showAdIfAvailable(activity, done::incrementAndGet);
        assertEquals(1, done.get());
        shadowOf(Looper.getMainLooper()).idle(); // the load answers "no fill"
        app.showAdIfAvailable(activity, done::incrementAndGet);
        assertEquals(2, done.get());
    }

    @Test
    public void interstitialShowWithoutAdRunsListenerAtOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InterstitialAdManager manager = InterstitialAdManager.getInstance(activity);
        manager.loadInterstitial(activity);
        shadowOf(Looper.getMainLooper()).idle();
        AtomicInteger done = new AtomicInteger();
        manager.show(done::incrementAndGet);
        assertEquals(1, done.get());
    }
}
