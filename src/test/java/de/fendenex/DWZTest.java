package de.fendenex;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.Toolbar;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DWZTest {

    @Test
    public void startZeigtDenRechner() {
        DWZ dwz = Robolectric.buildActivity(DWZ.class).setup().get();
        int[] felder = {R.id.eigeneDWZ_Eingabe, R.id.alter_Eingabe, R.id.punkte_Eingabe, R.id.editText, R.id.editText2,
                R.id.editText3, R.id.editText4, R.id.editText5, R.id.editText6, R.id.editText7, R.id.editText8,
                R.id.editText9, R.id.editText10, R.id.editText11, R.id.editText12, R.id.editText13, R.id.editText14,
                R.id.editText15};
        for (int feld : felder) {
            assertTrue(dwz.findViewById(feld) instanceof EditText);
        }
        assertNotNull(dwz.findViewById(R.id.fertig));
        assertNotNull(dwz.findViewById(R.id.neueDWZ));
        assertNotNull(dwz.findViewById(R.id.unterschied));
        Toolbar toolbar = dwz.findViewById(R.id.toolbar);
        assertNotNull(dwz.getSupportActionBar());
        assertTrue(toolbar.getMenu().findItem(R.id.save).isVisible());
        assertFalse(toolbar.getMenu().findItem(R.id.delete).isVisible());
    }
}
