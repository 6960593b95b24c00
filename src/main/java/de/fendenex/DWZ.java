/*
 * Computes a new rating from the own rating, age, points and up to fifteen opponent ratings typed
 * into the form. Rated players get a logistic expectation and a K factor; a player with no rating
 * gets a lookup table that turns the score fraction into a rating difference. onClick runs when
 * fertig is pressed: it parses the fields into member variables and adds up games, expectation and
 * opponent ratings in fields that outlive the call. It then shows the result and the difference,
 * fills a statistiken object, starts that activity and resets the running totals. The options menu
 * saves the parsed values through DBHelper, inserting a new record or updating the selected one,
 * clears the form or opens other screens. The static geladen and ausgewaehlterIndex are shared by
 * every instance: save, setGeladenesObjekt and setGelöschtesObjekt set them, and onCreate reads
 * them to refill the form through setDaten, which in turn runs onClick.
 */
package de.fendenex;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The activity is its own click listener; the listener is set only on fertig, and setDaten and the
 * save action call onClick directly with fertig.
 */
public class DWZ extends AppCompatActivity implements View.OnClickListener {

    /**
     * The own rating, age and points fields must all be non-empty, or onClick calculates nothing.
     */
    private EditText eigeneDwz;
    private EditText alter;
    private EditText punkte;
    /**
     * Fifteen opponent slots; a slot counts as a game only when it holds a non-zero number, so a
     * stored 0 marks an unused slot.
     */
    private EditText gegnerDWZ1;
    private EditText gegnerDWZ2;
    private EditText gegnerDWZ3;
    private EditText gegnerDWZ4;
    private EditText gegnerDWZ5;
    private EditText gegnerDWZ6;
    private EditText gegnerDWZ7;
    private EditText gegnerDWZ8;
    private EditText gegnerDWZ9;
    private EditText gegnerDWZ10;
    private EditText gegnerDWZ11;
    private EditText gegnerDWZ12;
    private EditText gegnerDWZ13;
    private EditText gegnerDWZ14;
    private EditText gegnerDWZ15;
    /**
     * Name field of the save dialog, created anew each time that dialog is built and read when its
     * positive button is pressed.
     */
    private EditText input;
    private Button fertig;
    /**
     * Shows the new rating as plain digits; save parses this text, treating empty as 0.
     */
    private TextView neueDWZ;
    /**
     * Shows the difference, with a + prefix for a gain or the Neu string for a first rating.
     */
    private TextView unterschied;
    private AlertDialog anleitungDialog;
    private AlertDialog speichernDialog;
    private Toolbar toolbar;


    /**
     * Opponent ratings parsed by the last onClick, 0 for an unused slot; save writes these values,
     * not the current field texts.
     */
    private int dwzG1;
    private int dwzG2;
    private int dwzG3;
    private int dwzG4;
    private int dwzG5;
    private int dwzG6;
    private int dwzG7;
    private int dwzG8;
    private int dwzG9;
    private int dwzG10;
    private int dwzG11;
    private int dwzG12;
    private int dwzG13;
    private int dwzG14;
    private int dwzG15;
    /**
     * Result of the last calculation; onClick zeroes it right after writing it into neueDWZ.
     */
    private int newDWZ;
    /**
     * K factor, kept between 5 and 30 without a Zuschlag and capped at 150 with one.
     */
    private int kFaktor;
    /**
     * Signed difference parsed back from unterschied before any + prefix or Neu text is applied;
     * it is stored with a saved record.
     */
    private int differenz;

    /**
     * Number of games counted in the current press; together with erwartungGesamt, gegnerSchnitt
     * and zähler it has to be zero when counting starts, which the resets after each calculation
     * keep.
     */
    private int partienzahl;
    /**
     * Sum of the expected scores against all counted opponents.
     */
    private double erwartungGesamt;
    /**
     * Expected score per slot; each value is only added into erwartungGesamt.
     */
    private double erwartungPartie1;
    private double erwartungPartie2;
    private double erwartungPartie3;
    private double erwartungPartie4;
    private double erwartungPartie5;
    private double erwartungPartie6;
    private double erwartungPartie7;
    private double erwartungPartie8;
    private double erwartungPartie9;
    private double erwartungPartie10;
    private double erwartungPartie11;
    private double erwartungPartie12;
    private double erwartungPartie13;
    private double erwartungPartie14;
    private double erwartungPartie15;
    /**
     * Sum of the counted opponent ratings, turned into their rounded average only in the
     * first-rating branch.
     */
    private double gegnerSchnitt;
    /**
     * Counts the same opponents as partienzahl and divides gegnerSchnitt for a first rating.
     */
    private int zähler;
    /**
     * Rating difference looked up from the score fraction for a first rating, negated for
     * fractions below one half.
     */
    private int Wertungsdifferenz;
    /**
     * Score fraction rounded to two decimals, compared against the lookup table.
     */
    private double tmp;

    /**
     * Kept as a double so the divisions by 400, 2000, 150 and 1000 below are floating point; with
     * an int, (1800 - 1600) / 400 would truncate to 0 instead of 0.5.
     */
    private double eigeneDwzWert;
    private int alterJahre;
    /**
     * A double, so half points such as 3.5 are accepted.
     */
    private double punktzahl;
    /**
     * Weight for young players, between 0.5 and 1.
     */
    private double gewichtung;
    /**
     * Extra K for own ratings below 1300.
     */
    private double zuschlag;
    /**
     * Base of the K factor, from the own rating and the age bracket.
     */
    private double basisFaktor;
    /**
     * Static, so the value outlives this instance: true means the form stands for the record at
     * ausgewaehlterIndex, and save updates that record instead of inserting a new one.
     */
    private static boolean geladen = false;
    /**
     * Position of the selected record in the list returned by datenbank.getAuswertung(); it is
     * used only while geladen is true.
     */
    private static int ausgewaehlterIndex;

