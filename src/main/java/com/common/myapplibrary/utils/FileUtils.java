package com.common.myapplibrary.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

public class FileUtils {

    /** The extension with its dot (".pdf"), or "" when the name has none. */
    public static String getExtension(String path) {
        String name = getNameWithSuffix(path);
        int dot = name.lastIndexOf('.');
        return dot >= 0 ? name.substring(dot) : "";
    }

    /** The last path segment, e.g. "/a/b/c.txt" -> "c.txt". */
    public static String getNameWithSuffix(String path) {
        if (path == null) return "";
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** name, or "name(1).ext", "name(2).ext"... when dir already holds a file of that name. */
    public static String setFileReleaseNames(String dir, String name) {
        if (dir == null || !new File(dir, name).exists()) return name;
        String ext = getExtension(name);
        String base = name.substring(0, name.length() - ext.length());
        int i = 1;
        while (new File(dir, base + "(" + i + ")" + ext).exists()) i++;
        return base + "(" + i + ")" + ext;
    }

    /** The display name of a content Uri, or the last path segment of another Uri. */
    public static String getFileName(Context context, Uri uri) {
        if (uri == null) return null;
        if ("content".equals(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) return cursor.getString(0);
            }
        }
        return uri.getLastPathSegment();
    }

    /** Copies the Uri's content to destPath. */
    public static void saveFileFromUri(Context context, Uri uri, String destPath) {
        if (uri == null) return;
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(destPath)) {
            copy(in, out);
        } catch (IOException e) {
            LogUtil.e("FileUtils", e.toString());
        }
    }

    public static String getMimeType(File file) {
        return URLConnection.guessContentTypeFromName(file.getName());
    }

    /** The text of an asset file. */
    public static String getContent(Context context, String assetName) {
        try (InputStream in = context.getAssets().open(assetName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return out.toString(StandardCharsets.UTF_8.name());
        } catch (IOException e) {
            LogUtil.e("FileUtils", e.toString());
            return "";
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
    }
}
