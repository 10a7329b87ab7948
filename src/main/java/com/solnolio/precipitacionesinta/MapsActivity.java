/*
 * Shows precipitation data over a map in one of three modes, picked from a list in a sliding
 * drawer whose click swaps in that mode's fragment: cloud-top images or radar images cycled once a
 * second, or one marker per station titled with its precipitation. A runnable posted on the main
 * looper reads mapType, pause and the matching data object each second and redraws. Nothing in
 * this class calls changeMapType or assigns the data fields. changeMapType and every draw use mMap
 * without a null check, so onMapReady must have run before them.
 */
package com.solnolio.precipitacionesinta;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.solnolio.precipitacionesinta.Fragment.EstacionesFragment;
import com.solnolio.precipitacionesinta.Fragment.RadarFragment;
import com.solnolio.precipitacionesinta.Fragment.TopesNubososFragment;
import com.solnolio.precipitacionesinta.data.EstacionesData;
import com.solnolio.precipitacionesinta.data.WebActivity;
import com.solnolio.precipitacionesinta.data.WebActivityEstaciones;
import com.solnolio.precipitacionesinta.data.WebActivityGOES;
import com.solnolio.precipitacionesinta.data.WebActivityRadar;

public class MapsActivity extends Activity implements OnMapReadyCallback {
    //area que cubren las imagenes de topes nubosos y el mosaico de radares
    private static final LatLngBounds AREA_TOPES = new LatLngBounds(new LatLng(-56, -76), new LatLng(-20, -52));
    private static final LatLngBounds AREA_RADAR = new LatLngBounds(new LatLng(-41, -68), new LatLng(-25, -54));
    /**
     * Camera target set in onMapReady, at zoom 4.
     */
    private static final LatLng ARGENTINA = new LatLng(-38.4, -63.6);
    /**
     * Period of the refresco loop, which is also how long each image stays on screen.
     */
    private static final long REFRESCO_MS = 1000;

    /**
     * Stops the image modes only; drawing the stations ignores it.
     */
    public boolean pause = false;
    /**
     * Position in the current image arrays, kept within 0 to n-1 by avanzar and set back to 0 by
     * changeMapType.
     */
    public int index = 0;
    public WebActivityGOES webGoesData;
    public WebActivityRadar webRadarData;
    public WebActivityEstaciones webEstacionesData;

    private GoogleMap mMap;
    /**
     * Null means no image has been shown since the last changeMapType, which avanzar uses to show
     * image 0 first.
     */
    private GroundOverlay overlay;
    private TextView textoMapa;
    //1 topes nubosos, 2 radar, 3 estaciones; 0 nada que refrescar
    private int mapType = 0;
    /**
     * Bound to the main looper, so the refresco runs on the UI thread and may touch the map and
     * the views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    //Refresco: recorre las imagenes descargadas o dibuja las estaciones al terminar la descarga
    private final Runnable refresco = new Runnable() {
        @Override
        public void run() {
            // mapType is tested first, so a data object is read only for the chosen mode, and that
            // object must be set by then.
            if (mapType == 1 && !pause && conDatos(webGoesData)) {
                avanzar(webGoesData.getN());
                actualizarOverlayTopes();
            } else if (mapType == 2 && !pause && conDatos(webRadarData)) {
                avanzar(webRadarData.getN());
                actualizarOverlayRadar();
            } else if (mapType == 3 && conDatos(webEstacionesData)) {
                for (EstacionesData estacion : webEstacionesData.estacionesData) {
                    mMap.addMarker(new MarkerOptions()
                            .position(new LatLng(estacion.getLatitud(), estacion.getLongitud()))
                            .title(estacion.getPp() + " mm"));
                }
                textoMapa.setText(webEstacionesData.texto_estaciones);
                // Back to 0 so the markers are added once, not again every second.
                mapType = 0;
            }
            // Reposted on every run, even when nothing was drawn, so the loop lasts until
            // onDestroy removes it.
            handler.postDelayed(this, REFRESCO_MS);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        textoMapa = findViewById(R.id.texto_mapa);
        ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);

        //Lista de modos en el Drawer: el modo elegido pone su fragment debajo
        ListView listaModos = findViewById(R.id.lista_modos);
        listaModos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The array index is the list position (0 cloud tops, 1 radar, 2 stations), and
                // each click builds a new fragment.
                Fragment[] fragments = {new TopesNubososFragment(), new RadarFragment(), new EstacionesFragment()};
                getFragmentManager().beginTransaction().replace(R.id.contenedor_modo, fragments[position]).commit();
            }
        });
        ((SlidingDrawer) findViewById(R.id.drawer)).open();
        // Starts the loop; its first run comes after onCreate returns to the looper.
        handler.post(refresco);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(refresco);
        super.onDestroy();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(ARGENTINA, 4));
    }

    public void changeMapType(int type) {
        mapType = type;
        index = 0;
        // Removes the previous mode's overlay and markers; overlay = null makes the next refresh
        // show image 0 rather than 1.
        mMap.clear();
        overlay = null;
        textoMapa.setText("");
    }

    public void actualizarOverlayTopes() {
        mostrarImagen(webGoesData.images_bitmap[index], AREA_TOPES, webGoesData.images_hora[index]);
    }

    public void actualizarOverlayRadar() {
        mostrarImagen(webRadarData.images_bitmap[index], AREA_RADAR, webRadarData.labels_string[index]);
    }

    private boolean conDatos(WebActivity data) {
        // Requiring n > 0 also keeps avanzar from taking a modulo by zero.
        return data.isEnd() && data.getN() > 0;
    }

    //la primera vez muestra la imagen 0, luego pasa a la siguiente y vuelve a 0 despues de la ultima
    private void avanzar(int n) {
        if (overlay != null) {
            // With n = 6, index 5 becomes (5 + 1) % 6 = 0, so the sequence loops.
            index = (index + 1) % n;
        }
    }

    private void mostrarImagen(Bitmap imagen, LatLngBounds area, String hora) {
        // Clearing first keeps a single image on the map at a time.
        mMap.clear();
        overlay = mMap.addGroundOverlay(new GroundOverlayOptions()
                .image(BitmapDescriptorFactory.fromBitmap(imagen))
                .positionFromBounds(area));
        textoMapa.setText(hora);
    }
}
