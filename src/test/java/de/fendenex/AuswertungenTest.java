/*
 * Drives saving, loading and deleting evaluations through the real screens and checks the
 * resulting rows with DBHelper. speichern goes through the save menu and its name dialog, while
 * speichere writes a row straight into the database to set up a test. namen reads the database and
 * zeilen reads the list laden shows, so the two sides can be compared. löschModus opens laden and
 * picks a delete mode from its dialog, after which tippe deletes rows instead of loading them.
 */
package de.fendenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Save, load, clear and delete, through DWZ, laden and their dialogs. */
@RunWith(RobolectricTestRunner.class)
public class AuswertungenTest extends Ablauf {
    private DBHelper db;

    @Before
    public void datenbank() {
        db = new DBHelper(RuntimeEnvironment.getApplication());
    }

    private void speichern(DWZ dwz, String name) {
        shadowOf(dwz).clickMenuItem(R.id.save);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(dwz.getString(R.string.Name_des_Turniers),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The name EditText is the first child of the appcompat custom frame and has no id of the
        // app's own.
        FrameLayout feld = dialog.findViewById(android.support.v7.appcompat.R.id.custom);
        ((EditText) feld.getChildAt(0)).setText(name);
        klicke(DialogInterface.BUTTON_POSITIVE);
        assertEquals(dwz.getString(R.string.Speichern_erfolgreich), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Rows made here have age 30, 3.5 points and five opponents at the own rating, with the other
     * ten slots at 0. neu and unterschied are stored as given, not calculated.
     */
    private void speichere(String name, int eigene, int neu, int unterschied) {
        db.insertAuswertung(name, eigene, 30, 3.5, eigene, eigene, eigene, eigene, eigene, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                neu, unterschied);
    }

    private List<String> namen() {
        List<String> namen = new ArrayList<>();
        for (Auswertungen_Content a : db.getAuswertung()) {
            namen.add(a.getName());
        }
        return namen;
    }

    /**
     * Each adapter item is the String shown for a row, which is the evaluation's name.
     */
    private static List<String> zeilen(laden l) {
        ListAdapter adapter = ((ListView) l.findViewById(R.id.laden)).getAdapter();
        List<String> zeilen = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            zeilen.add((String) adapter.getItem(i));
        }
        return zeilen;
    }

    private static void tippe(laden l, int zeile) {
        shadowOf((ListView) l.findViewById(R.id.laden)).performItemClick(zeile);
    }

    /**
     * NEUTRAL deletes all rows at once, while POSITIVE only switches laden into a mode in which a
     * tapped row is deleted.
     */
    private laden löschModus(boolean alle) {
        laden l = starte(laden.class, null);
        shadowOf(l).clickMenuItem(R.id.delete);
        klicke(alle ? DialogInterface.BUTTON_NEUTRAL : DialogInterface.BUTTON_POSITIVE);
        return l;
    }

    @Test
    public void speichernFügtEinUndAktualisiertDann() {
        // 1600 + (3.5 - 2.5) * 800 / 27 = 1630, as in berechnetNeueDWZUndStatistik.
        // The sixth opponent is cleared before the second press, so it is not saved.
        DWZ dwz = rechne("1600", "30", "3.5", gegner("1600", 6));
        eingeben(dwz, "1600", "30", "3.5", gegner("1600", 5));
        speichern(dwz, "Open");
        Auswertungen_Content a = db.getAuswertung().get(0);
        assertEquals("Open", a.getName());
        assertEquals(1600, a.getEigeneDWZ());
        assertEquals(30, a.getAlter());
        assertEquals(3.5, a.getPunkte(), 0);
        assertEquals(1600, a.getG5());
        assertEquals(0, a.getG6());
        assertEquals(1630, a.getNeueDWZ());
        assertEquals(30, a.getUnterschied());
        // A saved evaluation is recalculated and updated in place: 2.5 points give 1600.
        ((EditText) dwz.findViewById(R.id.punkte_Eingabe)).setText("2.5");
        // This save shows no name dialog: the evaluation saved above is still current, so its row
        // is updated and keeps the name Open.
        shadowOf(dwz).clickMenuItem(R.id.save);
        assertEquals(1, db.getAuswertung().size());
        a = db.getAuswertung().get(0);
        assertEquals("Open", a.getName());
        assertEquals(2.5, a.getPunkte(), 0);
        assertEquals(1600, a.getNeueDWZ());
        assertEquals(0, a.getUnterschied());
    }

    /**
     * Saving before any calculation stores a row with neueDWZ 0, and pressing save again on that
     * row still succeeds without asking for a name.
     */
    @Test
    public void zweimalSpeichernOhneErgebnis() {
        DWZ dwz = starte(DWZ.class, null);
        speichern(dwz, "Leer");
        shadowOf(dwz).clickMenuItem(R.id.save);
        assertEquals(dwz.getString(R.string.Speichern_erfolgreich), ShadowToast.getTextOfLatestToast());
        assertEquals(0, db.getAuswertung().get(0).getNeueDWZ());
    }

    @Test
    public void nachDemLeerenSpeichertDerNächsteNeuUndDannNurIhn() {
        DWZ dwz = rechne("1600", "30", "3.5", gegner("1600", 5));
        speichern(dwz, "A");
        // reload empties the inputs and results and ends the link to A, so the next save asks for
        // a name again and inserts B.
        shadowOf(dwz).clickMenuItem(R.id.reload);
        for (int feld : new int[]{R.id.eigeneDWZ_Eingabe, R.id.alter_Eingabe, R.id.punkte_Eingabe, R.id.neueDWZ,
                R.id.unterschied, R.id.editText, R.id.editText15}) {
            assertEquals("", text(dwz, feld));
        }
        // 2000 + 800 / 35 = 2023 (K held to 30).
        eingeben(dwz, "2000", "30", "3.5", gegner("2000", 5));
        speichern(dwz, "B");
        assertEquals(List.of("A", "B"), namen());
        ((EditText) dwz.findViewById(R.id.punkte_Eingabe)).setText("2.5");
        // Both saves go to B, so A keeps 1600 and 3.5 points. B's new rating is 2000, because 2.5
        // points against five opponents at 2000 meet the expectation of 5 * 0.5 = 2.5.
        shadowOf(dwz).clickMenuItem(R.id.save);
        shadowOf(dwz).clickMenuItem(R.id.save);
        assertEquals(1600, db.getAuswertung().get(0).getEigeneDWZ());
        assertEquals(3.5, db.getAuswertung().get(0).getPunkte(), 0);
        assertEquals(2000, db.getAuswertung().get(1).getNeueDWZ());
        assertEquals(List.of("A", "B"), namen());
    }

    @Test
    public void ladenFülltDenRechnerUndRechnetNeu() {
        speichere("A", 1600, 1630, 30);
        speichere("B", 2000, 0, 0);
        DWZ dwz = starte(DWZ.class, null);
        shadowOf(dwz).clickMenuItem(R.id.load);
        laden l = nächste(dwz, laden.class);
        // Rows come back in insertion order, A then B.
        assertEquals(List.of("A", "B"), zeilen(l));
        assertTrue(l.findViewById(R.id.adView) instanceof AdView);
        // Row 1 is B, and tapping it starts DWZ with B's inputs.
        tippe(l, 1);
        DWZ geladen = nächste(l, DWZ.class);
        assertEquals("2000", text(geladen, R.id.eigeneDWZ_Eingabe));
        assertEquals("3.5", text(geladen, R.id.punkte_Eingabe));
        // An opponent slot stored as 0 is shown as the text 0, not left empty.
        assertEquals("0", text(geladen, R.id.editText6));
        // Recalculated, not the stored 0: 2000 + 800 / 35 = 2023.
        assertEquals("2023", text(geladen, R.id.neueDWZ));
        assertEquals("+23", text(geladen, R.id.unterschied));
    }

    @Test
    public void einzelnLöschen() {
        speichere("A", 1600, 1630, 30);
        speichere("B", 1700, 1730, 30);
        speichere("C", 1800, 1830, 30);
        laden l = löschModus(false);
        assertEquals(l.getString(R.string.Turnier_löschen_erklärung), ShadowToast.getTextOfLatestToast());
        // In delete mode a tap deletes at once with a toast, and the list refreshes without
        // leaving laden.
        tippe(l, 0);
        assertEquals(l.getString(R.string.gelöscht), ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("B", "C"), zeilen(l));
        // Deleting A shifted C to row 1, so this tap deletes C and leaves only B in both the
        // database and the list.
        tippe(l, 1);
        assertEquals(List.of("B"), namen());
        assertEquals(List.of("B"), zeilen(l));
    }

    @Test
    public void allesLöschen() {
        speichere("A", 1600, 1630, 30);
        speichere("B", 1700, 1730, 30);
        laden l = löschModus(true);
        assertEquals(l.getString(R.string.Alles_gelöscht), ShadowToast.getTextOfLatestToast());
        assertEquals(0, db.getAuswertung().size());
        // Deleting all starts DWZ once and finishes laden, so no second activity is queued.
        nächste(l, DWZ.class);
        assertNull(shadowOf(l).getNextStartedActivity());
        assertTrue(l.isFinishing());
    }

    @Test
    public void abgebrochenerLöschdialogLöschtNichts() {
        speichere("A", 1600, 1630, 30);
        laden l = starte(laden.class, null);
        shadowOf(l).clickMenuItem(R.id.delete);
        // Cancelling picks no mode, so the tap below loads A and opens DWZ instead of deleting it.
        ShadowDialog.getLatestDialog().cancel();
        tippe(l, 0);
        assertEquals(List.of("A"), namen());
        nächste(l, DWZ.class);
    }

    @Test
    public void löschenNachDemLadenFülltKeineAndereAuswertung() {
        speichere("A", 1600, 1630, 30);
        speichere("B", 2000, 2023, 23);
        // Loads B at row 1. The DWZ this starts is never built; only the load that DWZ keeps in
        // its static state matters.
        tippe(starte(laden.class, null), 1);
        laden l = löschModus(false);
        // Deletes A, which is not the loaded evaluation, so back still brings up DWZ with B's
        // 2000.
        tippe(l, 0);
        l.onBackPressed();
        assertEquals("2000", text(nächste(l, DWZ.class), R.id.eigeneDWZ_Eingabe));
        l = löschModus(false);
        // B is now row 0, and deleting the loaded evaluation leaves DWZ empty after back.
        tippe(l, 0);
        l.onBackPressed();
        assertEquals("", text(nächste(l, DWZ.class), R.id.eigeneDWZ_Eingabe));
        speichere("C", 1800, 1830, 30);
        tippe(starte(laden.class, null), 0);
        // Deleting everything also drops the load of C, so DWZ opens empty.
        l = löschModus(true);
        assertEquals("", text(nächste(l, DWZ.class), R.id.eigeneDWZ_Eingabe));
    }
}
