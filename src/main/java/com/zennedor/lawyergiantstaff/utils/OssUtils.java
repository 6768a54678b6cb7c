/*
 * Uploads local files to one fixed Alibaba Cloud OSS bucket under the "android/" prefix, using
 * temporary STS credentials. A process-wide singleton holds a static OSSClient that exists only
 * after initAliOss() has fetched credentials from the app's server and the asynchronous success
 * callback has built the client. Until then, uploads toast a failure and existence checks return
 * false. Each upload gets a hashed, timestamped object key, a Content-MD5 of the local file, and a
 * progress callback that reports whole percentages to the caller's listener, which also receives
 * the SDK's completion callbacks.
 */
package com.zennedor.lawyergiantstaff.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.common.utils.BinaryUtil;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.zennedor.lawyergiantstaff.MyApplication;
import com.zennedor.lawyergiantstaff.bean.OssKeyEntity;
import com.zennedor.lawyergiantstaff.http.HttpRequest;
import com.zennedor.lawyergiantstaff.http.RetrofitUtils;
import com.common.myapplibrary.network.MyObserver;
import com.common.myapplibrary.utils.FileUtils;
import com.common.myapplibrary.utils.MD5Utils;
import com.common.myapplibrary.utils.ToastUtils;

import java.io.IOException;
import java.util.List;

public class OssUtils {
    private static OSSClient ossClient;
    /**
     * Set once, from MyApplication.getContext(), when the singleton is created.
     */
    private static Context mContext;
    private static OssUtils ossUtils = null;

    private static final String bucketName = "lvxiaoyou";
    /**
     * Read from the "oss.endpoint" JVM system property when it is set, otherwise the Beijing
     * region endpoint.
     */
    private static final String endpoint = System.getProperty("oss.endpoint", "https://oss-cn-beijing.aliyuncs.com");

    private OssUtils(Context mContext) {
        OssUtils.mContext = mContext;
    }

    /**
     * Creates the single instance lazily on the first call; later calls return the same object.
     */
    public static OssUtils getInstance() {
        if (ossUtils == null) {
            ossUtils = new OssUtils(MyApplication.getContext());
        }
        return ossUtils;
    }

