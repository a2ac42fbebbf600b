/*
 * Maps a tap on any of fifteen frame slots to a launch of TwoImagePickerActivity. onCreate
 * inflates activity_select_two_frame_fragment, binds the views image1 through image15 and attaches
 * a listener to each. Each listener records its slot number in SelectionState.selectedFrame and
 * the constant 2 in SelectionSettings.frameType, then starts the picker. Because the intent is
 * bare and these fields are static, they are the sole carrier of the choice and outlive this
 * activity. The structure matches the frameType 3 and 4 screens line for line.
 */
package selderel.treephotocollageframe.Activityies;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import shared.SelectionState;

import imagepicker.SelectionSettings;

import selderel.treephotocollageframe.R;
import selderel.treephotocollageframe.multiselect.TwoImagePickerActivity;

/**
 * Screen offering fifteen frame choices. Every tap stores the slot number and frameType 2 in
 * static fields before opening TwoImagePickerActivity.
 */
public class SelectTwoFrameFragment extends Activity {
    /**
     * Fifteen slot references, set once each in onCreate. The layout must define each id from
     * image1 to image15 as a FrameLayout. If one is absent, findViewById returns null and the next
     * setOnClickListener throws. If one is another view type, the cast to FrameLayout throws.
     */
    FrameLayout imageSlot1,imageSlot2,imageSlot3,imageSlot4,imageSlot5,imageSlot6,imageSlot7,imageSlot8,imageSlot9,imageSlot10,imageSlot11,imageSlot12,imageSlot13,imageSlot14,imageSlot15;


