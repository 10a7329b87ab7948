/*
 * Base for the app's Robolectric tests. Before each test it starts a local HTTP server over a
 * fresh temporary folder, sends the JVM's HTTP traffic to that server as a proxy, pauses the
 * AsyncTask executor and launches MapsActivity through its whole setup. Subclasses fill the folder
 * with imagen or imagenesGoes, then call elegirModo, descargar and refrescar in that order, and
 * read the outcome through mapa, imagenEnMapa and textoMapa.
 */
package com.solnolio.precipitacionesinta;

import android.graphics.Bitmap;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.Properties;

import javax.imageio.ImageIO;

import ar.gob.inta.ServidorInta;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

//MapsActivity tal como arranca, con el servidor que reemplaza a INTA sobre una carpeta de datos del test
@RunWith(RobolectricTestRunner.class)
public abstract class ConApp {
    @Rule
    public TemporaryFolder carpeta = new TemporaryFolder();
    protected ServidorInta servidor;
    protected MapsActivity activity;
    private final PausedExecutorService executor = new PausedExecutorService();
    /**
     * Copy taken before the proxy properties change, so terminar can restore them and later tests
     * do not go through a stopped server.
     */
    private final Properties propiedades = (Properties) System.getProperties().clone();

    @Before
    public void iniciar() throws IOException {
        servidor = new ServidorInta(carpeta.getRoot());
        // Setting the proxy before any download starts routes the app's plain HTTP URLs to the
        // local server, whatever host they name.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(servidor.getPuerto()));
        // Background tasks queued through AsyncTask now wait in this executor until descargar runs
        // them.
        ShadowPausedAsyncTask.overrideExecutor(executor);
        activity = Robolectric.buildActivity(MapsActivity.class).setup().get();
    }

    @After
    public void terminar() {
        servidor.detener();
        // Drops any task still queued, such as a download the test never ran.
        executor.shutdownNow();
        System.setProperties(propiedades);
    }

    protected void elegirModo(int posicion) {
        ListView lista = activity.findViewById(R.id.lista_modos);
        shadowOf(lista).performItemClick(posicion);
        // idle runs only what is due now, so the mode's fragment is committed while the delayed
        // refresco does not run yet.
        shadowOf(getMainLooper()).idle();
    }

    //corre la descarga en curso hasta su fin
    protected void descargar() {
        executor.runAll();
        // The idle after runAll delivers what the finished tasks posted back to the main thread.
        shadowOf(getMainLooper()).idle();
    }

    //un paso del refresco del mapa
    protected void refrescar() {
        // Moves the looper clock forward by one refresco period, so the loop runs once.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    protected GoogleMap mapa() {
        GoogleMap[] mapa = new GoogleMap[1];
        ((MapFragment) activity.getFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> mapa[0] = m);
        // The one-slot array lets the lambda store the map; the result is null unless getMapAsync
        // calls back before it returns.
        return mapa[0];
    }

    protected Bitmap imagenEnMapa() {
        // mostrarImagen clears the map before adding, so the image on show is the first and only
        // overlay.
        return mapa().groundOverlays.get(0).getImage().bitmap;
    }

    protected String textoMapa() {
        return ((TextView) activity.findViewById(R.id.texto_mapa)).getText().toString();
    }

    //n imagenes GOES cada 10 minutos desde 2026/12/16 18:00 GMT, la i de ancho 10+i
    protected void imagenesGoes(int n) throws IOException {
        for (int i = 0; i < n; i++) {
            // For i = 7: hour 18 + 7 / 6 = 19 and minute 7 % 6 * 10 = 10 give a name ending in
            // "_1910.png", with width 17.
            imagen("goes", String.format("2026_1216_%02d%02d.png", 18 + i / 6, i % 6 * 10), 10 + i);
        }
    }

    //una imagen de ancho propio, para reconocerla en el mapa
    protected void imagen(String subcarpeta, String nombre, int ancho) throws IOException {
        File destino = new File(carpeta.getRoot(), subcarpeta);
        destino.mkdirs();
        // A black image 8 pixels high; only its width tells the images apart.
        ImageIO.write(new BufferedImage(ancho, 8, BufferedImage.TYPE_INT_RGB), "png", new File(destino, nombre));
    }
}
