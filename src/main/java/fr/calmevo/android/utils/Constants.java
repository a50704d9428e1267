/*
 * Holds shared keys and integer codes used for intent extras, activity requests and a search
 * result.
 */
package fr.calmevo.android.utils;

public class Constants {
    public static final String KEY_ACTION_KEY = "ActionKey";

    public static final int ACTIVITY_REQUEST_NAVIGATION = 161;
    public static final int ACTIVITY_REQUEST_SEARCH = 162;

    public static final int RESULT_SEARCH_FINISHED = 177;

}
