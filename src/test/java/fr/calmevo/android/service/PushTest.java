/*
 * Checks push handling against the test backend. The token-refresh service registers the Firebase
 * token with type FCM and subscribes the news topic. A failed registration keeps the token waiting
 * until the start task registers it. The message service posts a notification only for the current
 * environment's topic, and only for a course action. Its tap intent goes through the action
 * handler service, which opens the course in a navigation screen.
 */
package fr.calmevo.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;

import fr.calmevo.android.AppTestBase;
import fr.calmevo.android.S2FApplication;
import fr.calmevo.android.activity.NavigationActivity;
import fr.calmevo.android.manager.StorageManager;
import fr.calmevo.android.view.helper.ActionKeyHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class PushTest extends AppTestBase {

    private final Context app = S2FApplication.getInstance();

    @Test
    public void tokenRefreshRegistersTokenAndSubscribesTopics() {
        // startCommand runs onStartCommand with flags 0 and start id 1, as the system does when it
        // starts the service once.
        Robolectric.buildService(SalamInstanceIDListenerService.class).create().startCommand(0, 1);
        String token = FirebaseInstanceId.getInstance().getToken();
        assertEquals(token, backend.getPushRegistrations().get(0).get("token").getAsString());
        assertEquals("FCM", backend.getPushRegistrations().get(0).get("type").getAsString());
        assertEquals(token, StorageManager.getInstance().getLastRegisteredFCMToken());
        // The topic subscription shows only as a log line, which may be written later, hence the
        // wait.
        waitFor(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("/topics/salamfrance_mob_news")));
    }

    @Test
    public void failedRegistrationKeepsTheTokenWaitingUntilAStartRegistersIt() throws Exception {
        // A 503 answer fails the registration, so the token is kept as waiting and the last
        // registered token stays empty.
        backend.setForcedStatus(503);
        Robolectric.buildService(SalamInstanceIDListenerService.class).create().startCommand(0, 1);
        assertEquals(FirebaseInstanceId.getInstance().getToken(), StorageManager.getInstance().getFCMRegistrationWaitingToken());
        assertEquals("", StorageManager.getInstance().getLastRegisteredFCMToken());

        // Status 0 lets requests through again, and the start task then sends the waiting token
        // and clears it.
        backend.setForcedStatus(0);
        runStart();
        assertEquals(FirebaseInstanceId.getInstance().getToken(), backend.getPushRegistrations().get(0).get("token").getAsString());
        assertEquals(FirebaseInstanceId.getInstance().getToken(), StorageManager.getInstance().getLastRegisteredFCMToken());
        assertFalse(StorageManager.getInstance().hasFCMRegistrationWaitingToken());
    }

    @Test
    public void messageForTheEnvironmentTopicPostsANotificationThatPerformsItsAction() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A message for another topic posts nothing.
        receive("another_topic", "Not for us", ActionKeyHelper.OpenCours.generateKey(3L));
        assertEquals(0, shadowOf(manager).getAllNotifications().size());

        String topic = S2FApplication.getInstance().getEnvironment().getMobileNewsTopic();
        // After the radio and course messages only one notification exists, and it shows the
        // course text.
        receive(topic, "Radio live", ActionKeyHelper.OpenRadio.generateKey(1L));
        receive(topic, "New course online", ActionKeyHelper.OpenCours.generateKey(3L));
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("New course online", shadowOf(notification).getContentText().toString());
        assertEquals(app.getString(fr.calmevo.android.R.string.app_name), shadowOf(notification).getContentTitle().toString());

        // The saved tap intent targets ActionHandlerService and carries the action key under
        // actionDataKey. Running that service with it starts a navigation screen whose extras hold
        // coursId=3.
        Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ActionHandlerService.class.getName(), tapped.getComponent().getClassName());
        assertEquals(ActionKeyHelper.OpenCours.generateKey(3L), tapped.getStringExtra("actionDataKey"));
        Robolectric.buildService(ActionHandlerService.class, tapped).create().startCommand(0, 1);
        Intent opened = shadowOf(S2FApplication.getInstance()).getNextStartedActivity();
        assertEquals(NavigationActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getDataString() + " " + opened.getExtras(), String.valueOf(opened.getExtras()).contains("coursId=3"));
    }

    private void receive(String topic, String text, String action) {
        // The values are placed into the JSON without escaping, so they must contain no quote or
        // backslash.
        Intent message = new Intent(app, SalamFCMListenerService.class).putExtra("message",
                "{\"topic\":\"" + topic + "\",\"notificationText\":\"" + text + "\",\"action\":\"" + action + "\"}");
        Robolectric.buildService(SalamFCMListenerService.class, message).create().startCommand(0, 1);
    }
}
