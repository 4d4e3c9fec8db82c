/*
 * Stand-in for the factory's MES server (POST /esbrest/RestService/postrequest), which can't be had
 * here. Plain Java on the JDK's HTTP server. It answers PVM.LOTIVDATA from a module data file (CSV:
 * SerialNo,ModuleType,ModuleManufDate,PMax,Voc,Isc,Vmp,Imp,FF) and records each PVM.RFIDDATA call.
 *
 *   java -cp target/test-classes:<gson> mes.MesServer <port> <modules.csv>   (see README)
 */
package mes;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MesServer {
    private static final String[] COLUMNS = {"SerialNo", "ModuleType", "ModuleManufDate", "PMax", "Voc", "Isc", "Vmp", "Imp", "FF"};
    private final Gson gson = new Gson();
    private final Map<String, Map<String, String>> modules = new HashMap<>();
    private final List<String> rfidRecords = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer server;

    public MesServer(int port, Path moduleFile) throws IOException {
        for (String line : Files.readAllLines(moduleFile, StandardCharsets.UTF_8)) {
            String[] cells = line.split(",", -1);
            if (cells.length != COLUMNS.length || cells[0].equals(COLUMNS[0])) {
                continue;
            }
            Map<String, String> module = new LinkedHashMap<>();
            for (int i = 0; i < COLUMNS.length; i++) {
                module.put(COLUMNS[i], cells[i].trim());
            }
            modules.put(module.get("SerialNo"), module);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/esbrest/RestService/postrequest", this::handle);
    }

    public MesServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** "serial time" of each PVM.RFIDDATA call, oldest first. */
    public List<String> rfidRecords() {
        return new ArrayList<>(rfidRecords);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String messageName = form.getOrDefault("messageName", "");
        String lotId = "";
        try {
            JsonObject request = gson.fromJson(form.get("requestMessage"), JsonObject.class).getAsJsonObject("Request");
            lotId = request.getAsJsonObject("Body").get("LOTID").getAsString();
        } catch (RuntimeException e) {
            messageName = "";
        }
        Map<String, String> header = new LinkedHashMap<>();
        header.put("MESSAGENAME", messageName);
        header.put("TRANSACTIONID", form.getOrDefault("transcationId", ""));
        Map<String, String> answerBody = new LinkedHashMap<>();
        if (messageName.equals("PVM.LOTIVDATA") && modules.containsKey(lotId)) {
            header.put("RESULT", "PASS");
            answerBody.putAll(modules.get(lotId));
        } else if (messageName.equals("PVM.LOTIVDATA")) {
            header.put("RESULT", "FAIL");
            header.put("RESULTMESSAGE", "批次[" + lotId + "]不存在");
        } else if (messageName.equals("PVM.RFIDDATA")) {
            String record = lotId + " " + LocalDateTime.now();
            rfidRecords.add(record);
            System.out.println("MES: PVM.RFIDDATA " + record);
            header.put("RESULT", "PASS");
            answerBody.put("LOTID", lotId);
        } else {
            header.put("RESULT", "FAIL");
            header.put("RESULTMESSAGE", "未知消息[" + messageName + "]");
        }
        // Header and Body travel as JSON text inside the Response text, itself JSON text
        Map<String, String> response = new LinkedHashMap<>();
        response.put("Header", gson.toJson(header));
        response.put("Body", gson.toJson(answerBody));
        byte[] answer = gson.toJson(Collections.singletonMap("Response", gson.toJson(response))).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path file = Paths.get(args.length > 1 ? args[1] : "stubs/data/modules.csv");
        new MesServer(port, file).start();
        System.out.println("MES stand-in on http://127.0.0.1:" + port + "/esbrest/RestService/postrequest, modules from " + file);
    }
}
