/*
 * Shows a modal progress dialog while a file is downloaded through DownLoadUtils or uploaded
 * through OssUtils, then reports the result to an OnSuccessListener. Both flows inflate the same
 * dialog layout and drive its NumberProgressBar from the transfer's progress callback. Success is
 * posted through one shared main-thread Handler before the listener is called. Downloads go to the
 * app's external downloads folder, and any dismissal of the download dialog cancels the shared
 * DownLoadUtils transfer. Uploads hide the close button and report the uploaded object's key
 * rather than a local path.
 */
package com.zennedor.lawyergiantstaff.utils

import android.content.Context
import android.content.DialogInterface
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.zennedor.lawyergiantstaff.R
import com.common.myapplibrary.BaseDialog
import com.common.myapplibrary.httpclient.DownLoadUtils
import com.common.myapplibrary.update.update_app.view.NumberProgressBar
import com.common.myapplibrary.utils.FileUtils
import com.common.myapplibrary.utils.LogUtil
import com.common.myapplibrary.utils.ToastUtils
import java.io.File
import kotlin.math.roundToInt

object FileIoUtils {
    /**
     * Success callbacks are posted through this main-looper handler, so the listener runs on the
     * UI thread whichever thread the transfer reports from.
     */
    private var handler = Handler(Looper.getMainLooper())
    /**
     * 文件下载
     */
    fun fileDownload(
        context: Context,
        url: String,
        fileName: String,
        listener: OnSuccessListener
    ) {
        // A null or empty url stops here, before any dialog is created.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showToast("下载链接不能为空")
            return
        }
        // This is null when external storage is unavailable, and it is passed on unchanged in that
        // case.
        val downloadDir: String? = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.getAbsolutePath()
        val filePath: String = FileUtils.setFileReleaseNames(downloadDir, fileName)

        val dialog = BaseDialog.creatDialog(context, R.layout.dialog_layout_download, Gravity.CENTER)
        val btnClose = dialog.findViewById<ImageView>(R.id.btnClose)
        val tvTitle = dialog.findViewById<TextView>(R.id.tvTitle)
        val progressView = dialog.findViewById<NumberProgressBar>(R.id.progressView)
        dialog.setCanceledOnTouchOutside(false)
        val downLoadUtils = DownLoadUtils.getInstance()
        downLoadUtils.download(url, downloadDir, filePath,
            object : DownLoadUtils.OnDownloadListener {
                override fun onResponse(file: File?) {
                    if (listener != null) {
                        handler.post(Runnable {
                            // A null file still reaches the listener, with an empty path.
                            val path: String = file?.absolutePath ?: ""
                            listener.onSuccess(path)
                            // Dismissing here, after the listener, also fires the dismiss listener
                            // below, which calls cancelDownLoad.
                            dialog.dismiss()
                        })
                    }
                }

                override fun onBefore() {}
                override fun onProgress(progress: Float, total: Long) {
                    progressView.setMax(100)
                    // Progress arrives as a fraction and is scaled to percent: 0.456 becomes 45.6,
                    // which rounds to 46.
                    progressView.setProgress((progress * 100).roundToInt())
                }

                // On error the listener is never called, and this path dismisses directly without
                // posting to the handler.
                override fun onError(e: Exception?) {
                    LogUtil.e("TAG--", e?.message)
                    ToastUtils.showToast("下载失败")
                    dialog.dismiss()
                }
            })
        btnClose.setOnClickListener(View.OnClickListener { view: View? -> dialog.dismiss() })
        // This is registered after the download has started. Every dismissal, whether from the
        // close button, success or error, cancels the download on the shared DownLoadUtils
        // instance.
        dialog.setOnDismissListener(DialogInterface.OnDismissListener { dialog: DialogInterface? ->
            DownLoadUtils.getInstance().cancelDownLoad()
        })
    }


    /**
     * 文件上传
     */
    fun fileUpload(
        context: Context,
        filePath: String,
        ossUtils: OssUtils,
        listener: OnSuccessListener
    ) {
        // Reuses the download layout; only the title text and the close button differ.
        val dialog = BaseDialog.creatDialog(context, R.layout.dialog_layout_download, Gravity.CENTER)
        val btnClose = dialog.findViewById<ImageView>(R.id.btnClose)
        val tvTitle = dialog.findViewById<TextView>(R.id.tvTitle)
        val progressView = dialog.findViewById<NumberProgressBar>(R.id.progressView)
        dialog.setCanceledOnTouchOutside(false)
        tvTitle.setText("文件上传中...")
        // INVISIBLE keeps the button's layout space but leaves the user no way to close the dialog
        // mid-upload.
        btnClose.setVisibility(View.INVISIBLE)
        ossUtils.uploadFile(filePath, object :
            OssUtils.OssCallbackListener<PutObjectRequest?, PutObjectResult?> {
            override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
                if (listener != null) {
                    handler.post(Runnable {
                        // The result reported is the object key of the upload request, not a local
                        // file path; a null request gives an empty string.
                        val path: String = request?.objectKey ?: ""
                        listener.onSuccess(path)
                    })
                }
                // This dismissal runs immediately on the callback's thread, so it can happen
                // before the posted listener call.
                dialog.dismiss()
            }

            override fun onFailure(
                request: PutObjectRequest?,
                clientException: ClientException?,
                serviceException: ServiceException?
            ) {
                // Failure closes the dialog and tells the user. The listener is not called.
                ToastUtils.showToast("上传失败")
                dialog.dismiss()
            }

            // Upload progress is already an integer percent on the same fixed 0–100 scale.
            override fun onProgress(progress: Int) {
                progressView.setMax(100)
                progressView.setProgress(progress)
            }
        })
        btnClose.setOnClickListener(View.OnClickListener { view: View? -> dialog.dismiss() })
        // The dismiss listener does nothing, so closing the dialog does not stop the upload.
        dialog.setOnDismissListener(DialogInterface.OnDismissListener { dialog: DialogInterface? -> })
    }

    /**
     * Receives a local file path for downloads or an object key for uploads, and is always called
     * on the main thread.
     */
    interface OnSuccessListener {
        fun onSuccess(path: String)
    }
}
