/*
 * Maps a file name to a drawable resource by its extension, grouping common document, image, audio
 * and video extensions onto shared icons.
 */
package com.zennedor.lawyergiantstaff.utils;

import com.zennedor.lawyergiantstaff.R;

import java.util.Locale;

/**
 * The small icon of a file, chosen by its extension.
 */
public class FileIcons {

    public static int smallIcon(String fileName) {
        String ext = "";
        // The extension is whatever follows the last dot, lower-cased with the ROOT locale so that
        // "REPORT.PDF" gives "pdf" whatever the device locale. A null name or a name without a dot
        // keeps the empty extension.
        if (fileName != null && fileName.lastIndexOf('.') >= 0) {
            ext = fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        }
        switch (ext) {
            case "doc":
            case "docx":
                return R.drawable.file_ic_word;
            case "xls":
            case "xlsx":
                return R.drawable.file_ic_excel;
            case "ppt":
            case "pptx":
                return R.drawable.file_ic_ppt;
            case "pdf":
                return R.drawable.file_ic_pdf;
            case "txt":
                return R.drawable.file_ic_txt;
            case "jpg":
            case "jpeg":
            case "png":
            case "gif":
            case "bmp":
                return R.drawable.file_ic_image;
            case "mp3":
            case "aac":
            case "amr":
            case "wav":
            case "m4a":
                return R.drawable.file_ic_audio;
            case "mp4":
            case "3gp":
            case "avi":
            case "mov":
                return R.drawable.file_ic_video;
            // Anything not listed falls back to the unknown icon, including an empty extension or
            // a name ending in a dot.
            default:
                return R.drawable.file_ic_unknown;
        }
    }
}
