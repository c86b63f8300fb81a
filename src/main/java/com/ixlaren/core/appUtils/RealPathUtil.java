package com.ixlaren.core.appUtils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * Finds the file behind a Uri: file Uris, content Uris whose provider reports the file path
 * (MediaStore "_data"), and the app's own FileProvider Uris for camera captures, which are kept
 * in the external "Pictures" files folder (res/xml/filepaths).
 */
public class RealPathUtil {

    private final Context context;

    public RealPathUtil(Context context) {
        this.context = context;
    }

    /**
     * The absolute path of an existing file, or null when the Uri leads to none.
     */
    public String getRealPath(Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                String path = index < 0 ? null : cursor.getString(index);
                if (path != null && new File(path).exists()) {
                    return path;
                }
            }
        } catch (Exception e) {
            // the provider has no such column or refused the query: try the own provider below
        }
        if ((context.getPackageName() + ".fileprovider").equals(uri.getAuthority()) && uri.getLastPathSegment() != null) {
            File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), uri.getLastPathSegment());
            if (file.exists()) {
                return file.getAbsolutePath();
            }
        }
        return null;
    }
}
