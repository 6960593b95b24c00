/*
 * Shows the lines of the Impressum string array as a list with white, size-20 text under the
 * toolbar. Its menu hides the reload, save, load and delete entries and can open terms or
 * Unterstuetzen.
 */
package de.fendenex;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class Impressum extends AppCompatActivity {
    private ListView Liste;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_impressum);
        setSupportActionBar(findViewById(R.id.toolbar));

        Liste = findViewById(R.id.impressum);
        String[] values =getResources().getStringArray(R.array.Impressum);
        // getView styles each row after the default adapter has built it. text1 is the TextView
        // inside simple_list_item_1; it is set to size 20 in sp, the default unit of setTextSize,
        // and to white.
        ArrayAdapter<String> a = new ArrayAdapter<String>(Impressum.this, android.R.layout.simple_list_item_1,values) {
            @Override
            public View getView(int p, View v, ViewGroup g) {
                View view = super.getView(p, v, g);
                TextView text = view.findViewById(android.R.id.text1);
                text.setTextSize(20);
                text.setTextColor(Color.parseColor("#ffffff"));
                return view;
            }};
        Liste.setAdapter(a);
    }
    /* ++++++++++++++++++++++++++++ WICHTIG , DA MANCHE MENÜS ANDER SEIN KÖNNEN ++++++++++++++++++++++++++++++++++++*/
    //---------------------------  MENÜ ------------------------------------
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Uses the shared main menu and hides the entries this screen does not handle.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        menu.findItem(R.id.reload).setVisible(false);
        menu.findItem(R.id.save).setVisible(false);
        menu.findItem(R.id.load).setVisible(false);
        MenuItem del = menu.findItem(R.id.delete);
        del.setVisible(false);

        menu.findItem(R.id.unterstuetzen);
        del.setVisible(false);
        return true;

    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();

        switch (id) {
            // Only terms and unterstuetzen are handled here; every other item, impressum included,
            // falls through to the superclass.
            case R.id.terms:
                startActivity(new Intent(Impressum.this, terms.class));
                return true;
            case R.id.unterstuetzen:
                startActivity(new Intent(Impressum.this, Unterstuetzen.class));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back always starts DWZ, whichever screen opened this one, and closes this one.
     */
    public void onBackPressed() {
        startActivity(new Intent(Impressum.this, DWZ.class));
        finish();
    }

}
