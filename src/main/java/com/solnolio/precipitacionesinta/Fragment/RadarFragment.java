package com.solnolio.precipitacionesinta.Fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.Spinner;

import com.solnolio.precipitacionesinta.MapsActivity;
import com.solnolio.precipitacionesinta.R;
import com.solnolio.precipitacionesinta.data.WebActivityRadar;

public class RadarFragment extends Fragment {
    //Creacion layout Radar en el Drawer
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.radar, container, false);

        final MapsActivity activity =(MapsActivity) getActivity();
        activity.pause=false;

        //Spinner
        final Spinner spinnerN = rootView.findViewById(R.id.button_radarN);
        spinnerN.setSelection(1);
        spinnerN.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            //Asocia la posición del spinner con el numero de imagenes de 10 minutos para graficar
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {

                //Traduccion del texto del spinner a un numero
                int mselection=new SpinnerTrasnlate().translate(spinnerN.getSelectedItem().toString());

                //Carga los datos de radar a graficar
                MapsActivity activity =(MapsActivity) getActivity();
                activity.webRadarData = new WebActivityRadar(activity,mselection);
                activity.webRadarData.execute();

                //Cambia el tipo de mapa a graficar
                activity.changeMapType(2);
            }
            public void onNothingSelected(AdapterView<?> parents) {
                //nada
            }
        });

        //Pause Button
        final ImageButton buttonPause = rootView.findViewById(R.id.button_radar_pausa);
        buttonPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //pause es una variable de clase que indica al programa detener el
                //refresco
                MapsActivity activity =(MapsActivity) getActivity();
                if(activity.pause){
                    //pause=true evita en loop de despliegue de imagenes (reinicia el layer)
                    // haciendo moximientos en el mapar vuelve a despleguar la
                    //imagen actual
                    activity.pause=false;
                    buttonPause.setImageResource(android.R.drawable.ic_media_pause);
                }else{
                    activity.pause=true;
                    buttonPause.setImageResource(android.R.drawable.ic_media_play);
                }
            }
        });

        //Next Button
        final ImageButton buttonNext = rootView.findViewById(R.id.button_radar_next);
        buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //index es una variable de clase que indica que imagenes se
                //direcciona del arreglo con las imagenes y etiquetas
                MapsActivity activity =(MapsActivity) getActivity();
                if(activity.index<activity.webRadarData.getN()-1){
                    activity.index++;
                    activity.actualizarOverlayRadar();
                }
            }
        });

        //Prev Button
        final ImageButton buttonPrevious = rootView.findViewById(R.id.button_radar_previous);
        buttonPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //index es una variable de clase que indica que imagenes se
                //direcciona del arreglo con las imagenes y etiquetas
                MapsActivity activity =(MapsActivity) getActivity();
                if(activity.index>0){
                    activity.index--;
                    activity.actualizarOverlayRadar();
                }
            }
        });

        return rootView;
    }
}
