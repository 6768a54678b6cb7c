/*
 * Shows a file given by the "name" and "url" intent extras. Images load straight into an image
 * view. Other files are downloaded and then opened in the TBS reader inside layoutFile. The
 * extension comes from the name if it has one, otherwise from the URL. Failing both, the activity
 * fetches temporary OSS credentials and sends a HEAD request, then turns the content type into an
 * extension before downloading. filePath stays empty until a download succeeds, and the share
 * button depends on it. onDestroy shuts down the reader.
 */
package com.zennedor.lawyergiantstaff.activity

import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.webkit.MimeTypeMap
import android.widget.LinearLayout

import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.HeadObjectRequest
import com.alibaba.sdk.android.oss.model.HeadObjectResult
import com.zennedor.lawyergiantstaff.R
import com.zennedor.lawyergiantstaff.bean.OssKeyEntity
import com.zennedor.lawyergiantstaff.databinding.ActivityLayoutPersonalContractmyDetailsBinding
import com.zennedor.lawyergiantstaff.http.HttpRequest
import com.zennedor.lawyergiantstaff.http.RetrofitUtils
import com.zennedor.lawyergiantstaff.utils.FileIoUtils
import com.zennedor.lawyergiantstaff.utils.FileShareUtils
import com.common.myapplibrary.BaseActivity
import com.common.myapplibrary.imageload.ImageLoadUtils
import com.common.myapplibrary.network.MyObserver
import com.common.myapplibrary.utils.FileUtils
import com.common.myapplibrary.utils.ToastUtils
import com.netease.nim.highavailable.LogUtils
import com.tencent.smtt.sdk.TbsReaderView
import com.tencent.tbs.reader.ITbsReaderCallback
import com.tencent.tbs.reader.TbsFileInterfaceImpl

import java.io.File

class FilePreviewActivity : BaseActivity<ActivityLayoutPersonalContractmyDetailsBinding>() {

    /**
     * Set only in the download callback; until then File("") does not exist, so the share button
     * shows a toast instead of sharing.
     */
    private var filePath = ""
    private var fileName: String? = null
    private var fileUrl: String? = null
    private lateinit var tbsReaderView: TbsReaderView

    var readerCallback: TbsReaderView.ReaderCallback = TbsReaderView.ReaderCallback { actionType, data, result ->

    }

    override fun findViewByLayout(): Int {
        return R.layout.activity_layout_personal_contractmy_details
    }

