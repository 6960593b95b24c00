/*
 * Opens Impressum, terms and Unterstuetzen from DWZ's menu and checks what each shows.
 * textUnterDerToolbar reads the second child of the activity's root layout, which is the text
 * below the toolbar, so it depends on that layout order.
 */
package de.fendenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The screens that DWZ's menu opens besides laden. */
@RunWith(RobolectricTestRunner.class)
public class SeitenTest extends Ablauf {

    private static String textUnterDerToolbar(Activity a) {
        ViewGroup layout = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        // Index 0 is the toolbar; a layout with another view in between would make this read the
        // wrong child.
        return ((TextView) layout.getChildAt(1)).getText().toString();
    }

    @Test
    public void impressumZeigtSeineListe() {
        DWZ dwz = starte(DWZ.class, null);
        shadowOf(dwz).clickMenuItem(R.id.impressum);
        Impressum impressum = nächste(dwz, Impressum.class);
        ListView liste = impressum.findViewById(R.id.impressum);
        String[] werte = impressum.getResources().getStringArray(R.array.Impressum);
        // The list has one row per entry of the Impressum array.
        assertEquals(werte.length, liste.getAdapter().getCount());
        TextView zeile = (TextView) liste.getAdapter().getView(1, null, liste);
        assertEquals(werte[1], zeile.getText().toString());
        assertEquals(Color.WHITE, zeile.getCurrentTextColor());
        // Converts 20sp to pixels for the test display and compares with a small tolerance,
        // because text size is a float.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20,
                impressum.getResources().getDisplayMetrics()), zeile.getTextSize(), 0.01);
        // Back starts DWZ and finishes Impressum.
        impressum.onBackPressed();
        nächste(impressum, DWZ.class);
        assertTrue(impressum.isFinishing());
    }

    @Test
    public void nutzungsbedingungenUndUnterstützen() {
        DWZ dwz = starte(DWZ.class, null);
        shadowOf(dwz).clickMenuItem(R.id.terms);
        assertEquals(dwz.getString(R.string.terms_Text), textUnterDerToolbar(nächste(dwz, terms.class)));
        shadowOf(dwz).clickMenuItem(R.id.unterstuetzen);
        assertEquals(dwz.getString(R.string.Unterstuetzen_Text),
                textUnterDerToolbar(nächste(dwz, Unterstuetzen.class)));
    }
}
