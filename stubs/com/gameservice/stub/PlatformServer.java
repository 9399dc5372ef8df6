package com.gameservice.stub;

import com.lanmera.gpadapter.XxteaCipher;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the platform server at https://api.gameservice.example/, which can't be had here: a
 * small HTTPS server on 127.0.0.1 for one app, behind a proxy that tunnels each CONNECT to it.
 * pointClientsHere() sets the JVM's https.proxyHost and https.proxyPort to that proxy and makes
 * HTTPS clients trust the certificate that keytool makes for the server on first use. It reads a
 * request as EncryptedHttpClient writes it (Base64 over XXTEA, keyed by the app key of the app id
 * that ends the path), routes it on its cmd, and answers {"function_res": {...}} the same way,
 * each answer computed from the request and from the logins it has seen. An unknown app id or a
 * body it can't read is refused.
 */
public class PlatformServer {

    private static final char[] PASSWORD = "stand-in".toCharArray();
    private static KeyStore keys;

    private final String appId;
    private final byte[] key;
    private final HttpsServer server;
    private final ServerSocket proxy;
    private final List<JSONObject> requests = new ArrayList<>();
    // platform access token -> platform uid
    private final Map<String, String> sessions = new HashMap<>();
    // platform uid -> fuid
    private final Map<String, Integer> fuids = new HashMap<>();
    // channel uin + "/" + channel token -> birth date given at login ("" where none)
    private final Map<String, String> birthdays = new HashMap<>();
    private int orders;

