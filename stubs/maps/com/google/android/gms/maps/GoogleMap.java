// Stand-in for the Google Maps Android API, which no registry here serves: it keeps what the app
// gives the map and draws nothing.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    // what the map holds now
    public final List<GroundOverlayOptions> groundOverlays = new ArrayList<>();
    public final List<MarkerOptions> markers = new ArrayList<>();
    public CameraUpdate camera;

    public GroundOverlay addGroundOverlay(GroundOverlayOptions options) {
        groundOverlays.add(options);
        return new GroundOverlay();
    }

    public void addMarker(MarkerOptions options) {
        markers.add(options);
    }

    public void clear() {
        groundOverlays.clear();
        markers.clear();
    }

    public void moveCamera(CameraUpdate update) {
        camera = update;
    }
}
