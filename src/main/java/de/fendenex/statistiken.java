/*
 * Shows the figures of a calculation: callers store them through the setters, and onCreate copies
 * them into the layout's text views. The setters must run before this activity is created, since
 * onCreate reads the fields only once.
 */
package de.fendenex;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class statistiken extends AppCompatActivity {
    /**
     * The values are static, so a setter called on any instance, even one never shown, fills the
     * next screen created. Values stay until they are overwritten, and numbers never set show as
     * 0.
     */
    private static int dWZ_neu;
    private static double ausbeute;
    private static int niveau;
    private static String erwartung;
    private static String unterschied;
    private static int farbe;
    private static double punkte;

    private TextView DWZ_neu;
    private TextView Ausbeute;
    private TextView Niveau;
    private TextView Erwartung;
    private TextView Unterschied;
    private TextView Punkte;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistiken);
        setSupportActionBar(findViewById(R.id.toolbar));

        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mAdView = findViewById(R.id.adView2);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

        DWZ_neu = findViewById(R.id.newDWZ);
        Unterschied = findViewById(R.id.unterschied);
        Niveau = findViewById(R.id.niveau);
        Erwartung = findViewById(R.id.erwartung);
        Ausbeute = findViewById(R.id.ausbeute);

        DWZ_neu.setText(dWZ_neu+"");
        // The percent sign is only appended and the value is not scaled, so 62.5 shows as "62.5
        // %".
        Ausbeute.setText(ausbeute + " %");
        Niveau.setText(niveau+"");
        Erwartung.setText(erwartung);
        Unterschied.setText(unterschied);
        // farbe goes straight to setTextColor, so callers pass a resolved color value, not a
        // resource id.
        Unterschied.setTextColor(farbe);

        Punkte = findViewById(R.id.punkte);
        // Concatenating a double keeps one decimal place at least: 3 points show as "3.0" and 3.5
        // as "3.5".
        Punkte.setText(punkte + "");

    }
    public void setDWZ_neu(int dWZ_neu) {
        statistiken.dWZ_neu = dWZ_neu;
    }
    public void setAusbeute(double ausbeute) {
        statistiken.ausbeute = ausbeute;
    }
    public void setNiveau(int niveau) {
        statistiken.niveau = niveau;
    }
    public void setErwartung(String erwartung) {
        statistiken.erwartung = erwartung;
    }
    public void setUnterschied(String unterschied) {
        statistiken.unterschied = unterschied;
    }
    public void setFarbeUnterschied(int farbe) {
        statistiken.farbe = farbe;
    }
    public void setPunkte(double punkte) {
        statistiken.punkte = punkte;
    }

}
