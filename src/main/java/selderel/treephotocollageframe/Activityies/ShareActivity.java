package selderel.treephotocollageframe.Activityies;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;

import shared.SharedImageHolder;

import java.io.File;

import selderel.treephotocollageframe.R;
import selderel.treephotocollageframe.ad.ad.TemplateView;

import templates.TemplateStyle;

public class ShareActivity extends Activity implements View.OnClickListener {


    private ImageView finalImageView;
    private TextView pathLabel;
    private String imagePath;
    /**
     * Index into MyCreationActivity.imagePaths, used only when sourceType is 1; read from the
     * "setItem" extra, defaulting to 0.
     */
    int setItemIndex;
    private ImageView whatsappButton, facebookButton, instagramButton, hikeButton, shareMoreButton;
    private LinearLayout albumButton;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so the runnables that startProgress posts can touch views.
     */
    public Handler handler = new Handler();
    /**
     * Shared between the counting thread, which increments it, and the posted runnables, which
     * read it on the main thread.
     */
    public int progress = 0;
    public ProgressBar progressBar;
    public FrameLayout saveImageFrame;

    /**
     * 1 means the image comes from the creations list and 0 means it comes from SharedImageHolder;
     * read from the "CreationItem" extra, defaulting to 0.
     */
    int sourceType =0;



      /**
       * Held so it can be destroyed when a newer ad replaces it and when the activity is
       * destroyed.
       */
      private NativeAd nativeAd;


