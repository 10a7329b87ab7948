/*
 * Checks the stations mode end to end. Readings are written to the server's file with times
 * relative to now, then the test picks the mode, runs the download, lets one refresh pass, and
 * reads the markers and caption that result.
 */
package com.solnolio.precipitacionesinta;

import com.google.android.gms.maps.model.MarkerOptions;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

//Estaciones: la precipitacion acumulada de cada estacion sobre el mapa (intervalo inicial: 3horas)
public class EstacionesTest extends ConApp {
    private final StringBuilder lecturas = new StringBuilder();

    private void lectura(String estacion, String posicion, int minutosAtras, String pp) {
        // The time is formatted in the default time zone as "yyyy/MM/dd HH:mm", and the server
        // compares these strings in order.
        String fecha = new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date(new Date().getTime() - minutosAtras * 60000L));
        lecturas.append(estacion).append(',').append(posicion).append(',').append(fecha).append(',').append(pp).append('\n');
    }

    private void consultar() throws Exception {
        // The whole file is rewritten with every reading appended so far.
        Files.write(new File(carpeta.getRoot(), "estaciones").toPath(), lecturas.toString().getBytes("UTF-8"));
        elegirModo(2);
        descargar();
        // The markers come from the refresco, not from the download, so one refresh is needed
        // before reading the map.
        refrescar();
    }

    @Test
    public void marcaCadaEstacionConSuAcumulado() throws Exception {
        lectura("A", "-34.6,-58.4", 60, "1.5");
        lectura("A", "-34.6,-58.4", 90, "2.0");
        // At 300 minutes back this reading falls before the window, so A adds up to 1.5 + 2.0 =
        // 3.5, and C, which has only an old reading, gets no marker.
        lectura("A", "-34.6,-58.4", 300, "10");
        lectura("B", "-31.4,-64.2", 60, "0.8");
        lectura("C", "-27.5,-55.1", 300, "4");
        consultar();
        List<MarkerOptions> marcas = mapa().markers;
        // The two markers follow the order of the file, A before B, as the server keeps stations
        // in the order it first sees them.
        assertEquals(2, marcas.size());
        assertEquals(-34.6, marcas.get(0).getPosition().latitude, 0);
        assertEquals(-58.4, marcas.get(0).getPosition().longitude, 0);
        assertEquals("3.5 mm", marcas.get(0).getTitle());
        assertEquals(-31.4, marcas.get(1).getPosition().latitude, 0);
        assertEquals("0.8 mm", marcas.get(1).getTitle());
        assertTrue(textoMapa().startsWith("PP acumulada desde "));
        assertEquals(activity.webEstacionesData.texto_estaciones, textoMapa());
    }

    @Test
    public void sinLecturasEnElIntervaloAvisaYNoDibuja() throws Exception {
        // With only an old reading the server finds no records, so no marker is drawn and the
        // caption stays empty.
        lectura("A", "-34.6,-58.4", 300, "10");
        consultar();
        assertEquals("No hay informaci\u00f3n en la base de datos.", ShadowToast.getTextOfLatestToast());
        assertTrue(mapa().markers.isEmpty());
        assertEquals("", textoMapa());
    }
}
