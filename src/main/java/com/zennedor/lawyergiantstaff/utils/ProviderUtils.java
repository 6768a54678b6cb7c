/*
 * Turns Android content URIs and paths into file paths or MIME types. getFPUriToPath resolves a
 * FileProvider URI by finding a provider with the same authority among installed packages, then
 * calling FileProvider's non-public path strategy through reflection. getFilePathFromContentUri
 * reads the MediaStore DATA column, and getMimeType asks MediaMetadataRetriever for the MIME type.
 * Each method returns a fallback value instead of throwing on the exceptions it catches.
 */
package com.zennedor.lawyergiantstaff.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.common.myapplibrary.utils.LogUtil;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class ProviderUtils {

    /**
     * Returns "" when no provider matches, reflection fails, or anything else throws, including a
     * URI with no authority.
     */
    public static String getFPUriToPath(Context context, Uri uri) {
        String strPath = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            List<PackageInfo> packInfos = packageManager.getInstalledPackages(PackageManager.GET_PROVIDERS);
            if (packInfos != null) {
                String fileProviderClassName = FileProvider.class.getName();
                for (PackageInfo packageInfo : packInfos) {
                    ProviderInfo[] providers = packageInfo.providers;
                    if (providers != null) {
                        for (ProviderInfo providerInfo : providers) {
                            //过滤处理
                            if (uri.getAuthority().equals(providerInfo.authority)) {
                                LogUtil.v("TAG", providerInfo.name + "===" + fileProviderClassName);
                                try {
                                    Method method = FileProvider.class.getDeclaredMethod("getPathStrategy", Context.class, String.class);
                                    method.setAccessible(true);
                                    // getPathStrategy is static, hence the null receiver passed to
                                    // invoke.
                                    Object pathStrategy = method.invoke(null, context, uri.getAuthority());
                                    if (pathStrategy != null) {
                                        // The nested PathStrategy type is looked up by its binary
                                        // name, and its getFileForUri maps the URI back to a File.
                                        method = Class.forName(FileProvider.class.getName() + "$PathStrategy").getDeclaredMethod("getFileForUri", Uri.class);
                                        method.setAccessible(true);
                                        Object file = method.invoke(pathStrategy, uri);
                                        if (file instanceof File) {
                                            return ((File) file).getAbsolutePath();
                                        }
                                    }
                                    // break leaves only the inner provider loop; the outer loop
                                    // goes on to the next package, where another provider with the
                                    // same authority can still be tried.
                                    break;
                                } catch (NoSuchMethodException e) {
                                    e.printStackTrace();
                                    break;
                                } catch (InvocationTargetException e) {
                                    e.printStackTrace();
                                    break;
                                } catch (IllegalAccessException e) {
                                    e.printStackTrace();
                                    break;
                                } catch (ClassNotFoundException e) {
                                    e.printStackTrace();
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strPath;
    }

    /**
     * Returns "" when the query yields no cursor, no rows or no DATA column; a row whose DATA
     * value is null returns null.
     */
    public static String getFilePathFromContentUri(Uri contentUri, ContentResolver cr) {
        String filePath = "";
        String[] filePathColumn = {MediaStore.MediaColumns.DATA};
        // 在媒体数据库中可查询相册图片
        Cursor cursor = cr.query(contentUri, filePathColumn, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                if (columnIndex > -1) {
                    filePath = cursor.getString(columnIndex);
                }
            }
            // Closed after the first row is read, on every path where a cursor was returned.
            cursor.close();
        }
        return filePath;
    }

    public static String getMimeType(String path) {
        String type = "*/*";
        final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (path != null) {
                retriever.setDataSource(path);
                type = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
            }
        } catch (final RuntimeException err) {
        } finally {
            try {
                // Runs in finally, so the retriever is freed even after a caught exception;
                // release is declared to throw IOException, which is only logged.
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return type;
    }

}
