/*
 * Plain holder for one station's latitude, longitude and precipitation; MapsActivity uses the
 * coordinates as a marker's position and pp, followed by " mm", as its title.
 */
package com.solnolio.precipitacionesinta.data;

public class EstacionesData {
    //posicion de la estacion y precipitacion acumulada
    private double latitud,longitud,pp;

    public double getLatitud() {
        return latitud;
    }
    public void setLatitud(double latitud) {
        this.latitud = latitud;
    }
    public double getLongitud() {
        return longitud;
    }
    public void setLongitud(double longitud) {
        this.longitud = longitud;
    }
    public double getPp() {
        return pp;
    }
    public void setPp(double pp) {
        this.pp = pp;
    }
}
