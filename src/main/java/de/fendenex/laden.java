/*
 * Lists the names of all saved evaluations and lets the user either open one in DWZ or delete one
 * or all entries. Names come from DBHelper.getAuswertung in query order. A tapped position is used
 * both as the index handed to DWZ and to look up the row id to delete, so list order and database
 * order must stay aligned. The delete menu entry opens a dialog that either switches this screen
 * into delete mode or clears the whole table.
 */
package de.fendenex;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;

public class laden extends AppCompatActivity implements DialogInterface.OnClickListener {
    private ListView liste;
    private DBHelper datenbank;
    private AdView mAdView;
    /**
     * Delete mode. It is false on creation and set to true when "eine Auswertung" is chosen in the
     * delete dialog. Nothing in this activity sets it back, so every later tap deletes.
     */
    private boolean löschen;

    private GoogleApiClient client;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_laden);
        setSupportActionBar(findViewById(R.id.toolbar));
        liste = findViewById(R.id.laden);
        // Built on the application context; each getAuswertung call on it reruns the full query.
        datenbank = new DBHelper(getApplicationContext());

        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

        löschen=false;

        ArrayList<String> namen = new ArrayList<>();
        // Each pass calls getAuswertung twice, and each call reruns the query and refills
        // DBHelper's shared list. Name g lands at the same index as row g of that list.
        for (int g = 0; g < datenbank.getAuswertung().size(); g++) {
            namen.add(g, datenbank.getAuswertung().get(g).getName());
        }

        ArrayAdapter<String> a = new ArrayAdapter<String>(laden.this, android.R.layout.simple_list_item_1, namen) {
            @Override
            public View getView(int p, View v, ViewGroup g) {
                View view = super.getView(p, v, g);
                TextView text = view.findViewById(android.R.id.text1);
                text.setTextColor(Color.parseColor("#ffffff"));
                // Rows show white, centered text.
                text.setGravity(Gravity.CENTER);
                return view;
            }
        };

        liste.setAdapter(a);
        liste.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // In open mode the position goes to DWZ through setGeladenesObjekt on a new DWZ
                // object before DWZ is started. This activity is not finished, so it stays on the
                // back stack.
                if(!löschen) {
                    System.out.println("Position:   " + position);
                    new DWZ().setGeladenesObjekt(position);
                    Intent I = new Intent(getApplicationContext(), DWZ.class);
                    startActivity(I);
                }else {
                    // The row id is found by position in a freshly read list, so it is right only
                    // while the database returns rows in the same order as the names shown. After
                    // a successful delete, the name at that position is removed to keep both
                    // aligned.
                    if(datenbank.deleteeinzelneAuswertung(datenbank.getAuswertung().get(position).getId())) {
                        Toast.makeText(getApplicationContext(), R.string.gelöscht, Toast.LENGTH_LONG).show();
                        namen.remove(position);
                        a.notifyDataSetChanged();
                        // DWZ is told which position was removed; the delete-all path passes -1
                        // instead.
                        new DWZ().setGelöschtesObjekt(position);
                    }else{
                        Toast.makeText(getApplicationContext(), R.string.Fehler_beim_löschen, Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    /* ++++++++++++++++++++++++++++ WICHTIG , DA MANCHE MENÜS ANDER SEIN KÖNNEN ++++++++++++++++++++++++++++++++++++*/
    //---------------------------  MENÜ ------------------------------------
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Unlike Impressum, the delete entry stays visible because here it opens the delete
        // dialog.
        menu.findItem(R.id.reload).setVisible(false);
        menu.findItem(R.id.save).setVisible(false);
        menu.findItem(R.id.load).setVisible(false);
        return true;
    }

        /**
         * Delete mode is switched on by the dialog's "eine Auswertung" button. Dismissing the
         * dialog leaves it off.
         */
        public boolean onOptionsItemSelected (MenuItem item){
            // Handle item selection
            int id = item.getItemId();

            switch (id) {
                case R.id.delete:
                    // Both buttons use this activity as their listener, so the choice is handled
                    // in onClick.
                    new AlertDialog.Builder(laden.this)
                            .setMessage(R.string.Was_löschen)
                            .setPositiveButton(R.string.eineAuswertung, this)
                            .setNeutralButton(R.string.alle, this)
                            .create().show();
                    return true;
                //Impressum
                case R.id.impressum:
                    startActivity(new Intent(laden.this, Impressum.class));
                    return true;
                case R.id.terms:
                    startActivity(new Intent(laden.this, terms.class));
                    return true;
                case R.id.unterstuetzen:
                    startActivity(new Intent(laden.this, Unterstuetzen.class));
                    return true;
            }
            return super.onOptionsItemSelected(item);
        }

    //--------------------------Dialog bei Löschen einer Turniertabelle--------------------------------------
    public void onClick(DialogInterface dialog, int klick) {
        switch (klick) {
            // BUTTON1 is the positive button, eine Auswertung. It only switches delete mode on and
            // shows an explanation; nothing is deleted until a list entry is tapped.
            case DialogInterface.BUTTON1:
                löschen=true;
                Toast.makeText(this, R.string.Turnier_löschen_erklärung, Toast.LENGTH_LONG).show();
                break;
            // BUTTON3 is the neutral button, alle. On success DWZ gets -1 as the removed position,
            // and onBackPressed starts DWZ and finishes this activity. On failure a new laden
            // starts on top of this one, which is not finished.
            case DialogInterface.BUTTON3:
                if (datenbank.löscheTurniere()) {
                    Toast.makeText(this, R.string.Alles_gelöscht, Toast.LENGTH_LONG).show();
                    new DWZ().setGelöschtesObjekt(-1);
                    onBackPressed();
                } else {
                    Toast.makeText(this, R.string.Fehler_beim_löschen, Toast.LENGTH_LONG).show();
                    startActivity(new Intent(getApplicationContext(), laden.class));
                }
        }
    }

    /**
     * Back always starts DWZ instead of returning to the previous screen, and closes this one.
     */
    public void onBackPressed() {
        startActivity(new Intent(laden.this, DWZ.class));
        finish();
    }

}
