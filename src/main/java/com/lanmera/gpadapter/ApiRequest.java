/*
 * Builds and sends the JSON requests for init, login, role reporting, payment and ping. Each
 * public method puts a command number and its request payload into a "function" object.
 * buildRequestBody wraps that object with device, channel and game sections and encodes the result
 * as UTF-8 bytes. The bytes go to RequestExecutor together with a URL made from an endpoint base
 * plus the app id, the app key, and a handler that wraps the caller's callback. Static fields hold
 * state shared by all requests: oaid and fdid loaded lazily from config files, extData read once
 * from manifest metadata, and session values that reset() clears.
 */
package com.lanmera.gpadapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.lanmera.xsdk.PayParam;
import com.lanmera.xsdk.RoleInfo;

import java.io.File;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiRequest {

    /**
     * An empty oaid means "not loaded yet". buildRequestBody retries loading it on every request
     * until a non-empty value is found.
     */
    private static String oaid = "";
    /**
     * Comes from the manifest meta-data key "xsdk_ext" and is sent as channel_info.ext. It stays
     * "" if the key or the metadata bundle is absent.
     */
    private static String extData = "";

    static{
        // Runs once, when the class is first used. It reads AppContextHolder, so AppContextHolder
        // must already hold the application by then.
        loadMetaData();
    }

    // Reads the encrypted msa config file and takes its oaid
    private static void loadOaid(String path) {
        // An unreadable file gives null, and the method returns leaving oaid as it was.
        StringBuilder sb = FileUtil.readText(path, "utf-8");
        if (sb == null) {
            return;
        }

        // Base64-decode, decrypt with the fixed key, then parse as JSON. Any failure in these
        // steps is swallowed, so oaid simply stays unchanged.
        try {
            byte[] raw = Base64Util.decode(sb.toString());
            if (raw != null && raw.length > 0) {
                byte[] dataBytes = XxteaCipher.decrypt(raw, raw.length, "<config-key>".getBytes());
                String jsonData = new String(dataBytes);
                JSONObject jsonObject = new JSONObject(jsonData);
                // optString yields "" when the key is missing, which makes the next request try
                // again.
                ApiRequest.oaid = jsonObject.optString("oaid");
            }
        } catch (Exception e) {
        }
    }
    /**
     * Package-visible. It follows the same rule as oaid: it is filled by loadFdid from fdid.config
     * and looked up again while empty.
     */
    static String fdid = "";
    // Reads the encrypted fdid config file and takes its fdid
    private static void loadFdid(String path) {
        // Same pipeline as loadOaid, but it reads the "fdid" key. A null read or any decode or
        // parse failure leaves fdid unchanged.
        StringBuilder sb = FileUtil.readText(path, "utf-8");
        if (sb == null) {
            return;
        }

        try {
            byte[] raw = Base64Util.decode(sb.toString());
            if (raw != null && raw.length > 0) {
                byte[] dataBytes = XxteaCipher.decrypt(raw, raw.length, "<config-key>".getBytes());
                String jsonData = new String(dataBytes);
                JSONObject jsonObject = new JSONObject(jsonData);
                ApiRequest.fdid = jsonObject.optString("fdid");
            }
        } catch (Exception e) {
        }
    }

    /**
     * Each call starts a new thread, so the caller is not blocked by the file write.
     */
    static void writeDeviceIdInBackground(String fileName, String deviceId) {
        new Thread(new DeviceIdFileWriter(deviceId, fileName)).start();
    }

    private static void loadMetaData() {
        try {
            // Looks up this package's ApplicationInfo with GET_META_DATA. metaData is null when
            // the manifest declares none.
            Bundle metaData = AppContextHolder.getApplication().getPackageManager()
                    .getApplicationInfo(AppContextHolder.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (metaData != null) {
                LogUtil.debug("FFServerRequest", "get bundle");
                extData = metaData.getString("xsdk_ext", "");
                Log.i("FFServerRequest", "ext:" + extData);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // On NameNotFoundException, extData keeps its "" default.
            e.printStackTrace();
        }
    }

    /**
     * Created on the first request and reused for every later one.
     */
    private static DeviceInfo deviceConfig;
    /**
     * uid, fuid and accessToken are sent in game_info on every request and cleared by reset().
     * Nothing in this class assigns them apart from reset().
     */
    static String uid = "";
    static int fuid = 0;
    static String accessToken = "";
    /**
     * Set by submitRoleInfo and pay from their input, then sent in game_info on every later
     * request until reset().
     */
    private static String serverId = "";
    /**
     * Builds the full request body around function. It returns the UTF-8 JSON bytes, or a
     * zero-length array if building the JSON fails.
     */
    private static byte[] buildRequestBody(Context context, JSONObject function) {

        if (deviceConfig == null) {
            // Two candidate locations are given to DeviceInfo. The first is under external
            // storage; the second is "device/device.config" in the parent of the app's private
            // "images" directory.
            String externalConfigPath = Environment.getExternalStorageDirectory().getPath() + "/.flamingo/device/device.config";
            String internalConfigPath = context.getDir("images", Context.MODE_PRIVATE).getParentFile().getAbsolutePath() + File.separator + "device/device.config";
            deviceConfig = new DeviceInfo(externalConfigPath, internalConfigPath, ChannelReader.read(context, GameConfig.channelKey));
        }

        // Tries external storage first, then the app's files directory. Once oaid is non-empty,
        // both file reads are skipped on later requests.
        if (TextUtils.isEmpty(oaid)) {
            String externalPath = Environment.getExternalStorageDirectory().getPath() + "/.flamingo/device/msa.config";
            loadOaid(externalPath);
            if (TextUtils.isEmpty(oaid)) {
                externalPath = AppContextHolder.getApplication().getFilesDir().getPath() + "/.flamingo/device/msa.config";
                loadOaid(externalPath);
            }
        }

        // Same two-location fallback as oaid, this time for fdid.config.
        if (TextUtils.isEmpty(fdid)) {
            String externalPath = Environment.getExternalStorageDirectory().getPath() + "/.flamingo/device/fdid.config";
            loadFdid(externalPath);
            if (TextUtils.isEmpty(fdid)) {
                externalPath = AppContextHolder.getApplication().getFilesDir().getPath() + "/.flamingo/device/fdid.config";
                loadFdid(externalPath);
            }
        }


        // Starts as an empty array, so a JSON or encoding exception returns a zero-length body
        // rather than null.
        byte[] body = "".getBytes();
        try {
            JSONObject json = new JSONObject();

            JSONObject deviceInfo = new JSONObject();
            deviceInfo.put("idfa", "");
            // deviceConfig is non-null here because the block above creates it on the first call.
            deviceInfo.put("imei", deviceConfig.getImei());
            deviceInfo.put("oaid", oaid);
            deviceInfo.put("fdid", fdid);
            deviceInfo.put("sys_version", String.valueOf(Build.VERSION.SDK_INT));
            deviceInfo.put("sys_platform", 1);
            deviceInfo.put("brand", Build.MANUFACTURER);
            deviceInfo.put("model", Build.MODEL);
            deviceInfo.put("runtime_platform", 1);
            deviceInfo.put("product_id", 171);

            JSONObject channelInfo = new JSONObject();
            // paid is sent only when it is non-zero; pid and ext are always included.
            if (GameConfig.paid != 0) {
                channelInfo.put("paid", GameConfig.paid);
            }
            channelInfo.put("pid", GameConfig.pid);
            channelInfo.put("ext", extData);

            JSONObject gameInfo = new JSONObject();
            gameInfo.put("appid", String.valueOf(GameConfig.appId));
            gameInfo.put("uid", uid);
            gameInfo.put("access_token",accessToken);
            gameInfo.put("version", "");
            gameInfo.put("fuid", fuid);
            gameInfo.put("server_id", serverId);

            json.put("device_info", deviceInfo);
            json.put("channel_info", channelInfo);
            json.put("game_info", gameInfo);
            json.put("function", function);

            LogUtil.debug("FFServerRequest", "req cmd:" + function.optInt("cmd"));
            // The bytes are UTF-8, so non-ASCII text in names or ext is encoded as multibyte
            // characters.
            body = json.toString().getBytes("utf-8");

        }catch (Exception e) {
            e.printStackTrace();
        }

        return body;
    }

    /**
     * Stores appId, appKey and pid in GameConfig before building the body. Every later request
     * reads these for its URL, key and channel_info.
     */
    public static void init(Context context, int app_id, String app_key, int pid, JsonResultCallback callback) {

        GameConfig.appId = app_id;
        GameConfig.appKey = app_key;
        GameConfig.pid = pid;
        JSONObject outJson = new JSONObject();

        //function 数据
        try {
            // Command numbers used by this class are: 1001 init, 1002 login, 1003 pay, 1004 ping,
            // 1005 role report.
            outJson.put("cmd", 1001);
            JSONObject initReq = new JSONObject();
            outJson.put("init_req",initReq);
        }catch (JSONException e) {
            e.printStackTrace();
        }


        byte[] body = buildRequestBody(context, outJson);

        // For example, with appId 42 the URL becomes userInitUrl + "42/".
        String url = ApiUrls.userInitUrl + GameConfig.appId + "/";
        RequestExecutor.getInstance().execute(url, body, new InitResponseHandler(callback), GameConfig.appKey);
    }

    /**
     * uid, username and accessToken are sent only inside login_req. They are not copied into the
     * static session fields here.
     */
    public static void login(Context context, String uid, String username, String accessToken, Map extMap, JsonResultCallback callback) {
        JSONObject outJson = new JSONObject();

        try {
            outJson.put("cmd", 1002);
            JSONObject loginReq = new JSONObject();
            loginReq.put("uid",uid);
            loginReq.put("username",username);
            loginReq.put("access_token",accessToken);
            // A non-null extMap is turned into a JSON object and sent as its string form, not as a
            // nested object. A null extMap omits "ext" entirely.
            if (extMap != null) {
                JSONObject extJson = new JSONObject(extMap);
                loginReq.put("ext", extJson.toString());
            }
            outJson.put("login_req",loginReq);
        }catch (JSONException e) {
            e.printStackTrace();
        }


        byte[] body = buildRequestBody(context, outJson);

        String url = ApiUrls.userLoginUrl + GameConfig.appId + "/";
        RequestExecutor.getInstance().execute(url, body, new LoginResponseHandler(callback), GameConfig.appKey);
    }

    /**
     * Clears only the session fields. oaid, fdid, extData, deviceConfig and GameConfig keep their
     * values.
     */
    public static void reset() {
        ApiRequest.uid = "";
        ApiRequest.fuid = 0;
        ApiRequest.accessToken = "";
        ApiRequest.serverId = "";
    }

    public static void submitRoleInfo(Context context, RoleInfo roleInfo, JsonResultCallback callback) {

       // Stored before the body is built, so this request and all later ones carry the role's
       // server id.
       serverId = roleInfo.serverId;

       JSONObject outJson = new JSONObject();

       try {
            outJson.put("cmd",1005);

            JSONObject roleinfo =  RoleInfoConverter.toRoleJson(roleInfo);

            outJson.put("submit_role_info_req",roleinfo);
       }catch (JSONException e) {
           e.printStackTrace();
       }



        byte[] body = buildRequestBody(context, outJson);

        String url = ApiUrls.gameReportUrl + GameConfig.appId + "/";
        RequestExecutor.getInstance().execute(url, body, new ResultCallbackHandler(callback), GameConfig.appKey);
    }

    public static void pay(Context context, PayParam order, JsonResultCallback callback) {
        // Like submitRoleInfo, this updates the shared serverId before building the body, so later
        // requests such as ping also carry it.
        serverId = order.serverId;

        JSONObject outJson = new JSONObject();

        try {
            outJson.put("cmd",1003);

            JSONObject payJson = PayParamConverter.toOrderJson(order);
            outJson.put("third_pay_req",payJson);

        }catch (JSONException e) {
            e.printStackTrace();
        }

        byte[] body = buildRequestBody(context, outJson);

        String url = ApiUrls.payOrderUrl + GameConfig.appId + "/";
        RequestExecutor.getInstance().execute(url, body, new FunctionResponseHandler(callback), GameConfig.appKey);
    }

    public static void ping(Context context, JsonResultCallback callback) {
        JSONObject outJson = new JSONObject();

        try {
            outJson.put("cmd", 1004);
            // ping_req is sent as an empty string, not as an object.
            outJson.put("ping_req", "");
        }catch (JSONException e) {
            e.printStackTrace();
        }

        byte[] body = buildRequestBody(context, outJson);

        String url = ApiUrls.onlineReportUrl + GameConfig.appId + "/";
        RequestExecutor.getInstance().execute(url, body, new FunctionResponseHandler(callback), GameConfig.appKey);
    }
}
