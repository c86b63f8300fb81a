/*
 * Builds and posts the app's notifications: plain inbox-style alerts for general and order
 * messages, and picture-style alerts for offers whose image is downloaded first. Each public show
 * method builds an Intent to the given activity class and wraps it in a PendingIntent with request
 * code 0. It then hands a NotificationCompat.Builder bound to the channel id appName + "-001" to
 * showSmallNotification or showBigNotification, which style the notification, register the channel
 * on Android 8+ and post it. The offer path runs through the inner AsyncTask, which posts only
 * from onPostExecute and only when a bitmap arrived.
 */
package com.ixlaren.core.receiver;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.Html;
import android.util.Patterns;

import androidx.core.app.NotificationCompat;

import com.ixlaren.core.R;
import com.ixlaren.core.constants.AppConstants;
import com.ixlaren.core.constants.ModuleConstants;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class NotificationUtils {
    /**
     * Context used for every resource lookup, PendingIntent and system service call; it is also
     * handed to each offer task.
     */
    private final Context mContext;

    public NotificationUtils(Context context){
        mContext = context;
    }
    /**
     * Returns at once; the notification appears later, after the image download finishes, and not
     * at all if the URL fails the checks or the download yields no bitmap.
     */
    public void showNotificationMessageOfferWithImage(Class className,String title,String description, String shortDescription, String imageUrl){
        new generatePictureStyleNotificationOffer(className,mContext,title,description,shortDescription,imageUrl).execute();
    }
    public void showNotificationMessageOrderPlace(Class className,String title,String messageBody,String customerOrderNo,String customerOrderStatus){
        ModuleConstants moduleConstants = new ModuleConstants(mContext);
        // Notifications from this class and from OfflineSentService.addNotification use this
        // channel id, so the channel's settings apply to all of them.
        String channelId = moduleConstants.getAppName()+"-001";
        Intent intent = new Intent(mContext,className);
        intent.putExtra("orderNo",customerOrderNo);
        intent.putExtra("retailerId",customerOrderNo);
        // Set on the launch Intents of the order and offer paths; showNotificationMessage adds no
        // extras at all.
        intent.putExtra("isFromNotification",true);
        PendingIntent pendingIntent;
        // From SDK 31 every PendingIntent must carry a mutability flag. FLAG_UPDATE_CURRENT makes
        // the reused request code 0 carry the newest extras.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent =
                    PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent =
                    PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, channelId);
        // The same PendingIntent serves both the "View Order" button and, through
        // showSmallNotification, a tap on the notification body.
        builder.addAction(R.mipmap.ic_launcher_foreground, "View Order", pendingIntent);
        showSmallNotification(channelId,builder,title,messageBody,pendingIntent);
    }

    /**
     * PendingIntents match on component and request code, not extras, so with code 0 and
     * FLAG_UPDATE_CURRENT an Intent to a class already pending from another method replaces that
     * one's extras, here with none.
     */
    public void showNotificationMessage(Class className,String title,String messageBody){
        ModuleConstants moduleConstants = new ModuleConstants(mContext);
        String channelId = moduleConstants.getAppName()+"-001";
        Intent intent = new Intent(mContext,className);
        PendingIntent pendingIntent;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent =
                    PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent =
                    PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, channelId);
        showSmallNotification(channelId,builder,title,messageBody,pendingIntent);
    }

    /**
     * Posts a one-message inbox-style notification; the caller's builder may already carry
     * actions, and they are kept.
     */
    private void showSmallNotification(String channelId,NotificationCompat.Builder mBuilder, String title, String message, PendingIntent resultPendingIntent) {
        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
        // The inbox style shows the message as one expanded line, while setContentText gives the
        // collapsed text.
        inboxStyle.addLine(message);
        Notification notification;
        // Auto-cancel removes it once tapped; the sound Uri points at the raw resource inside this
        // package, and on Android 8+ sound and importance come from the channel rather than the
        // builder.
        notification = mBuilder
                .setTicker(title)
                .setAutoCancel(true)
                .setContentTitle(title)
                .setStyle(inboxStyle)
                .setSmallIcon(R.mipmap.ic_launcher_foreground)
                .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher_foreground))
                .setContentText(message)
                .setSound(Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + mContext.getPackageName() + "/" + R.raw.notification_sound))
                .setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE)
                .setContentIntent(resultPendingIntent)
                .setChannelId(channelId)
                .build();
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from Android 8; creating one whose id already exists does not change
        // its importance, so the first creation decides it.
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            ModuleConstants moduleConstants = new ModuleConstants(mContext);
            int importance = NotificationManager.IMPORTANCE_HIGH;
            String id =channelId;
            CharSequence name = moduleConstants.getAppName()+"Channel";
            NotificationChannel channel = new NotificationChannel(id, name, importance);

            notificationManager.createNotificationChannel(channel);
        }
        // Posting under a fixed id replaces whatever notification was last shown with that id, so
        // only the newest message of this kind stays visible.
        notificationManager.notify(AppConstants.NOTIFICATION_ID, notification);
    }

    /**
     * Posts the offer as a big-picture notification; unlike the small one it stays after a tap
     * because auto-cancel is false.
     */
    private void showBigNotification(String channelId,Bitmap bitmap, NotificationCompat.Builder mBuilder, String title, String message, PendingIntent resultPendingIntent) {
        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
        bigPictureStyle.setBigContentTitle(title);
        // Html.fromHtml parses markup and toString drops the styling, so the summary shows plain
        // text while the collapsed content text still gets the raw message.
        bigPictureStyle.setSummaryText(Html.fromHtml(message).toString());
        bigPictureStyle.bigPicture(bitmap);
        Notification notification;
        notification = mBuilder
                .setTicker(title)
                .setAutoCancel(false)
                .setContentTitle(title)
                .setContentIntent(resultPendingIntent)
                .setStyle(bigPictureStyle)
                .setSmallIcon(R.mipmap.ic_launcher_foreground)
                .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher_foreground))
                .setContentText(message)
                .setSound(Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + mContext.getPackageName() + "/" + R.raw.notification_sound))
                .setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE)
                .setChannelId(channelId)
                .build();
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            ModuleConstants moduleConstants = new ModuleConstants(mContext);
            int importance = NotificationManager.IMPORTANCE_HIGH;
            String id =channelId;
            CharSequence name = moduleConstants.getAppName()+"Channel";
            NotificationChannel channel = new NotificationChannel(id, name, importance);

            notificationManager.createNotificationChannel(channel);
        }
        // Uses its own id constant, so a picture notification replaces only an earlier one posted
        // under that same id.
        notificationManager.notify(AppConstants.NOTIFICATION_ID_BIG_IMAGE, notification);
    }
    /**
     * Downloads the offer image off the main thread and then posts the picture notification; as an
     * inner class it can call the outer showBigNotification from onPostExecute.
     */
    public class generatePictureStyleNotificationOffer extends AsyncTask<String, Void, Bitmap> {
        /**
         * The Context the outer instance passes in; it shadows the outer field of the same name.
         */
        private Context mContext;
        private String title, message,shortDescription, imageUrl;
        private Class className;

        public generatePictureStyleNotificationOffer(Class className, Context context, String title, String message, String shortDescription, String imageUrl) {
            super();
            this.className = className;
            this.mContext = context;
            this.title = title;
            this.message = message;
            this.shortDescription = shortDescription;
            this.imageUrl = imageUrl;
        }
        @Override
        protected Bitmap doInBackground(String... params) {

            InputStream in;
            try {
                Bitmap myBitmap;
                // Only strings longer than four characters that match Android's web URL pattern
                // are fetched; null, short or non-URL values skip the network and give a null
                // bitmap.
                if(imageUrl!=null && imageUrl.length()>4 && Patterns.WEB_URL.matcher(imageUrl).matches()){
                    URL url = new URL(this.imageUrl);
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    // The nested finally blocks close the stream and disconnect even when
                    // connecting or decoding throws.
                    try {
                        connection.setDoInput(true);
                        connection.connect();
                        in = connection.getInputStream();
                        try {
                            // decodeStream returns null when the bytes are not a decodable image,
                            // which later suppresses the notification.
                            myBitmap = BitmapFactory.decodeStream(in);
                        } finally {
                            in.close();
                        }
                    } finally {
                        connection.disconnect();
                    }
                }else{
                    myBitmap = null;
                }

                return myBitmap;

            } catch (MalformedURLException e) {
                // MalformedURLException is a kind of IOException; both paths only print the trace
                // and fall through to return null.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * Runs on the main thread with the bitmap returned by doInBackground, and builds a launch
         * Intent carrying the offer's title, image URL and both descriptions.
         */
        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);

            ModuleConstants moduleConstants = new ModuleConstants(mContext);
            String channelId = moduleConstants.getAppName()+"-001";

            Intent intent = new Intent(mContext,className);
            intent.putExtra("title", title);
            intent.putExtra("imageUrl", imageUrl);
            intent.putExtra("description", message);
            intent.putExtra("shortDescription", shortDescription);
            intent.putExtra("isFromNotification",true);
            PendingIntent pendingIntent;
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent =
                        PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                pendingIntent =
                        PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, channelId);
            // With a null bitmap nothing is posted, so a skipped or failed download means no offer
            // notification.
            if(result!=null){
                // The collapsed text and summary use shortDescription; the full description
                // travels only as an Intent extra.
                showBigNotification(channelId,result,builder,title,shortDescription,pendingIntent);
            }
        }

    }

    /**
     * Returns false only if some running process with IMPORTANCE_FOREGROUND lists this app's
     * package; with no match, or an empty process list, it stays true.
     */
    public static boolean isAppIsInBackground(Context context) {
        boolean isInBackground = true;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
            if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                for (String activeProcess : processInfo.pkgList) {
                    if (activeProcess.equals(context.getPackageName())) {
                        isInBackground = false;
                    }
                }
            }
        }

        return isInBackground;
    }
    /**
     * cancelAll removes every notification this app has posted, from both the small and big paths.
     */
    private static void clearNotifications(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }

}
