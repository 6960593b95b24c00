// Stand-in for Google Play services, which are not rebuilt here: only the type that laden declares.
package com.google.android.gms.common.api;

public abstract class GoogleApiClient {
}
