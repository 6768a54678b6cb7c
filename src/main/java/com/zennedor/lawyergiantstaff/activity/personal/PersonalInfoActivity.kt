/*
 * Edits the signed-in user's profile. initData fills the fields from MyApplication.userBean, and
 * clicks pick an avatar, choose a sex or open the phone-change screen. Submit builds paramMap from
 * the form. If a new avatar path was picked, submit first uploads it through ossUtils and, only
 * after that succeeds, adds "headImg" and calls changeUserInfo; otherwise it calls changeUserInfo
 * at once. A successful save replaces MyApplication.userBean with the bean the server returns.
 */
package com.zennedor.lawyergiantstaff.activity.personal

import android.os.Build
import android.text.TextUtils
import android.view.View
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.zennedor.lawyergiantstaff.MyApplication
import com.zennedor.lawyergiantstaff.R
import com.zennedor.lawyergiantstaff.bean.UserBean
import com.zennedor.lawyergiantstaff.databinding.ActivityLayoutPresonalInfoBinding
import com.zennedor.lawyergiantstaff.http.HttpRequest
import com.zennedor.lawyergiantstaff.http.RetrofitUtils
import com.zennedor.lawyergiantstaff.utils.IClickListener
import com.zennedor.lawyergiantstaff.utils.OssUtils
import com.zennedor.lawyergiantstaff.utils.SelectPickeUtils
import com.common.myapplibrary.BaseActivity
import com.common.myapplibrary.imageload.ImageLoadUtils
import com.common.myapplibrary.network.MyObserver
import com.common.myapplibrary.selectimage.SelectPicUtils
import com.common.myapplibrary.utils.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener

/**
 * @个人资料页面
 */
class PersonalInfoActivity : BaseActivity<ActivityLayoutPresonalInfoBinding>(),IClickListener{
    /**
     * Created in initData, so initData must run before any submit reaches uploadFile.
     */
    private var ossUtils:OssUtils? = null
    /**
     * Request parameters shared by submit, uploadFile and changeUserInfo. The map lives as long as
     * the activity, so a "headImg" added by an earlier upload is still sent with later submits.
     */
    private val paramMap = HashMap<String,String>()
    /**
     * Local path of the newly picked avatar. Empty means no new avatar, and submit then saves
     * directly. The path is never reset, so every later submit uploads it again.
     */
    private var headUrl = ""
    override fun findViewByLayout(): Int = R.layout.activity_layout_presonal_info

    override fun initView() {
        setImmerseLayout(viewBinding.titleBar.layout_title,true)
    }

    override fun initData() {
        ossUtils = OssUtils.getInstance().initAliOss()
        val userBean = MyApplication.userBean
        userBean?.let {
            val headImg = it.headImg
            // Loads the stored avatar URL, with R.drawable.default_head as the default image.
            ImageLoadUtils.showImageViewNomer(this,R.drawable.default_head,headImg,viewBinding?.rivHead)
            viewBinding?.etInputName?.setText(it.nickname ?: "")
            viewBinding?.tvJob?.text = it.jobName ?: ""
            val sex = it.sex
            // Stored code "0" shows 女 and "1" shows 男. Any other value, null included, leaves the
            // field blank. btnSubmit reverses this mapping.
            if(sex == "0"){
                viewBinding?.tvSex?.text = "女"
            }else if(sex == "1"){
                viewBinding?.tvSex?.text = "男"
            }else{
                viewBinding?.tvSex?.text = ""
            }
            viewBinding?.tvTel?.text = it.account ?: ""
        }
    }

    override fun addListener() {
        viewBinding.titleBar.setLeftLayoutClickListener(this)
        viewBinding.rivHead.setOnClickListener(this)
        viewBinding.layoutSex.setOnClickListener(this)
        viewBinding.layoutTel.setOnClickListener(this)
        viewBinding.btnSubmit.setOnClickListener(this)
    }

