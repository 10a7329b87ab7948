package com.solnolio.precipitacionesinta.Fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.solnolio.precipitacionesinta.MapsActivity;
import com.solnolio.precipitacionesinta.R;
import com.solnolio.precipitacionesinta.data.WebActivityEstaciones;

public class EstacionesFragment extends Fragment {
    //Creacion layout Estaciones en el Drawer
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.estaciones, container, false);

        //Spinner
        final Spinner spinnerN = rootView.findViewById(R.id.button_estacionesN);
        spinnerN.setSelection(2);

        spinnerN.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            //Asocia la posición del spinner con el intervalo acumulativo en intervalos de 10 minutos para graficar
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {

                //Traduccion del texto del spinner a un numero
                int mselection=new SpinnerTrasnlate().translate(spinnerN.getSelectedItem().toString());

                //Carga los datos de precipitación a graficar
                MapsActivity activity =(MapsActivity) getActivity();
                activity.webEstacionesData = new WebActivityEstaciones(activity,mselection);
                activity.webEstacionesData.execute();

                //Cambia el tipo de mapa a graficar
                activity.changeMapType(3);
            }
            public void onNothingSelected(AdapterView<?> parents) {
                //nada
            }
        });

        return rootView;
    }
}
