/*
 * File helpers. readText reads a whole file through a 1024-char buffer. writeText makes the parent
 * folders, then writes the text as UTF-8 bytes, replacing any earlier content.
 */
package com.lanmera.gpadapter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class FileUtil {
    /**
     * The file's text, or null where there is no file or it can't be read.
     */
    public static StringBuilder readText(String path, String charset) {
        File file = new File(path);
        // isFile is false both for a missing path and for a directory, so both give null.
        if (!file.isFile()) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), charset))) {
            char[] buf = new char[1024];
            int len;
            // The last read may fill only part of buf, so only len chars are appended.
            while ((len = reader.read(buf)) != -1) {
                builder.append(buf, 0, len);
            }
            return builder;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Makes the folders above the file.
     */
    public static void prepareDirectory(String filePath) {
        File parent = new File(filePath).getParentFile();
        if (parent != null && !parent.exists()) {
            // The result of mkdirs is not checked; a failure shows up later as an error when the
            // file is opened.
            parent.mkdirs();
        }
    }

    public static void prepareFile(String filePath) throws IOException {
        File file = new File(filePath);
        if (!file.exists()) {
            // createNewFile throws an IOException if the parent folder does not exist.
            file.createNewFile();
        }
    }

    public static void writeBytes(byte[] bytes, String path) throws IOException {
        // FileOutputStream truncates an existing file before writing.
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(bytes);
        }
    }

    public static void writeText(String path, String text) throws IOException {
        prepareDirectory(path);
        writeBytes(text.getBytes("utf-8"), path);
    }
}
