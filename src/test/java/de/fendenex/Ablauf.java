/*
 * Shared base for the Robolectric screen tests. Before each test it resets DWZ's load flag and
 * marks the first-run help as seen. Its static helpers start an activity, follow the intent a
 * screen has just started, press buttons of the latest dialog, read view texts, and fill and
 * submit the calculator. Tests chain them, as in rechne followed by nächste, so each helper acts
 * on whatever the previous step left behind.
 */
package de.fendenex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/** What the tests of the screens share: starting them, typing into DWZ, reading their texts. */
public abstract class Ablauf {
    /**
     * Index i is opponent i + 1, and eingeben fills the fields in this order.
     */
    static final int[] GEGNER = {R.id.editText, R.id.editText2, R.id.editText3, R.id.editText4, R.id.editText5,
            R.id.editText6, R.id.editText7, R.id.editText8, R.id.editText9, R.id.editText10, R.id.editText11,
            R.id.editText12, R.id.editText13, R.id.editText14, R.id.editText15};

    /** DWZ keeps its load state in static fields: each test starts unloaded and past the first-run dialog. */
    @Before
    public void setUp() throws Exception {
        Field geladen = DWZ.class.getDeclaredField("geladen");
        geladen.setAccessible(true);
        // Passing null addresses the static field; without this reset, a load done in an earlier
        // test could prefill the next one.
        geladen.set(null, false);
        // A Bedienung value of 1 keeps DWZ from showing its first-run dialog, which would
        // otherwise be the latest dialog that klicke presses.
        new DBHelper(RuntimeEnvironment.getApplication()).updateBedienung(1);
    }

    static <T extends Activity> T starte(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static <T extends Activity> T nächste(Activity von, Class<T> screen) {
        // Takes the oldest started intent off the shadow's queue, so a second call looks at the
        // one after it.
        Intent intent = shadowOf(von).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return starte(screen, intent);
    }

    static void klicke(int knopf) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(knopf).performClick();
        // Runs the work the click posted, such as dismissing the dialog, before the test checks
        // any results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void eingeben(DWZ dwz, String eigene, String alter, String punkte, String... gegner) {
        ((EditText) dwz.findViewById(R.id.eigeneDWZ_Eingabe)).setText(eigene);
        ((EditText) dwz.findViewById(R.id.alter_Eingabe)).setText(alter);
        ((EditText) dwz.findViewById(R.id.punkte_Eingabe)).setText(punkte);
        // Fields past the given opponents are emptied, so text from an earlier entry cannot stay;
        // with five opponents, editText6 to editText15 end up blank.
        for (int i = 0; i < GEGNER.length; i++) {
            ((EditText) dwz.findViewById(GEGNER[i])).setText(i < gegner.length ? gegner[i] : "");
        }
        dwz.findViewById(R.id.fertig).performClick();
    }

    static DWZ rechne(String eigene, String alter, String punkte, String... gegner) {
        DWZ dwz = starte(DWZ.class, null);
        eingeben(dwz, eigene, alter, punkte, gegner);
        return dwz;
    }

    static String[] gegner(String dwz, int anzahl) {
        String[] g = new String[anzahl];
        java.util.Arrays.fill(g, dwz);
        return g;
    }
}
