/*
 * Receives push data messages, turns their key/value payload into a system notification that opens
 * SplashActivity, and subscribes the app to a broadcast topic whenever a new registration token
 * arrives. onMessageReceived copies the payload keys into instance fields, downloads the optional
 * image through getBitmapFromUrl, then calls sendNotification, which reads title, action and
 * actionText back from those fields rather than from parameters. sendNotification must run
 * createNotificationChannel before creating its builder, because that call sets channelId, which
 * the builder is constructed with. Each notification is posted under a random id between 1000 and
 * 9998.
 */
package com.meldara.casewatch.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.meldara.casewatch.R;
import com.meldara.casewatch.activity.SplashActivity;

import com.google.android.gms.tasks.OnSuccessListener;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

/**
 * The type My firebase messaging service.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * The Channel id.
     */
    public String channelId = "";
    /**
     * The Message.
     */
    String message = "";
    /**
     * The Action.
     */
    String action = "";
    /**
     * The Action text.
     */
    String actionText = "";
    /**
     * The Title.
     */
    String title = "";
    /**
     * The Bitmap.
     */
    Bitmap bitmap;
    /**
     * The Image url.
     */
    String imageUrl = "";

    /**
     * Sets channelId to the app name string on every call, and on API 26 or later also registers a
     * default-importance channel with that id as name and description; sendNotification depends on
     * channelId being assigned here.
     */
    private void createNotificationChannel(NotificationManager mNotificationManager) {

        channelId = getString(R.string.app_name);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            CharSequence name = getString(R.string.app_name);
            String description = getString(R.string.app_name);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(channelId, name, importance);
            mChannel.setDescription(description);
            mNotificationManager.createNotificationChannel(mChannel);

        }
    }

    /**
     * Returns the launcher mipmap on every API level.
     */
    public static int getSmallIcon(NotificationCompat.Builder notification, Context context) {
        int smallIcon;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            smallIcon = R.mipmap.ic_launcher;
        } else {
            smallIcon = R.mipmap.ic_launcher;
        }
        return smallIcon;
    }

    /**
     * Uses the system default notification sound, or a sound bundled in the app's own resources
     * when the device reports none; since it runs after setSound in sendNotification, its choice
     * is the one that takes effect.
     */
    private void setDefaultSound(NotificationCompat.Builder builder) {
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        if (soundUri == null) {

            // falls back to a sound bundled as an app resource
            String uri = "android.resource://" + getPackageName() + "/2131820544";

            soundUri = Uri.parse(uri);
        }
        builder.setSound(soundUri);
    }

    /**
     * Builds and posts one notification whose tap opens SplashActivity in a new or cleared task;
     * title, action and actionText come from the fields set by onMessageReceived, so those must be
     * assigned first.
     */
    private void sendNotification(String messageBody, Bitmap bitmap) {
        Intent intent = new Intent(this, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one
        // PendingIntent, updated in place rather than created anew.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT, null);
        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        final NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Must come before the builder: it assigns channelId, which would otherwise still be empty
        // on the first message.
        createNotificationChannel(notificationManager);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId);
        notificationBuilder.setContentIntent(contentIntent);
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(messageBody);
        notificationBuilder.setStyle(bigTextStyle);
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentText(messageBody);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setSound(defaultSoundUri);
        // A null bitmap, from a missing or failed image download, just leaves the notification
        // without a large icon.
        if (bitmap != null) {
            notificationBuilder.setLargeIcon(bitmap);
        }
        // The button reuses contentIntent, so it opens the same screen as tapping the
        // notification; its label is actionText and its icon resource is 0.
        if (action != null && !TextUtils.isEmpty(action)) {
            notificationBuilder.addAction(0, actionText, contentIntent);
        }
        notificationBuilder.setSmallIcon(getSmallIcon(notificationBuilder, getApplicationContext()));
        // Android reads the pattern as off, on durations: wait 1000 ms, then vibrate 1000 ms.
        long[] vibrationPattern = { 1000, 1000 };
        notificationBuilder.setVibrate(vibrationPattern);
        setDefaultSound(notificationBuilder);
        // nextInt(8999) yields 0 to 8998, so ids run from 1000 to 9998; for example 0 gives 1000
        // and 8998 gives 9998.
        int notificationId = new Random().nextInt(8999) + 1000;
        if(action!=null){
            if (!TextUtils.isEmpty(action)) {
            }
        }
        notificationManager.notify(notificationId, notificationBuilder.build());
    }

    /**
     * Subscribes to the fixed CaseWatchApp topic so topic-wide pushes reach this device; only
     * success is logged.
     */
    private void subscribeToTopic(String refreshedToken) {
        FirebaseMessaging.getInstance().subscribeToTopic("CaseWatchApp").addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.d("CaseWatchApp", "CaseWatchApp success topic register");
            }
        });
    }

    /**
     * Firebase calls this off the main thread, which lets the image download run synchronously
     * here; each payload key read below may be absent, leaving that field null.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        //Displaying data in log
        Log.e("FirebaseMessageService", "Notification Message MSG:::: " + remoteMessage.getData().get("message"));
        action = remoteMessage.getData().get("action");
        message = remoteMessage.getData().get("message");
        actionText = remoteMessage.getData().get("actionText");
        title = remoteMessage.getData().get("title");
        imageUrl = remoteMessage.getData().get("image");

        // A missing image key gives a null URL, which getBitmapFromUrl turns into a null bitmap
        // rather than an exception.
        bitmap = getBitmapFromUrl(imageUrl);
        sendNotification(message, bitmap);
    }

    /**
     * Called when Firebase issues a new registration token; each refresh subscribes to the topic
     * again.
     */
    @Override
    public void onNewToken(String s) {
        Log.d("FirebaseMessageService", "Refreshed token: " + s);
        subscribeToTopic(s);

    }

    /*
     * Downloads the image at the given URL; returns null on failure.
     * */
    public Bitmap getBitmapFromUrl(String imageUrl) {
        // Any failure, including a null or malformed URL or a network error, is caught below and
        // yields null; BitmapFactory also returns null for data it cannot decode.
        try {
            URL url = new URL(imageUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            InputStream input = null;
            try {
                connection.setDoInput(true);
                connection.connect();
                input = connection.getInputStream();
                Bitmap myBitmap = BitmapFactory.decodeStream(input);
                return myBitmap;
            } finally {
                // Runs on success and failure alike; a close error is swallowed so it cannot
                // override the chosen result, and the connection is disconnected afterwards either
                // way.
                if (input != null) {
                    try {
                        input.close();
                    } catch (Exception ignored) {
                    }
                }
                connection.disconnect();
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
