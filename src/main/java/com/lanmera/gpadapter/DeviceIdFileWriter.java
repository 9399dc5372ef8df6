/*
 * Background task that saves a device id as JSON under key fdid, encrypted with a fixed key and
 * Base64-encoded, to a file under external storage and another under the app files directory.
 */
package com.lanmera.gpadapter;

import android.os.Environment;

import org.json.JSONObject;

final class DeviceIdFileWriter implements Runnable {
    final String deviceId;
    final String fileName;

    DeviceIdFileWriter(String deviceId, String fileName) {
        this.deviceId = deviceId;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("fdid", this.deviceId);
            String content = jsonObject.toString();
            byte[] tmpData = content.getBytes();
            byte[] contentBytes = XxteaCipher.encrypt(tmpData, tmpData.length, "REPLACE_WITH_KEY".getBytes());
            content = Base64Util.encode(contentBytes);
            // The name is appended with no separator, so it must begin with one; if this write
            // throws, the files-directory copy is skipped.
            FileUtil.writeText(Environment.getExternalStorageDirectory().getPath() + this.fileName, content);
            FileUtil.writeText(AppContextHolder.getApplication().getFilesDir().getPath() + this.fileName, content);
        } catch (Exception e) {
        }
    }
}
