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
import com.solnolio.precipitacionesinta.data.WebActivityGOES;

public class TopesNubososFragment extends Fragment {
    MapsActivity main_activity;
    //creacion layaout Nubes en el Drawer
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.topes_nubosos, container, false);

        main_activity =(MapsActivity) getActivity();

        //Spinner
        final Spinner spinnerN = rootView.findViewById(R.id.button_topesN);
        spinnerN.setSelection(2);
        spinnerN.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            //Asocia la posición del spinner con el numero de imagenes para graficar
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {

                //Traduccion del texto del spinner a un numero
                int mselection=Integer.parseInt(spinnerN.getSelectedItem().toString());

                //Carga las imagenes de topes nubosos a graficar
                main_activity.webGoesData = new WebActivityGOES(main_activity,mselection);
                main_activity.webGoesData.execute();

                //Cambia el tipo de mapa a graficar
                main_activity.changeMapType(1);

            }

            public void onNothingSelected(AdapterView<?> parents) {
                //nada
            }
        });

        //Pause Button
        final ImageButton buttonPause = rootView.findViewById(R.id.button_topes_pausa);
        buttonPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //pause es una variable de clase que indica al programa detener el
                //refresco
                if(main_activity.pause){
                    //pause=true evita en loop de despliegue de imagenes (reinicia el layer)
                    // haciendo moximientos en el mapa vuelve a despleguar la
                    //imagen actual
                    main_activity.pause=false;
                    buttonPause.setImageResource(android.R.drawable.ic_media_pause);
                }else{
                    main_activity.pause=true;
                    buttonPause.setImageResource(android.R.drawable.ic_media_play);
                }
            }
        });

        //Next Button
        final ImageButton buttonNext = rootView.findViewById(R.id.button_topes_next);
        buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //index es una variable de clase que indica que imagenes se
                //direcciona del arreglo con las imagenes y etiquetas
                if(main_activity.index<main_activity.webGoesData.getN()-1){
                    main_activity.index++;
                    main_activity.actualizarOverlayTopes();
                }
            }
        });

        //Prev Button
        final ImageButton buttonPrevious = rootView.findViewById(R.id.button_topes_previous);
        buttonPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //index es una variable de clase que indica que imagenes se
                //direcciona del arreglo con las imagenes y etiquetas
                if(main_activity.index>0){
                    main_activity.index--;
                    main_activity.actualizarOverlayTopes();
                }
            }
        });

        return rootView;
    }
}
