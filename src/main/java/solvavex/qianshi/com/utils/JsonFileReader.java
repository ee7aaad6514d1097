/*
 * Copies an asset stream chunk by chunk into an in-memory buffer and decodes it once at the end.
 * Try-with-resources closes the stream on both the normal path and the failure path.
 */
package solvavex.qianshi.com.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class JsonFileReader {

    /** The whole asset fileName as UTF-8 text, or "" when it cannot be read. */
    public static String getJson(Context context, String fileName) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = context.getAssets().open(fileName)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Because decoding happens only after all bytes are collected, a multi-byte character
            // split across two reads is still decoded correctly.
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
