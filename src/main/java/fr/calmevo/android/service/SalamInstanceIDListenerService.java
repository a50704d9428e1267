/*
 * On each Firebase instance ID token refresh, fetches the current token, passes it to
 * RegisterFCMTokenTask for server registration, then subscribes the device to each topic in TOPICS
 * on a new thread. An exception anywhere in that sequence is logged at debug level, and the steps
 * after it are skipped.
 */
package fr.calmevo.android.service;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.firebase.messaging.FirebaseMessaging;

import fr.calmevo.android.task.RegisterFCMTokenTask;

import java.io.IOException;

public class SalamInstanceIDListenerService extends FirebaseInstanceIdService {

    private static final String TAG = "InstanceIDLS";
    /**
     * Bare topic names; subscribeTopics prefixes each one with "/topics/".
     */
    private static final String[] TOPICS = {"salamfrance_mob_news"};

    @Override
    public void onTokenRefresh() {
        Log.i(TAG, "FCM token refresh");
        try{
            String refreshedToken = FirebaseInstanceId.getInstance().getToken();
            Log.i(TAG, "FCM Registration Token received");

            // Failures inside sendRegistrationToServer are caught there, so subscribing still runs
            // afterwards.
            sendRegistrationToServer(refreshedToken);
            subscribeTopics();
        }catch(Exception e){
            Log.d(TAG, "Failed to complete token refresh", e);
        }
    }

    private void sendRegistrationToServer(String token) {
        try {
            // The task does the registration work; errors while creating or starting it are
            // printed, not rethrown.
            RegisterFCMTokenTask task = new RegisterFCMTokenTask(getApplicationContext(), token);
            task.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void subscribeTopics() throws IOException {
        // Subscribing runs on its own thread, so onTokenRefresh returns without waiting for it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (String topic : TOPICS) {
                    FirebaseMessaging pubSub = FirebaseMessaging.getInstance();
                    pubSub.subscribeToTopic("/topics/" + topic );
                }
            }
        }).start();
    }
}
