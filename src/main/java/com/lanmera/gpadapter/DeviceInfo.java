/*
 * Resolves and persists a device identity made of an IMEI, a channel id and a random id. The
 * constructor restores the IMEI and random id from an encrypted config file, falling back to a
 * backup copy, then fills any value still empty from the system, then writes the IMEI and random
 * id back to both files. The channel id is not kept in those files; it comes from shared
 * preferences, a channel reader, the manifest or the constructor's default, in that order.
 */
package com.lanmera.gpadapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import java.util.UUID;

import org.json.JSONObject;

public class DeviceInfo {
    /**
     * Empty strings mark values not yet resolved; initFromSystem fills only the fields that are
     * still empty.
     */
    private String imei = "";
    private String channelId = "";
    private String randomId = "";

    /**
     * Used only when preferences, the channel reader and the manifest all give nothing, and it is
     * not saved to preferences.
     */
    private String defaultChannelId;

    public DeviceInfo(String deviceIdConfigFilePath, String deviceIdConfigBackupFilePath, String defaultChannelId) {
        this.defaultChannelId = defaultChannelId;

        // Order matters: values loaded from file win, the system is asked only for what is still
        // empty, and saving last keeps both files matching the result.
        this.loadFromFiles(deviceIdConfigFilePath, deviceIdConfigBackupFilePath);
        this.initFromSystem();
        this.saveToFiles(deviceIdConfigFilePath, deviceIdConfigBackupFilePath);
    }

    public String getImei() {
        return imei;
    }

    private void initFromSystem() {
        if (TextUtils.isEmpty(this.imei)) {
            String imei = ImeiReader.readImei(AppContextHolder.getContext());
            if (!TextUtils.isEmpty(imei)) {
                this.imei = imei;
            }
        }

        // Preferences come first; a value found there is used as is and every lookup below is
        // skipped.
        if (TextUtils.isEmpty(this.channelId)) {
            boolean bExist = false;
            Context context = AppContextHolder.getContext();
            SharedPreferences sharedPreferences = context.getSharedPreferences("xx_lib_sp_settings", Context.MODE_PRIVATE);
            String sharedPreferencesChannelId = sharedPreferences.getString("XXLIB_SP_CHANNEL_ID", "");
            if (!TextUtils.isEmpty(sharedPreferencesChannelId)) {
                this.channelId = sharedPreferencesChannelId;
                bExist = true;
            }

            if (!bExist) {
                if(TextUtils.isEmpty(this.channelId)) {
                    String channelId = ChannelReader.readChannelId(AppContextHolder.getContext());
                    if(!TextUtils.isEmpty(channelId)) {
                        this.channelId = channelId;
                    }
                }

                //从Manifest读取
                if(TextUtils.isEmpty(this.channelId)) {
                    try {
                        ApplicationInfo appInfo = context.getPackageManager()
                                .getApplicationInfo(context.getPackageName(),
                                        PackageManager.GET_META_DATA);
                        if(appInfo.metaData != null) {
                            // Read as an integer with -1 meaning absent, so a CHANNEL_ID of 1005
                            // becomes the string 1005.
                            int channel = appInfo.metaData.getInt("CHANNEL_ID", -1);
                            if(channel != -1) {
                                this.channelId = "" + channel;
                                Log.i("DeviceInfo", "Manifest get ChannelId:" + this.channelId);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Only a discovered channel id is cached, so the next start takes the preferences
                // path; the default serves this run without being saved, and later runs search
                // again.
                if (!TextUtils.isEmpty(this.channelId)) {
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("XXLIB_SP_CHANNEL_ID", this.channelId);
                    editor.apply();
                } else {
                    this.channelId = this.defaultChannelId;
                }
            }
        }

        if (TextUtils.isEmpty(this.randomId)) {
            // A UUID with its dashes removed, giving 32 hex characters; made only when the files
            // gave no random id.
            this.randomId = UUID.randomUUID().toString().replace("-", "");
        }

        LogUtil.log("DeviceInfo", "initFromSystem:imei=" + this.imei + ", channelID=" + this.channelId + ", randomID=" + this.randomId);
    }

    private void loadFromFiles(String deviceIdConfigFilePath, String deviceIdConfigBackupFilePath) {
        FileUtil.prepareDirectory(deviceIdConfigFilePath);
        // The backup is read only when reading the main file returns false, such as on empty
        // content or an exception.
        if (!this.readFromFile(deviceIdConfigFilePath)) {
            this.readFromFile(deviceIdConfigBackupFilePath);
        }
    }

    /**
     * Reverses saveToFiles: Base64-decode, decrypt with the same fixed key, parse JSON. Returns
     * true once a non-empty payload parses, even if imei or random_id are absent, since optString
     * yields empty strings that initFromSystem then fills.
     */
    private boolean readFromFile(String fileName) {
        try {
            StringBuilder builder = FileUtil.readText(fileName, "utf-8");

            if (null != builder) {
                String content = builder.toString();
                byte[] contentByte = Base64Util.decode(content);
                if(contentByte != null && contentByte.length > 0) {
                    byte[] retBytesArray = XxteaCipher.decrypt(contentByte, contentByte.length, "REPLACE_WITH_KEY".getBytes());
                    content = new String(retBytesArray);
                    JSONObject jsonObject = new JSONObject(content);
                    this.imei = jsonObject.optString("imei");
                    this.randomId = jsonObject.optString("random_id");
                    LogUtil.log("DeviceInfo", "initFromFile:imei=" + this.imei + ", channelID=" + this.channelId + ", randomID=" + this.randomId);
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Writes the format readFromFile expects; any failure is swallowed, and one on the main path
     * also skips the backup write.
     */
    private void saveToFiles(String deviceIdConfigFilePath, String deviceIdConfigBackupFilePath) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("imei", this.imei);
            jsonObject.put("random_id", this.randomId);
            String content = jsonObject.toString();
            byte[] retBytesArray = XxteaCipher.encrypt(content.getBytes(), content.getBytes().length, "REPLACE_WITH_KEY".getBytes());
            content = Base64Util.encode(retBytesArray);
            FileUtil.prepareDirectory(deviceIdConfigFilePath);
            FileUtil.prepareFile(deviceIdConfigFilePath);
            FileUtil.writeBytes(content.getBytes(), deviceIdConfigFilePath);

            FileUtil.prepareDirectory(deviceIdConfigBackupFilePath);
            FileUtil.prepareFile(deviceIdConfigBackupFilePath);
            FileUtil.writeBytes(content.getBytes(), deviceIdConfigBackupFilePath);
        } catch (Throwable e) {
        }
    }
}
