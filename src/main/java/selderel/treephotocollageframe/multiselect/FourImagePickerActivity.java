/*
 * Runs a full-screen picker where the user gathers image URIs and, once exactly four are chosen,
 * opens the four-frame editor. The selection lives in the static selectedImages list. onCreate
 * loads it from saved state or the launch intent, and addImage, removeImage and the delete button
 * change it. After each change the horizontal strip adapter, the selectedCount field and the count
 * label are updated, and the grid adapter held statically by FourImagePickerFragment is refreshed.
 * The delete and next controls appear only at four images, and proceedToEdit checks the configured
 * minimum and then the exact count before starting the editor.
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

import decoration.SpacingItemDecoration;

import imagepicker.PickerPagerAdapter;
import imagepicker.SelectedImagesAdapter;
import imagepicker.SelectionSettings;

import java.util.ArrayList;

import selderel.treephotocollageframe.Activityies.EditFourFrameActivity;
import selderel.treephotocollageframe.R;

import utils.DimensUtils;

public class FourImagePickerActivity extends AppCompatActivity implements CameraProvider {
    TabLayout tabLayout;
    RecyclerView selectedList;

    PickerPagerAdapter pagerAdapter;
    ViewPager pager;
    TextView titleText;
    public TextView totalCountText;
    TextView nextButton;
    TextView nextDisabledText;
    ImageView backButton;
    ImageView deleteSelectedButton;
    ImageView deleteAllButton;
    View rootView;
    TextView emptyText;
    SelectedImagesAdapter selectedAdapter;


    /**
     * Static, so every instance shares these settings, read through getOptions; until something
     * replaces it, it holds a default SelectionSettings.
     */
    public static SelectionSettings options = new SelectionSettings();
    /**
     * Shared list of selected image URIs, replaced by loadImageUris on each onCreate, so a new
     * instance starts from its bundle or intent rather than an earlier instance's picks.
     */
    public static ArrayList selectedImages;
    /**
     * Copy of selectedImages.size(), refreshed after every add, remove or clear; the count label
     * is written from it.
     */
    public static int selectedCount;
    /**
     * Returned unchanged by getCameraHost; nothing in this class assigns it.
     */
    public static PickerCameraHost cameraHost;


    public static SelectionSettings getOptions() {
        return options;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setupRecyclerView, which hands selectedImages to the strip adapter and
        // reads its size, so the list has to be non-null by then.
        loadImageUris(savedInstanceState);

        // Window features must be requested before setContentView; requesting one after content is
        // added makes Android throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();

        setContentView(R.layout.picker_activity_main_pp);
        initViews();
        setTitle(options.getTitle());
        setupViewPager();
        setupRecyclerView();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                proceedToEdit();
            }
        });

        deleteSelectedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // After clear the size is always zero, so the branch below always runs and the
                // screen returns to its empty state.
                selectedImages.clear();
                selectedAdapter.setImages(selectedImages);
                // Refreshed so the grid's items are redrawn against the now empty selection.
                FourImagePickerFragment.gridAdapter.notifyDataSetChanged();
                selectedCount = selectedImages.size();
                totalCountText.setText("" + selectedCount);
                if (selectedImages.size() == 0) {
                    deleteSelectedButton.setVisibility(View.INVISIBLE);
                    nextButton.setVisibility(View.INVISIBLE);
                    emptyText.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * Binds the views of the inflated layout, so it must run after setContentView, and schedules a
     * one-time resize of the selected-photos container.
     */
    private void initViews() {
        backButton = findViewById(R.id.back);
        nextButton = findViewById(R.id.tv_next);
        titleText = findViewById(R.id.tv_selected_title);
        totalCountText = findViewById(R.id.tv_total_img);
        nextDisabledText = findViewById(R.id.tv_next_not_select);
        deleteSelectedButton = findViewById(R.id.img_delete_all_selected);
        deleteAllButton = findViewById(R.id.img_delete_all);
        rootView = findViewById(R.id.view_root);
        pager = findViewById(R.id.pager);
        tabLayout = findViewById(R.id.tab_layout);
        selectedList = findViewById(R.id.rc_selected_photos);
        emptyText = findViewById(R.id.selected_photos_empty);
        selectedContainer = findViewById(R.id.view_selected_photos_container);
        selectedContainer.getViewTreeObserver()
                .addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // The listener removes itself on its first call, so the height is applied
                        // once, just before the first draw.
                        selectedContainer.getViewTreeObserver().removeOnPreDrawListener(this);

                        // getDimension returns pixels as a float; the cast truncates, so 120.75 px
                        // becomes 120.
                        final int height = (int) getResources().getDimension(options.getSelectedPhotosHeightRes());
                        ViewGroup.LayoutParams params = selectedContainer.getLayoutParams();
                        params.height = height;
                        selectedContainer.setLayoutParams(params);
                        // Returning true lets the pending draw proceed, with the new height
                        // already requested.
                        return true;
                    }
                });
        // An id of zero or less means no accent colour, so the title and empty label keep their
        // layout colours.
        if (options.getAccentColorRes() > 0) {
            titleText.setBackgroundColor(ContextCompat.getColor(this, options.getAccentColorRes()));
            emptyText.setTextColor(ContextCompat.getColor(this, options.getAccentColorRes()));

        }
    }

    View selectedContainer;

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        selectedList.setLayoutManager(layoutManager);
        selectedList.addItemDecoration(
                new SpacingItemDecoration(DimensUtils.dpToPx(this, 5), LinearLayoutManager.HORIZONTAL));
        selectedList.setHasFixedSize(true);

        selectedAdapter = new SelectedImagesAdapter(this, options.getSelectedItemResource());
        selectedAdapter.setImages(selectedImages);
        selectedList.setAdapter(selectedAdapter);
        // Only hides the empty label; with a restored selection of zero it keeps whatever
        // visibility the layout gives it.
        if (selectedImages.size() >= 1) {
            emptyText.setVisibility(View.GONE);
        }

    }

    private void loadImageUris(Bundle savedInstanceState) {
        // A saved bundle takes priority over the launch intent, so after recreation the selection
        // comes from onSaveInstanceState; both sources use the key image_uris.
        selectedImages = savedInstanceState != null ? savedInstanceState.getParcelableArrayList("image_uris") : getIntent().getParcelableArrayListExtra("image_uris");
        if (selectedImages == null) {
            selectedImages = new ArrayList<Uri>();
        }
    }

    private void setupViewPager() {
        pagerAdapter = new PickerPagerAdapter(this, getSupportFragmentManager());


        pager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(pager);
    }

    public void addImage(Uri uri) {
        // The limit is tested with equality. With a max of 4 and four images held, another tap
        // shows the max-count message with 4 filled into its format string, and nothing is added.
        if (selectedImages.size() == options.getMaxCount()) {
            Toast.makeText(this, String.format(getResources().getString(R.string.max_count_msg), options.getMaxCount()), Toast.LENGTH_LONG).show();
            return;
        }

        selectedImages.add(uri);
        selectedAdapter.setImages(selectedImages);
        emptyText.setVisibility(View.GONE);
        // Controls appear only when the count reaches exactly four; with one to three images the
        // strip fills but next and delete stay hidden.
        if (selectedImages.size() == 4) {
            deleteSelectedButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        }

        // Scrolls to the last item so the newly added image is in view; with four items that is
        // position 3.
        selectedList.scrollToPosition(selectedAdapter.getItemCount() - 1);
        selectedCount = selectedImages.size();
        totalCountText.setText("" + selectedCount);

    }

    public boolean containsImage(Uri uri) {
        return selectedImages.contains(uri);
    }


    /**
     * List.remove(Object) drops the first entry equal to uri; an absent uri leaves the list
     * unchanged, but the views below are still refreshed.
     */
    public void removeImage(Uri uri) {
        selectedImages.remove(uri);
        selectedAdapter.setImages(selectedImages);

        // Controls are hidden once fewer than four images remain, the empty text once none do.
        if (selectedImages.size() < 4) {
            deleteSelectedButton.setVisibility(View.INVISIBLE);
            nextButton.setVisibility(View.INVISIBLE);
        }
        if (selectedImages.size() == 0) {
            emptyText.setVisibility(View.VISIBLE);
        }
        FourImagePickerFragment.gridAdapter.notifyDataSetChanged();
        selectedCount = selectedImages.size();
        totalCountText.setText("" + selectedCount);

    }

    @Override
    public CameraHost getCameraHost() {
        return cameraHost;
    }

    /**
     * Checks run in order: the configured minimum, then the exact count of four. With a minimum of
     * 1 and two images, the first check passes and the second shows "Select 4 Images.." and
     * returns.
     */
    public void proceedToEdit() {

        if (selectedImages.size() < options.getMinCount()) {
            Toast.makeText(this, String.format(getResources().getString(R.string.min_count_msg), options.getMinCount()), Toast.LENGTH_LONG).show();
            return;
        }

        if (selectedImages.size() != 4) {
            Toast.makeText(this, "Select 4 Images..", Toast.LENGTH_LONG).show();

            return;

        }


        // The editor starts with no extras, and finish is not called, so this picker stays beneath
        // it on the back stack.
        Intent intent = new Intent(this, EditFourFrameActivity.class);
        startActivity(intent);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Stored under the key loadImageUris reads, so the selection survives recreation.
        if (selectedImages != null) outState.putParcelableArrayList("image_uris", selectedImages);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar home button closes the picker the same way the back button does.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    /**
     * Returns page 0 only when the adapter reports at least two pages, otherwise null; the cast
     * assumes that page is a FourImagePickerFragment.
     */
    public FourImagePickerFragment getFirstFragment() {
        if (pagerAdapter != null && pagerAdapter.getCount() >= 2)
            return (FourImagePickerFragment) pagerAdapter.getItem(0);
        else return null;
    }

    @Override
    public void onBackPressed() {
        // Finishes directly instead of calling the default back handling.
        finish();
    }

}
