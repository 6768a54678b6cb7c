/*
 * Robolectric tests that drive library UI pieces inside a bare host activity, which is built fresh
 * before each test. They cover the phone-call dialog with its permission prompt; the picked-image
 * grid with its gallery, preview and delete flows; and the vertically scrolling notice text. Time
 * moves forward by idling the main looper for set spans, while real sleeps cover debounces that
 * are measured on the wall clock. callAnswered, pickAt and tile wrap the repeated steps, so each
 * test reads as a series of user actions followed by expected results.
 */
package com.common.myapplibrary;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.common.myapplibrary.permissions.PermissionActivity;
import com.common.myapplibrary.selectimage.SelectedImgAdapter;
import com.common.myapplibrary.utils.CallPhoneUtils;
import com.common.myapplibrary.view.VerticalTextview;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.zennedor.lawyergiantstaff.AppTestBase;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** CallPhoneUtils, SelectedImgAdapter, VerticalTextview in a host activity. */
public class LibViewsTest extends AppTestBase {
    /**
     * A new activity for each test, so its queue of started activities begins empty.
     */
    private Activity host;

    @Before
    public void host() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void idle(long ms) {
        // Runs the main-looper tasks that fall due within ms of fake time, so delayed posts fire
        // only once this passes their delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The phone dialog's OK, then the system prompt answered (null: no prompt expected). */
    private Intent callAnswered(String number, Integer answer) {
        CallPhoneUtils.getInstent(host).showDialogPhone(number);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(number, ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("是否拨打电话？", ((TextView) dialog.findViewById(R.id.tvContext)).getText().toString());
        dialog.findViewById(R.id.btnOk).performClick();
        assertFalse(dialog.isShowing());
        // With an answer, the dialog is expected to start PermissionActivity, which asks the
        // system for CALL_PHONE. The test then feeds the user's choice into
        // onRequestPermissionsResult.
        if (answer != null) {
            Intent ask = shadowOf(host).getNextStartedActivity();
            PermissionActivity prompt = Robolectric.buildActivity(PermissionActivity.class, ask).setup().get();
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(prompt).getNextStartedActivity().getAction());
            assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, shadowOf(prompt).getLastRequestedPermission().requestedPermissions);
            // The grant must happen before the result is delivered, so that the call which follows
            // finds the permission held.
            if (answer == PackageManager.PERMISSION_GRANTED) shadowOf(host.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
            prompt.onRequestPermissionsResult(1, new String[]{Manifest.permission.CALL_PHONE}, new int[]{answer});
            // The prompt activity closes itself whatever the answer.
            assertTrue(prompt.isFinishing());
        }
        // This is the call intent, or null when the permission was refused.
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void callPhone() {
        CallPhoneUtils.getInstent(host).showDialogPhone("13800000009");
        // Cancel closes the dialog and starts nothing.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btnCancel).performClick();
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(shadowOf(host).getNextStartedActivity());

        // When the permission is denied, no call is placed, and a toast points the user to the
        // settings.
        assertNull(callAnswered("13800000001", PackageManager.PERMISSION_DENIED));
        assertEquals("权限未打开功能不能正常使用，请前往设置中打开", ShadowToast.getTextOfLatestToast());

        Intent call = callAnswered("13800000002", PackageManager.PERMISSION_GRANTED);
        // ACTION_CALL dials directly, with the number carried as a tel: URI.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000002", call.getDataString());
        // Granted once: no prompt any more.
        assertEquals("tel:400-800-1234", callAnswered("400-800-1234", null).getDataString());
    }

    private static LocalMedia media(String path) {
        LocalMedia m = new LocalMedia();
        // The test expects the grid to report these compress paths as its image data.
        m.setCompressed(true);
        m.setCompressPath(path);
        return m;
    }

    private static View tile(RecyclerView rv, int position, int id) throws InterruptedException {
        Thread.sleep(510); // FastDoubleClick drops taps less than 500 ms apart
        // Then lets the grid finish pending layout, so that a holder exists at the position.
        idle(50);
        View row = rv.findViewHolderForAdapterPosition(position).itemView;
        // Asking for R.id.layout returns the row itself, since the row is the tap target.
        return id == R.id.layout ? row : row.findViewById(id);
    }

    /** Picks through the upload tile (the last row) and answers as the gallery does. */
    private void pickAt(RecyclerView rv, int tilePosition, int expectMax, String... paths) throws InterruptedException {
        Thread.sleep(300); // PictureSelector drops opens less than 800 ms apart
        // Together with the 510 ms sleep inside tile, this keeps opens more than 800 ms apart.
        tile(rv, tilePosition, R.id.layout).performClick();
        assertEquals(PictureSelectorActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // maxSelectNum shows the room left: 3 for an empty grid, and 1 after two images.
        assertEquals(expectMax, PictureSelectionConfig.getInstance().maxSelectNum);
        List<LocalMedia> picked = new ArrayList<>();
        for (String p : paths) picked.add(media(p));
        // Hands the picks straight to the selector's result listener, as the gallery would on
        // confirm.
        PictureSelectionConfig.listener.onResult(picked);
    }

    /** A one-colour image file, as the gallery hands it over. */
    private String image(String name, int color) throws IOException {
        // A 4×4 image of one colour is enough for previewed() to tell the images apart by their
        // first pixel.
        Bitmap b = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        File f = new File(host.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // PNG is lossless, so the pixel read back keeps the exact colour.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getPath();
    }

    /** The colour of the image that the preview shows. */
    private static int previewed() {
        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview.isShowing());
        ImageView shown = first(preview.getWindow().getDecorView(), ImageView.class);
        // Waits until the ImageView holds a BitmapDrawable before reading its pixel.
        await(() -> shown.getDrawable() instanceof BitmapDrawable);
        preview.dismiss();
        return ((BitmapDrawable) shown.getDrawable()).getBitmap().getPixel(0, 0);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pickedImageGrid() throws Exception {
        String a = image("a.png", Color.RED), b = image("b.png", Color.GREEN), c = image("c.png", Color.BLUE);
        // a hidden grid has no width: the window's frames still draw
        RecyclerView hidden = new RecyclerView(host);
        hidden.setVisibility(View.GONE);
        host.setContentView(hidden);
        new SelectedImgAdapter(host, hidden, 3);
        // False means that no pre-draw listener cancelled the frame, even though the hidden grid
        // never gets a width.
        assertFalse(hidden.getViewTreeObserver().dispatchOnPreDraw());
        RecyclerView rv = new RecyclerView(host);
        rv.setLayoutManager(new GridLayoutManager(host, 3));
        host.setContentView(rv);
        SelectedImgAdapter adapter = new SelectedImgAdapter(host, rv, 3);
        rv.setAdapter(adapter);
        idle(50);
        // An empty grid holds only the upload tile.
        assertEquals(1, adapter.getItemCount());
        // The upload tile shows no delete button.
        assertEquals(View.INVISIBLE, tile(rv, 0, R.id.btnDel).getVisibility());

        // Two picks fill positions 0 and 1 and move the upload tile to position 2. The selector
        // opens with room for 3.
        pickAt(rv, 0, 3, a, b);
        assertEquals(3, adapter.getItemCount());
        // The third pick, opened with room for 1, fills the grid.
        pickAt(rv, 2, 1, c);
        assertEquals(List.of(a, b, c), adapter.getAllImageData());
        assertEquals(3, adapter.getItemCount()); // full: the upload tile is hidden

        // Tapping the second image previews b, which is green.
        tile(rv, 1, R.id.layout).performClick();
        assertEquals(Color.GREEN, previewed());

        // Deleting a moves b and c up and brings the upload tile back at position 2, so the count
        // stays 3.
        tile(rv, 0, R.id.btnDel).performClick();
        assertEquals(List.of(b, c), adapter.getAllImageData());
        assertEquals(3, adapter.getItemCount());
        assertEquals(View.INVISIBLE, tile(rv, 2, R.id.btnDel).getVisibility());
        // Position 1 now holds c, so the preview is blue.
        tile(rv, 1, R.id.layout).performClick();
        assertEquals(Color.BLUE, previewed());
    }

    /**
     * The text last put up. Robolectric's ViewAnimator shadow keeps its own displayed index, so the real
     * TextSwitcher.setText always fills getNextView().
     */
    private static String latest(VerticalTextview v) {
        return ((TextView) v.getNextView()).getText().toString();
    }

    @Test
    public void scrollingText() {
        VerticalTextview v = new VerticalTextview(host);
        host.setContentView(v);
        v.setText(14, 5, 0xFF333333);
        // With a still time of 3000 ms, each idle(3000) below moves the text on by one item.
        v.setTextStillTime(3000);
        v.setAnimTime(300);
        List<Integer> clicks = new ArrayList<>();
        v.setOnItemClickListener(clicks::add);
        v.setTextList(List.of("通知一", "通知二", "通知三"));
        // setTextList shows the first item at once.
        assertEquals("通知一", latest(v));
        // A click before scrolling starts reports index 0.
        v.getCurrentView().performClick();
        v.startAutoScroll();
        // The first advance comes within 100 ms of starting.
        idle(100);
        List<String> shown = new ArrayList<>();
        // Each round reads the text, clicks it and then waits one still period. The wrap after the
        // last item gives 二, 三, 一, 二.
        for (int i = 0; i < 4; i++) {
            shown.add(latest(v));
            v.getCurrentView().performClick();
            idle(3000);
        }
        assertEquals(List.of("通知二", "通知三", "通知一", "通知二"), shown);
        // The clicks follow the index of the item shown: 0 from before scrolling, then 1, 2, 0 and
        // 1.
        assertEquals(List.of(0, 1, 2, 0, 1), clicks);
        v.stopAutoScroll();
        idle(100);
        String stopped = latest(v);
        // Ten seconds, more than three still periods, bring no change once scrolling has stopped.
        idle(10_000);
        assertEquals(stopped, latest(v));
    }
}
