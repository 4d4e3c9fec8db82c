/*
 * Stand-in for the maker's server https://api.example (rfid/...), which can't be had here: the app's
 * update check, licence check and constants. Plain Java on the JDK's HTTPS server with a self-signed
 * certificate for api.example that keytool makes at start; the name api.example is pointed at this
 * machine by a hosts file (-Djdk.net.hosts.file), never by editing the app's URL. Answers in the
 * {status, msg, data} shape, status "ok" on success:
 *   POST rfid/latestPdaApp      newest entry of the versions file (CSV: pdaModel,customerCode,versionCode,
 *                               versionName,versionDesc,downloadUrl) for the posted pdaModel and customerCode
 *   POST rfid/getPdaDevice      the licence: always refused
 *   GET  rfid/saveConstant?text=, rfid/listConstant, rfid/queryConstantMaxId, rfid/getConstant?id=
 *                               constants, kept in the constants file (one "id,text" a line)
 *
 *   java -cp target/test-classes:<gson> maker.MakerServer <port> <versions.csv> <constants file>   (see README)
 */
package maker;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class MakerServer {
    private static final char[] PASSWORD = "changeit".toCharArray();
    private static File keyStore;
    private final Gson gson = new Gson();
    private final Path versions;
    private final Path constants;
    private final HttpsServer server;

    public MakerServer(int port, Path versions, Path constants) throws IOException, GeneralSecurityException, InterruptedException {
        this.versions = versions;
        this.constants = constants;
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        server.createContext("/rfid/", this::handle);
    }

    /** A self-signed certificate for api.example, made once a process by the JDK's keytool. */
    private static synchronized SSLContext sslContext() throws IOException, GeneralSecurityException, InterruptedException {
        if (keyStore == null) {
            File file = File.createTempFile("api.example", ".p12");
            file.delete();
            file.deleteOnExit();
            String keytool = Paths.get(System.getProperty("java.home"), "bin", "keytool").toString();
            Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "api.example", "-keyalg", "RSA",
                    "-keysize", "2048", "-validity", "3650", "-dname", "CN=api.example", "-ext", "SAN=dns:api.example",
                    "-storetype", "PKCS12", "-keystore", file.getPath(), "-storepass", new String(PASSWORD))
                    .redirectErrorStream(true).start();
            p.getInputStream().readAllBytes();
            if (p.waitFor() != 0) {
                throw new IOException("keytool failed");
            }
            keyStore = file;
        }
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            store.load(in, PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, PASSWORD);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    public MakerServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/rfid/".length());
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Object answer;
        synchronized (this) {
            switch (path) {
                case "latestPdaApp":
                    answer = latestVersion(gson.fromJson(body, JsonObject.class).getAsJsonObject("data"));
                    break;
                case "getPdaDevice":
                    answer = fail("设备未授权");
                    break;
                case "saveConstant":
                    answer = saveConstant(query.getOrDefault("text", "").trim());
                    break;
                case "listConstant":
                    answer = ok(readConstants());
                    break;
                case "queryConstantMaxId":
                    answer = ok(maxId(readConstants()));
                    break;
                case "getConstant":
                    answer = readConstants().stream().filter(c -> c.get("id").toString().equals(query.get("id")))
                            .findFirst().<Object>map(this::ok).orElse(fail("常量不存在"));
                    break;
                default:
                    answer = null;
            }
        }
        byte[] bytes = answer == null ? new byte[0] : gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Map<String, Object> ok(Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", "ok");
        answer.put("msg", "");
        answer.put("data", data);
        return answer;
    }

    private Map<String, Object> fail(String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", "fail");
        answer.put("msg", message);
        return answer;
    }

    private Map<String, Object> latestVersion(JsonObject request) throws IOException {
        Map<String, Object> newest = null;
        for (String line : Files.readAllLines(versions, StandardCharsets.UTF_8)) {
            String[] cells = line.split(",", -1);
            if (cells.length != 6 || !cells[2].matches("\\d+")) {
                continue;
            }
            if (cells[0].equals(request.get("pdaModel").getAsString()) && cells[1].equals(request.get("customerCode").getAsString())
                    && (newest == null || Long.parseLong(cells[2]) > (Long) newest.get("versionCode"))) {
                newest = new LinkedHashMap<>();
                newest.put("pdaModel", cells[0]);
                newest.put("customerCode", cells[1]);
                newest.put("versionCode", Long.parseLong(cells[2]));
                newest.put("versionName", cells[3]);
                newest.put("versionDesc", cells[4]);
                newest.put("downloadUrl", cells[5]);
            }
        }
        return newest == null ? fail("没有该设备的版本") : ok(newest);
    }

    private List<Map<String, Object>> readConstants() throws IOException {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String line : Files.exists(constants) ? Files.readAllLines(constants, StandardCharsets.UTF_8) : List.<String>of()) {
            int comma = line.indexOf(',');
            if (comma > 0) {
                Map<String, Object> constant = new LinkedHashMap<>();
                constant.put("id", Integer.parseInt(line.substring(0, comma)));
                constant.put("text", line.substring(comma + 1));
                list.add(constant);
            }
        }
        return list;
    }

    private int maxId(List<Map<String, Object>> list) {
        return list.stream().mapToInt(c -> (Integer) c.get("id")).max().orElse(0);
    }

    private Map<String, Object> saveConstant(String text) throws IOException {
        if (text.isEmpty() || text.contains("\n")) {
            return fail("常量不能为空");
        }
        Map<String, Object> constant = new LinkedHashMap<>();
        constant.put("id", maxId(readConstants()) + 1);
        constant.put("text", text);
        Files.writeString(constants, constant.get("id") + "," + text + "\n", StandardCharsets.UTF_8,
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        return ok(constant);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 443;
        Path versions = Paths.get(args.length > 1 ? args[1] : "stubs/data/versions.csv");
        Path constants = Paths.get(args.length > 2 ? args[2] : "target/constants.txt");
        new MakerServer(port, versions, constants).start();
        System.out.println("Maker's server stand-in on https://api.example:" + port + "/rfid/, versions from " + versions
                + ", constants in " + constants);
    }
}
