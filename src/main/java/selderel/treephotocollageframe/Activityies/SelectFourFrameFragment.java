/*
 * Turns a tap on one of fifteen frame slots into a launch of FourImagePickerActivity. onCreate
 * inflates the layout, looks up each slot view by id and attaches a listener to it. Each listener
 * writes its own slot number, 1 to 15, into SelectionState.selectedFrame and the constant 4 into
 * SelectionSettings.frameType, then starts the picker with an intent that carries no extras. The
 * two static fields are therefore the only thing this screen hands on, and they keep their last
 * values after this activity finishes. Back simply finishes the activity.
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
import selderel.treephotocollageframe.multiselect.FourImagePickerActivity;

public class SelectFourFrameFragment extends Activity {
    /**
     * One field per slot, each assigned once in onCreate. The layout must hold FrameLayouts with
     * ids image1 through image15. A missing id makes findViewById return null, so the following
     * setOnClickListener throws a NullPointerException. A view of another type fails the cast to
     * FrameLayout.
     */
    FrameLayout imageSlot1,imageSlot2,imageSlot3,imageSlot4,imageSlot5,imageSlot6,imageSlot7,imageSlot8,imageSlot9,imageSlot10,imageSlot11,imageSlot12,imageSlot13,imageSlot14,imageSlot15;


    /**
     * Calls finish() instead of super.onBackPressed(), so Back closes this screen directly and
     * control returns to the activity below it in the back stack, if there is one.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any findViewById call, because lookups search the view hierarchy set
        // here and would find nothing before it.
        setContentView(R.layout.activity_select_four_frame_fragment);



        imageSlot1 = findViewById(R.id.image1);
        imageSlot1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both static writes come before startActivity, so they already hold slot 1 and
                // frameType 4 when the launched activity is created. A later tap on another slot
                // overwrites both, so only the most recent tap's values survive.
                SelectionState.selectedFrame = 1;
                SelectionSettings.frameType = 4;
                // SelectFourFrameFragment.this supplies the Context; a bare this here would be the
                // anonymous OnClickListener, which is not a Context.
                Intent pickerIntent = new Intent(SelectFourFrameFragment.this, FourImagePickerActivity.class);


                // No extras are put on the intent, so the slot choice reaches the next screen only
                // through the static fields. This activity is not finished and stays beneath the
                // picker.
                startActivity(pickerIntent);
            }
        });
        imageSlot2 = findViewById(R.id.image2);
        imageSlot2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Slot numbers follow the view ids one to one: image2 stores 2, image9 stores 9,
                // and image15 stores 15.
                SelectionState.selectedFrame = 2;
                SelectionSettings.frameType = 4;
                Intent pickerIntent = new Intent(SelectFourFrameFragment.this, FourImagePickerActivity.class);


                startActivity(pickerIntent);
            }
        });

        imageSlot3 = findViewById(R.id.image3);
        imageSlot3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectionState.selectedFrame = 3;
                SelectionSettings.frameType = 4;
                Intent pickerIntent = new Intent(SelectFourFrameFragment.this, FourImagePickerActivity.class);

                startActivity(pickerIntent);
            }
        });

        imageSlot4 = findViewById(R.id.image4);
        imageSlot4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectionState.selectedFrame = 4;
                SelectionSettings.frameType = 4;
                Intent pickerIntent = new Intent(SelectFourFrameFragment.this, FourImagePickerActivity.class);

                startActivity(pickerIntent);
            }
        });

        imageSlot5 = findViewById(R.id.image5);
        imageSlot5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectionState.selectedFrame = 5;
                SelectionSettings.frameType = 4;
                Intent pickerIntent = new Intent(SelectFourFrameFragment.this, FourImagePickerActivity.class);

                startActivity(pickerIntent);
            }
        });

        imageSlot6 = findViewById(R.id.image6);
        imageSlot6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectionState.selectedFrame = 6;
                // frameType is 4 for every slot on this screen; only selectedFrame differs between
                // the fifteen listeners.
                SelectionSettings.frameType = 4;
                Intent pickerIntent = new Intent(SelectFourFrameFragment.this, FourImagePickerActivity.class);

                startActivity(pickerIntent);
            }
        });

        imageSlot7 = findViewById(R.id.image7);
        imageSlot7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectionState.selectedFrame = 7;
                SelectionSettings.frameType = 4;
                Intent pickerIntent = new Intent(SelectFourFrameFragment.this, FourImagePickerActivity.class);

                startActivity(pickerIntent);
            }
        });
        // Nothing here loops over the slots, so adding or removing one means changing the layout
        // id, the field list and a hand-written listener together, with the next slot number.
        imageSlot8 = findViewById(R.id.image8);
        imageSlot8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectionState.selectedFrame = 8;
                SelectionSettings.frameType = 4;
                Intent pickerIntent = new Intent(SelectFourFrameFragment.this, FourImagePickerActivity.class);

                startActivity(pickerIntent);
            }
        });
        imageSlot9 = findViewById(R.id.image9);
        imageSlot9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectionState.selectedFrame = 9;
                SelectionSettings.frameType = 4;
                Intent pickerIntent = new Intent(SelectFourFrameFragment.this, FourImagePickerActivity.class);

                startActivity(pickerIntent);
            }
        });
        imageSlot10 = findViewById(R.id.image10);
        imageSlot10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectionState.selectedFrame = 10;
                SelectionSettings.frameType = 4;
                Intent pickerIntent = new Intent(SelectFourFrameFragment.this, FourImagePickerActivity.class);

                startActivity(pickerIntent);
            }
        });
        imageSlot11 = findViewById(R.id.image11);
        imageSlot11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectionState.selectedFrame = 11;
                SelectionSettings.frameType = 4;
                Intent pickerIntent = new Intent(SelectFourFrameFragment.this, FourImagePickerActivity.class);

                startActivity(pickerIntent);
            }
        });
        imageSlot12 = findViewById(R.id.image12);
        imageSlot12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectionState.selectedFrame = 12;
                SelectionSettings.frameType = 4;
                Intent pickerIntent = new Intent(SelectFourFrameFragment.this, FourImagePickerActivity.class);

                startActivity(pickerIntent);
            }
        });
        imageSlot13 = findViewById(R.id.image13);
        imageSlot13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectionState.selectedFrame = 13;
                SelectionSettings.frameType = 4;
                Intent pickerIntent = new Intent(SelectFourFrameFragment.this, FourImagePickerActivity.class);
                startActivity(pickerIntent);
            }
        });
        imageSlot14 = findViewById(R.id.image14);
        imageSlot14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectionState.selectedFrame = 14;
                SelectionSettings.frameType = 4;
                Intent pickerIntent = new Intent(SelectFourFrameFragment.this, FourImagePickerActivity.class);
                startActivity(pickerIntent);
            }
        });
        imageSlot15 = findViewById(R.id.image15);
        imageSlot15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 15 is the highest value this screen writes, so selectedFrame leaves here in the
                // range 1 to 15. It stays in the static field after the user returns from the
                // picker, until another tap replaces it.
                SelectionState.selectedFrame = 15;
                SelectionSettings.frameType = 4;
                Intent pickerIntent = new Intent(SelectFourFrameFragment.this, FourImagePickerActivity.class);
                startActivity(pickerIntent);
            }
        });
    }
}
