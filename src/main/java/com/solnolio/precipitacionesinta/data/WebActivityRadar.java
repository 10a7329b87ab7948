package com.solnolio.precipitacionesinta.data;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class WebActivityRadar extends WebActivity {
    private final long ONE_MINUTE_IN_MILLIS=60000;
    public Bitmap[] images_bitmap;
    public String[] labels_string;

    public WebActivityRadar(Activity actividad,int N) {
        super(actividad, N);
    }

    @Override
    protected Integer doInBackground(Void... params) {
        Integer result;
        if (isInternetAvailable()){
            labels_string = new String[getN()];
            images_bitmap = new Bitmap[getN()];

            //La hora en el nombre de los archivos esta en UTC entonces hay que
            //cambiar la hora y formato en fecha para descargar las imagenes

            //Fecha actual
            Date fecha= Calendar.getInstance().getTime();
            long t=fecha.getTime();
            t-=getN()*10*ONE_MINUTE_IN_MILLIS;
            int i=0;

            //Formato de la fecha necesario para la descarga de imagenes clases simpledateformat y URL
            try {
                while(i<getN()){
                    //esta linea corta el thread en caso de
                    //cancelar la descarga
                    if (!isRunning()){
                        setIndex(i);
                        return WEBACTIVITY_END_ERROR_CANCEL;
                    }

                    //cálculo de t=t+i*10 minutos
                    Date newTime=new Date(t+i*10*ONE_MINUTE_IN_MILLIS);

                    //Se genera la fecha del nombre del archivo en formato UTC
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
                    sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                    String fechaString = sdf.format(newTime);
                    // En la URL el minuto es redondeado a 10 o 0 entonces si quiero una fecha
                    //24/04/2017 16:54  en la url es 24/04/2017 16:50 y si quiero una fecha
                    //24/04/2017 16:58 es 24/04/2017 16:50
                    fechaString=fechaString.substring(0,11)+"0";

                    //Formato de fecha para etiqueta
                    //el formato de fecha es 2018-01-31\n18:40
                    sdf = new SimpleDateFormat("yyyy-MM-dd\nHH:mm");
                    String aux = sdf.format(newTime);
                    labels_string[i] = aux.substring(0,15)+"0";

                    if (!chequeoMemoriaDisponible()){
                        setIndex(i);
                        return WEBACTIVITY_END_ERROR_MEMORY;
                    }
                    try (InputStream imagen = new URL("http://radar.inta.gov.ar/Images/max/web/app_"+fechaString+".png").openStream()) {
                        images_bitmap[i] = BitmapFactory.decodeStream(imagen);
                    }
                    //la barra se incrementa luego de descargar al fin
                    setDialogDownloadProgress(i+1);
                    publishProgress();
                    i++;
                }
            } catch (IOException e) {
                e.printStackTrace();
                return WEBACTIVITY_END_ERROR_INTERNET;
            }
            result=WEBACTIVITY_END_OK;
        }else{
            result=WEBACTIVITY_END_ERROR_CONNECTION;
        }
        return result;
    }
}
