/*
 * Runs a full-screen photo picker where the user gathers two images before moving on to the
 * two-frame editor. The selection lives in static fields, so pages hosted by the pager can read
 * and change it through addImage, removeImage and containsImage. Meanwhile the activity keeps the
 * horizontal thumbnail strip, the count label and the next and delete controls in step. The list
 * is rebuilt from saved state or the launching intent before any view reads it. After a removal or
 * a clear, the grid adapter of the picker fragment is told to redraw.
 */
package selderel.treephotocollageframe.multiselect;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import camera.CameraProvider;
import camerahost.PickerCameraHost;
import com.commonsware.cwac.camera.CameraHost;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import decoration.SpacingItemDecoration;
import selderel.treephotocollageframe.Activityies.EditTwoFrameActivity;
import selderel.treephotocollageframe.R;
import imagepicker.SelectedImagesAdapter;
import imagepicker.SelectionSettings;
import imagepicker.PickerPagerAdapter;
import utils.DimensUtils;

/**
 * Implements CameraProvider so camera views inside its pages can obtain the shared static
 * cameraHost.
 */
public class TwoImagePickerActivity extends AppCompatActivity implements CameraProvider {
    public static PickerCameraHost cameraHost;
    /**
     * Mirrors selectedUris.size() after each add, remove or clear, and is the value the count
     * label shows.
     */
    public static int selectedCount;
    /**
     * Static so picker pages share one selection with this activity; it is replaced with a fresh
     * reference on each onCreate.
     */
    public static ArrayList selectedUris;
    public static SelectionSettings settings = new SelectionSettings();
    SelectedImagesAdapter selectedAdapter;
    ImageView backButton;
    ImageView deleteAllButton;
    ImageView deleteSelectedButton;
    TextView emptyView;
    ViewPager pager;
    View rootView;
    TextView selectedTitle;
    TabLayout tabLayout;

    public TextView totalCountText;
    TextView nextButton;
    TextView nextDisabledText;
    PickerPagerAdapter pagerAdapter;
    RecyclerView selectedPhotosList;
    View selectedContainer;

