/*
 * Gives a one-page ViewPager its picker fragment. getItem ignores position and picks the fragment
 * class from the type of the activity passed in, while getCount keeps the pager at a single page.
 */
package imagepicker;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import selderel.treephotocollageframe.multiselect.FourImagePickerActivity;
import selderel.treephotocollageframe.multiselect.FourImagePickerFragment;
import selderel.treephotocollageframe.multiselect.ImagePickerFragment;
import selderel.treephotocollageframe.multiselect.TwoImagePickerActivity;
import selderel.treephotocollageframe.multiselect.TwoImagePickerFragment;

/** The picker's tabs: one, the gallery grid of the picker that hosts it. */
public class PickerPagerAdapter extends FragmentPagerAdapter {
    private final Activity activity;

    public PickerPagerAdapter(Activity activity, FragmentManager fm) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen reaches the resumed
        // state.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        // The two- and four-photo pickers get their own fragments. Any other activity, or a null
        // one, falls through to the generic ImagePickerFragment.
        if (activity instanceof TwoImagePickerActivity) {
            return new TwoImagePickerFragment();
        } else if (activity instanceof FourImagePickerActivity) {
            return new FourImagePickerFragment();
        }
        return new ImagePickerFragment();
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Every position gets the same title.
        return "Gallery";
    }
}
