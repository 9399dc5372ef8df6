package com.lanmera.gpadapter;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Reads the channel that a packaging step wrote into the APK, as META-INF/&lt;key&gt;.
 */
public class ChannelReader {
    /**
     * The entry's first line, trimmed, or "" where the APK has no such entry.
     */
    public static String read(Context context, String key) {
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
            ZipEntry entry = apk.getEntry("META-INF/" + key);
            if (entry == null) {
                return "";
            }
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(apk.getInputStream(entry), "utf-8"))) {
                String line = reader.readLine();
                return line == null ? "" : line.trim();
            }
        } catch (Exception e) {
            return "";
        }
    }

    public static String readChannelId(Context context) {
        return read(context, "channel_id");
    }
}
