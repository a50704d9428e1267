package fr.calmevo.android.model;

/**
 * A push message's content, read with Gson from the message's "message" data entry.
 */
public class PushNotification {
    private String topic;

    private String notificationText;

    private String action;

    public String getTopic() {
        return topic;
    }

    public String getNotificationText() {
        return notificationText;
    }

    public String getAction() {
        return action;
    }
}
