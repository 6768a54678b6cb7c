/*
 * Renders a file message row in a chat list, with an icon and name taken from the attachment's
 * display name, then either the formatted size or the transfer progress. It also wires share and
 * download buttons. The buttons and downloadFile all build the same "nim/file" path under the
 * external cache and resolve a file named after the display name through localFile, so sharing
 * succeeds only once a download has put that file there. Tapping the row opens FilePreviewActivity
 * with the attachment's URL and name. statusObserver dismisses the progress dialog when this row's
 * message finishes or fails its transfer.
 */
package com.zennedor.lawyergiantstaff.nim.viewholder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennedor.lawyergiantstaff.R;
import com.zennedor.lawyergiantstaff.activity.FilePreviewActivity;
import com.zennedor.lawyergiantstaff.utils.FileIcons;
import com.zennedor.lawyergiantstaff.utils.FileShareUtils;
import com.common.myapplibrary.httpclient.DownLoadUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.file.FileUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.io.IOException;

public class MsgViewHolderFile extends MsgViewHolderBase {

    private ImageView fileIcon;
    private TextView fileNameLabel;
    private TextView fileStatusLabel;
    private ProgressBar progressBar;
    /**
     * Reassigned on every bind, so the click handlers and helpers always act on the most recently
     * bound message.
     */
    private FileAttachment msgAttachment;
    private RelativeLayout layout;
    private LinearLayout layoutTools;
    private TextView btnShare;
    private TextView btnDownload;

    public MsgViewHolderFile(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_file;
    }

    @Override
    public void inflateContentView() {
        fileIcon = (ImageView) view.findViewById(R.id.message_item_file_icon_image);
        fileNameLabel = (TextView) view.findViewById(R.id.message_item_file_name_label);
        fileStatusLabel = (TextView) view.findViewById(R.id.message_item_file_status_label);
        progressBar = (ProgressBar) view.findViewById(R.id.message_item_file_transfer_progress_bar);
        layout = (RelativeLayout) view.findViewById(R.id.message_item_file_detail_layout);
        layoutTools = (LinearLayout) view.findViewById(R.id.layoutTools);
        btnShare = (TextView) view.findViewById(R.id.btnShare);
        btnDownload = (TextView) view.findViewById(R.id.btnDownload);
    }

