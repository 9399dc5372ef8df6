package com.gameservice.stub;

import com.lanmera.gpadapter.XxteaCipher;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the platform server at http://api.gameservice.example/, which can't be had here: a
 * small HTTP server on 127.0.0.1 for one app. The JVM settings http.proxyHost=127.0.0.1 and
 * http.proxyPort=getPort() point the client at it. It reads a request as EncryptedHttpClient
 * writes it (Base64 over XXTEA, keyed by the app key of the app id that ends the path), routes it
 * on its cmd, and answers {"function_res": {...}} the same way, each answer computed from the
 * request and from the logins it has seen. An unknown app id or a body it can't read is refused.
 */
public class PlatformServer {

    private final String appId;
    private final byte[] key;
    private final HttpServer server;
    private final List<JSONObject> requests = new ArrayList<>();
    // platform access token -> platform uid
    private final Map<String, String> sessions = new HashMap<>();
    // platform uid -> fuid
    private final Map<String, Integer> fuids = new HashMap<>();
    // channel uin + "/" + channel token -> birth date given at login ("" where none)
    private final Map<String, String> birthdays = new HashMap<>();
    private int orders;

    public PlatformServer(int appId, String appKey) throws IOException {
        this.appId = String.valueOf(appId);
        this.key = appKey.getBytes(StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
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
