/*
 * Splash screen that blinks a text view and, after an eight-second delay, hands off to
 * MainActivity. When the application object is an AgeApplication, its showAdIfAvailable runs
 * first. It also owns the static selectedPhotos list that ExitActivity reads.
 */
package selderel.treephotocollageframe;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import selderel.treephotocollageframe.Activityies.AgeApplication;

public class SkipActivity extends Activity {
    private static int splashDelay = 8000; // Delay duration in milliseconds
    TextView splashText;

    /**
     * Raw, static and shared across activities. It lives as long as the process, and nothing here
     * clears it.
     */
    public static ArrayList selectedPhotos = new ArrayList<>();
    LinearLayout topLayout;
    LinearLayout bottomLayout;
    /**
     * Created during field initialization on the main thread, so the delayed runnable runs on the
     * UI thread and can start activities.
     */
    Handler handler = new Handler();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skip);
        topLayout = findViewById(R.id.linTop1);
        bottomLayout = findViewById(R.id.linTop2);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Application application = SkipActivity.this.getApplication();
                // Without AgeApplication the ad step is skipped and MainActivity opens at once.
                // With it, navigation waits for onShowAdComplete, so that listener must be called
                // for the splash ever to leave.
                if (!(application instanceof AgeApplication)) {
                    SkipActivity.this.startActivity(new Intent(SkipActivity.this, MainActivity.class));
                    SkipActivity.this.finish();
                    return;
                }
                ((AgeApplication) application).showAdIfAvailable(SkipActivity.this, new AgeApplication.OnShowAdCompleteListener() {
                    @Override
                    public void onShowAdComplete() {
                        SkipActivity.this.startActivity(new Intent(SkipActivity.this, MainActivity.class));
                        SkipActivity.this.finish();
                    }
                });
            }
        }, splashDelay);
        splashText = findViewById(R.id.text_splash);
        Animation blinkAnimation = AnimationUtils.loadAnimation(this, R.anim.blink);
        splashText.startAnimation(blinkAnimation);
    }


    @Override
    public void onBackPressed() {
        // Finishing leads to onDestroy, which drops the pending hand-off before it runs.
        finish();
    }

    @Override
    protected void onDestroy() {
        // A splash that is gone opens nothing.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
