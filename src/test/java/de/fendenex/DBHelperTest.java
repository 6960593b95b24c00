/*
 * Checks DBHelper's four stored values, which are three status flags and a calculation counter,
 * and checks that onUpgrade empties the tables. prüfe compares all four at once, so each step
 * shows that an update touched only its own value.
 */
package de.fendenex;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

    private static void prüfe(DBHelper db, int term, int bedienung, int anleitung, int berechnungen) {
        assertEquals(term, db.getTerm());
        assertEquals(bedienung, db.getBedienung());
        assertEquals(anleitung, db.getBedienungsanleitung());
        assertEquals(berechnungen, db.getAnzahlBerechnungen());
    }

    @Test
    public void jederStatusHatSeineZeileUndDerZählerZählt() {
        DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
        // A fresh database reads 0 for all four.
        prüfe(db, 0, 0, 0, 0);
        db.updateTerm(1);
        prüfe(db, 1, 0, 0, 0);
        db.updateBedienung(1);
        prüfe(db, 1, 1, 0, 0);
        db.updateBedienungsanleitung(1);
        // Each call adds one, so two calls give 2.
        db.erhöheAnzahlBerechnungen();
        db.erhöheAnzahlBerechnungen();
        prüfe(db, 1, 1, 1, 2);
    }

    @Test
    public void upgradeErstelltDieTabellenNeu() {
        DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
        db.updateTerm(1);
        db.updateBedienung(1);
        db.updateBedienungsanleitung(1);
        db.erhöheAnzahlBerechnungen();
        db.insertAuswertung("A", 1600, 30, 3.5, 1600, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1630, 30);
        // Called directly with versions 1 and 2. Afterwards every value is back at 0, the saved
        // evaluation is gone, and the counter starts again from 0.
        db.onUpgrade(db.getWritableDatabase(), 1, 2);
        prüfe(db, 0, 0, 0, 0);
        assertEquals(0, db.getAuswertung().size());
        db.erhöheAnzahlBerechnungen();
        assertEquals(1, db.getAnzahlBerechnungen());
    }
}