    override fun onClickView(view: View?) {
        when(view?.id){
            R.id.btn_title_left -> finish()
            R.id.rivHead -> {
                SelectPicUtils.getInstance(this)
                    .openSinglePictureSelector(object :OnResultCallbackListener<LocalMedia>{
                        override fun onResult(result: MutableList<LocalMedia>?) {
                            result?.let {
                                // Only the first selected item is used. Its path is chosen in this
                                // order: the compressed copy, then the cropped copy, then
                                // androidQToPath on Android Q and above, otherwise realPath.
                                headUrl = if (it[0].isCompressed) {
                                    it[0].compressPath  //压缩后地址
                                } else if (it[0].isCut) {
                                    it[0].cutPath //裁剪后地址
                                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    it[0].androidQToPath
                                } else {
                                    it[0].realPath
                                }
                                // This is only a local preview. Nothing is uploaded until the user
                                // presses submit.
                                ImageLoadUtils.showImageViewCircle(this@PersonalInfoActivity,headUrl,viewBinding.rivHead)
                            }
                        }

                        override fun onCancel() {

                        }

                    })
            }
            R.id.layoutSex -> {
                selectSex()
            }
            R.id.layoutTel ->{
                mystartActivity(UpdateTelActivity::class.java)
            }
            R.id.btnSubmit -> {
                // The nickname is trimmed, so a blank or all-space entry is rejected before
                // paramMap is touched.
                val nickname = viewBinding?.etInputName?.text?.toString()?.trim()
                val sex = viewBinding?.tvSex?.text?.toString()?.trim()
                if(TextUtils.isEmpty(nickname)){
                    ToastUtils.showToast("昵称不能为空")
                    return
                }
                paramMap["nickname"] = nickname ?: ""
                // Maps the displayed text back to a code: 男 becomes "1", 女 becomes "0", and blank
                // or anything else becomes "2". For example, a user stored with "2" is shown a
                // blank field and is sent "2" again.
                if(sex == "男"){
                    paramMap["sex"] = "1"
                }else if(sex == "女"){
                    paramMap["sex"] = "0"
                }else{
                    paramMap["sex"] = "2"
                }
                // Uploading comes first so the new avatar URL can go into the same changeUserInfo
                // request.
                if(!TextUtils.isEmpty(headUrl)){
                    uploadFile(headUrl)
                }else{
                    changeUserInfo()
                }
            }
        }
    }

    private fun selectSex() {
        // The picker offers only these two entries, so options1 is 0 or 1 and indexes this list
        // directly; the other option indexes are ignored.
        val list = arrayListOf("男","女")
        SelectPickeUtils.getInstance(this).showPickerView("性别",list,viewBinding.layoutRoot,object :OnOptionsSelectListener{
            override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
                viewBinding.tvSex.text = list[options1]
            }

        })
    }

    private fun changeUserInfo(){
        // Sends the whole paramMap. The cached user is replaced only when the response carries a
        // non-null bean, and a failure just shows the server's message.
        HttpRequest.send(this,RetrofitUtils.getApiServer().changeUserInfo(paramMap),object : MyObserver<UserBean>() {
            override fun onSuccess(data: UserBean?) {
                ToastUtils.showToast("提交成功")
                data?.let {
                    MyApplication.userBean = it
                }
            }

            override fun onFailure(e: Throwable?, errorMsg: String?) {
                ToastUtils.showToast(errorMsg)
            }

        })
    }

    private fun uploadFile(path:String){
        // The loading indicator started here is stopped in both the success and failure callbacks.
        startLoading()
        ossUtils?.uploadFile(path,object :OssUtils.OssCallbackListener<PutObjectRequest, PutObjectResult> {
            override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
                val imageUrl = (System.getProperty("oss.endpoint")?.let { "$it/${request?.bucketName}/" } ?: "https://media-bucket.example/")+request?.objectKey
                paramMap["headImg"] = imageUrl
                // runOnUiThread runs the view update and the follow-up save request on the main
                // thread.
                runOnUiThread(Runnable {
                    stopLoading()
                    changeUserInfo()
                })
            }

            override fun onFailure(
                request: PutObjectRequest?,
                clientException: ClientException?,
                serviceException: ServiceException?
            ) {
                // On failure, paramMap gets no "headImg" and changeUserInfo is not called, so
                // nothing is saved.
                runOnUiThread(Runnable {
                    stopLoading()
                })
                ToastUtils.showToast("图片上传失败")
            }

            // Upload progress is ignored.
            override fun onProgress(progress: Int) {

            }

        })
    }
}
