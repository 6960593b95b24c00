// Stand-in for Google Play services ads, which are not rebuilt here: the banner size as a token.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize();
}
