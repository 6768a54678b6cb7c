// Stand-in for the Tencent TBS file reader's TbsFileInterfaceImpl (a document renderer): openFileReader
// shows the file in the given FrameLayout as plainly as it can, a txt's text, else the file's name and size.
// The engine is local, so initEngine always succeeds; the licence key is only kept.
package com.tencent.tbs.reader;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

public class TbsFileInterfaceImpl {

    private static final List<String> EXTS = Arrays.asList("doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "txt");
    private static final TbsFileInterfaceImpl INSTANCE = new TbsFileInterfaceImpl();
    private static String licenseKey;
    private static boolean engineLoaded;

    private View shown;

    public static void setLicenseKey(String key) {
        licenseKey = key;
    }

    public static boolean isEngineLoaded() {
        return engineLoaded;
    }

    public static int initEngine(Context context) {
        engineLoaded = true;
        return 0;
    }

    public static boolean canOpenFileExt(String ext) {
        return ext != null && EXTS.contains(ext.toLowerCase());
    }

    public static TbsFileInterfaceImpl getInstance() {
        return INSTANCE;
    }

    /** Reads "filePath" and "fileExt" from the bundle; returns 0, or -1 when the file cannot be read. */
    public int openFileReader(Context context, Bundle bundle, ITbsReaderCallback callback, FrameLayout layout) {
        File file = new File(bundle.getString("filePath", ""));
        TextView text = new TextView(context);
        text.setTextColor(Color.parseColor("#222222"));
        int padding = (int) (15 * context.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        try {
            if ("txt".equalsIgnoreCase(bundle.getString("fileExt"))) {
                text.setText(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            } else if (file.isFile()) {
                text.setGravity(Gravity.CENTER);
                text.setText(file.getName() + "\n" + Formatter.formatFileSize(context, file.length()));
            } else {
                return -1;
            }
        } catch (IOException e) {
            return -1;
        }
        closeFileReader();
        ScrollView scroll = new ScrollView(context);
        scroll.setBackgroundColor(Color.WHITE);
        scroll.addView(text);
        layout.addView(scroll, new FrameLayout.LayoutParams(-1, -1));
        shown = scroll;
        return 0;
    }

    /** Takes the shown file out of its layout. */
    public void closeFileReader() {
        if (shown != null && shown.getParent() != null) {
            ((ViewGroup) shown.getParent()).removeView(shown);
        }
        shown = null;
    }
}