    private DBHelper datenbank;

    private InterstitialAd mInterstitialAd;
    private AdView mAdView;


    /**
     * Wires the views, preloads the interstitial, shows the instructions on first use and, if a
     * record is selected, refills the form from the database.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dwz);

        setSupportActionBar(findViewById(R.id.toolbar));
        datenbank = new DBHelper(getApplicationContext());

        // The ad is requested here so the isLoaded checks in the instructions dialog and in
        // onClick can show it later; until loading finishes they only log.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(adRequest);


        fertig = findViewById(R.id.fertig);

        eigeneDwz = findViewById(R.id.eigeneDWZ_Eingabe);
        alter = findViewById(R.id.alter_Eingabe);
        punkte = findViewById(R.id.punkte_Eingabe);

        gegnerDWZ1 = findViewById(R.id.editText);
        gegnerDWZ2 = findViewById(R.id.editText2);
        gegnerDWZ3 = findViewById(R.id.editText3);
        gegnerDWZ4 = findViewById(R.id.editText4);
        gegnerDWZ5 = findViewById(R.id.editText5);
        gegnerDWZ6 = findViewById(R.id.editText6);
        gegnerDWZ7 = findViewById(R.id.editText7);
        gegnerDWZ8 = findViewById(R.id.editText8);
        gegnerDWZ9 = findViewById(R.id.editText9);
        gegnerDWZ10 = findViewById(R.id.editText10);
        gegnerDWZ11 = findViewById(R.id.editText11);
        gegnerDWZ12 = findViewById(R.id.editText12);
        gegnerDWZ13 = findViewById(R.id.editText13);
        gegnerDWZ14 = findViewById(R.id.editText14);
        gegnerDWZ15 = findViewById(R.id.editText15);
        // Only fertig gets this listener, so onClick is reached from that button or from the
        // direct calls that pass it.
        fertig.setOnClickListener(this);

        neueDWZ = findViewById(R.id.neueDWZ);
        unterschied = findViewById(R.id.unterschied);

        newDWZ = 0;
        differenz = 0;

        Toolbar toolbar = findViewById(R.id.toolbar);
        /*
            Bedienung = 0 -> unbenutzt
            Bedienung = 1 -> benutzt
         */
        if (datenbank.getBedienungsanleitung() == 0 && datenbank.getBedienung() == 0) {
            this.anleitungDialog = new AlertDialog.Builder(DWZ.this)
                    .setMessage(R.string.Bedienungsanleitung)
                    .setTitle(R.string.Bedienungsanleitung_Titel)
                    .setPositiveButton(R.string.verstanden, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            anleitungDialog.dismiss();
                            datenbank.updateBedienung(1);
                            // The ad follows the confirmed instructions only if it has already
                            // loaded.
                            if (mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                            } else {
                                Log.d("TAG", "The interstitial wasn't loaded yet.");
                            }
                        }
                    })
                    .setCancelable(false)
                    .create();
            anleitungDialog.show();
        }

        // geladen is true after a successful save or after setGeladenesObjekt; setDaten writes the
        // stored values into the fields and recalculates from them.
        if (geladen == true) {

            // Each argument fetches the list again; ausgewaehlterIndex has to be within it, and
            // setGelöschtesObjekt adjusts it when records are removed.
            setDaten(datenbank.getAuswertung().get(ausgewaehlterIndex).getEigeneDWZ(),
                    datenbank.getAuswertung().get(ausgewaehlterIndex).getAlter(),
                    datenbank.getAuswertung().get(ausgewaehlterIndex).getPunkte(),
                    datenbank.getAuswertung().get(ausgewaehlterIndex).getG1(),
                    datenbank.getAuswertung().get(ausgewaehlterIndex).getG2(),
                    datenbank.getAuswertung().get(ausgewaehlterIndex).getG3(),
                    datenbank.getAuswertung().get(ausgewaehlterIndex).getG4(),
                    datenbank.getAuswertung().get(ausgewaehlterIndex).getG5(),
                    datenbank.getAuswertung().get(ausgewaehlterIndex).getG6(),
                    datenbank.getAuswertung().get(ausgewaehlterIndex).getG7(),
                    datenbank.getAuswertung().get(ausgewaehlterIndex).getG8(),
                    datenbank.getAuswertung().get(ausgewaehlterIndex).getG9(),
                    datenbank.getAuswertung().get(ausgewaehlterIndex).getG10(),
                    datenbank.getAuswertung().get(ausgewaehlterIndex).getG11(),
                    datenbank.getAuswertung().get(ausgewaehlterIndex).getG12(),
                    datenbank.getAuswertung().get(ausgewaehlterIndex).getG13(),
                    datenbank.getAuswertung().get(ausgewaehlterIndex).getG14(),
                    datenbank.getAuswertung().get(ausgewaehlterIndex).getG15(),
                    datenbank.getAuswertung().get(ausgewaehlterIndex).getNeueDWZ(),
                    datenbank.getAuswertung().get(ausgewaehlterIndex).getUnterschied()
            );
            System.out.println("Punkte: " + datenbank.getAuswertung().get(ausgewaehlterIndex).getPunkte());
            toolbar.setTitle("w2");
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // menu_main is inflated as a whole and its delete entry is hidden on this screen.
        menu.findItem(R.id.delete).setVisible(false);
        return true;
    }


    /**
     * Handles the menu entries; each handled case returns true, and any other item goes to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.save:
                // A record that has not been saved or loaded yet is inserted under a name entered
                // by the user, with the shown result, as newDWZ is zeroed after each calculation.
                // After a successful insert geladen is set and the new record, the last in the
                // list, is selected, so the next save updates it.
                if (geladen == false) {
                    this.speichernDialog = new AlertDialog.Builder(DWZ.this)
                            .setMessage(R.string.Name_des_Turniers)
                            .setTitle(R.string.Auswertung_speichern)
                            .setPositiveButton(R.string.Fertig, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Runs when the dialog button is pressed, so the name comes
                                    // from the input view set below. The numbers are those parsed
                                    // by the last onClick, not the current field texts; before any
                                    // calculation they are still 0.
                                    if (datenbank.insertAuswertung(input.getText().toString(), eigeneDwzWert, alterJahre, punktzahl, dwzG1, dwzG2, dwzG3, dwzG4, dwzG5, dwzG6, dwzG7,
                                            dwzG8, dwzG9, dwzG10, dwzG11, dwzG12, dwzG13, dwzG14, dwzG15, neueDWZ.getText().toString().isEmpty() ? 0 : Integer.parseInt(neueDWZ.getText().toString()), differenz) == true) {
                                        Toast.makeText(DWZ.this, R.string.Speichern_erfolgreich, Toast.LENGTH_LONG).show();
                                        geladen = true;
                                        ausgewaehlterIndex = datenbank.getAuswertung().size() - 1;
                                    } else {
                                        // On failure geladen stays false, so the next save asks
                                        // for a name again.
                                        Toast.makeText(DWZ.this, R.string.Fehler_beim_speichern, Toast.LENGTH_LONG).show();
                                    }
                                }
                            })
                            .setNegativeButton(R.string.abbrechen, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    speichernDialog.dismiss();
                                }
                            })
                            .setCancelable(false)
                            .create();
                    // The dialog is built first and gets its name field here, before show, so the
                    // positive button has a field to read.
                    this.input = new EditText(this);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT);
                    this.input.setLayoutParams(lp);
                    this.speichernDialog.setView(this.input);
                    this.speichernDialog.setCancelable(false);
                    geladen = false;
                    this.speichernDialog.show();
                } else {
                    // For a loaded record, recalculate from the current fields first so the values
                    // written below match the screen. The record keeps its id and name. Without a
                    // shown result the new DWZ is stored as 0.
                    this.onClick(fertig);
                    if (datenbank.updateAuswertung(datenbank.getAuswertung().get(ausgewaehlterIndex).getId(), datenbank.getAuswertung().get(ausgewaehlterIndex).getName(),
                            eigeneDwzWert, alterJahre, punktzahl, dwzG1, dwzG2, dwzG3, dwzG4, dwzG5, dwzG6, dwzG7,
                            dwzG8, dwzG9, dwzG10, dwzG11, dwzG12, dwzG13, dwzG14, dwzG15, neueDWZ.getText().toString().isEmpty() ? 0 : Integer.parseInt(neueDWZ.getText().toString()), differenz) == true) {
                        Toast.makeText(this, R.string.Speichern_erfolgreich, Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(this, R.string.Fehler_beim_speichern, Toast.LENGTH_LONG).show();
                    }
                }
                return true;

            case R.id.load:
                // This screen refills from a record only in onCreate, after setGeladenesObjekt has
                // set the static selection.
                Intent load = new Intent(this, laden.class);
                startActivity(load);
                return true;

            case R.id.reload:
                // Only the widgets are cleared; parsed values such as eigeneDwzWert and dwzG1 keep
                // their old values until the next onClick overwrites them.
                eigeneDwz.setText("");
                punkte.setText("");
                alter.setText("");
                neueDWZ.setText("");
                unterschied.setText("");

                gegnerDWZ1.setText("");
                gegnerDWZ2.setText("");
                gegnerDWZ3.setText("");
                gegnerDWZ4.setText("");
                gegnerDWZ5.setText("");
                gegnerDWZ6.setText("");
                gegnerDWZ7.setText("");
                gegnerDWZ8.setText("");
                gegnerDWZ9.setText("");
                gegnerDWZ10.setText("");
                gegnerDWZ11.setText("");
                gegnerDWZ12.setText("");
                gegnerDWZ13.setText("");
                gegnerDWZ14.setText("");
                gegnerDWZ15.setText("");

                // With geladen false, the next save asks for a name and inserts a new record.
                geladen = false;
                return true;

            // The remaining entries only start other activities.
            case R.id.unterstuetzen:
                Intent unterstuetzen = new Intent(this, Unterstuetzen.class);
                startActivity(unterstuetzen);
                return true;

            case R.id.impressum:
                Intent I = new Intent(this, Impressum.class);
                startActivity(I);

                return true;
            case R.id.terms:
                Intent terms = new Intent(this, terms.class);
                startActivity(terms);
                return true;

        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Validates the form, counts each filled opponent slot and computes the new rating with one of
     * two formulas; when it succeeds it shows the result and starts statistiken.
     */
    @Override
    public void onClick(View v) {
        // If any of the three required fields is empty, the press ends without a message and no
        // state changes.
        if (eigeneDwz.getText().toString().isEmpty() || punkte.getText().toString().isEmpty() || alter.getText().toString().isEmpty()) {
            // Pflichtfelder fehlen: nichts berechnen
        } else {
            // Integer.parseInt needs a whole number here, and for the age below; it throws
            // NumberFormatException on other text such as 1500.5.
            eigeneDwzWert = Integer.parseInt(eigeneDwz.getText().toString());
            punktzahl = Double.parseDouble(punkte.getText().toString());
            System.out.println("Punkte: " + punktzahl);
            alterJahre = Integer.parseInt(alter.getText().toString());
            // Opponents whose field is empty now are not kept from an earlier press.
            dwzG1 = dwzG2 = dwzG3 = dwzG4 = dwzG5 = dwzG6 = dwzG7 = dwzG8 = dwzG9 = dwzG10 = dwzG11 = dwzG12 = dwzG13 = dwzG14 = dwzG15 = 0;

            // A field holding 0 is not empty, so it passes this check but is skipped as a game
            // below.
            if (gegnerDWZ1.getText().toString().isEmpty() && gegnerDWZ2.getText().toString().isEmpty() && gegnerDWZ3.getText().toString().isEmpty() &&
                    gegnerDWZ4.getText().toString().isEmpty() && gegnerDWZ5.getText().toString().isEmpty() && gegnerDWZ6.getText().toString().isEmpty() &&
                    gegnerDWZ7.getText().toString().isEmpty() && gegnerDWZ8.getText().toString().isEmpty() && gegnerDWZ9.getText().toString().isEmpty() &&
                    gegnerDWZ10.getText().toString().isEmpty() && gegnerDWZ11.getText().toString().isEmpty() && gegnerDWZ12.getText().toString().isEmpty() &&
                    gegnerDWZ13.getText().toString().isEmpty() && gegnerDWZ14.getText().toString().isEmpty() && gegnerDWZ15.getText().toString().isEmpty()) {
                Toast.makeText(this, R.string.nixEingetragen, Toast.LENGTH_LONG).show();
            } else if ((Integer.parseInt(eigeneDwz.getText().toString()) < 500 && Integer.parseInt(eigeneDwz.getText().toString()) != 0 && !eigeneDwz.getText().toString().isEmpty() || Integer.parseInt(eigeneDwz.getText().toString()) > 3000)) {
                for (int i = 0; i < 10; i++) {
                    Toast.makeText(this, R.string.unrealistischeDWZ, Toast.LENGTH_LONG).show();
                }
            } else {
                // The ad is shown on every press that passes validation, before the calculation.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }
                // Slot 1 assigns zähler = 1 where the other slots add 1.
                if (!gegnerDWZ1.getText().toString().isEmpty() && Integer.parseInt(gegnerDWZ1.getText().toString()) != 0) {
                    //wert der Ziffer eintragen
                    dwzG1 = Integer.parseInt(gegnerDWZ1.getText().toString());
                    //Partiesumme erhöhen
                    partienzahl = partienzahl + 1;
                    // Gewinnerwartung gegen diesen Gegner
                    erwartungPartie1 = 1 / (Math.pow(10, ((dwzG1 - eigeneDwzWert) / 400)) + 1);
                    // partienzahl, erwartungGesamt, gegnerSchnitt and zähler are fields, not
                    // locals, so they keep their values between calls. The shown code zeroes them
                    // after a finished calculation, after the too-many-points toast and in setDaten.
                    erwartungGesamt += erwartungPartie1;
                    //gegner werte summieren für durchschnitt
                    gegnerSchnitt = gegnerSchnitt + dwzG1;
                    //Zähler für den Durchschnitt
                    zähler = 1;
                }

                // Slots 2 to 15 repeat the same steps, so their order does not change the sums;
                // when slot 1 is unused, zähler counts up from the zero left by the last reset.
                if (!gegnerDWZ2.getText().toString().isEmpty() && Integer.parseInt(gegnerDWZ2.getText().toString()) != 0) {
                    dwzG2 = Integer.parseInt(gegnerDWZ2.getText().toString());
                    partienzahl = partienzahl + 1;
                    erwartungPartie2 = 1 / (Math.pow(10, ((dwzG2 - eigeneDwzWert) / 400)) + 1);
                    erwartungGesamt += erwartungPartie2;
                    gegnerSchnitt = gegnerSchnitt + dwzG2;
                    zähler += 1;
                }
                if (!gegnerDWZ3.getText().toString().isEmpty() && Integer.parseInt(gegnerDWZ3.getText().toString()) != 0) {
                    dwzG3 = Integer.parseInt(gegnerDWZ3.getText().toString());
                    partienzahl = partienzahl + 1;
                    erwartungPartie3 = 1 / (Math.pow(10, ((dwzG3 - eigeneDwzWert) / 400)) + 1);
                    erwartungGesamt += erwartungPartie3;
                    gegnerSchnitt = gegnerSchnitt + dwzG3;
                    zähler += 1;
                }
                if (!gegnerDWZ4.getText().toString().isEmpty() && Integer.parseInt(gegnerDWZ4.getText().toString()) != 0) {
                    dwzG4 = Integer.parseInt(gegnerDWZ4.getText().toString());
                    partienzahl = partienzahl + 1;
                    erwartungPartie4 = 1 / (Math.pow(10, ((dwzG4 - eigeneDwzWert) / 400)) + 1);
                    erwartungGesamt += erwartungPartie4;
                    gegnerSchnitt = gegnerSchnitt + dwzG4;
                    zähler += 1;
                }
                if (!gegnerDWZ5.getText().toString().isEmpty() && Integer.parseInt(gegnerDWZ5.getText().toString()) != 0) {
                    dwzG5 = Integer.parseInt(gegnerDWZ5.getText().toString());
                    partienzahl = partienzahl + 1;
                    erwartungPartie5 = 1 / (Math.pow(10, ((dwzG5 - eigeneDwzWert) / 400)) + 1);
                    erwartungGesamt += erwartungPartie5;
                    gegnerSchnitt = gegnerSchnitt + dwzG5;
                    zähler += 1;
                }
                if (!gegnerDWZ6.getText().toString().isEmpty() && Integer.parseInt(gegnerDWZ6.getText().toString()) != 0) {
                    dwzG6 = Integer.parseInt(gegnerDWZ6.getText().toString());
                    partienzahl = partienzahl + 1;
                    erwartungPartie6 = 1 / (Math.pow(10, ((dwzG6 - eigeneDwzWert) / 400)) + 1);
                    erwartungGesamt += erwartungPartie6;
                    gegnerSchnitt = gegnerSchnitt + dwzG6;
                    zähler += 1;
                }
                if (!gegnerDWZ7.getText().toString().isEmpty() && Integer.parseInt(gegnerDWZ7.getText().toString()) != 0) {
                    dwzG7 = Integer.parseInt(gegnerDWZ7.getText().toString());
                    partienzahl = partienzahl + 1;
                    erwartungPartie7 = 1 / (Math.pow(10, ((dwzG7 - eigeneDwzWert) / 400)) + 1);
                    erwartungGesamt += erwartungPartie7;
                    gegnerSchnitt = gegnerSchnitt + dwzG7;
                    zähler += 1;
                }
                if (!gegnerDWZ8.getText().toString().isEmpty() && Integer.parseInt(gegnerDWZ8.getText().toString()) != 0) {
                    dwzG8 = Integer.parseInt(gegnerDWZ8.getText().toString());
                    partienzahl = partienzahl + 1;
                    erwartungPartie8 = 1 / (Math.pow(10, ((dwzG8 - eigeneDwzWert) / 400)) + 1);
                    erwartungGesamt += erwartungPartie8;
                    gegnerSchnitt = gegnerSchnitt + dwzG8;
                    zähler += 1;
                }
                if (!gegnerDWZ9.getText().toString().isEmpty() && Integer.parseInt(gegnerDWZ9.getText().toString()) != 0) {
                    dwzG9 = Integer.parseInt(gegnerDWZ9.getText().toString());
                    partienzahl = partienzahl + 1;
                    erwartungPartie9 = 1 / (Math.pow(10, ((dwzG9 - eigeneDwzWert) / 400)) + 1);
                    erwartungGesamt += erwartungPartie9;
                    gegnerSchnitt = gegnerSchnitt + dwzG9;
                    zähler += 1;
                }
                if (!gegnerDWZ10.getText().toString().isEmpty() && Integer.parseInt(gegnerDWZ10.getText().toString()) != 0) {
                    dwzG10 = Integer.parseInt(gegnerDWZ10.getText().toString());
                    partienzahl = partienzahl + 1;
                    erwartungPartie10 = 1 / (Math.pow(10, ((dwzG10 - eigeneDwzWert) / 400)) + 1);
                    erwartungGesamt += erwartungPartie10;
                    gegnerSchnitt = gegnerSchnitt + dwzG10;
                    zähler += 1;
                }
                if (!gegnerDWZ11.getText().toString().isEmpty() && Integer.parseInt(gegnerDWZ11.getText().toString()) != 0) {
                    dwzG11 = Integer.parseInt(gegnerDWZ11.getText().toString());
                    partienzahl = partienzahl + 1;
                    erwartungPartie11 = 1 / (Math.pow(10, ((dwzG11 - eigeneDwzWert) / 400)) + 1);
                    erwartungGesamt += erwartungPartie11;
                    gegnerSchnitt = gegnerSchnitt + dwzG11;
                    zähler += 1;
                }
                if (!gegnerDWZ12.getText().toString().isEmpty() && Integer.parseInt(gegnerDWZ12.getText().toString()) != 0) {
                    dwzG12 = Integer.parseInt(gegnerDWZ12.getText().toString());
                    partienzahl = partienzahl + 1;
                    erwartungPartie12 = 1 / (Math.pow(10, ((dwzG12 - eigeneDwzWert) / 400)) + 1);
                    erwartungGesamt += erwartungPartie12;
                    gegnerSchnitt = gegnerSchnitt + dwzG12;
                    zähler += 1;
                }
                if (!gegnerDWZ13.getText().toString().isEmpty() && Integer.parseInt(gegnerDWZ13.getText().toString()) != 0) {
                    dwzG13 = Integer.parseInt(gegnerDWZ13.getText().toString());
                    partienzahl = partienzahl + 1;
                    erwartungPartie13 = 1 / (Math.pow(10, ((dwzG13 - eigeneDwzWert) / 400)) + 1);
                    erwartungGesamt += erwartungPartie13;
                    gegnerSchnitt = gegnerSchnitt + dwzG13;
                    zähler += 1;
                }
                if (!gegnerDWZ14.getText().toString().isEmpty() && Integer.parseInt(gegnerDWZ14.getText().toString()) != 0) {
                    dwzG14 = Integer.parseInt(gegnerDWZ14.getText().toString());
                    partienzahl = partienzahl + 1;
                    erwartungPartie14 = 1 / (Math.pow(10, ((dwzG14 - eigeneDwzWert) / 400)) + 1);
                    erwartungGesamt += erwartungPartie14;
                    gegnerSchnitt = gegnerSchnitt + dwzG14;
                    zähler += 1;
                }
                if (!gegnerDWZ15.getText().toString().isEmpty() && Integer.parseInt(gegnerDWZ15.getText().toString()) != 0) {
                    dwzG15 = Integer.parseInt(gegnerDWZ15.getText().toString());
                    partienzahl = partienzahl + 1;
                    erwartungPartie15 = 1 / (Math.pow(10, ((dwzG15 - eigeneDwzWert) / 400)) + 1);
                    erwartungGesamt += erwartungPartie15;
                    gegnerSchnitt = gegnerSchnitt + dwzG15;
                    zähler += 1;
                }

                // More points than counted games, for example 5 points from 4 opponents, is
                // refused; only the running totals are cleared, and the dwzG values keep this
                // press's input.
                if (punktzahl > partienzahl) {
                    Toast.makeText(this, R.string.mehrPunktalsGegner, Toast.LENGTH_LONG).show();
                    partienzahl = 0;
                    erwartungGesamt = 0;
                    gegnerSchnitt = 0;
                    zähler = 0;
                } else if (!((eigeneDwz.getText().toString() == "0"))) {

                    //Gewichtung
                    if (alterJahre <= 20 && erwartungGesamt <= punktzahl) {
                        if (eigeneDwzWert / 2000 < 0.5) {
                            gewichtung = 0.5;
                        } else if (eigeneDwzWert / 2000 > 1.0) {
                            gewichtung = 1;
                        } else {
                            gewichtung = eigeneDwzWert / 2000;
                        }
                    } else {
                        gewichtung = 1;
                    }
                    //zuschlag
                    if (eigeneDwzWert < 1300 && erwartungGesamt >= punktzahl) {
                        zuschlag = Math.pow(2.718281828, (1300 - eigeneDwzWert) / 150) - 1.0;
                    } else {
                        zuschlag = 0;
                    }
                    //Basisfaktor
                    if (alterJahre <= 20) {
                        basisFaktor = Math.pow((eigeneDwzWert / 1000), 4) + 5;
                    } else if (alterJahre <= 25) {
                        basisFaktor = Math.pow((eigeneDwzWert / 1000), 4) + 10;
                    } else {
                        basisFaktor = Math.pow((eigeneDwzWert / 1000), 4) + 15;
                    }

                    //K berechnen und runden
                    if (gewichtung * basisFaktor + zuschlag <= 5 && zuschlag == 0) {
                        kFaktor = 5;
                    } else if (gewichtung * basisFaktor + zuschlag >= 30 && zuschlag == 0) {
                        kFaktor = 30;
                    } else if (gewichtung * basisFaktor + zuschlag >= 150) {
                        kFaktor = 150;
                    } else {
                        kFaktor = (int) (gewichtung * basisFaktor + zuschlag + 0.5);
                    }

                    //neue dwz berechnen
                    //für den Ersttunierspieler
                    if (eigeneDwzWert == 0) {
                        // Fewer than five counted games gives no first rating; the running totals
                        // are cleared and the method returns before anything is shown.
                        if (partienzahl < 5) {
                            Toast.makeText(getApplicationContext(), R.string.fünfPartien, Toast.LENGTH_LONG).show();
                            partienzahl = 0;
                            erwartungGesamt = 0;
                            gegnerSchnitt = 0;
                            zähler = 0;
                            return;
                        } else {
                            // Turns the sum into a whole-number average: 1400, 1500, 1600, 1450
                            // and 1550 give 7500 / 5 = 1500.
                            gegnerSchnitt = gegnerSchnitt / zähler;
                            gegnerSchnitt = Math.round(gegnerSchnitt);
                            // Score fraction to two decimals: 3.5 of 5 gives 0.7 * 100 = 70, then
                            // 70 / 100 = 0.70.
                            tmp = Math.round((punktzahl / partienzahl) * 100);
                            tmp = tmp / 100;
                            System.out.println("Tmp: " + tmp);
                            // A full or zero score yields no first rating; as in the five-game
                            // check, the running totals are cleared before returning.
                            if (tmp == 1 || tmp == 0) {
                                Toast.makeText(getApplicationContext(), R.string.keineerstDWZ, Toast.LENGTH_LONG).show();
                                partienzahl = 0;
                                erwartungGesamt = 0;
                                gegnerSchnitt = 0;
                                zähler = 0;
                                return;
                            } else {
                                //Vorzeichen

                                int vorzeichen = 0;
                                // Fractions below one half are mirrored, so 0.3 is looked up as
                                // 0.7 and the difference is negated afterwards. The table
                                // therefore only needs values from 0.50 upward. The mirror is
                                // rounded to two decimals again, so that it equals a literal.
                                if (tmp < 0.5) {
                                    tmp = Math.round((1 - tmp) * 100) / (double) 100;
                                    vorzeichen = 1;
                                }
                                System.out.println("Tmp: " + tmp);

                                // Exact == on doubles works here because tmp is a whole number
                                // divided by 100, which gives the same double as the two-decimal
                                // literal it is compared with; for example 0.70 selects 149.
                                if (tmp > 0.99) {
                                    Wertungsdifferenz = 677;
                                } else if (tmp == 0.98) {
                                    Wertungsdifferenz = 589;
                                } else if (tmp == 0.97) {
                                    Wertungsdifferenz = 538;
                                } else if (tmp == 0.96) {
                                    Wertungsdifferenz = 501;
                                } else if (tmp == 0.95) {
                                    Wertungsdifferenz = 470;
                                } else if (tmp == 0.94) {
                                    Wertungsdifferenz = 444;
                                } else if (tmp == 0.93) {
                                    Wertungsdifferenz = 422;
                                } else if (tmp == 0.92) {
                                    Wertungsdifferenz = 401;
                                } else if (tmp == 0.91) {
                                    Wertungsdifferenz = 383;
                                } else if (tmp == 0.90) {
                                    Wertungsdifferenz = 366;
                                } else if (tmp == 0.89) {
                                    Wertungsdifferenz = 351;
                                } else if (tmp == 0.88) {
                                    Wertungsdifferenz = 336;
                                } else if (tmp == 0.87) {
                                    Wertungsdifferenz = 322;
                                } else if (tmp == 0.86) {
                                    Wertungsdifferenz = 309;
                                } else if (tmp == 0.85) {
                                    Wertungsdifferenz = 296;
                                } else if (tmp == 0.84) {
                                    Wertungsdifferenz = 284;
                                } else if (tmp == 0.83) {
                                    Wertungsdifferenz = 273;
                                } else if (tmp == 0.82) {
                                    Wertungsdifferenz = 262;
                                } else if (tmp == 0.81) {
                                    Wertungsdifferenz = 251;
                                } else if (tmp == 0.80) {
                                    Wertungsdifferenz = 240;
                                } else if (tmp == 0.79) {
                                    Wertungsdifferenz = 230;
                                } else if (tmp == 0.78) {
                                    Wertungsdifferenz = 220;
                                } else if (tmp == 0.77) {
                                    Wertungsdifferenz = 211;
                                } else if (tmp == 0.76) {
                                    Wertungsdifferenz = 202;
                                } else if (tmp == 0.75) {
                                    Wertungsdifferenz = 193;
                                } else if (tmp == 0.74) {
                                    Wertungsdifferenz = 184;
                                } else if (tmp == 0.73) {
                                    Wertungsdifferenz = 175;
                                } else if (tmp == 0.72) {
                                    Wertungsdifferenz = 166;
                                } else if (tmp == 0.71) {
                                    Wertungsdifferenz = 158;
                                } else if (tmp == 0.70) {
                                    Wertungsdifferenz = 149;
                                } else if (tmp == 0.69) {
                                    Wertungsdifferenz = 141;
                                } else if (tmp == 0.68) {
                                    Wertungsdifferenz = 133;
                                } else if (tmp == 0.67) {
                                    Wertungsdifferenz = 125;
                                } else if (tmp == 0.66) {
                                    Wertungsdifferenz = 117;
                                } else if (tmp == 0.65) {
                                    Wertungsdifferenz = 110;
                                } else if (tmp == 0.64) {
                                    Wertungsdifferenz = 102;
                                } else if (tmp == 0.63) {
                                    Wertungsdifferenz = 95;
                                } else if (tmp == 0.62) {
                                    Wertungsdifferenz = 87;
                                } else if (tmp == 0.61) {
                                    Wertungsdifferenz = 80;
                                } else if (tmp == 0.60) {
                                    Wertungsdifferenz = 72;
                                } else if (tmp == 0.59) {
                                    Wertungsdifferenz = 65;
                                } else if (tmp == 0.58) {
                                    Wertungsdifferenz = 57;
                                } else if (tmp == 0.57) {
                                    Wertungsdifferenz = 50;
                                } else if (tmp == 0.56) {
                                    Wertungsdifferenz = 43;
                                } else if (tmp == 0.55) {
                                    Wertungsdifferenz = 36;
                                } else if (tmp == 0.54) {
                                    Wertungsdifferenz = 29;
                                } else if (tmp == 0.53) {
                                    Wertungsdifferenz = 21;
                                } else if (tmp == 0.52) {
                                    Wertungsdifferenz = 14;
                                } else if (tmp == 0.51) {
                                    Wertungsdifferenz = 7;
                                } else if (tmp == 0.50) {
                                    Wertungsdifferenz = 0;
                                }
                                System.out.println("Tmp: " + tmp);
                                System.out.println("Wertungsdifferenz: " + Wertungsdifferenz);
                                // A mirrored fraction gives a negative difference: 0.30 was looked
                                // up as 0.70 and becomes -149.
                                if (vorzeichen == 1) {
                                    Wertungsdifferenz = Wertungsdifferenz * (-1);
                                }
                                System.out.println("Wertungsdifferenz: " + Wertungsdifferenz);

                                // First rating = opponents' average plus the difference, at least
                                // 700: average 1500 with 0.70 gives 1649, and average 800 with
                                // 0.30 gives 800 - 149 = 651, which is raised to 700.
                                newDWZ = (int) (Math.round(gegnerSchnitt + Wertungsdifferenz));
                                if (newDWZ < 700) {
                                    newDWZ = 700;
                                }


                                System.out.println("Gegnerschnitt: " + gegnerSchnitt);
                            }
                        }

                    } else {
                        // Rated player: R + 800 * (points - expectation) / (K + games). With R =
                        // 1600, 3.5 points from 5 games, expectation 2.8 and K = 20: 0.7 * 800 =
                        // 560, divided by 25 gives 22.4, so the result rounds to 1622.
                        newDWZ = (int) Math.round((eigeneDwzWert + ((punktzahl - erwartungGesamt) * 800) / (kFaktor + partienzahl)));
                    }


                    // Plain digits, which save parses back with Integer.parseInt.
                    neueDWZ.setText(newDWZ + "");
                    statistiken statistik = new statistiken();

                    statistik.setDWZ_neu(newDWZ);
                    // Score in percent with one decimal: 3.5 / 5 * 1000 = 700, rounded and divided
                    // by 10, gives 70.0.
                    statistik.setAusbeute(Math.round(punktzahl / partienzahl * 1000) / (double) 10);
                    // Opponents' average. The first-rating branch with five or more games has
                    // already turned gegnerSchnitt from the sum into the rounded average.
                    statistik.setNiveau(eigeneDwzWert == 0 && partienzahl >= 5 ? (int) gegnerSchnitt : (int) gegnerSchnitt / partienzahl);
                    statistik.setPunkte(Double.parseDouble(punkte.getText().toString()));
                    // Expectation to three decimals followed by the game count, for example 2.8 /
                    // 5.
                    statistik.setErwartung(Math.round(erwartungGesamt * 1000) / (double)1000 + " / " + partienzahl);
                    // For a first rating the own rating is 0, so the difference equals the new
                    // rating.
                    unterschied.setText((int) (newDWZ - eigeneDwzWert) + "");
                    statistik.setUnterschied((int) (newDWZ - eigeneDwzWert) + "");
                    // Parsed here, before the + prefix or the Neu text replaces the shown value,
                    // so differenz stays a plain signed number.
                    differenz = Integer.parseInt(unterschied.getText().toString());


                    // Text and colour follow the sign: red for a loss, green with a + prefix for a
                    // gain or the Neu string for a first rating, white when unchanged; statistik
                    // gets the same text and colour.
                    if (newDWZ - eigeneDwzWert < 0) {
                        unterschied.setTextColor(Color.RED);
                        statistik.setFarbeUnterschied(Color.RED);
                    }
                    if (newDWZ - eigeneDwzWert > 0) {
                        if (eigeneDwzWert == 0) {
                            unterschied.setText(R.string.Neu);
                            statistik.setUnterschied(unterschied.getText().toString());
                        } else {
                            unterschied.setText("+" + unterschied.getText().toString());
                            statistik.setUnterschied(unterschied.getText().toString());
                        }
                        unterschied.setTextColor(Color.GREEN);
                        statistik.setFarbeUnterschied(Color.GREEN);

                    }
                    if (newDWZ - eigeneDwzWert == 0) {
                        unterschied.setTextColor(Color.WHITE);
                        statistik.setFarbeUnterschied(Color.WHITE);
                    }

                    // Reset so the next press, or a call from setDaten or from save, starts
                    // counting from zero.
                    partienzahl = 0;
                    erwartungGesamt = 0;

                    erwartungPartie1 = 0;
                    erwartungPartie2 = 0;
                    erwartungPartie3 = 0;
                    erwartungPartie4 = 0;
                    erwartungPartie5 = 0;
                    erwartungPartie6 = 0;
                    erwartungPartie7 = 0;
                    erwartungPartie8 = 0;
                    erwartungPartie9 = 0;
                    erwartungPartie10 = 0;
                    erwartungPartie11 = 0;
                    erwartungPartie12 = 0;
                    erwartungPartie13 = 0;
                    erwartungPartie14 = 0;
                    erwartungPartie15 = 0;
                    gegnerSchnitt = 0;
                    zähler = 0;
                    Wertungsdifferenz = 0;
                    newDWZ = 0;

                    // statistiken is started after every shown result, also when setDaten or the
                    // save action for a loaded record calls onClick.
                    Intent statistiken = new Intent(this, statistiken.class);
                    startActivity(statistiken);
                }
            }
        }
    }

    /**
     * Back does not call super, so this activity is not finished; a thank-you toast is shown and
     * the home screen is started in a new task.
     */
    @Override
    public void onBackPressed() {
        Intent a = new Intent(Intent.ACTION_MAIN);
        a.addCategory(Intent.CATEGORY_HOME);
        a.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Toast.makeText(this, R.string.Danke, Toast.LENGTH_LONG).show();
        startActivity(a);
    }

    /**
     * Writes a stored record into the fields and recalculates through onClick, which reads those
     * fields, so the writes have to come first. Unused slots are stored as 0 and shown as "0",
     * which onClick skips, and an own rating of 0 leads to the first-rating branch. The stored new
     * rating and difference stay visible unless onClick replaces them.
     */
    public void setDaten(int eigeneDWZ, int alterWert, double punkte1, int G1, int G2, int G3, int G4, int G5, int G6, int g7, int g8,
                         int g9, int g10, int g11, int g12, int g13, int g14, int g15, int NeueDWZ, int Unterschied) {

        eigeneDwz.setText(eigeneDWZ + "");
        punkte.setText(punkte1 + "");
        alter.setText(alterWert + "");
        neueDWZ.setText(NeueDWZ + "");
        unterschied.setText(Unterschied + "");

        gegnerDWZ1.setText(G1 + "");
        gegnerDWZ2.setText(G2 + "");
        gegnerDWZ3.setText(G3 + "");
        gegnerDWZ4.setText(G4 + "");
        gegnerDWZ5.setText(G5 + "");
        gegnerDWZ6.setText(G6 + "");
        gegnerDWZ7.setText(g7 + "");
        gegnerDWZ8.setText(g8 + "");
        gegnerDWZ9.setText(g9 + "");
        gegnerDWZ10.setText(g10 + "");
        gegnerDWZ11.setText(g11 + "");
        gegnerDWZ12.setText(g12 + "");
        gegnerDWZ13.setText(g13 + "");
        gegnerDWZ14.setText(g14 + "");
        gegnerDWZ15.setText(g15 + "");
        this.onClick(fertig);
        // The running totals are cleared again after onClick, whichever path it took.
        partienzahl = 0;
        erwartungGesamt = 0;

        erwartungPartie1 = 0;
        erwartungPartie2 = 0;
        erwartungPartie3 = 0;
        erwartungPartie4 = 0;
        erwartungPartie5 = 0;
        erwartungPartie6 = 0;
        erwartungPartie7 = 0;
        erwartungPartie8 = 0;
        erwartungPartie9 = 0;
        erwartungPartie10 = 0;
        erwartungPartie11 = 0;
        erwartungPartie12 = 0;
        erwartungPartie13 = 0;
        erwartungPartie14 = 0;
        erwartungPartie15 = 0;
        gegnerSchnitt = 0;
        zähler = 0;
        Wertungsdifferenz = 0;
        newDWZ = 0;
    }

    /**
     * Only records the selection in the static fields; the form is refilled the next time onCreate
     * of a DWZ instance runs.
     */
    public void setGeladenesObjekt(int index) {
        new DBHelper(DWZ.this);
        ausgewaehlterIndex = index;
        geladen = true;
        System.out.println("q:  " + index);


    }

    /**
     * Keeps the selection on the loaded record after laden deleted the record at index, or all
     * records for index -1. With the loaded record gone, DWZ starts empty.
     */
    public void setGelöschtesObjekt(int index) {
        // Example with record 3 loaded: deleting record 1 moves the selection to 2, deleting
        // record 5 leaves it at 3, and deleting record 3 or all records (-1) clears geladen.
        if (index == -1 || index == ausgewaehlterIndex) {
            geladen = false;
        } else if (index < ausgewaehlterIndex) {
            ausgewaehlterIndex--;
        }
    }
}