    //初始化阿里云oss
    public OssUtils initAliOss() {
        // Returns before the credentials arrive and the client is only built later in onSuccess,
        // so callers can't assume uploads work right after this call.
        HttpRequest.INSTANCE.send(mContext, RetrofitUtils.getApiServer().getOss(), new MyObserver<OssKeyEntity>() {
            @Override
            public void onSuccess(OssKeyEntity data) {
                linkNum = 0;
                initAliOss(data.getAccessKeyId(), data.getAccessKeySecret(), data.getSecurityToken());
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {

                // linkNum counts retries: failures at 0, 1 and 2 each send a new request, so at
                // most four requests go out before giving up; a success resets it to 0 for the
                // next initialization.
                if (linkNum < 3) {
                    initAliOss();
                    linkNum++;
                }
            }
        });
        return ossUtils;
    }

    private int linkNum = 0;


    /**
     * 使用STS临时凭证初始化OSS客户端
     */
    private void initAliOss(String accessKeyId, String accessKeySecret, String securityToken) {
        // Each call replaces the static client, so fresh STS credentials take effect for later
        // uploads.
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(3 * 1000); // 连接超时
        conf.setSocketTimeout(30 * 1000); // socket超时
        conf.setMaxConcurrentRequest(10); // 最大并发请求数
        conf.setMaxErrorRetry(3); // 失败后最大重试次数
        ossClient = new OSSClient(mContext, endpoint, credentialProvider, conf);
    }

    /**
     * 判断路径（远程文件路径，非本地）下的文件是否存在
     *
     * @param key 远程文件路径，非本地
     */
    public boolean doesObjectExist(String key) {
        // False comes back both when the object is absent and when the client isn't built or the
        // request throws, so callers can't tell these cases apart.
        boolean exist = false;
        if (ossClient == null) {
            return exist;
        }
        try {
            exist = ossClient.doesObjectExist(bucketName, key);
        } catch (ClientException e) {
            e.printStackTrace();
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        return exist;
    }

    /**
     * 上传文件（单个）到阿里云
     */
    public void uploadFile(String local, OssCallbackListener<PutObjectRequest, PutObjectResult> callback) {
        // Unlike uploadMultiFile, this path calls the caller's onFailure, with a null request and
        // a ClientException, so listeners must accept a null request.
        if (ossClient == null) {
            ToastUtils.showToast("oss初始化失败");
            callback.onFailure(null, new ClientException("oss初始化失败"), null);
            return;
        }
        //自定义文件名称
        String name = FileUtils.getNameWithSuffix(local);
        // The object name is the hash of the first dot-separated segment plus the current millis,
        // followed by the last segment. For example, "photo.v2.jpg" becomes MD5("photo" + millis)
        // + ".jpg" under "android/".
        if (!TextUtils.isEmpty(name)) {
            String[] split = name.split("\\.");
            name = MD5Utils.MD5(split[0] + System.currentTimeMillis());
            if (split.length > 1) {
                name = name + "." + split[split.length - 1];
            }
        }
        // An empty file name is left unchanged, so the key is "android/" followed by that name.
        PutObjectRequest put = new PutObjectRequest(bucketName, String.format("android/%s", name), local);
        ObjectMetadata metadata = new ObjectMetadata();
        metadata.setContentType("application/octet-stream");
        // If the local file can't be read for hashing, the IOException is logged and the upload
        // goes ahead without a Content-MD5.
        try {
            metadata.setContentMD5(BinaryUtil.calculateBase64Md5(local));
        } catch (IOException e) {
            e.printStackTrace();
        }
        put.setMetadata(metadata);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // The percentage is truncated to an int: 512 of 2048 bytes gives 25, and a
                // totalSize of 0 makes the ratio NaN, which the int cast turns into 0.
                int progress = (int) ((currentSize / (float) totalSize) * 100);
                callback.onProgress(progress);
            }
        });
        // Runs asynchronously; the same listener gets onSuccess or onFailure through the
        // OSSCompletedCallback it extends.
        ossClient.asyncPutObject(put, callback);
    }

    /**
     * 上传文件（多个）到阿里云
     */
    public void uploadMultiFile(List<String> localList, OssCallbackListener<PutObjectRequest, PutObjectResult> callback) {
        // With no client this returns after the toast without invoking the callback, so the caller
        // gets no failure notice.
        if (ossClient == null) {
            ToastUtils.showToast("oss初始化失败");
            return;
        }
        // Every file is started at once and reports to the same callback, so progress values from
        // different files interleave; the request argument of onSuccess and onFailure shows which
        // file finished.
        for (String local : localList) {
            //自定义文件名称
            String name = FileUtils.getNameWithSuffix(local);
            if (!TextUtils.isEmpty(name)) {
                String[] split = name.split("\\.");
                // The whole local path goes into the hash, so files of the same name from
                // different folders get different keys within the same millisecond.
                name = MD5Utils.MD5(local + System.currentTimeMillis());
                if (split.length > 1) {
                    name = name + "." + split[split.length - 1];
                }
            }
            PutObjectRequest put = new PutObjectRequest(bucketName, String.format("android/%s", name), local);
            ObjectMetadata metadata = new ObjectMetadata();
            metadata.setContentType("application/octet-stream");
            try {
                metadata.setContentMD5(BinaryUtil.calculateBase64Md5(local));
            } catch (IOException e) {
                e.printStackTrace();
            }
            put.setMetadata(metadata);
            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                    int progress = (int) ((currentSize / (float) totalSize) * 100);
                    callback.onProgress(progress);
                }
            });
            ossClient.asyncPutObject(put, callback);
        }
    }


    /**
     * Adds a 0–100 progress report to the SDK's completion callback, so one object can follow an
     * upload from start to finish.
     */
    public interface OssCallbackListener<T1 extends OSSRequest, T2 extends OSSResult> extends OSSCompletedCallback<T1, T2> {
        void onProgress(int progress);
    }
}
