package com.ixlaren.core.appUtils;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import androidx.fragment.app.FragmentActivity;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Amount rounding and the file download shared by the screens.
 */
public class CommonUtils {

    /**
     * Rounds to two decimals (half up) and drops trailing zeros, never into exponent form:
     * 12.345 gives 12.35, 12.50 gives 12.5, 3.00 gives 3 and 100 stays 100. Null counts as zero.
     */
    public static BigDecimal roundAmount(BigDecimal amount) {
        if (amount == null) {
            return BigDecimal.ZERO;
        }
        BigDecimal rounded = amount.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        return rounded.scale() < 0 ? rounded.setScale(0) : rounded;
    }

    /**
     * Parses the text as a decimal and rounds it like roundAmount. Null or non-numeric text throws
     * (NullPointerException or NumberFormatException).
     */
    public static BigDecimal roundStrAmount(String amount) {
        return roundAmount(new BigDecimal(amount.trim()));
    }

    /**
     * Hands the Uri to the system DownloadManager, saved under Downloads with the Uri's last path
     * segment as file name and shown with the given title; a notification follows its progress.
     */
    public static void downloadManger(FragmentActivity activity, Uri uri, String title) {
        DownloadManager downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setTitle(title);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        String fileName = uri.getLastPathSegment();
        if (fileName != null && !fileName.isEmpty()) {
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        }
        downloadManager.enqueue(request);
    }
}
