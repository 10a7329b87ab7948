package com.solnolio.precipitacionesinta.data;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class WebActivityGOES extends WebActivity {
    public Bitmap[] images_bitmap;
    public String[] images_hora;

    public WebActivityGOES(Activity actividad,int N) {
        super(actividad, N);
    }


    @Override
    protected Integer doInBackground(Void... params) {
        Integer result;
        if (isInternetAvailable()){
            images_bitmap = new Bitmap[getN()];
            images_hora = new String[getN()];

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig= Bitmap.Config.RGB_565;
            try {
                URL url = new URL("http://sepa.inta.gob.ar/SEPAprecipitaciones/" +
                        "goes.php?N="+ getN());
                //Se descarga un arrayjson con los nombres de los archivos desde el servicio web SEPA
                URLConnection connection = url.openConnection();
                StringBuilder response = new StringBuilder();
                try (BufferedReader in = new BufferedReader(
                        new InputStreamReader(
                                connection.getInputStream()))) {
                    String inputLine;
                    while ((inputLine = in.readLine()) != null)
                        response.append(inputLine);
                }
                //el StringBuilder resultante se roza de " [ ] cambiando cada uno por "" y se convierte a array de
                //String con la función split por una , obteniendose un arraystrings con los nombres extraidos del
                //buffered string
                String[] goes_names = response.toString().replaceAll("\"", "").replaceAll("\\[", "").replaceAll("\\]", "").split(",");
                //el servicio puede devolver menos nombres que los pedidos, o ninguno
                if (goes_names[0].isEmpty()) return WEBACTIVITY_END_ERROR_DDBB;
                if (goes_names.length < getN()) setN(goes_names.length);

                for (int i=0;i<getN();i++) {
                    //esta linea corta el thread en caso de
                    //cancelar la descarga
                    if (!isRunning()) {
                        setIndex(i);
                        return WEBACTIVITY_END_ERROR_CANCEL;
                    }

                    //Se forman los nombres de las URL's de las imagenes led del
                    //arrayjson goes_names que se utilizan para descargar las imagenes
                    String imageUrl = "http://sepa.inta.gob.ar/SEPAprecipitaciones/" + goes_names[i];
                    //Barra de progreso de la descarga
                    setDialogDownloadProgress(i+1);

                    publishProgress();
                    Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("GMT"));
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd\nHH:mm");

                    //extraccion de año, mes, dia, hora, minuto desde el nombre del archivo
                    int year = Integer.parseInt(goes_names[i].substring(0,4));
                    int month = Integer.parseInt(goes_names[i].substring(5,7));
                    int day = Integer.parseInt(goes_names[i].substring(7,9));
                    int hour = Integer.parseInt(goes_names[i].substring(10,12));
                    int minutes = Integer.parseInt(goes_names[i].substring(12,14));

                    //generación de la fecha del nombre del archivo
                    cal.set(year, month-1, day, hour, minutes, 0);
                    sdf.setTimeZone(TimeZone.getTimeZone("GMT-3"));
                    Date fecha = cal.getTime();
                    String fechaString = sdf.format(fecha);

                    if (!chequeoMemoriaDisponible()){
                        setIndex(i);
                        return WEBACTIVITY_END_ERROR_MEMORY;
                    }

                    //La imagen se guarda en un bitmap en un arreglo de bitmap
                    try (InputStream imagen = new URL(imageUrl).openStream()) {
                        images_bitmap[i] = BitmapFactory.decodeStream(imagen, null,options);
                    }
                    images_hora[i] = fechaString;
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
