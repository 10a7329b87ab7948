// Stand-in for the Google Maps Android API, which no registry here serves: it keeps what the app
// gives the map and draws nothing.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
