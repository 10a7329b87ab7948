/*
 * Fetches rainfall per station accumulated over the last N ten-minute steps and turns it into
 * positions with amounts. doInBackground checks connectivity, builds start and end times rounded
 * down to ten minutes, sends them with N as a GET query, and parses the JSON reply into
 * estacionesData, while texto_estaciones gets a label with the span. The result is one of the
 * inherited codes, which the base class turns into toasts.
 */
package com.solnolio.precipitacionesinta.data;

import android.app.Activity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebActivityEstaciones extends WebActivity {
    /**
     * Stays null until a reply has been parsed.
     */
    public EstacionesData[] estacionesData;
    public String texto_estaciones;
    private final long ONE_MINUTE_IN_MILLIS=60000;

    public WebActivityEstaciones(Activity actividad,int N) {
        super(actividad, N);
        estacionesData=null;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        Integer result;
        if(isInternetAvailable()){
            // In this format characters 0 to 9 are the date and 11 to 14 are "HH:m", so appending
            // "0" rounds the minute down to ten, e.g. 16:54 becomes 16:50.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");

            try {
                //calculo de fecha y hora final; la consulta usa la hora actual menos 9 minutos
                Date finalTime = new Date();
                String fechaFinalTexto =sdf.format(finalTime);
                // The label end uses the unshifted current time.
                String horaFinalTexto = fechaFinalTexto.substring(11,15)+"0";
                fechaFinalTexto=fechaFinalTexto.substring(0,10);

                // E.g. at 16:54 the query ends at 16:45, sent as 16:40; at 17:03 it ends at 16:54,
                // sent as 16:50.
                Date finalTime_corr=new Date(finalTime.getTime()-9*ONE_MINUTE_IN_MILLIS);
                String fechaFinal =sdf.format(finalTime_corr);
                String horaFinal = fechaFinal.substring(11,15)+"0";
                fechaFinal=fechaFinal.substring(0,10);

                //calculo de fecha y hora inicial que corresponde a hora final menos tiempo de acumulacion
                Date initialTime = new Date(finalTime_corr.getTime()-getN()*10*ONE_MINUTE_IN_MILLIS);
                // The start is N ten-minute steps before the shifted end, e.g. N=6 from 16:45
                // gives 15:45, sent as 15:40.
                String fechaInicial =sdf.format(initialTime);
                String horaInicial = fechaInicial.substring(11,15)+"0";
                fechaInicial=fechaInicial.substring(0,10);
                // The label can end later than the query, e.g. 16:50 shown while 16:40 is queried.
                texto_estaciones = "PP acumulada desde "+fechaInicial+" "+horaInicial+"\n hasta "+fechaFinalTexto+" "+horaFinalTexto;

                //lectura de la ddbb a traves del servicio web
                URL url = new URL("http://sepa.inta.gob.ar/SEPAprecipitaciones/" +
                        "estaciones.php?" +
                        "diainicio="+fechaInicial+"&" +
                        "horainicio="+horaInicial+"&" +
                        "diafin="+fechaFinal+"&" +
                        "horafin="+horaFinal+"&" +
                        "N="+getN());
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                connection.setDoInput(true);
                // Both connecting and reading wait at most 90 seconds before throwing.
                connection.setConnectTimeout(90000);
                connection.setReadTimeout(90000);

                //recibo la respuesta del script y la almacena en un buffered string
                StringBuilder response = new StringBuilder();
                try (BufferedReader in = new BufferedReader(
                        new InputStreamReader(connection.getInputStream()))) {
                    String inputLine;
                    // readLine drops line breaks, so the reply is joined into one string.
                    while ((inputLine = in.readLine()) != null)
                        response.append(inputLine);
                }
                //cambio de formato de bufferedstring a json
                String f = response.toString();
                // The server sends this exact text when no rows match the span.
                if (f.compareTo("No records found[]")==0){
                    return WEBACTIVITY_END_ERROR_DDBB;
                }

                JSONArray jsonArray = new JSONArray(f);
                int Nestaciones=jsonArray.length();
                estacionesData=new EstacionesData[Nestaciones];
                for (int i = 0; i < Nestaciones; i++) {
                    JSONObject jsonObj = jsonArray.getJSONObject(i);

                    estacionesData[i]= new EstacionesData();
                    // Keys "1", "2" and "3" of each object hold latitude, longitude and rainfall.
                    estacionesData[i].setLatitud(Double.parseDouble(jsonObj.opt("1").toString()));
                    estacionesData[i].setLongitud(Double.parseDouble(jsonObj.opt("2").toString()));
                    estacionesData[i].setPp(Double.parseDouble(jsonObj.opt("3").toString()));
                }
            } catch (IOException e) {
                e.printStackTrace();
                // Both network and JSON parse failures are reported with the same
                // unreachable-server code.
                return WEBACTIVITY_END_ERROR_INTERNET  ;
            } catch (JSONException e) {
                e.printStackTrace();
                return WEBACTIVITY_END_ERROR_INTERNET ;
            }
            result=WEBACTIVITY_END_OK;
        }else{
            // No wifi or mobile connection, so no request is made.
            result=WEBACTIVITY_END_ERROR_CONNECTION;
        }
        return result;
    }
}
