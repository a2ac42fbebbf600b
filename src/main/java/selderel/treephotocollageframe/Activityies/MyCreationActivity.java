package selderel.treephotocollageframe.Activityies;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import adapters.ServiceAdapter;
import selderel.treephotocollageframe.R;
import shared.SharedImageHolder;

/**
 * The album of saved images: the JPEG files the editors wrote to Downloads/folderName. A tap opens
 * ShareActivity on that image, which reads it from the static imagePaths by position.
 */
public class MyCreationActivity extends Activity {

    public static ArrayList<String> imagePaths = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);
        loadImagePaths();

        RecyclerView creationList = findViewById(R.id.rv_creation);
        creationList.setLayoutManager(new GridLayoutManager(this, 3));
        ServiceAdapter adapter = new ServiceAdapter(this, imagePaths);
        adapter.setOnPhotoClickListener(position -> {
            Intent intent = new Intent(MyCreationActivity.this, ShareActivity.class);
            intent.putExtra("CreationItem", 1);
            intent.putExtra("setItem", position);
            startActivity(intent);
        });
        creationList.setAdapter(adapter);
    }

    /** Files are named by save time (yyyyMMdd_HHmmss), so sorting names backwards shows the newest first. */
    private void loadImagePaths() {
        imagePaths.clear();
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                SharedImageHolder.folderName);
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (name.endsWith(".jpeg") || name.endsWith(".jpg")) {
                imagePaths.add(file.getAbsolutePath());
            }
        }
        Collections.sort(imagePaths, Collections.reverseOrder());
    }
}
