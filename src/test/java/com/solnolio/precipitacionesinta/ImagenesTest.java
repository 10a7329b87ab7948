/*
 * Checks the image modes: the order, looping and labels of the cloud-top images, a download with
 * fewer images than requested, and radar's pause, next and previous buttons acting on
 * activity.index.
 */
package com.solnolio.precipitacionesinta;

import android.view.View;
import android.widget.ImageButton;

import com.solnolio.precipitacionesinta.data.WebActivityRadar;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

//Topes nubosos y Radar: las imagenes sobre el mapa, con pausa, siguiente y anterior
public class ImagenesTest extends ConApp {
    @Test
    public void topesMuestraLasImagenesEnOrdenConSuHora() throws Exception {
        imagenesGoes(7);
        elegirModo(0);
        descargar();
        refrescar();
        //la lista trae las 6 mas nuevas: la primera es la de 18:10 GMT
        assertEquals(11, imagenEnMapa().getWidth());
        // The test expects the label three hours behind the GMT time in the file name.
        assertEquals("2026-12-16\n15:10", textoMapa());
        refrescar();
        assertEquals(12, imagenEnMapa().getWidth());
        assertEquals("2026-12-16\n15:20", textoMapa());
        // Five more refreshes move index through 2, 3, 4 and 5 and back to 0.
        for (int i = 0; i < 5; i++) {
            refrescar();
        }
        //despues de la ultima vuelve a la primera
        assertEquals(0, activity.index);
        assertEquals(11, imagenEnMapa().getWidth());
    }

    @Test
    public void topesConMenosImagenesQueLasPedidas() throws Exception {
        imagenesGoes(2);
        elegirModo(0);
        descargar();
        // Two widths, 10 and 11: the refreshes show index 0 (width 10), then 1 (width 11), then 0
        // again.
        assertEquals(2, activity.webGoesData.getN());
        refrescar();
        refrescar();
        assertEquals(11, imagenEnMapa().getWidth());
        refrescar();
        assertEquals(10, imagenEnMapa().getWidth());
    }

    @Test
    public void radarPausaSiguienteYAnterior() throws Exception {
        //una imagen mas que las 6 pedidas, por si pasa un limite de 10 minutos durante el test
        SimpleDateFormat utc = new SimpleDateFormat("yyyyMMddHHmm");
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        long inicio = new Date().getTime() - 6 * 600000L;
        for (int k = 0; k <= 6; k++) {
            // Cutting the formatted time to 11 characters and adding "0" rounds the minutes down
            // to a multiple of ten, so a time at minute 37 gets a name ending in minute 30. The
            // widths run from 10 to 16.
            imagen("radar", "app_" + utc.format(new Date(inicio + k * 600000L)).substring(0, 11) + "0.png", 10 + k);
        }
        elegirModo(1);
        descargar();
        refrescar();
        WebActivityRadar radar = activity.webRadarData;
        assertEquals(6, radar.getN());
        // assertSame checks that the very bitmap the download produced is the one placed on the
        // map.
        assertSame(radar.images_bitmap[0], imagenEnMapa());
        assertEquals(radar.labels_string[0], textoMapa());

        ImageButton pausa = activity.findViewById(R.id.button_radar_pausa);
        pausa.performClick();
        assertEquals(android.R.drawable.ic_media_play, shadowOf(pausa.getDrawable()).getCreatedFromResId());
        // While paused the refresco skips the radar, so index stays at 0.
        refrescar();
        assertEquals(0, activity.index);

        View siguiente = activity.findViewById(R.id.button_radar_next);
        View anterior = activity.findViewById(R.id.button_radar_previous);
        // The next button moves index while paused and redraws right away, without waiting for a
        // refresh.
        siguiente.performClick();
        assertEquals(1, activity.index);
        assertSame(radar.images_bitmap[1], imagenEnMapa());
        assertEquals(radar.labels_string[1], textoMapa());
        anterior.performClick();
        // Two clicks back from 1 are expected to end at 0, so previous must stop at the first
        // image rather than wrap to the last.
        anterior.performClick();
        assertEquals(0, activity.index);
        assertSame(radar.images_bitmap[0], imagenEnMapa());

        pausa.performClick();
        // After resuming, a single refresh advances index from 0 to 1, since an image is already
        // on the map.
        refrescar();
        assertEquals(1, activity.index);
    }
}
