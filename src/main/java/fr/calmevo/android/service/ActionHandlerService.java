package fr.calmevo.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import fr.calmevo.android.view.helper.AndroidActionKeyHelper;

/**
 * Performs the action key of a tapped push notification, given in the "actionDataKey" extra.
 */
public class ActionHandlerService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            AndroidActionKeyHelper.doAction(this, intent.getStringExtra("actionDataKey"));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
