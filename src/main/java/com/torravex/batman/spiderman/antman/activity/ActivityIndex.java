/*
 * Sets up the index screen from its layout and wires its two buttons: one starts ActivityImageGrid
 * and the other starts PreferenceFromXml. Neither tap closes this screen; each starts the new
 * activity above it.
 */
package com.torravex.batman.spiderman.antman.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.torravex.batman.spiderman.antman.R;
import com.torravex.batman.spiderman.antman.base.BaseActivity;

/**
 * The screen that the splash opens: leads to the level grid and to the settings.
 */
public class ActivityIndex extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they find no buttons to
        // wire.
        setContentView(R.layout.activity_index);

        findViewById(R.id.index_play).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ActivityIndex.this, ActivityImageGrid.class));
            }
        });

        findViewById(R.id.index_settings).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ActivityIndex.this, PreferenceFromXml.class));
            }
        });
    }
}
