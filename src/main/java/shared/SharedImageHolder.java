package shared;

import android.graphics.Bitmap;
import android.net.Uri;

import selderel.treephotocollageframe.Activityies.AgeApplication;

/**
 * The image an editor has just saved, handed to ShareActivity: the picture, its file path and the
 * media store's Uri for it. The editors save into Downloads/folderName, where My creation looks.
 */
public class SharedImageHolder {
    public static final String folderName = AgeApplication.appFolder.getName();
    public static Bitmap bitmap;
    public static String imagePath;
    public static Uri imageUri;
}
