/*
 * Launches MapsActivity with Robolectric's native graphics, runs what is pending on the main
 * looper, draws the window's decor view into a bitmap of its size and writes that bitmap as a PNG
 * under target.
 */
package com.solnolio.precipitacionesinta;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

//El inicio: hace lo que hace el sistema, lanza MapsActivity, y guarda una imagen de su pantalla
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapsActivityStart {
    @Test
    public void start() throws Exception {
        MapsActivity activity = Robolectric.buildActivity(MapsActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        View pantalla = activity.getWindow().getDecorView();
        // Bitmap.createBitmap throws if the view was laid out with zero width or height.
        Bitmap imagen = Bitmap.createBitmap(pantalla.getWidth(), pantalla.getHeight(), Bitmap.Config.ARGB_8888);
        pantalla.draw(new Canvas(imagen));
        // The relative path resolves against the working directory, and FileOutputStream throws if
        // target does not exist.
        try (OutputStream salida = new FileOutputStream("target/maps-activity.png")) {
            // PNG is lossless, so the quality value of 100 has no effect.
            imagen.compress(Bitmap.CompressFormat.PNG, 100, salida);
        }
    }
}
