/*
 * Exercises the profile screen: its fields load for the logged-in user, a picked image is uploaded
 * on submit, and the new nickname, sex and avatar address land in MyApplication.userBean. It also
 * checks OssUtils' object keys and progress directly. pick answers PictureSelector's static result
 * listener instead of running the gallery. ossClient clears OssUtils' static client by reflection
 * and returns the field, so ready can tell when a new client exists; submitBeforeOssReady calls it
 * after picking to discard a client already made.
 */
package com.zennedor.lawyergiantstaff.activity.personal;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.zennedor.lawyergiantstaff.AppTestBase;
import com.zennedor.lawyergiantstaff.MyApplication;
import com.zennedor.lawyergiantstaff.R;
import com.zennedor.lawyergiantstaff.bean.UserBean;
import com.zennedor.lawyergiantstaff.utils.OssUtils;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** PersonalInfoActivity with the real PictureSelector call, OssUtils against the OSS stand-in, the picker. */
public class PersonalInfoTest extends AppTestBase {
    /**
     * Written as every test image and compared byte for byte with what the server returns
     * afterwards.
     */
    private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3, 4};


    /** The OSS client is made when getOSSInfo answers; null stands for "not answered yet". */
    private static Field ossClient() throws Exception {
        // Every call sets the static client to null, so calling this also discards any client
        // already made.
        Field f = OssUtils.class.getDeclaredField("ossClient");
        f.setAccessible(true);
        f.set(null, null);
        return f;
    }

    /**
     * Wraps the reflective read so it fits in a lambda for await; an access failure surfaces as an
     * AssertionError.
     */
    private static boolean ready(Field client) {
        try {
            return client.get(null) != null;
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the avatar (SelectPicUtils -> PictureSelector) and answers as the gallery does. */
    private static void pick(PersonalInfoActivity a, File img) throws Exception {
        Thread.sleep(300); // PictureSelector drops opens less than 800 ms apart
        tap(a.findViewById(R.id.rivHead));
        // Checks that the avatar tap opened the picker; Robolectric records the started activity
        // without running it.
        assertEquals(PictureSelectorActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        LocalMedia m = new LocalMedia();
        m.setCompressed(true);
        m.setCompressPath(img.getPath());
        // Answers through the static result listener with one image marked compressed, whose
        // compress path is the file written here.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(m));
    }

    private static File image(String name) throws Exception {
        // Files go in the app's cache dir, and writing the same name again overwrites the earlier
        // file.
        File f = new File(MyApplication.getContext().getCacheDir(), name);
        Files.write(f.toPath(), PNG);
        return f;
    }

    @Test
    public void editProfile() throws Exception {
        login("13800000001");
        Field client = ossClient();
        PersonalInfoActivity a = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        EditText name = a.findViewById(R.id.etInputName);
        TextView sex = a.findViewById(R.id.tvSex);
        assertEquals("张敏", name.getText().toString());
        assertEquals("女", sex.getText().toString());
        assertEquals("13800000001", ((TextView) a.findViewById(R.id.tvTel)).getText().toString());
        assertEquals("客服主管", ((TextView) a.findViewById(R.id.tvJob)).getText().toString());
        // The upload needs the client, so the edit flow starts only once it exists.
        await(() -> ready(client));

        pick(a, image("photo.png"));
        // A name of only spaces counts as empty and blocks the submit.
        name.setText("  ");
        tap(a.findViewById(R.id.btnSubmit));
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());

        name.setText("张敏敏");
        // Opens the sex picker inside layoutRoot. Confirming without turning it gives 男 and
        // removes the picker, so 确定 can no longer be found.
        tap(a.findViewById(R.id.layoutSex));
        View root = a.findViewById(R.id.layoutRoot);
        tap(findText(root, "确定"));
        assertEquals("男", sex.getText().toString());
        assertNull(findText(root, "确定"));
        tap(a.findViewById(R.id.btnSubmit));
        await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        UserBean u = MyApplication.userBean;
        assertEquals("张敏敏", u.getNickname());
        // 男 is stored as sex "1".
        assertEquals("1", u.getSex());
        // The expected address is the server URL, /lvxiaoyou/android/, 32 hex digits and the
        // picked file's .png extension; on failure the message shows the actual value.
        assertTrue(u.getHeadImg(), u.getHeadImg().matches(server.url() + "/lvxiaoyou/android/[0-9a-f]{32}\\.png"));
        // Downloads the avatar to prove the upload stored the picked bytes.
        try (InputStream in = new URL(u.getHeadImg()).openStream()) {
            assertArrayEquals(PNG, in.readAllBytes());
        }

        tap(a.findViewById(R.id.layoutTel));
        assertEquals(UpdateTelActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** Submitting before getOSSInfo has answered ends the loading with a failure toast; nothing is saved. */
    @Test
    public void submitBeforeOssReady() throws Exception {
        // A different user from editProfile, so the unchanged nickname 李强 is this user's own.
        login("13800000002");
        PersonalInfoActivity a = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        pick(a, image("photo.png"));
        // Discards any client made since the screen opened, so the submit takes the not-ready
        // path.
        ossClient();
        tap(a.findViewById(R.id.btnSubmit));
        assertEquals("图片上传失败", ShadowToast.getTextOfLatestToast());
        // The loading dialog is closed again after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("李强", MyApplication.userBean.getNickname());
    }

    /** Object names: android/ + MD5 of the name + the extension (none without one); progress in whole percent up to 100. */
    @Test
    public void uploadNamesAndProgress() throws Exception {
        login("13800000003");
        Field client = ossClient();
        // initAliOss starts the request that creates the client, which ready then sees.
        OssUtils oss = OssUtils.getInstance().initAliOss();
        await(() -> ready(client));
        // One name with an extension and one without, covering both key forms.
        for (String file : new String[]{"scan.jpg", "notes"}) {
            // Synchronized because progress may be reported on a thread other than the test's.
            List<Integer> progress = Collections.synchronizedList(new ArrayList<>());
            // A one-slot array lets the anonymous listener hand back the finished request.
            PutObjectRequest[] done = new PutObjectRequest[1];
            oss.uploadFile(image(file).getPath(), new OssUtils.OssCallbackListener<PutObjectRequest, PutObjectResult>() {
                @Override public void onProgress(int p) { progress.add(p); }
                @Override public void onSuccess(PutObjectRequest r, PutObjectResult result) { done[0] = r; }
                @Override public void onFailure(PutObjectRequest r, ClientException c, ServiceException s) { throw new AssertionError(c + " " + s); }
            });
            await(() -> done[0] != null);
            // scan.jpg keeps .jpg in its key, while notes gets only the hex name.
            assertTrue(done[0].getObjectKey(), done[0].getObjectKey().matches("android/[0-9a-f]{32}" + (file.contains(".") ? "\\.jpg" : "")));
            // Only the last reported value is checked, and it must be 100.
            assertEquals(100, (int) progress.get(progress.size() - 1));
            // Reads the object back under the bucket path and compares its bytes.
            try (InputStream in = new URL(server.url() + "/lvxiaoyou/" + done[0].getObjectKey()).openStream()) {
                assertArrayEquals(PNG, in.readAllBytes());
            }
        }
    }
}
