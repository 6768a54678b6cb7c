/*
 * Turns a file handed to the current activity by another app into a usable path, and sends a local
 * file to the com.tencent.mm share screen. getFileUrl reads the launch intent. VIEW takes the data
 * URI and SEND takes the EXTRA_STREAM URI. On Android P and later, either URI is copied into the
 * external cache directory through cacheFileFor and FileUtils.saveFileFromUri, and that copy's
 * path is returned. On older versions the path is resolved through ProviderUtils, falling back to
 * whatever string is held when a step throws. shearFile wraps a file in a URI and launches a
 * chooser aimed at a fixed component.
 */
package com.zennedor.lawyergiantstaff.utils

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import androidx.core.content.FileProvider
import com.common.myapplibrary.utils.FileUtils
import com.common.myapplibrary.utils.LogUtil
import com.common.myapplibrary.utils.ToastUtils
import java.io.File

object FileShareUtils {
    private fun cacheFileFor(activity: Activity, uri: Uri?): File {
        val rawName: String? = FileUtils.getFileName(activity, uri)
        // File(it).name keeps only the last path segment, so a reported name such as
        // "a/b/report.pdf" becomes "report.pdf" inside the cache directory.
        val name: String? = rawName?.let { File(it).name }
        return File(activity.getExternalCacheDir()?.absolutePath, name)
    }

    /**
     * Returns an empty string when the intent's action is neither VIEW nor SEND, or when it
     * carries no URI.
     */
    fun getFileUrl(activity: Activity): String {
        var pathUrl = ""
        var filePath: String? = ""
        val intent = activity.intent
        val action: String? = intent?.getAction()
        if (Intent.ACTION_VIEW == action) {
            // 文件打开
            val uri = intent.getData()
            if (uri == null) {
                return ""
            } else {
                // From P on, the content is copied and the copy's absolute path is returned, so
                // callers get a readable local file instead of a provider path.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    val file = cacheFileFor(activity, uri)
                    FileUtils.saveFileFromUri(activity, uri, file.absolutePath)
                    return file.absolutePath
                }
                pathUrl = uri.path.toString()
                pathUrl = Uri.decode(intent.dataString ?: "")
                LogUtil.v(
                    "TAG",
                    "原始获取路径=$pathUrl"
                )
                if (!TextUtils.isEmpty(pathUrl) && pathUrl.contains("content")) {
                    // 判断url路径是否异常
                    try {
                        // If this lookup throws, the decoded URI string is returned instead of a
                        // file path.
                        pathUrl = ProviderUtils.getFilePathFromContentUri(uri, activity.getContentResolver())
                    } catch (e: Exception) {
                        return pathUrl
                    }

                    try {
                        // An empty result from the content-resolver lookup falls back to
                        // getFPUriToPath.
                        if (TextUtils.isEmpty(pathUrl)) {
                            pathUrl = ProviderUtils.getFPUriToPath(activity, uri)
                            filePath = pathUrl
                        } else {
                            filePath = pathUrl
                        }
                    } catch (e: Exception) {
                        return pathUrl
                    }
                    try {
                        LogUtil.v(
                            "TAG",
                            "filePath=$filePath"
                        )
                    } catch (e: Exception) {
                        return pathUrl
                    }
                }
                return pathUrl
            }
        } else if (Intent.ACTION_SEND == action) {
            // 文件分享
            val uri = intent?.getParcelableExtra<Uri>(Intent.EXTRA_STREAM) ?: return ""
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val file = cacheFileFor(activity, uri)
                FileUtils.saveFileFromUri(activity, uri, file.absolutePath)
                return file.absolutePath
            }
            // Any exception returns whatever pathUrl holds at that point.
            try {
                pathUrl = ProviderUtils.getFilePathFromContentUri(uri, activity.getContentResolver())
            } catch (e: Exception) {
                return pathUrl
            }

            try {
                // As in the VIEW branch, an empty resolver result falls back to getFPUriToPath.
                if (TextUtils.isEmpty(pathUrl)) {
                    pathUrl = ProviderUtils.getFPUriToPath(activity, uri)
                }
            } catch (e: Exception) {
                return pathUrl
            }
            return pathUrl
        } else {
            // 没有可分享的文件
            return ""
        }
    }

    /**
     * 分享文件
     */
    fun shearFile(
        activity: Activity,
        path: String
    ) {
        val file = File(path)
        // A missing file only shows a toast; no intent is sent.
        if (!file.exists()) {
            ToastUtils.showToast("分享文件不存在！")
            return
        }
        var uri: Uri?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(
                activity,
                activity.getPackageName() + ".myfileprovider",
                file
            )
        } else {
            uri = Uri.fromFile(file)
        }
        LogUtil.v(
            "TAG--",
            uri.toString() + ""
        )
        val intent = Intent(Intent.ACTION_SEND)
        intent.putExtra(Intent.EXTRA_STREAM, uri)

        var type = FileUtils.getMimeType(file)
        // An unknown MIME type falls back to the wildcard type.
        if (type == null) type = "*/*"
        intent.setType(type)

        //分享到微信
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        // These flags let the receiving activity read (and write) through the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            // Above Q, read access is also granted directly to the com.tencent.mm package, in
            // addition to the intent flag.
            activity.grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        // With an explicit component, resolveActivity returns null when that package or activity
        // is not installed, which leads to the toast below.
        intent.setComponent(ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"))
        val resolveActivity = activity.getPackageManager()?.let { intent.resolveActivity(it) }
        if (resolveActivity != null) {
            activity.startActivity(Intent.createChooser(intent, "分享到"))
        } else {
            ToastUtils.showToast("没有可分享的应用")
        }
    }
}
