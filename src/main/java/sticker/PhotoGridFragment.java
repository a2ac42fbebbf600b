package sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/** A sticker that shows an image: a drawable sticker or the bitmap of a text. */
public class PhotoGridFragment extends StickerView {
    private final ImageView image;

    public PhotoGridFragment(Context context, ControlListener controlListener) {
        super(context, controlListener);
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addContent(image);
    }

    public void setImageResource(int resId) {
        image.setImageResource(resId);
    }

    public void setImageBitmap(Bitmap bitmap) {
        image.setImageBitmap(bitmap);
    }
}
