/*
 * Tests the calculator screen DWZ: its start state and first-run dialog, the new rating for given
 * inputs and its color, the statistics screen it opens, the refusals for bad input, and the back
 * button. Every calculation goes through rechne, which fills the form and presses fertig.
 * prüfeErgebnis then reads the new rating, the difference, and that difference's text color.
 */
package de.fendenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DWZTest extends Ablauf {

    /**
     * Checks only the shown result; whether statistiken opened is left to the caller.
     */
    private static void prüfeErgebnis(DWZ dwz, String neu, String unterschied, int farbe) {
        assertEquals(neu, text(dwz, R.id.neueDWZ));
        assertEquals(unterschied, text(dwz, R.id.unterschied));
        assertEquals(farbe, ((TextView) dwz.findViewById(R.id.unterschied)).getCurrentTextColor());
    }

    @Test
    public void startZeigtDenRechner() {
        DWZ dwz = starte(DWZ.class, null);
        assertTrue(dwz.findViewById(R.id.eigeneDWZ_Eingabe) instanceof EditText);
        assertTrue(dwz.findViewById(R.id.alter_Eingabe) instanceof EditText);
        assertTrue(dwz.findViewById(R.id.punkte_Eingabe) instanceof EditText);
        for (int feld : GEGNER) {
            assertTrue(dwz.findViewById(feld) instanceof EditText);
        }
        assertNotNull(dwz.findViewById(R.id.fertig));
        assertEquals("", text(dwz, R.id.neueDWZ));
        assertEquals("", text(dwz, R.id.unterschied));
        assertNotNull(dwz.getSupportActionBar());
        Toolbar toolbar = dwz.findViewById(R.id.toolbar);
        // In DWZ's toolbar menu, save is shown and delete is hidden.
        assertTrue(toolbar.getMenu().findItem(R.id.save).isVisible());
        assertFalse(toolbar.getMenu().findItem(R.id.delete).isVisible());
    }

    @Test
    public void bedienungsanleitungNurBeimErstenStart() {
        DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
        // Undoes Ablauf.setUp, which set Bedienung to 1, so this start counts as the first.
        db.updateBedienung(0);
        DWZ dwz = starte(DWZ.class, null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(dwz.getString(R.string.Bedienungsanleitung),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        klicke(DialogInterface.BUTTON_POSITIVE);
        assertFalse(dialog.isShowing());
        // The positive button stores Bedienung 1, so the second start below shows no dialog.
        assertEquals(1, db.getBedienung());
        starte(DWZ.class, null);
        // With Bedienungsanleitung set, the dialog stays away too.
        db.updateBedienung(0);
        db.updateBedienungsanleitung(1);
        starte(DWZ.class, null);
        // getShownDialogs counts every dialog shown in this test, so a size of 1 proves neither
        // later start showed one.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void berechnetNeueDWZUndStatistik() {
        // Over 20: Gewichtung 1; 1600 is no Zuschlag; Basis 1.6^4 + 15 = 21.55, K = (int) 22.05 = 22.
        // Erwartung 5 * 0.5 = 2.5; 1600 + (3.5 - 2.5) * 800 / (22 + 5) = 1629.6 -> 1630.
        DWZ dwz = rechne("1600", "30", "3.5", gegner("1600", 5));
        prüfeErgebnis(dwz, "1630", "+30", Color.GREEN);
        // A successful calculation starts statistiken, which repeats the rating and adds further
        // figures.
        statistiken s = nächste(dwz, statistiken.class);
        assertEquals("1630", text(s, R.id.newDWZ));
        // Ausbeute is points over games: 3.5 / 5 = 70.0 %.
        assertEquals("70.0 %", text(s, R.id.ausbeute));
        // Niveau is the opponents' average, which is 1600 here.
        assertEquals("1600", text(s, R.id.niveau));
        // Expected points over games, where 5 * 0.5 = 2.5.
        assertEquals("2.5 / 5", text(s, R.id.erwartung));
        assertEquals("+30", text(s, R.id.unterschied));
        assertEquals(Color.GREEN, ((TextView) s.findViewById(R.id.unterschied)).getCurrentTextColor());
        assertEquals("3.5", text(s, R.id.punkte));
        assertTrue(s.findViewById(R.id.adView2) instanceof AdView);
    }

    /**
     * Each case changes the age, own rating or points of berechnetNeueDWZUndStatistik. A rise
     * shows green, a fall red, and no change white.
     */
    @Test
    public void kFaktorUndFarben() {
        // Young and above expectation: Gewichtung 1600 / 2000 = 0.8, Basis 1.6^4 + 5 = 11.55,
        // K = (int) (9.24 + 0.5) = 9; 1600 + 800 / 14 = 1657.1 -> 1657.
        prüfeErgebnis(rechne("1600", "15", "3.5", gegner("1600", 5)), "1657", "+57", Color.GREEN);
        // 21 to 25: Basis 1.6^4 + 10 = 16.55, K = 17; 1600 + 800 / 22 = 1636.4 -> 1636.
        prüfeErgebnis(rechne("1600", "22", "3.5", gegner("1600", 5)), "1636", "+36", Color.GREEN);
        // Bremszuschlag under 1300 at or below expectation: e^(300 / 150) - 1 = 6.39, Basis 1 + 15,
        // K = (int) (22.39 + 0.5) = 22; 1000 - 0.5 * 800 / 27 = 985.2 -> 985.
        prüfeErgebnis(rechne("1000", "30", "2", gegner("1000", 5)), "985", "-15", Color.RED);
        // Held to 5: Gewichtung 1000 / 2000 = 0.5 * Basis 6 = 3; 1000 + 0.5 * 800 / 10 = 1040.
        prüfeErgebnis(rechne("1000", "15", "3", gegner("1000", 5)), "1040", "+40", Color.GREEN);
        // Held to 30: Basis 2^4 + 15 = 31; 2000 + 800 / 35 = 2022.9 -> 2023.
        prüfeErgebnis(rechne("2000", "30", "3.5", gegner("2000", 5)), "2023", "+23", Color.GREEN);
        // With Zuschlag up to 150: e^(800 / 150) - 1 = 206.1; 500 - 0.5 * 800 / 155 = 497.4 -> 497.
        prüfeErgebnis(rechne("500", "30", "2", gegner("500", 5)), "497", "-3", Color.RED);
        // As expected: 1600 + 0 = 1600, shown white.
        prüfeErgebnis(rechne("1600", "30", "2.5", gegner("1600", 5)), "1600", "0", Color.WHITE);
    }

    /**
     * An own rating of 0 asks for a first rating, derived from the opponents' average and the
     * score. The difference then shows the text Neu instead of a number.
     */
    @Test
    public void ersteDWZ() {
        // Average 1500, 3.5 / 5 = 0.70 -> table +149 -> 1649; Niveau is the opponents' average.
        DWZ dwz = rechne("0", "30", "3.5", gegner("1500", 5));
        prüfeErgebnis(dwz, "1649", dwz.getString(R.string.Neu), Color.GREEN);
        statistiken s = nächste(dwz, statistiken.class);
        assertEquals(dwz.getString(R.string.Neu), text(s, R.id.unterschied));
        assertEquals("1500", text(s, R.id.niveau));
    }

    @Test
    public void ersteDWZUnterDerHälfte() {
        // 2 / 6 = 0.33, mirrored 0.67 -> -125: 1500 - 125 = 1375.
        assertEquals("1375", text(rechne("0", "30", "2", gegner("1500", 6)), R.id.neueDWZ));
        // 1 / 5 = 0.20, mirrored 0.80 -> -240: 800 - 240 = 560, floor 700.
        assertEquals("700", text(rechne("0", "30", "1", gegner("800", 5)), R.id.neueDWZ));
    }

    /**
     * Age is always 30 here, so each refusal comes from the rating, the points or the opponents.
     */
    private static void prüfeToast(int meldung, String eigene, String punkte, String... gegner) {
        DWZ dwz = rechne(eigene, "30", punkte, gegner);
        assertEquals(dwz.getString(meldung), ShadowToast.getTextOfLatestToast());
        // No rating is shown and no statistics open after a refusal.
        assertEquals("", text(dwz, R.id.neueDWZ));
        assertNull(shadowOf(dwz).getNextStartedActivity());
    }

    @Test
    public void eingabenWerdenGeprüft() {
        // With the age empty nothing happens: no toast, no result and no new screen.
        DWZ dwz = rechne("1600", "", "3", gegner("1600", 5));
        assertEquals("", text(dwz, R.id.neueDWZ));
        assertNull(ShadowToast.getLatestToast());
        assertNull(shadowOf(dwz).getNextStartedActivity());
        // No opponent is entered.
        prüfeToast(R.string.nixEingetragen, "1600", "1");
        // 499 and 3001 are refused, while 500 is accepted in kFaktorUndFarben.
        prüfeToast(R.string.unrealistischeDWZ, "499", "1", "1600");
        prüfeToast(R.string.unrealistischeDWZ, "3001", "1", "1600");
        // Two points against one opponent exceed the games played.
        prüfeToast(R.string.mehrPunktalsGegner, "1600", "2", "1600");
        // A first rating is refused with four opponents, while the five in ersteDWZ pass.
        prüfeToast(R.string.fünfPartien, "0", "2", gegner("1500", 4));
        // A first rating is refused at 0 points and at full points, 5 of 5.
        prüfeToast(R.string.keineerstDWZ, "0", "0", gegner("1500", 5));
        prüfeToast(R.string.keineerstDWZ, "0", "5", gegner("1500", 5));
    }

    @Test
    public void nachZuVielenPunktenZähltJedePartieEinmal() {
        // Six points against five opponents are refused. The second press must then count only the
        // five games entered, or the result would not be 1630.
        DWZ dwz = rechne("1600", "30", "6", gegner("1600", 5));
        assertEquals(dwz.getString(R.string.mehrPunktalsGegner), ShadowToast.getTextOfLatestToast());
        // The same inputs as berechnetNeueDWZUndStatistik, on the second press.
        eingeben(dwz, "1600", "30", "3.5", gegner("1600", 5));
        prüfeErgebnis(dwz, "1630", "+30", Color.GREEN);
    }

    @Test
    public void zurückZumStartbildschirm() {
        DWZ dwz = starte(DWZ.class, null);
        // Back goes to the home screen rather than an earlier screen, and shows the Danke toast.
        dwz.onBackPressed();
        Intent home = shadowOf(dwz).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertEquals(dwz.getString(R.string.Danke), ShadowToast.getTextOfLatestToast());
    }
}
