/*
 * Maps the time-span text chosen in a spinner to a count of 10-minute steps, so "1hora" gives 6
 * and "1día" gives 144.
 */
package com.solnolio.precipitacionesinta.Fragment;

public class SpinnerTrasnlate {
    //Funcion para traducir el texto del spinner a un numero
    public int translate(String entrada){
        switch (entrada){
            case "10min": return 1;
            case "1hora": return 6;
            case "3horas": return 18;
            case "6horas": return 36;
            case "12horas": return 72;
            case "1d\u00eda": return 144;
            case "2d\u00edas": return 288;
            case "3d\u00edas": return 432;
        }
        // Any text not listed falls back to 1, a single step.
        return 1;
    }
}
