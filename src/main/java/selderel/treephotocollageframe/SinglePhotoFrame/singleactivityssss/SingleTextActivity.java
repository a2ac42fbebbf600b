/*
 * Copies the typed text into the preview view on every change and, on done, draws that view into a
 * bitmap that the caller reads from a static field after RESULT_OK. The bitmap has the preview's
 * current on-screen size.
 */
package selderel.treephotocollageframe.SinglePhotoFrame.singleactivityssss;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import selderel.treephotocollageframe.DualPhotoFrame.MyTOuch.TextArtLibTextArtView;
import selderel.treephotocollageframe.R;

/**
 * Text for a sticker: what the user types is drawn in a TextArtLibTextArtView, and done returns it
 * as the static textBitmap with RESULT_OK. An empty text returns RESULT_CANCELED, so nothing is
 * added.
 */
public class SingleTextActivity extends Activity implements View.OnClickListener {

    /**
     * Set only by a non-empty done. A canceled result leaves the earlier bitmap here, so callers
     * must go by the result code.
     */
    public static Bitmap textBitmap;
    EditText textInput;
    TextArtLibTextArtView textPreview;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        textInput = findViewById(R.id.et_text);
        textPreview = findViewById(R.id.tv_preview);
        textInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The preview is updated on each change because the preview, not the field, is
                // what gets captured.
                textPreview.setText(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        findViewById(R.id.tv_done).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Because of trim(), text made only of spaces or line breaks counts as empty.
        if (textInput.getText().toString().trim().isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            textBitmap = Bitmap.createBitmap(textPreview.getWidth(), textPreview.getHeight(),
                    Bitmap.Config.ARGB_8888);
            // Draws the view as it looks now into the ARGB_8888 bitmap, so areas without text stay
            // transparent.
            textPreview.draw(new Canvas(textBitmap));
            setResult(RESULT_OK);
        }
        finish();
    }
}