    /**
     * Back calls finish() directly instead of super.onBackPressed(); the activity closes and the
     * one beneath it in the back stack, if any, is shown.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the view hierarchy that the following findViewById calls search; moving any lookup
        // above this line would make it return null.
        setContentView(R.layout.activity_select_two_frame_fragment);



        imageSlot1 = findViewById(R.id.image1);
        imageSlot1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // selectedFrame and frameType are assigned before startActivity, so slot 1 and
                // type 2 are already in place by the time TwoImagePickerActivity is created.
                SelectionState.selectedFrame = 1;
                SelectionSettings.frameType = 2;
                // SelectTwoFrameFragment.this is the Context for the intent, since the unqualified
                // this inside the listener refers to the anonymous OnClickListener.
                Intent pickerIntent = new Intent(SelectTwoFrameFragment.this, TwoImagePickerActivity.class);


                // The intent holds no extras, so the chosen slot reaches the picker only through
                // the static fields. This activity is not finished and remains in the back stack.
                startActivity(pickerIntent);
            }
        });
        imageSlot2 = findViewById(R.id.image2);
        imageSlot2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SelectionState.selectedFrame = 2;
                SelectionSettings.frameType = 2;
                Intent pickerIntent = new Intent(SelectTwoFrameFragment.this, TwoImagePickerActivity.class);


                startActivity(pickerIntent);
            }
        });

        imageSlot3 = findViewById(R.id.image3);
        imageSlot3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping slot 1 and then slot 3 leaves selectedFrame at 3 and frameType at 2;
                // each tap fully replaces the previous selection.
                SelectionState.selectedFrame = 3;
                SelectionSettings.frameType = 2;
                Intent pickerIntent = new Intent(SelectTwoFrameFragment.this, TwoImagePickerActivity.class);

                startActivity(pickerIntent);
            }
        });

        imageSlot4 = findViewById(R.id.image4);
        imageSlot4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectionState.selectedFrame = 4;
                SelectionSettings.frameType = 2;
                Intent pickerIntent = new Intent(SelectTwoFrameFragment.this, TwoImagePickerActivity.class);

                startActivity(pickerIntent);
            }
        });

        imageSlot5 = findViewById(R.id.image5);
        imageSlot5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectionState.selectedFrame = 5;
                SelectionSettings.frameType = 2;
                Intent pickerIntent = new Intent(SelectTwoFrameFragment.this, TwoImagePickerActivity.class);

                startActivity(pickerIntent);
            }
        });

        imageSlot6 = findViewById(R.id.image6);
        imageSlot6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectionState.selectedFrame = 6;
                SelectionSettings.frameType = 2;
                Intent pickerIntent = new Intent(SelectTwoFrameFragment.this, TwoImagePickerActivity.class);

                startActivity(pickerIntent);
            }
        });

        imageSlot7 = findViewById(R.id.image7);
        imageSlot7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectionState.selectedFrame = 7;
                SelectionSettings.frameType = 2;
                Intent pickerIntent = new Intent(SelectTwoFrameFragment.this, TwoImagePickerActivity.class);

                startActivity(pickerIntent);
            }
        });
        // Every listener repeats the same steps with only the slot number changed. There is no
        // loop or shared helper, so slot count and numbering are fixed by these fifteen blocks and
        // the matching layout ids.
        imageSlot8 = findViewById(R.id.image8);
        imageSlot8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectionState.selectedFrame = 8;
                SelectionSettings.frameType = 2;
                Intent pickerIntent = new Intent(SelectTwoFrameFragment.this, TwoImagePickerActivity.class);

                startActivity(pickerIntent);
            }
        });
        imageSlot9 = findViewById(R.id.image9);
        imageSlot9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectionState.selectedFrame = 9;
                SelectionSettings.frameType = 2;
                Intent pickerIntent = new Intent(SelectTwoFrameFragment.this, TwoImagePickerActivity.class);

                startActivity(pickerIntent);
            }
        });
        imageSlot10 = findViewById(R.id.image10);
        imageSlot10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two-digit slots store their full number: image10 stores 10, image14 stores 14.
                // The slot number always equals the id's numeric suffix.
                SelectionState.selectedFrame = 10;
                SelectionSettings.frameType = 2;
                Intent pickerIntent = new Intent(SelectTwoFrameFragment.this, TwoImagePickerActivity.class);

                startActivity(pickerIntent);
            }
        });
        imageSlot11 = findViewById(R.id.image11);
        imageSlot11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectionState.selectedFrame = 11;
                SelectionSettings.frameType = 2;
                Intent pickerIntent = new Intent(SelectTwoFrameFragment.this, TwoImagePickerActivity.class);

                startActivity(pickerIntent);
            }
        });
        imageSlot12 = findViewById(R.id.image12);
        imageSlot12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectionState.selectedFrame = 12;
                SelectionSettings.frameType = 2;
                Intent pickerIntent = new Intent(SelectTwoFrameFragment.this, TwoImagePickerActivity.class);

                startActivity(pickerIntent);
            }
        });
        imageSlot13 = findViewById(R.id.image13);
        imageSlot13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectionState.selectedFrame = 13;
                SelectionSettings.frameType = 2;
                Intent pickerIntent = new Intent(SelectTwoFrameFragment.this, TwoImagePickerActivity.class);
                startActivity(pickerIntent);
            }
        });
        imageSlot14 = findViewById(R.id.image14);
        imageSlot14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectionState.selectedFrame = 14;
                SelectionSettings.frameType = 2;
                Intent pickerIntent = new Intent(SelectTwoFrameFragment.this, TwoImagePickerActivity.class);
                startActivity(pickerIntent);
            }
        });
        imageSlot15 = findViewById(R.id.image15);
        imageSlot15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The last listener writes 15, so this screen only ever produces selectedFrame
                // values from 1 to 15 and frameType 2. These static values remain after returning
                // from the picker, until another tap here or on a sibling screen overwrites them.
                SelectionState.selectedFrame = 15;
                SelectionSettings.frameType = 2;
                Intent pickerIntent = new Intent(SelectTwoFrameFragment.this, TwoImagePickerActivity.class);
                startActivity(pickerIntent);
            }
        });
    }
}