    public PlatformServer(int appId, String appKey) throws IOException, GeneralSecurityException {
        this.appId = String.valueOf(appId);
        this.key = appKey.getBytes(StandardCharsets.UTF_8);
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys(), PASSWORD);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(context));
        server.createContext("/", this::handle);
        server.start();
        proxy = new ServerSocket(0, 0, server.getAddress().getAddress());
        Thread acceptor = new Thread(() -> {
            try {
                while (true) {
                    Socket client = proxy.accept();
                    new Thread(() -> tunnel(client)).start();
                }
            } catch (IOException closed) {
            }
        });
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /**
     * Sends this JVM's HTTPS requests through the proxy to this server, and trusts its certificate
     * and no other.
     */
    public void pointClientsHere() throws IOException, GeneralSecurityException {
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(proxy.getLocalPort()));
        KeyStore trusted = KeyStore.getInstance("PKCS12");
        trusted.load(null, null);
        trusted.setCertificateEntry("server", keys().getCertificate("server"));
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(trusted);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, trust.getTrustManagers(), null);
        HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
    }

    public void stop() throws IOException {
        proxy.close();
        server.stop(0);
    }

    /**
     * The server's key and certificate for both of the client's host names, made once by keytool.
     */
    private static synchronized KeyStore keys() throws IOException, GeneralSecurityException {
        if (keys == null) {
            File dir = Files.createTempDirectory("platform-server").toFile();
            dir.deleteOnExit();
            File store = new File(dir, "tls.p12");
            store.deleteOnExit();
            Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                    "-genkeypair", "-alias", "server", "-keyalg", "EC", "-validity", "7",
                    "-dname", "CN=api.gameservice.example",
                    "-ext", "SAN=dns:api.gameservice.example,dns:api.testing.gameservice.example",
                    "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", new String(PASSWORD))
                    .redirectErrorStream(true).start();
            String said = new String(keytool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            try {
                if (keytool.waitFor() != 0) {
                    throw new IOException("keytool failed: " + said);
                }
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            KeyStore made = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(store)) {
                made.load(in, PASSWORD);
            }
            keys = made;
        }
        return keys;
    }

    /**
     * Answers one CONNECT, then copies bytes both ways between the client and the HTTPS server.
     */
    private void tunnel(Socket client) {
        try (Socket from = client; Socket to = new Socket(server.getAddress().getAddress(), server.getAddress().getPort())) {
            InputStream in = from.getInputStream();
            for (int lastFour = 0; lastFour != 0x0d0a0d0a; ) {
                int b = in.read();
                if (b < 0) {
                    return;
                }
                lastFour = lastFour << 8 | b;
            }
            from.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            Thread back = new Thread(() -> copy(to, from));
            back.start();
            copy(from, to);
            back.join();
        } catch (IOException | InterruptedException e) {
        }
    }

    private static void copy(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException e) {
        }
    }

    /**
     * The requests read so far, oldest first.
     */
    public synchronized List<JSONObject> requests() {
        return new ArrayList<>(requests);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        byte[] body = exchange.getRequestBody().readAllBytes();
        byte[] answer = null;
        int status = 404;
        if (path.length > 0 && appId.equals(path[path.length - 1])) {
            status = 400;
            try {
                byte[] raw = Base64.getMimeDecoder().decode(body);
                byte[] plain = XxteaCipher.decrypt(raw, raw.length, key);
                if (plain != null) {
                    JSONObject reply = new JSONObject().put("function_res",
                            answer(new JSONObject(new String(plain, StandardCharsets.UTF_8))));
                    byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
                    answer = Base64.getMimeEncoder().encode(XxteaCipher.encrypt(out, out.length, key));
                    status = 200;
                }
            } catch (IllegalArgumentException | JSONException e) {
                status = 400;
            }
        }
        exchange.sendResponseHeaders(status, answer == null ? -1 : answer.length);
        if (answer != null) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        }
        exchange.close();
    }

    private synchronized JSONObject answer(JSONObject request) throws JSONException {
        requests.add(request);
        JSONObject function = request.getJSONObject("function");
        JSONObject game = request.getJSONObject("game_info");
        JSONObject channel = request.getJSONObject("channel_info");
        int cmd = function.getInt("cmd");
        JSONObject res = new JSONObject().put("cmd", cmd).put("result", 0);
        if (!appId.equals(game.optString("appid"))) {
            return fail(res, 400, "app id does not match the path");
        }
        boolean signedIn = game.optString("uid").equals(sessions.get(game.optString("access_token")));
        switch (cmd) {
            case 1001: {
                JSONObject device = request.getJSONObject("device_info");
                String fdid = device.optString("fdid");
                if (fdid.isEmpty()) {
                    String seed = device.optString("brand") + device.optString("model") + device.optString("imei");
                    fdid = UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
                }
                int paid = Integer.parseInt(appId) * 1000 + channel.getInt("pid");
                return res.put("init_res", new JSONObject().put("fdid", fdid).put("paid", paid));
            }
            case 1002: {
                JSONObject login = function.getJSONObject("login_req");
                String channelUin = login.optString("uid");
                String channelToken = login.optString("access_token");
                if (channelUin.isEmpty() || channelToken.isEmpty()) {
                    return fail(res, 1, "no channel account");
                }
                String uid = channel.getInt("pid") + "_" + channelUin;
                Integer fuid = fuids.get(uid);
                if (fuid == null) {
                    fuid = fuids.size() + 1;
                    fuids.put(uid, fuid);
                }
                String token = UUID.randomUUID().toString().replace("-", "");
                sessions.put(token, uid);
                String ext = login.optString("ext");
                birthdays.put(channelUin + "/" + channelToken,
                        ext.isEmpty() ? "" : new JSONObject(ext).optString("birthday"));
                return res.put("login_res", new JSONObject().put("uid", uid).put("fuid", fuid)
                        .put("username", login.optString("username")).put("access_token", token));
            }
            case 1003: {
                if (!signedIn) {
                    return fail(res, 2, "not signed in");
                }
                JSONObject pay = function.getJSONObject("third_pay_req");
                int amount = pay.getInt("order_amount");
                if (amount <= 0) {
                    return fail(res, 3, "bad amount");
                }
                orders++;
                return res.put("third_pay_res", new JSONObject()
                        .put("third_order_no", appId + "-" + orders + "-" + pay.optString("order_no"))
                        .put("third_ext", "amount=" + amount));
            }
            case 1004:
            case 1005:
                return signedIn ? res : fail(res, 2, "not signed in");
            case 1203: {
                JSONObject query = function.getJSONObject("player_report_req");
                String birthday = birthdays.get(query.optString("uin") + "/" + query.optString("token"));
                if (birthday == null) {
                    return fail(res, 404, "unknown player");
                }
                int age = birthday.isEmpty() ? 0 : Period.between(
                        LocalDate.parse(birthday, DateTimeFormatter.BASIC_ISO_DATE), LocalDate.now()).getYears();
                return res.put("result", 200).put("player_report_res",
                        new JSONObject().put("verify_status", birthday.isEmpty() ? 0 : 1).put("age", age));
            }
            default:
                return fail(res, 400, "unknown cmd");
        }
    }

    private static JSONObject fail(JSONObject res, int result, String msg) throws JSONException {
        return res.put("result", result).put("msg", msg);
    }
}
