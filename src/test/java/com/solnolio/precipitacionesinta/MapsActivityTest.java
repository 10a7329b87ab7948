/*
 * Checks the start state and the mode list: the drawer is open at launch with no mode fragment,
 * and each of the three items shows its label and, when clicked, puts the matching fragment in the
 * container.
 */
package com.solnolio.precipitacionesinta;

import android.widget.ListView;
import android.widget.SlidingDrawer;

import com.solnolio.precipitacionesinta.Fragment.EstacionesFragment;
import com.solnolio.precipitacionesinta.Fragment.RadarFragment;
import com.solnolio.precipitacionesinta.Fragment.TopesNubososFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MapsActivityTest extends ConApp {
    @Test
    public void elDrawerListaLosModosYPoneElFragmentElegido() {
        assertTrue(((SlidingDrawer) activity.findViewById(R.id.drawer)).isOpened());
        // No mode fragment is present until an item is clicked.
        assertNull(activity.getFragmentManager().findFragmentById(R.id.contenedor_modo));
        ListView lista = activity.findViewById(R.id.lista_modos);
        String[] modos = {"Topes nubosos", "Radar", "Estaciones"};
        Class<?>[] fragments = {TopesNubososFragment.class, RadarFragment.class, EstacionesFragment.class};
        assertEquals(modos.length, lista.getCount());
        for (int i = 0; i < modos.length; i++) {
            assertEquals(modos[i], lista.getItemAtPosition(i));
            elegirModo(i);
            // Each click replaces the fragment left by the previous one, so the container holds
            // only the latest choice.
            assertEquals(fragments[i], activity.getFragmentManager().findFragmentById(R.id.contenedor_modo).getClass());
        }
    }
}
