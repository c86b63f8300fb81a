package com.ixlaren.core.model;

import android.net.Uri;

import java.io.File;
import java.util.Locale;

/**
 * A file picked for a prescription order: the Uri it came from and its local copy. Status is 0
 * when added (deletable), 1 queued, 2 uploading, 3 uploaded, 4 failed; retryCount counts failures.
 */
public class FileData {

    private Uri fileUri;
    private File file;
    private int status;
    private int retryCount;

    public FileData(Uri fileUri, File file) {
        this.fileUri = fileUri;
        this.file = file;
    }

    public Uri getFileUri() {
        return fileUri;
    }

    public File getFile() {
        return file;
    }

    public String getFileName() {
        return file.getName();
    }

    /**
     * The lower-case extension of the file name ("pdf", "jpg"), or "" when it has none.
     */
    public String getFileType() {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }
}