    @Override
    public void bindContentView() {
        // The cast assumes the message carries a FileAttachment; any other attachment type throws
        // ClassCastException here.
        msgAttachment = (FileAttachment) message.getAttachment();
        msgAttachment.setMd5(msgAttachment.getDisplayName());
        String path = msgAttachment.getPath();

        initDisplay();

        // A non-empty local path shows just the size, and otherwise the attachment status decides
        // between the size label and the progress bar.
        if (!TextUtils.isEmpty(path)) {
            loadImageView();
        } else {
            switch (message.getAttachStatus()) {
                case def:
                    updateFileStatusLabel();
                    break;
                case transferring:
                    fileStatusLabel.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    // The adapter's progress is a fraction scaled to a percentage and truncated,
                    // so 0.427 becomes 42.
                    int progress = (int) (getMsgAdapter().getProgress(message) * 100);
                    progressBar.setProgress(progress);
                    break;
                // Finished and failed transfers show the same size label as the default state.
                case transferred:
                case fail:
                    updateFileStatusLabel();
                    break;
                default:
                    break;
            }
        }
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This string must match the one in the download handler and downloadFile, or
                // files would be saved in one place and looked up in another.
                String localPath = context.getExternalCacheDir() + File.separator + "nim" + File.separator + "file";
                File file = localFile(localPath);
                // A null result means there is no display name or the name resolves outside the
                // directory, and either case is treated as not downloaded.
                if (file == null || !file.exists()) {
                    ToastUtils.showToast("当前文件还未下载,请先下载");
                    return;
                }
                String filePath = file.getAbsolutePath();
                // The context is cast to Activity, so the list must be hosted by an Activity.
                FileShareUtils.INSTANCE.shearFile((Activity) (context), filePath);

            }
        });

        btnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String localPath = context.getExternalCacheDir() + File.separator + "nim" + File.separator + "file";
                File file = localFile(localPath);
                // The file existing counts as already downloaded.
                if (file != null && file.exists()) {
                    ToastUtils.showToast("当前文件已下载");
                    return;
                }
                downloadFile();


            }
        });
    }


    /**
     * Shows the formatted size and hides the progress bar, and it is used when the attachment
     * already has a local path.
     */
    private void loadImageView() {
        fileStatusLabel.setVisibility(View.VISIBLE);
        String size = FileUtil.formatFileSize(msgAttachment.getSize());
        fileStatusLabel.setText(size + "");
        progressBar.setVisibility(View.GONE);
    }

    private void initDisplay() {
        int defaultImageId = FileIcons.smallIcon(msgAttachment.getDisplayName());
        fileIcon.setImageResource(defaultImageId);
        fileNameLabel.setText(msgAttachment.getDisplayName());
    }

    /**
     * Matches loadImageView apart from the two spaces appended after the size.
     */
    private void updateFileStatusLabel() {
        fileStatusLabel.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        String fileSize = FileUtil.formatFileSize(msgAttachment.getSize());
        fileStatusLabel.setText(fileSize + "  ");
    }

    @Override
    public void onItemClick() {
        // FilePreviewActivity has to read the extras under the keys "url" and "name".
        Bundle bundle = new Bundle();
        bundle.putString("url", msgAttachment.getUrl());
        bundle.putString("name", msgAttachment.getDisplayName());
        Intent intent = new Intent(context, FilePreviewActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Returns the file only when its canonical path lies inside the canonical directory. "a.pdf"
     * resolves to dir/a.pdf and is returned, while "../a.pdf" resolves to the parent and yields
     * null, as do an empty name and an IOException.
     */
    private File localFile(String localPath) {
        String name = msgAttachment.getDisplayName();
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        File dir = new File(localPath);
        File file = new File(dir, name);
        try {
            // Appending the separator stops a sibling path such as ".../filex" from passing a
            // prefix match against ".../file".
            if (file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                return file;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    private void downloadFile() {
        String localPath = context.getExternalCacheDir() + File.separator + "nim" + File.separator + "file";
        // The name check runs before the dialog is shown, so a rejected name produces no dialog
        // and no message.
        if (localFile(localPath) == null) {
            return;
        }
        // The dialog is closed in onResponse and onError, and download progress is not shown in
        // the row.
        DialogMaker.showProgressDialog(context, "下载中....");
        DownLoadUtils.getInstance().download(msgAttachment.getUrl(), localPath, msgAttachment.getDisplayName(), new DownLoadUtils.OnDownloadListener() {
            @Override
            public void onBefore() {
            }

            @Override
            public void onProgress(float process, long total) {
            }

            @Override
            public void onResponse(File file) {
                DialogMaker.dismissProgressDialog();
            }

            @Override
            public void onError(Exception e) {
                DialogMaker.dismissProgressDialog();
            }
        });
    }

    private void registerObservers(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(statusObserver, register);
    }

    private Observer<IMMessage> statusObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage message) {
            // If the message differs from this holder's message or the hosting Activity is
            // destroyed, the observer unregisters itself and dismisses the dialog.
            boolean destroyed = false;
            if (context instanceof Activity) {
                destroyed = ((Activity) context).isDestroyed();
            }
            if (!message.isTheSame(MsgViewHolderFile.this.message) || destroyed) {
                registerObservers(false);
                DialogMaker.dismissProgressDialog();
                return;
            }
            // On transferred, the dialog closes only once the attachment has a local path; on fail
            // it closes at once.
            if (message.getAttachStatus() == AttachStatusEnum.transferred) {
                if (isOriginDataHasDownloaded(message)) {
                    DialogMaker.dismissProgressDialog();
                }
            } else if (message.getAttachStatus() == AttachStatusEnum.fail) {
                DialogMaker.dismissProgressDialog();
            }
        }
    };

    /**
     * Returns true exactly when the attachment's path is non-empty.
     */
    private boolean isOriginDataHasDownloaded(final IMMessage message) {
        FileAttachment attachment = (FileAttachment) message.getAttachment();
        String path = attachment.getPath();
        if (!TextUtils.isEmpty(path)) {
            return true;
        } else {
            return false;
        }
    }
}
