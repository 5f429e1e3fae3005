/*
 * Turns an alarm broadcast into a reminder notification whose tap opens SplashActivity, using the
 * "eventDetail" extra as its text when present. Every notification is posted with id 0, so a new
 * reminder replaces any earlier one still shown instead of adding another.
 */
package com.meldara.casewatch.alarm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.meldara.casewatch.R;
import com.meldara.casewatch.activity.SplashActivity;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

		Log.e("TUPPLE","Alarm Reminder call for onReceive method with data : "+String.valueOf(intent.getExtras()));

        Intent stupIntent = new Intent(context, SplashActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses a SplashActivity already in the task and clears
        // activities above it, instead of stacking a new copy.
        stupIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, stupIntent, 0);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
        mBuilder.setSmallIcon(R.mipmap.ic_launcher);
        mBuilder.setAutoCancel(true);
        mBuilder.setContentTitle("Reminder for RTW");

		if (intent.hasExtra("eventDetail")) {
			mBuilder.setContentText(intent.getStringExtra("eventDetail"));
		}else{
			// Without the extra, the text is set to empty, so only the title shows.
			mBuilder.setContentText("");
		}

        // Request code 0 with FLAG_UPDATE_CURRENT updates a matching existing PendingIntent in
        // place rather than creating a second one.
        mBuilder.setContentIntent(PendingIntent.getActivity(context, 0,
                stupIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(0, mBuilder.build());
    }

}
