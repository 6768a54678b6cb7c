// Stand-in for the Tencent TBS file reader's TbsFileInterfaceImpl (a document renderer). The engine's licence check
// stays in force and this stand-in always refuses it: initEngine returns a non-zero code and leaves the engine
// unloaded, and openFileReader returns that code while the engine is unloaded, so no document is rendered.
package com.tencent.tbs.reader;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import java.util.Arrays;
import java.util.List;

public class TbsFileInterfaceImpl {

    /** The code of a refused licence. */
    private static final int LICENSE_REFUSED = -1;
    private static final List<String> EXTS = Arrays.asList("doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "txt");
    private static final TbsFileInterfaceImpl INSTANCE = new TbsFileInterfaceImpl();
    private static String licenseKey;
    private static boolean engineLoaded;

    public static void setLicenseKey(String key) {
        licenseKey = key;
    }

    public static boolean isEngineLoaded() {
        return engineLoaded;
    }

    /** The licence is refused: the engine stays unloaded. */
    public static int initEngine(Context context) {
        return LICENSE_REFUSED;
    }

    public static boolean canOpenFileExt(String ext) {
        return ext != null && EXTS.contains(ext.toLowerCase());
    }

    public static TbsFileInterfaceImpl getInstance() {
        return INSTANCE;
    }

    /** Renders nothing while the engine is unloaded, which without a licence it always is. */
    public int openFileReader(Context context, Bundle bundle, ITbsReaderCallback callback, FrameLayout layout) {
        return LICENSE_REFUSED;
    }

    public void closeFileReader() {
    }
}
