package com.ixlaren.core.model;

import java.util.Locale;

/**
 * A file attached to a sent order: its name (the text after the last '/' of the URL) and the
 * URL it is downloaded from.
 */
public class FileViewData {

    private String fileName, downloadUrl;

    public FileViewData(String fileName, String downloadUrl) {
        this.fileName = fileName;
        this.downloadUrl = downloadUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    /**
     * The lower-case extension of the file name ("pdf", "jpg"), or "" when it has none.
     */
    public String getFileType() {
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot + 1).toLowerCase(Locale.ROOT);
    }
}
