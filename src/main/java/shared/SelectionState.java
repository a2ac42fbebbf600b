package shared;

import android.net.Uri;

/**
 * The collage screens' shared choice: the layout picked on a select screen, and the photo being
 * edited. A collage fragment names the tapped slot ("img1".."img4") and its file before opening
 * ImageEditActivity, which puts the edited file back in selectedFile and sets
 * ACTIVITY_IMAGE_EDIT_RESULT.
 */
public class SelectionState {
    public static int selectedFrame;
    public static String clickedImageName = "";
    public static Uri selectedFile;
    public static boolean ACTIVITY_IMAGE_EDIT_RESULT;
}
