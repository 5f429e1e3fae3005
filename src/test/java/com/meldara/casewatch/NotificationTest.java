/*
 * Tests the push-message service, the alarm receiver and the application class by calling them
 * directly under Robolectric, reading what was posted from the shadow NotificationManager. For the
 * image case, serveImage starts a local HttpServer with one PNG. The @After method stops that
 * server and clears FirebaseApp instances, so neither carries over to the next test. A helper
 * checks that each notification's tap intent opens SplashActivity with the expected flags.
 */
package com.meldara.casewatch;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.RemoteMessage;
import com.meldara.casewatch.activity.SplashActivity;
import com.meldara.casewatch.alarm.AlarmReceiver;
import com.meldara.casewatch.api.SessionStore;
import com.meldara.casewatch.fcm.MyFirebaseMessagingService;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push notification, alarm reminder and the application context. */
public class NotificationTest extends ServerTestBase {

    /**
     * Set by serveImage; null in tests that never call it, hence the null check on teardown.
     */
    private HttpServer images;

    @After
    public void stopImages() {
        if (images != null) {
            images.stop(0);
        }
        // Clears the FirebaseApp created by the init provider in newTokenSubscribesToTheAppTopic.
        FirebaseApp.clearInstancesForTest();
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static List<Notification> posted() {
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** Serves a 24x16 PNG at /logo.png on 127.0.0.1; returns the base address. */
    private String serveImage() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 24x16 image; its width of 24 is checked again on the large icon.
        ImageIO.write(new BufferedImage(24, 16, BufferedImage.TYPE_INT_RGB), "png", png);
        // Port 0 lets the system pick a free port, which the return value reads back.
        images = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        images.createContext("/logo.png", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "image/png");
            // Content length is the PNG's size.
            exchange.sendResponseHeaders(200, png.size());
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(png.toByteArray());
            }
        });
        images.start();
        return "http://127.0.0.1:" + images.getAddress().getPort();
    }

    private static MyFirebaseMessagingService messagingService() {
        return Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
    }

    /**
     * Masking with the flags lets the intent carry more flags than these. With NEW_TASK and
     * CLEAR_TOP asked for, an intent with a third flag added still passes.
     */
    private static void assertOpensSplash(PendingIntent tap, int flags) {
        Intent opened = shadowOf(tap).getSavedIntent();
        assertTrue(shadowOf(tap).isActivityIntent());
        assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(flags, opened.getFlags() & flags);
    }

    @Test
    public void pushMessagePostsNotificationWithImageAndActionThatOpenSplash() throws Exception {
        String base = serveImage();
        messagingService().onMessageReceived(new RemoteMessage.Builder("casewatch@fcm.googleapis.com")
                .addData("title", "Hearing today").addData("message", "Court 4, item 12")
                .addData("action", "open").addData("actionText", "View")
                .addData("image", base + "/logo.png").build());

        Notification n = posted().get(0);
        assertEquals("Hearing today", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Court 4, item 12", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("CaseWatch", n.getChannelId());
        assertNotNull(((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotificationChannel("CaseWatch"));
        // A width of 24 shows that the served PNG became the large icon.
        assertEquals(24, n.getLargeIcon().loadDrawable(app()).getIntrinsicWidth());
        assertEquals("View", n.actions[0].title);
        assertOpensSplash(n.contentIntent, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        assertOpensSplash(n.actions[0].actionIntent, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Test
    public void pushMessageWithoutActionOrReachableImageStillPosts() throws Exception {
        String base = serveImage();
        MyFirebaseMessagingService service = messagingService();
        service.onMessageReceived(new RemoteMessage.Builder("casewatch@fcm.googleapis.com")
                .addData("title", "Plain").addData("message", "No picture")
                .addData("image", base + "/missing.png").build());
        service.onMessageReceived(new RemoteMessage.Builder("casewatch@fcm.googleapis.com")
                .addData("title", "Bare").addData("message", "No image key").build());

        // Neither message had an action key, and neither image loaded, so both are posted without
        // actions or icon.
        assertEquals(2, posted().size());
        for (Notification n : posted()) {
            assertNull(n.getLargeIcon());
            assertNull(n.actions);
        }
    }

    @Test
    public void newTokenSubscribesToTheAppTopic() {
        // As the system does before the application starts: the providers of the manifest
        ProviderInfo info = app().getPackageManager().resolveContentProvider("com.meldara.casewatch.firebaseinitprovider", 0);
        // Creating the provider with the manifest's info runs Firebase's init, which onNewToken
        // needs.
        Robolectric.buildContentProvider(com.google.firebase.provider.FirebaseInitProvider.class).create(info);

        messagingService().onNewToken("token-1");

        // FirebaseMessaging keeps the topic operation until Google's server confirms it
        assertTrue(app().getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE)
                .getString("topic_operation_queue", "").contains("S!CaseWatchApp"));
    }

    @Test
    public void alarmPostsReminderWithEventDetailThatOpensSplash() {
        // Sent as a broadcast so the receiver is reached through the manifest; settle lets the
        // looper deliver it.
        app().sendBroadcast(new Intent(app(), AlarmReceiver.class).putExtra("eventDetail", "File reply in case 12/2024"));
        settle(100);

        Notification n = posted().get(0);
        assertEquals("Reminder for RTW", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("File reply in case 12/2024", n.extras.getString(Notification.EXTRA_TEXT));
        // Alarm reminders are expected to carry CLEAR_TOP and SINGLE_TOP, unlike push messages.
        assertOpensSplash(n.contentIntent, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    @Test
    public void alarmWithoutEventDetailPostsEmptyText() {
        // AlarmManager always adds the alarm count to what it delivers
        new AlarmReceiver().onReceive(app(), new Intent(app(), AlarmReceiver.class).putExtra(Intent.EXTRA_ALARM_COUNT, 1));

        // With no eventDetail extra, the text is "" rather than null.
        assertEquals(1, posted().size());
        assertEquals("", posted().get(0).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void applicationHoldsTheContextThatPreferencesUse() {
        assertTrue(app() instanceof MainApplication);
        // getContext hands out the same instance, and SessionStore writes UserId into its
        // "CaseWatch" preferences.
        assertSame(app(), MainApplication.getContext());
        SessionStore.setUserId("u-45");
        assertEquals("u-45", app().getSharedPreferences("CaseWatch", Context.MODE_PRIVATE).getString("UserId", null));
    }
}