    override fun initView() {
        setImmerseLayout(viewBinding.titleBar.layout_title, true)
        tbsReaderView = TbsReaderView(this, readerCallback)
        viewBinding.layoutFile.addView(tbsReaderView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
    }

    override fun initData() {
        // Without extras both values are null, and fileName may be null in the later steps.
        fileName = intent?.extras?.getString("name", "")
        fileUrl = intent?.extras?.getString("url", "")
        viewBinding.titleBar.setTitle(fileName)
        val fileType = FileUtils.getExtension(fileName)
        val urlType = FileUtils.getExtension(fileUrl)

        // The extension from the name has priority; the URL is used only when the name has none.
        if (!TextUtils.isEmpty(fileType)){
            if (setImageView(fileType, fileUrl?:"")){
                return
            }
            // The return value is unused; the call creates the app's Downloads directory if it is
            // missing.
            getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
            downFile(fileUrl, fileName)
        } else {
            if (!TextUtils.isEmpty(urlType)){
                if (setImageView(urlType, fileUrl?:"")){
                    return
                }
                // The name gains the URL's extension, so the saved file has a type; for example
                // name "contract" with a URL ending in .pdf becomes "contract.pdf".
                fileName += urlType
                getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                downFile(fileUrl, fileName)
            } else {
                // Neither the name nor the URL has an extension, so the type must come from the
                // stored object's metadata.
                initAliOss()
            }
        }
    }

    fun setImageView(fileType: String, url: String):Boolean {
        // Matching is exact and case-sensitive on a dot-prefixed extension, so ".JPG" or ".webp"
        // returns false and goes on to download.
        when(fileType){
            ".jpg",
            ".jpeg",
            ".png",
            ".gif" ->{
                // 图片
                ImageLoadUtils.showImageView(this, url, viewBinding.imgView)
                return true
            }
            else -> return false
        }
    }

    override fun addListener() {
        viewBinding.titleBar.setLeftLayoutClickListener { finish() }
        viewBinding.titleBar.setRightLayoutClickListener {
            if (File(filePath).exists()){
                FileShareUtils.shearFile(this, filePath)
            } else {
                ToastUtils.showToast("文件不存在")
            }
        }
    }

    private fun downFile(fileUrl: String?, fileName: String?) {
        FileIoUtils.fileDownload(
            this,
            fileUrl?:"",
            fileName?:"",
            object : FileIoUtils.OnSuccessListener {
                override fun onSuccess(path: String) {
                    // Stored before display so the share button can find the downloaded copy.
                    filePath = path
                    displayFile(File(path))
                }
            }
        )
    }

    /** 使用TBS文件阅读器展示文件 */
    private fun displayFile(file: File) {
        val bundle = Bundle()
        bundle.putString("filePath", file.absolutePath)
        val tempDir = File(externalCacheDir?.absolutePath, "tempPath/")
        if (!tempDir.parentFile.exists()) {
            tempDir.mkdirs()
        }
        bundle.putString("tempPath", tempDir.absolutePath)
        val originExt = FileUtils.getExtension(file.absolutePath)
        // The reader takes the extension without the dot, for example ".docx" becomes "docx".
        val fileExt = originExt.replace(".", "")
        val data = Bundle()
        data.putString("filePath", file.absolutePath)
        data.putString("fileExt", fileExt)
        data.putString("tempPath", getExternalFilesDir("temp")!!.absolutePath)
        //判断文件类型是否被TBS所支持
        if (TbsFileInterfaceImpl.canOpenFileExt(fileExt)){
            val openResult = TbsFileInterfaceImpl.getInstance().openFileReader(this, data, object :
                ITbsReaderCallback {
                override fun onCallBackAction(actionType: Int?, args: Any?, result: Any?) {
                    when(actionType){
                        // When args carry typeId 1, the reader's action closes the activity.
                        7000 ->{
                            if (args is Bundle){
                                val typeId = args.getInt("typeId")
                                if (typeId == 1){
                                    finish()
                                }
                            }
                        }
                    }
                }
            }, viewBinding?.layoutFile)
            // Any result other than 0 counts as a failure and shows the code in a toast.
            if (openResult != 0){
                ToastUtils.showToast("文档打开失败code=" + openResult)
            }
        } else {
            ToastUtils.showToast("不支持的文档类型fileType=$fileExt")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the reader view and closes the TBS file reader when the activity goes away.
        tbsReaderView.onStop()
        TbsFileInterfaceImpl.getInstance().closeFileReader()
    }


    fun initAliOss(){
        // Asks the app's API for temporary access keys and a security token, then builds an OSS
        // client with them and looks up the file's content type.
        HttpRequest.send(this, RetrofitUtils.getApiServer().getOss(), object : MyObserver<OssKeyEntity>(){
            override fun onSuccess(data: OssKeyEntity) {
                val stsTokenCredentialProvider = OSSStsTokenCredentialProvider(data.accessKeyId, data.accessKeySecret,
                    data.securityToken
                )
                var conf = ClientConfiguration()
                // 设置连接超时时间
                conf.connectionTimeout = 3000
                // 设置socket超时时间
                conf.socketTimeout = 30000
                // 设置最大并发请求数
                conf.maxConcurrentRequest = 10
                // 设置失败请求重试次数
                conf.maxErrorRetry = 3
                var oss :OSSClient = OSSClient(
                    this@FilePreviewActivity,
                    System.getProperty("oss.endpoint", "https://oss-cn-chengdu.aliyuncs.com"),
                    stsTokenCredentialProvider,
                    conf
                )
                getFileType(oss)
            }

            override fun onFailure(e: Throwable, errorMsg: String) {
                ToastUtils.showToast(errorMsg)
            }
        })
    }

    fun getFileType(ossClient: OSSClient){
        ossClient.asyncHeadObject(
            HeadObjectRequest("example-bucket", fileUrl?.replace("https://example-bucket.oss.example/", "")?.substringAfter("/example-bucket/")),
            object : OSSCompletedCallback<HeadObjectRequest, HeadObjectResult> {
            override fun onSuccess(request: HeadObjectRequest?, result: HeadObjectResult) {
                val size = result.metadata.contentLength
                val type = result.metadata.contentType
                // A null content type ends the flow with no download and no message.
                type?.let {
                    LogUtils.e("TAG", "文件后缀===$fileName." + it.split("/")[1])
                    runOnUiThread {
                        // MimeTypeMap maps "application/pdf" to "pdf", so "contract" becomes
                        // "contract.pdf"; unknown types fall back to the text after the slash. The
                        // download starts on the UI thread.
                        downFile(fileUrl, fileName + "." + (MimeTypeMap.getSingleton().getExtensionFromMimeType(it) ?: it.split("/")[1]))
                    }
                }
            }
            // Only the client-side exception is printed; both kinds of failure show the same
            // toast.
            override fun onFailure(request: HeadObjectRequest?, clientException: ClientException?, serviceException: ServiceException?) {
                clientException?.printStackTrace()
                ToastUtils.showToast("下载失败")
            }
        })
    }
}
