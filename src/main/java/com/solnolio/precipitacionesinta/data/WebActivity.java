/*
 * Runs a download on a background thread and reports it on the UI thread, as a base that
 * subclasses extend by overriding doInBackground and returning one of the result codes.
 * onPreExecute sets the running flag and shows a cancelable progress dialog, subclasses set the
 * progress count and call publishProgress to refresh its message, and onPostExecute dismisses the
 * dialog, shows a toast for every code but OK, and rewrites N and end. N is read by callers as the
 * number of usable items, and index records where a subclass loop stopped.
 */
package com.solnolio.precipitacionesinta.data;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.widget.Toast;

public class WebActivity extends AsyncTask<Void,String,Integer> {
    private Activity actividad;
    private Context context;
    private ProgressDialog prgDialog;
    /**
     * N starts as the number of items requested and is rewritten in onPostExecute to the number
     * that can be used.
     */
    private int dialogDownloadProgress=0,N;
    private int index;
    /**
     * end is set true after the OK, memory and connection codes, and false after the others.
     */
    private boolean running=false,end=false;
    /**
     * 6 MiB, 6,291,456 bytes, that must stay free before each item is loaded.
     */
    private final long MEM_LIMIT = 6 * 1024 * 1024; //Limite de memoria minimo

    /**
     * These are constant expressions, which lets onPostExecute use them as case labels; subclasses
     * must return one of them and never null, since the switch unboxes the result.
     */
    public final int WEBACTIVITY_END_OK=  0;
    public final int WEBACTIVITY_END_ERROR_INTERNET=  1;
    public final int WEBACTIVITY_END_ERROR_CANCEL= 2;
    public final int WEBACTIVITY_END_ERROR_MEMORY=  3;
    public final int WEBACTIVITY_END_ERROR_CONNECTION=  4;
    public final int WEBACTIVITY_END_ERROR_DDBB=  5;

    public WebActivity(Activity actividad, int N){
        this.actividad=actividad;
        // Toasts use the application context, while the dialog and the connectivity service use
        // the activity.
        this.context=actividad.getApplicationContext();
        this.N=N;
    }

    private final String texto_progress = "Descargando datos del servidor INTA... \nPresione la pantalla para cancelar\n";
    private final String texto_cancel = "Operacion cancelada por usuario";
    private final String texto_sinservidor = "El servidor SEPA no se encuentra accesible. Disculpe las molestias.";
    private final String texto_memory = "Se cargaron menos im\u00e1genes por falta de memoria.";
    private final String texto_connection = "No se encuentra disponible la conexi\u00f3n a Internet.";
    private final String texto_ddbb = "No hay informaci\u00f3n en la base de datos.";

    protected Integer doInBackground(Void... param) {
        return null;
    }

    protected void onPreExecute() {
        super.onPreExecute();
        setRunning(true);
        prgDialog = ProgressDialog.show(actividad,"", texto_progress,true);
        prgDialog.setCancelable(true);
        // Cancelling the dialog calls cancel(true), after which the task runs onCancelled instead
        // of onPostExecute.
        prgDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface arg0) {
                cancel(true);
            }
        });
        prgDialog.show();
    }

    /**
     * The value argument is ignored; the message is built from the count set by the subclass, e.g.
     * 3 of N=12 gives "Descargando 3 de 12".
     */
    protected void onProgressUpdate(String... value) {
        //cada vez que se descarga una imagen se incrementa
        prgDialog.setMessage(texto_progress+"Descargando "+dialogDownloadProgress+" de "+String.valueOf(N));
    }

    protected void onCancelled(){
        setRunning(false);
        Toast toast = Toast.makeText(context,texto_cancel, Toast.LENGTH_LONG);
        toast.show();
    }
    protected void onPostExecute(Integer resultado) {
        prgDialog.dismiss();
        setRunning(false);
        switch(resultado){
            case WEBACTIVITY_END_OK:
                end=true;
                break;
            case WEBACTIVITY_END_ERROR_INTERNET:
                end=false;
                Toast text = Toast.makeText(context,texto_sinservidor,Toast.LENGTH_LONG);
                text.show();
                // N=0 tells callers that nothing loaded can be shown.
                N=0;
                break;
            case WEBACTIVITY_END_ERROR_CANCEL:
                end=false;
                Toast toast= Toast.makeText(context,texto_cancel,Toast.LENGTH_LONG);
                toast.show();
                N=0;
                break;
            case WEBACTIVITY_END_ERROR_MEMORY:
                end=true;
                Toast memtext = Toast.makeText(context,texto_memory,Toast.LENGTH_LONG);
                memtext.show();
                // Keeps only the items loaded before the memory check failed: a stop at index 4
                // leaves N=4, items 0 to 3, and end stays true so they are shown.
                N = getIndex();
                break;
            case WEBACTIVITY_END_ERROR_CONNECTION:
                end=true;
                Toast conntext = Toast.makeText(context,texto_connection,Toast.LENGTH_LONG);
                conntext.show();
                N=0;
                break;
            case WEBACTIVITY_END_ERROR_DDBB:
                end=false;
                Toast ddbbtext = Toast.makeText(context,texto_ddbb,Toast.LENGTH_LONG);
                ddbbtext.show();
                N=0;
                break;
        }
    }

    /**
     * Free space is the heap maximum minus used memory, e.g. a max of 64 MiB with 60 MiB used
     * leaves 4 MiB, under the limit, so this returns false.
     */
    public boolean chequeoMemoriaDisponible() {
        //calculo de memoria disponible
        Runtime rt = Runtime.getRuntime();
        long maxMemory = rt.maxMemory();
        long usedMemory = rt.totalMemory() - rt.freeMemory();
        //retorna un true o false dependiendo si el limite de memoria fue superado
        return (maxMemory - usedMemory) > MEM_LIMIT;
    }

    public int getN(){
        return N;
    }
    /**
     * Protected so a subclass can lower N when the server returns fewer items than requested.
     */
    protected void setN(int N){
        this.N = N;
    }
    public boolean isEnd() {
        return end;
    }
    public boolean isRunning() {
        return running;
    }
    private void setRunning(boolean running) {
        this.running = running;
    }
    public void setDialogDownloadProgress(int dialogDownloadProgress) {
        this.dialogDownloadProgress = dialogDownloadProgress;
    }
    public int getIndex() {
        return index;
    }
    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * True when either the wifi or the mobile network reports a connection.
     */
    public boolean isInternetAvailable() {
        ConnectivityManager connManager= (ConnectivityManager)actividad.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mMobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        //un dispositivo sin wifi o sin red movil devuelve null
        return (mWifi != null && mWifi.isConnected()) || (mMobile != null && mMobile.isConnected());
    }
}
