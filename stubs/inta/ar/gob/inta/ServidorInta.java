// Stand-in for INTA's servers, which can't be reached here: SEPA's web service (goes.php, the GOES
// images, estaciones.php) and the radar images. It serves a data folder on 127.0.0.1:
//   goes/       GOES images, named yyyy_MMdd_HHmm.<ext> (GMT)
//   radar/      radar images, app_yyyyMMddHHmm.png (UTC)
//   estaciones  a reading a line: station,latitude,longitude,yyyy/MM/dd HH:mm,precipitation
// The app's URLs reach it through the JVM's http.proxyHost / http.proxyPort.
package ar.gob.inta;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

public class ServidorInta {
    private final File carpeta;
    private final HttpServer server;

    public ServidorInta(File carpeta) throws IOException {
        this.carpeta = carpeta;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::responder);
        server.start();
    }

    public int getPuerto() {
        return server.getAddress().getPort();
    }

    public void detener() {
        server.stop(0);
    }

    private void responder(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parametros(exchange.getRequestURI().getRawQuery());
        byte[] respuesta;
        if (path.equals("/SEPAprecipitaciones/goes.php")) {
            respuesta = listaGoes(Integer.parseInt(query.get("N")));
        } else if (path.equals("/SEPAprecipitaciones/estaciones.php")) {
            respuesta = estaciones(query.get("diainicio") + " " + query.get("horainicio"),
                    query.get("diafin") + " " + query.get("horafin"));
        } else if (path.startsWith("/SEPAprecipitaciones/")) {
            respuesta = archivo("goes", path.substring("/SEPAprecipitaciones/".length()));
        } else if (path.startsWith("/Images/max/web/")) {
            respuesta = archivo("radar", path.substring("/Images/max/web/".length()));
        } else {
            respuesta = null;
        }
        if (respuesta == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(200, respuesta.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(respuesta);
            }
        }
        exchange.close();
    }

    private static Map<String, String> parametros(String query) {
        Map<String, String> parametros = new HashMap<>();
        for (String par : query == null ? new String[0] : query.split("&")) {
            String[] claveValor = par.split("=", 2);
            parametros.put(claveValor[0], URLDecoder.decode(claveValor.length > 1 ? claveValor[1] : "", StandardCharsets.UTF_8));
        }
        return parametros;
    }

    // the n newest names, oldest first
    private byte[] listaGoes(int n) {
        String[] nombres = new File(carpeta, "goes").list();
        Arrays.sort(nombres);
        StringJoiner json = new StringJoiner(",", "[", "]");
        for (int i = Math.max(0, nombres.length - n); i < nombres.length; i++) {
            json.add("\"" + nombres[i] + "\"");
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    private byte[] archivo(String subcarpeta, String nombre) throws IOException {
        File archivo = new File(new File(carpeta, subcarpeta), nombre);
        return archivo.isFile() ? Files.readAllBytes(archivo.toPath()) : null;
    }

    // each station's precipitation summed over its readings after the start and up to the end
    private byte[] estaciones(String inicio, String fin) throws IOException {
        Map<String, String[]> posiciones = new LinkedHashMap<>();
        Map<String, Double> sumas = new HashMap<>();
        List<String> lecturas = Files.readAllLines(new File(carpeta, "estaciones").toPath(), StandardCharsets.UTF_8);
        for (String lectura : lecturas) {
            String[] campos = lectura.split(",");
            if (campos.length == 5 && campos[3].compareTo(inicio) > 0 && campos[3].compareTo(fin) <= 0) {
                posiciones.putIfAbsent(campos[0], campos);
                sumas.merge(campos[0], Double.parseDouble(campos[4]), Double::sum);
            }
        }
        if (posiciones.isEmpty()) {
            return "No records found[]".getBytes(StandardCharsets.UTF_8);
        }
        StringJoiner json = new StringJoiner(",", "[", "]");
        for (Map.Entry<String, String[]> estacion : posiciones.entrySet()) {
            json.add("{\"1\":" + estacion.getValue()[1] + ",\"2\":" + estacion.getValue()[2]
                    + ",\"3\":" + sumas.get(estacion.getKey()) + "}");
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }
}