    /**
     * Gives other classes access to the shared limits, title, colors and layout ids that the
     * picker reads.
     */
    public static SelectionSettings getSettings() {
        return settings;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // restoreSelection runs before any setup, so setupSelectedList and the listeners never see
        // a null list.
        restoreSelection(savedInstanceState);
        // Window features must be requested before setContentView, so the title removal comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();
        setContentView(R.layout.picker_activity_main_pp);
        initViews();
        setTitle(settings.getTitle());
        setupPager();
        setupSelectedList();

        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                proceedToEdit();
            }
        });
        deleteSelectedButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Clears the shared list in place, so every holder of the reference sees the empty
                // selection; the grid is then redrawn to match it.
                selectedUris.clear();
                selectedAdapter.setImages(selectedUris);
                TwoImagePickerFragment.gridAdapter.notifyDataSetChanged();
                selectedCount = selectedUris.size();
                totalCountText.setText("" + selectedCount);
                // After a clear the size is zero, so this branch hides next and delete and brings
                // back the empty hint.
                if (selectedUris.size() == 0) {
                    deleteSelectedButton.setVisibility(View.INVISIBLE);
                    nextButton.setVisibility(View.INVISIBLE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initViews() {
        this.backButton = findViewById(R.id.back);
        this.nextButton = findViewById(R.id.tv_next);
        this.selectedTitle = findViewById(R.id.tv_selected_title);
        this.totalCountText = findViewById(R.id.tv_total_img);
        this.nextDisabledText = findViewById(R.id.tv_next_not_select);
        this.deleteSelectedButton = findViewById(R.id.img_delete_all_selected);
        this.deleteAllButton = findViewById(R.id.img_delete_all);
        this.rootView = findViewById(R.id.view_root);
        this.pager = findViewById(R.id.pager);
        this.tabLayout = findViewById(R.id.tab_layout);
        this.selectedPhotosList = findViewById(R.id.rc_selected_photos);
        this.emptyView = findViewById(R.id.selected_photos_empty);
        this.selectedContainer = findViewById(R.id.view_selected_photos_container);
        // Sets the selected photos panel height once, before it is first drawn
        this.selectedContainer.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            public boolean onPreDraw() {
                // Removing the listener first makes the resize happen only once; returning true
                // lets this first frame draw.
                selectedContainer.getViewTreeObserver().removeOnPreDrawListener(this);
                // getDimension yields pixels as a float, and the cast drops the fraction, so
                // 120.75 becomes 120.
                int finalHeight = (int) getResources().getDimension(settings.getSelectedPhotosHeightRes());
                ViewGroup.LayoutParams layoutParams = selectedContainer.getLayoutParams();
                layoutParams.height = finalHeight;
                selectedContainer.setLayoutParams(layoutParams);
                return true;
            }
        });
        // A value of zero means no accent color resource was set, so the layout's default colors
        // stay.
        if (settings.getAccentColorRes() > 0) {
            this.selectedTitle.setBackgroundColor(ContextCompat.getColor(this, settings.getAccentColorRes()));
            this.emptyView.setTextColor(ContextCompat.getColor(this, settings.getAccentColorRes()));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same image_uris key that restoreSelection reads back.
        if (selectedUris != null) {
            outState.putParcelableArrayList("image_uris", selectedUris);
        }
    }

    private void restoreSelection(Bundle savedInstanceState) {
        // Saved state takes priority over the launching intent, so a recreated activity keeps the
        // latest picks rather than the initial extras.
        selectedUris = savedInstanceState != null ? savedInstanceState.getParcelableArrayList("image_uris") : getIntent().getParcelableArrayListExtra("image_uris");
        // With neither source present, the list starts empty.
        if (selectedUris == null) {
            selectedUris = new ArrayList();
        }
    }

    private void setupPager() {
        this.pagerAdapter = new PickerPagerAdapter(this, getSupportFragmentManager());
        this.pager.setAdapter(this.pagerAdapter);
        this.tabLayout.setupWithViewPager(this.pager);
    }

    private void setupSelectedList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.selectedPhotosList.setLayoutManager(layoutManager);
        // Puts 5 dp of horizontal spacing between thumbnails, converted to pixels for this screen.
        this.selectedPhotosList.addItemDecoration(new SpacingItemDecoration(DimensUtils.dpToPx(this, 5), LinearLayoutManager.HORIZONTAL));
        this.selectedPhotosList.setHasFixedSize(true);
        this.selectedAdapter = new SelectedImagesAdapter(this, settings.getSelectedItemResource());
        this.selectedAdapter.setImages(selectedUris);
        this.selectedPhotosList.setAdapter(this.selectedAdapter);
        // Hides the empty hint only when restored picks exist; otherwise it keeps the visibility
        // set by the layout.
        if (selectedUris.size() >= 1) {
            this.emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar home item is handled here; every other item goes to the default
        // handling.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        finish();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Closes the picker directly and leaves the shared static selection as it is.
        finish();
    }

    public void addImage(Uri uri) {
        // Refuses the add once the list holds the maximum. With a maximum of 2 and two picks, a
        // third tap shows the max count message and nothing changes.
        if (selectedUris.size() == settings.getMaxCount()) {
            Toast.makeText(this, String.format(getResources().getString(R.string.max_count_msg), settings.getMaxCount()), Toast.LENGTH_LONG).show();
            return;
        }
        selectedUris.add(uri);
        this.selectedAdapter.setImages(selectedUris);
        this.emptyView.setVisibility(View.GONE);
        // Next and delete are only shown when the count reaches exactly 2. They stay hidden at 1
        // while the first thumbnail already shows.
        if (selectedUris.size() == 2) {
            deleteSelectedButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.VISIBLE);
            this.emptyView.setVisibility(View.GONE);
        }
        // Scrolls the strip to the newly added thumbnail, which is always at the end.
        this.selectedPhotosList.scrollToPosition(this.selectedAdapter.getItemCount() - 1);
        selectedCount = selectedUris.size();
        totalCountText.setText("" + selectedCount);
    }

    public boolean containsImage(Uri uri) {
        // Relies on Uri equality, so an equal Uri for the same image counts as already selected.
        return selectedUris.contains(uri);
    }

    public TwoImagePickerFragment getFirstFragment() {
        // Returns null until the adapter exists and has at least two pages; otherwise it casts
        // page 0 to the picker fragment.
        if (this.pagerAdapter == null || this.pagerAdapter.getCount() < 2) {
            return null;
        }
        return (TwoImagePickerFragment) this.pagerAdapter.getItem(0);
    }

    @Override
    public CameraHost getCameraHost() {
        return cameraHost;
    }

    public void removeImage(Uri uri) {
        // Removes only the first matching Uri. Below two images, next and delete are
        // hidden again.
        selectedUris.remove(uri);
        this.selectedAdapter.setImages(selectedUris);
        if (selectedUris.size() < 2) {
            deleteSelectedButton.setVisibility(View.INVISIBLE);
            nextButton.setVisibility(View.INVISIBLE);
        }
        if (selectedUris.size() == 0) {
            this.emptyView.setVisibility(View.VISIBLE);
        }
        // Redraws the grid so it matches the shortened list.
        TwoImagePickerFragment.gridAdapter.notifyDataSetChanged();
        selectedCount = selectedUris.size();
        totalCountText.setText("" + selectedCount);
    }

    public void proceedToEdit() {
        // Checks run in order. Below the minimum shows the min count message, and exactly two
        // opens the editor. Any other count, such as 1 with a minimum of 1, asks for two images.
        if (selectedUris.size() < settings.getMinCount()) {
            Toast.makeText(this, String.format(getResources().getString(R.string.min_count_msg), settings.getMinCount()), Toast.LENGTH_LONG).show();
        } else if (selectedUris.size() == 2) {
            // The intent carries no extras, so the picks stay only in the static selectedUris
            // list.
            startActivity(new Intent(this, EditTwoFrameActivity.class));
        } else {
            Toast.makeText(this, "Select 2 Images..", Toast.LENGTH_LONG).show();
        }
    }
}
