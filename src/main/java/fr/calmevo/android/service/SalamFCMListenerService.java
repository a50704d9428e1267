package fr.calmevo.android.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v7.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import fr.calmevo.android.R;
import fr.calmevo.android.S2FApplication;
import fr.calmevo.android.model.PushNotification;

public class SalamFCMListenerService extends FirebaseMessagingService {

    private static final String TAG = "SalamFCMListenerService";

    @Override
    public void onMessageReceived(RemoteMessage message) {
        // The "message" data entry is expected to hold a PushNotification as JSON.
        String msgContent = message.getData().get("message");
        Log.i(TAG,  "Received message");

        Gson gson = new Gson();
        final PushNotification pn = gson.fromJson(msgContent, PushNotification.class);
        // Only notifications whose topic equals the current environment's news topic are shown;
        // all others, and a message without content or topic, are dropped without notice.
        if (pn != null && S2FApplication.getInstance().getEnvironment().getMobileNewsTopic().equals(pn.getTopic())){
            sendNotification(pn);
        }
    }

    private void sendNotification(PushNotification notif) {
        Intent actionServiceIntent = new Intent(this, ActionHandlerService.class);

        // Send intent with action that is performed after notification arrives.
        // Received by ActionHandlerService. It contains the string representation of action-object.
        actionServiceIntent.putExtra("actionDataKey", notif.getAction());

        // FLAG_ONE_SHOT means this PendingIntent can be sent only once, so a second tap does
        // nothing.
        // FLAG_UPDATE_CURRENT puts this message's action in place of a replaced one's.
        PendingIntent onClickPendingIntent = PendingIntent.getService(
                this,
                0,
                actionServiceIntent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The cast is needed because the v7 builder inherits setters that return the v4 builder
        // type.
        NotificationCompat.Builder notificationBuilder = (NotificationCompat.Builder) new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_global_notif)
                .setContentTitle(getApplicationContext().getString(R.string.app_name))
                .setContentText(notif.getNotificationText())
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(onClickPendingIntent)
                .setStyle(new android.support.v4.app.NotificationCompat.BigTextStyle().bigText(notif.getNotificationText()))
        ;

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // A fixed id means each new notification replaces the one still shown instead of stacking.
        notificationManager.notify(139935748 /* ID of notification */, notificationBuilder.build());
    }
}
