/*
 * Checks how file messages in a team chat render, download and share, and how the preview screen
 * fetches, types and shares a file from the base class's HTTP server. openTeamChat builds the chat
 * from SessionHelper's own start intent and waits for the list. row scrolls a message into view
 * and climbs to its list item. assertSharedChooser reads the chooser that a share started.
 * clearFileProviderCache runs before any share or FileProvider URI, because the provider's static
 * map would otherwise keep roots under an earlier test's directories.
 */
package com.zennedor.lawyergiantstaff;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import com.zennedor.lawyergiantstaff.activity.FilePreviewActivity;
import com.zennedor.lawyergiantstaff.nim.activity.MyTeamMessageActivity;
import com.zennedor.lawyergiantstaff.nim.session.SessionHelper;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** File message in the team chat, file preview, and the file name rules they rest on. */
public class FileMessageTest extends AppTestBase {

    /** The team chat as SessionHelper opens it from a screen, with its history shown. */
    static MyTeamMessageActivity openTeamChat(String tid) {
        // A plain Activity is enough as the caller; only the intent recorded on its shadow is
        // used.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SessionHelper.startTeamSession(caller, tid);
        MyTeamMessageActivity chat = Robolectric.buildActivity(MyTeamMessageActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // The history loads asynchronously, so the helper waits for at least one bound row before
        // rows are searched.
        await(() -> recycler(chat.getWindow().getDecorView()).getChildCount() > 0);
        return chat;
    }

    /**
     * Returns the RecyclerView that the base class's first helper finds under the given view; the
     * chat list is looked up this way each time.
     */
    static RecyclerView recycler(View v) {
        return first(v, RecyclerView.class);
    }

    /** The chat row showing the text, scrolled into view. */
    static View row(Activity chat, int position, String text) {
        View decor = chat.getWindow().getDecorView();
        // A RecyclerView binds only rows near the viewport, so the row is scrolled to first. The
        // text of an unbound row would never be found.
        recycler(decor).scrollToPosition(position);
        await(() -> findText(decor, text) != null);
        View v = findText(decor, text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** FileProvider caches its roots statically; Robolectric gives each test new directories. */
    static void clearFileProviderCache() throws Exception {
        // The field is private and static, hence the reflection with setAccessible. Clearing the
        // map makes the next getUriForFile read its paths again from this test's directories.
        Field f = FileProvider.class.getDeclaredField("sCache");
        f.setAccessible(true);
        ((Map<?, ?>) f.get(null)).clear();
    }

    static void assertSharedChooser(Activity a, String fileName) {
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT, whose EXTRA_STREAM is the shared
        // file's URI. The whole URI is the failure message when the last segment differs.
        Uri stream = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(stream.toString(), stream.getLastPathSegment().equals(fileName));
    }

    @Test
    public void fileMessageShowsDownloadsSharesAndOpensPreview() throws Exception {
        login("13800000001");
        MyTeamMessageActivity chat = openTeamChat("2001");
        clearFileProviderCache();
        View doc = row(chat, 5, "委托代理协议");
        // The status label shows the file size in bytes followed by two spaces; this document is
        // 36 bytes.
        assertEquals("36B  ", ((TextView) doc.findViewById(R.id.message_item_file_status_label)).getText().toString());
        View picture = row(chat, 2, "[图片]");
        // The image message row has no download button.
        assertNull(picture.findViewById(R.id.btnDownload));
        View pdf = row(chat, 4, "合同审查意见");
        assertEquals("69B  ", ((TextView) pdf.findViewById(R.id.message_item_file_status_label)).getText().toString());

        // Sharing before any download only shows a toast and starts nothing.
        pdf.findViewById(R.id.btnShare).performClick();
        assertEquals("当前文件还未下载,请先下载", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(chat).getNextStartedActivity());
        // Downloading shows a progress dialog. The file is saved under the external cache's
        // nim/file folder, named by the message's display name with no extension added, and the
        // dialog closes when the download ends.
        pdf.findViewById(R.id.btnDownload).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        File file = new File(chat.getExternalCacheDir(), "nim/file/合同审查意见");
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(69, file.length());
        // A second download click finds the file present and only shows a toast.
        pdf.findViewById(R.id.btnDownload).performClick();
        assertEquals("当前文件已下载", ShadowToast.getTextOfLatestToast());
        pdf.findViewById(R.id.btnShare).performClick();
        assertSharedChooser(chat, "合同审查意见");

        // Tapping the row opens FilePreviewActivity with the message's display name and the file's
        // URL on the server as extras.
        pdf.performClick();
        Intent open = shadowOf(chat).getNextStartedActivity();
        assertEquals(FilePreviewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("合同审查意见", open.getStringExtra("name"));
        assertEquals(server.url() + "/example-bucket/seed/opinion.pdf", open.getStringExtra("url"));
    }

    /**
     * Builds the preview directly with the same name and url extras that the chat passes.
     */
    static FilePreviewActivity preview(String name, String path) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), FilePreviewActivity.class);
        i.putExtra("name", name);
        i.putExtra("url", server.url() + path);
        return Robolectric.buildActivity(FilePreviewActivity.class, i).setup().get();
    }

    @Test
    public void previewShowsImageDownloadsDocumentsAndShares() throws Exception {
        login("13800000001");
        clearFileProviderCache();
        FilePreviewActivity image = preview("合同照片", "/example-bucket/seed/head.png");
        ImageView pinch = image.findViewById(R.id.imgView);
        await(() -> pinch.getDrawable() != null);
        image.findViewById(R.id.btn_title_right).performClick();
        // Showing the image leaves nothing for the share button to use: it reports that the file
        // does not exist.
        assertEquals("文件不存在", ShadowToast.getTextOfLatestToast());

        // The type comes from the URL's extension; the reader's licence is refused, so the document is not shown.
        FilePreviewActivity txt = preview("材料清单", "/example-bucket/seed/guide.txt");
        await(() -> "文档打开失败code=-1".equals(ShadowToast.getTextOfLatestToast()));
        txt.findViewById(R.id.btn_title_right).performClick();
        // The shared file's name is the given name with the URL's extension appended.
        assertSharedChooser(txt, "材料清单.txt");

        // No extension anywhere: the OSS HEAD's content type (application/msword) gives ".doc".
        int toasts = ShadowToast.shownToastCount();
        FilePreviewActivity doc = preview("委托代理协议", "/example-bucket/seed/agreement");
        await(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("文档打开失败code=-1", ShadowToast.getTextOfLatestToast());
        // The latest dialog is the download's progress dialog, recognised by its progress view,
        // and it is closed once the download has finished.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertFalse(progress.isShowing());
        assertNotNull(progress.findViewById(R.id.progressView));
        doc.findViewById(R.id.btn_title_right).performClick();
        assertSharedChooser(doc, "委托代理协议.doc");

        // A file the store does not have: the download fails with a message.
        preview("旧协议.pdf", "/example-bucket/seed/old.pdf");
        // A missing file ends the download with a failure toast, and the progress dialog is closed
        // here as well.
        await(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
