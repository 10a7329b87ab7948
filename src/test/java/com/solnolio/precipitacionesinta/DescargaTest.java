/*
 * Checks what the app shows around a download: a progress dialog while it runs, and a toast when
 * the user cancels it, when no network is reported, or when the server does not answer.
 */
package com.solnolio.precipitacionesinta;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

//Lo que WebActivity muestra durante y al final de una descarga
public class DescargaTest extends ConApp {
    @Test
    public void elDialogoSeMuestraMientrasDescarga() throws Exception {
        imagenesGoes(6);
        elegirModo(0);
        Dialog dialogo = ShadowDialog.getLatestDialog();
        // Taken before descargar, while the download task still waits in the paused executor.
        assertTrue(dialogo instanceof ProgressDialog && dialogo.isShowing());
        descargar();
        assertFalse(dialogo.isShowing());
    }

    @Test
    public void tocarElDialogoCancela() {
        elegirModo(1);
        // Cancelling before the task has run; the toast is expected only once descargar has let
        // the task finish.
        ShadowDialog.getLatestDialog().cancel();
        descargar();
        assertEquals("Operacion cancelada por usuario", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sinRedAvisaQueNoHayConexion() {
        ConnectivityManager conexiones = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Mobile and wifi are both cleared so that no connection is reported.
        shadowOf(conexiones).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(conexiones).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        elegirModo(2);
        descargar();
        assertEquals("No se encuentra disponible la conexi\u00f3n a Internet.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sinServidorAvisaQueSepaNoEstaAccesible() {
        // Stopping the server before the mode is chosen makes every request fail.
        servidor.detener();
        elegirModo(0);
        descargar();
        assertEquals("El servidor SEPA no se encuentra accesible. Disculpe las molestias.", ShadowToast.getTextOfLatestToast());
    }
}
