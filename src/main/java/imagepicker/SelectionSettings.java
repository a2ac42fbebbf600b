package imagepicker;

import selderel.treephotocollageframe.R;

/**
 * The pickers' options. frameType, written by the select screens, is the number of photos the
 * chosen layout takes, and so the most a picker lets one pick.
 */
public class SelectionSettings {
    public static int frameType;

    public int getMaxCount() {
        return frameType;
    }

    public int getMinCount() {
        return 1;
    }

    public String getTitle() {
        return "Select Images";
    }

    public int getSelectedItemResource() {
        return R.layout.picker_selected_item;
    }

    public int getSelectedPhotosHeightRes() {
        return R.dimen.picker_selected_height;
    }

    /** 0: no accent colour, the layout's own colours stay. */
    public int getAccentColorRes() {
        return 0;
    }
}
