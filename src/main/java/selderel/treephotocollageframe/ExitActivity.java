/*
 * Shows the photos in the shared static SkipActivity.selectedPhotos list as a three-column grid,
 * or an empty-state panel when that list has nothing in it. Back opens a yes/no dialog: yes ends
 * this activity and those below it that share its affinity, and no returns to the home screen.
 */
package selderel.treephotocollageframe;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.ServiceAdapter;

public class ExitActivity extends Activity {
    ServiceAdapter adapter;
    RecyclerView serviceList;
    LinearLayout emptyStateLayout;

    @Override
    public void onBackPressed() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.exit_dialog);
        ImageView yesButton = dialog.findViewById(R.id.btn_yes);
        yesButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finishAffinity();
            }
        });
        ImageView noButton = dialog.findViewById(R.id.btn_no);
        noButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // No does not call finish(), so this screen stays in the task underneath the new
                // MainActivity.
                startActivity(new Intent(ExitActivity.this, MainActivity.class));
            }
        });
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        serviceList = findViewById(R.id.recService);
        serviceList.setLayoutManager(new GridLayoutManager(this, 3));
        emptyStateLayout = findViewById(R.id.linTop2);
        // The emptiness check runs only here, so which panel shows is decided once per creation,
        // and the two visibilities are set as a pair so exactly one of them is visible.
        if (!SkipActivity.selectedPhotos.isEmpty()) {
            serviceList.setVisibility(View.VISIBLE);
            emptyStateLayout.setVisibility(View.GONE);
            adapter = new ServiceAdapter(this, SkipActivity.selectedPhotos);
            serviceList.setAdapter(adapter);
        } else {
            emptyStateLayout.setVisibility(View.VISIBLE);
            serviceList.setVisibility(View.GONE);
        }
    }
}
