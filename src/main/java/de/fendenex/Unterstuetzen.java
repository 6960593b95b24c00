package de.fendenex;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Shows its text under the toolbar, in Impressum's large white style.
 */
public class Unterstuetzen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unterstuetzen);
        setSupportActionBar(findViewById(R.id.toolbar));
    }
}