    /**
     * Requests a native ad with the shared native unit id; no failure listener is attached, so the
     * ad views stay as the layout declares them unless an ad arrives.
     */
    private void loadNativeAd(){
        AdLoader.Builder builder = new AdLoader.Builder(this, InterstitialAdManager.nativeAdUnitId);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                // A newer ad replaces the held one, and destroy() is called on the old one first, as
                // onDestroy does.
                if (ShareActivity.this.nativeAd != null) {
                    ShareActivity.this.nativeAd.destroy();
                }
                ShareActivity.this.nativeAd = nativeAd;
                // A default style, so the template keeps its own look.
                TemplateStyle styles = new TemplateStyle.Builder().build();
                // These lookups work only because setContentView runs in onCreate before
                // loadNativeAd starts the request.
                TemplateView template =  findViewById(R.id.my_template);
                LinearLayout nativeAdContainer  = findViewById(R.id.native_ad_container);

                nativeAdContainer.setVisibility(View.VISIBLE);
                template.setVisibility(View.VISIBLE);

                template.setStyles(styles);
                template.setNativeAd(nativeAd);
            }
        });

        AdLoader adLoader = builder.build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the resources of the held native ad.
        if (nativeAd != null) {
            nativeAd.destroy();
        }

    }

    /**
     * Must run after sourceType and setItemIndex are read, because both the displayed image and
     * the label depend on them.
     */
    private void initViews() {

        progressBar = findViewById(R.id.progressBar);
        saveImageFrame = findViewById(R.id.saveimageframe);

        // progressBar and saveImageFrame are assigned first because the runnables posted by the
        // counting thread read them.
        startProgress();
        pathLabel = findViewById(R.id.ic_path);


        finalImageView = findViewById(R.id.ivFinalImage);

        // For example, sourceType 1 with setItemIndex 2 loads the third stored path through Glide
        // and shows that path as the label.
        if(sourceType==1){
            Glide.with(this).load(MyCreationActivity.imagePaths.get(setItemIndex)).into(finalImageView);
            pathLabel.setText(MyCreationActivity.imagePaths.get(setItemIndex));
        }
        else if(sourceType==0) {
            finalImageView.setImageBitmap(SharedImageHolder.bitmap);
            pathLabel.setText(imagePath);
        }
        finalImageView.setOnClickListener(this);


        whatsappButton = findViewById(R.id.iv_whatsapp);
        whatsappButton.setOnClickListener(this);
        facebookButton = findViewById(R.id.iv_facebook);
        facebookButton.setOnClickListener(this);
        instagramButton = findViewById(R.id.iv_instagram);
        instagramButton.setOnClickListener(this);
        hikeButton = findViewById(R.id.iv_Hike);
        hikeButton.setOnClickListener(this);
        shareMoreButton = findViewById(R.id.iv_Share_More);
        shareMoreButton.setOnClickListener(this);


        albumButton = findViewById(R.id.album_btn);
        albumButton.setOnClickListener(this);

    }


    /**
     * Counts from the current progress up to 100 in steps of 1, sleeping 30 ms per step, so from 0
     * it takes about 3 seconds. Each step posts a bar update to the main thread.
     */
    private void startProgress() {
        new Thread(new Runnable() {
            public void run() {

                while (progress < 100) {
                    progress += 1;
                    try {
                        // An interrupt is only logged, and counting goes on.
                        Thread.sleep(30);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // The posted runnable reads progress when it runs, which can be after later
                    // increments. The last post follows the final increment, however, so at least
                    // one run sees 100 and hides the overlay.
                    handler.post(new Runnable() {
                        public void run() {
                            progressBar.setProgress(progress);
                            if (progress == 100)
                                saveImageFrame.setVisibility(View.GONE);
                        }
                    });
                }
            }
        }).start();
    }


    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. The four app buttons build the same intent with
        // different fixed packages, "share more" uses a chooser, and the album button navigates
        // away.
        switch (v.getId()) {


            case R.id.iv_whatsapp:
                // startActivity throws when no installed activity in the named package handles the
                // intent, and the catch turns that into a toast. Exceptions raised while building
                // the uri or reading the path list also end in the same toast.
                try {
                    Intent whatsappIntent = new Intent();
                    whatsappIntent.setAction(Intent.ACTION_SEND);
                    // Setting a package sends the intent straight to that app, with no chooser.
                    whatsappIntent.setPackage("com.whatsapp");
                    whatsappIntent.setType("image/*");
                    whatsappIntent.putExtra(Intent.EXTRA_TEXT, " Created By : "
                            + "");


                    if(sourceType==1) {
                        File curFile = new File(MyCreationActivity.imagePaths.get(setItemIndex));

                        // The authority is the package name plus ".provider". getUriForFile throws
                        // unless a FileProvider with that authority is declared and covers the
                        // file's directory. The content uri lets the receiving app read a file
                        // from this app's storage.
                        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider",curFile);

                        whatsappIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    }
                    else if(sourceType==0) {

                        // For images from the editor, the uri already stored in SharedImageHolder
                        // is shared as it is.
                        whatsappIntent.putExtra(Intent.EXTRA_STREAM, SharedImageHolder.imageUri);
                    }
                    startActivity(whatsappIntent);
                } catch (Exception e) {
                    Toast.makeText(this, "Whatsapp doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            // The same steps as the case above, aimed at a different fixed package.
            case R.id.iv_facebook:
                try {
                    Intent facebookIntent = new Intent();
                    facebookIntent.setAction(Intent.ACTION_SEND);
                    facebookIntent.setPackage("com.facebook.katana");
                    facebookIntent.setType("image/*");

                    facebookIntent.putExtra(Intent.EXTRA_TEXT, " Created By : "
                            + "");
                    if(sourceType==1) {
                        File curFile = new File(MyCreationActivity.imagePaths.get(setItemIndex));

                        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider",curFile);

                        facebookIntent.putExtra(Intent.EXTRA_STREAM, uri);

                    }
                    else if(sourceType==0) {

                        facebookIntent.putExtra(Intent.EXTRA_STREAM, SharedImageHolder.imageUri);
                    }
                    startActivity(facebookIntent);
                } catch (Exception e) {
                    Toast.makeText(this, "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.iv_instagram:
                try {
                    Intent instagramIntent = new Intent(Intent.ACTION_SEND);
                    instagramIntent.setPackage("com.instagram.android");
                    instagramIntent.setType("image/*");
                    instagramIntent.putExtra(Intent.EXTRA_TEXT, " Created By : "
                            + "");

                    if(sourceType==1) {
                        File curFile = new File(MyCreationActivity.imagePaths.get(setItemIndex));

                        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider",curFile);

                        instagramIntent.putExtra(Intent.EXTRA_STREAM, uri);

                    }
                    else if(sourceType==0) {

                        instagramIntent.putExtra(Intent.EXTRA_STREAM, SharedImageHolder.imageUri);
                    }
                    startActivity(instagramIntent);
                } catch (Exception e) {
                    Toast.makeText(this, "Instagram doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.iv_Hike:
                try {
                    Intent hikeIntent = new Intent(Intent.ACTION_SEND);
                    hikeIntent.setPackage("com.bsb.hike");
                    hikeIntent.setType("image/*");
                    hikeIntent.putExtra(Intent.EXTRA_TEXT, " Created By : "
                            + "");

                    if(sourceType==1) {
                        File curFile = new File(MyCreationActivity.imagePaths.get(setItemIndex));

                        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider",curFile);

                        hikeIntent.putExtra(Intent.EXTRA_STREAM, uri);

                    }
                    else if(sourceType==0) {

                        hikeIntent.putExtra(Intent.EXTRA_STREAM, SharedImageHolder.imageUri);
                    }
                    startActivity(hikeIntent);
                } catch (Exception e) {
                    Toast.makeText(this, "Hike doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;


            case R.id.iv_Share_More:
                Intent shareMoreIntent = new Intent(Intent.ACTION_SEND);
                shareMoreIntent.setType("image/*");
                shareMoreIntent.putExtra(Intent.EXTRA_TEXT, ""
                );
                if(sourceType==1)
                {
                    File curFile = new File(MyCreationActivity.imagePaths.get(setItemIndex));

                    Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider",curFile);

                    shareMoreIntent.putExtra(Intent.EXTRA_STREAM, uri);

                }
                else if(sourceType==0)
                {
                    shareMoreIntent.putExtra(Intent.EXTRA_STREAM, SharedImageHolder.imageUri);
                }

                startActivity(Intent.createChooser(shareMoreIntent, "Share Image using"));
                break;
            case R.id.album_btn:
                // Finishing here means that pressing back from the creations list does not return
                // to this screen.
                startActivity(new Intent(ShareActivity.this, MyCreationActivity.class));
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Read before initViews, which shows this path as the label when sourceType is 0.
        imagePath = SharedImageHolder.imagePath;

        // The ad callback looks up views, which is why this comes after setContentView.
        loadNativeAd();

        sourceType=getIntent().getIntExtra("CreationItem",0);
        setItemIndex=getIntent().getIntExtra("setItem",0);

        initViews();
    }

}
