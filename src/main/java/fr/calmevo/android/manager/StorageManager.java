/*
 * Lazily created singleton over the application's default SharedPreferences. It holds the saved
 * app version, a first-start flag, two FCM token strings, three playback flags and an audio
 * bookmark stored as Gson JSON. Reads fall back to 0, false or the empty string when a key was
 * never written. Every write except the bookmark uses commit, which blocks until the value is on
 * disk, while the bookmark uses apply, which writes in the background. The preferences are fetched
 * when the singleton is built, so the first getInstance call needs the application instance to
 * exist already.
 */
package fr.calmevo.android.manager;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.Gson;

import fr.calmevo.android.S2FApplication;
import fr.calmevo.android.model.S2FAudioPlayerItem;

public class StorageManager {
    /**
     * Created by the first getInstance call and then reused for every later call.
     */
    private static StorageManager _instance;

    /**
     * These strings are the storage keys, so renaming one orphans the value already saved under
     * the old key.
     */
    private static final String APP_VERSION = "key_app_version";
    private static final String FIRST_START_PASSED = "key_first_start_passed";
    private static final String FCM_REGISTRATION_WAITING_TOKEN = "FCMRegistrationWaitingToken";
    private static final String LAST_REGISTERED_FCM_TOKEN = "lastRegisteredFCMToken";
    private static final String COURS_AUDIO_REPEAT_ENABLED = "isCoursAudioRepeatEnabled";
    private static final String S2FAudioPlayer_RepeatEnabled = "S2FAudioPlayer.repeatEnabled";
    private static final String S2FAudioPlayer_AutoPlaylistEnabled = "S2FAudioPlayer.autoPlaylistEnabled";
    private static final String S2FAudioPlayer_Bookmark = "S2FAudioPlayer.bookmarkItem";

    public static StorageManager getInstance() {
        if (_instance == null) {
            _instance = new StorageManager();
        }
        return _instance;
    }

    /**
     * Runs during construction, so S2FApplication.getInstance() must not be null when getInstance
     * first creates the singleton.
     */
    private SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(S2FApplication.getInstance().getApplicationContext());

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private StorageManager() {
    }

    public SharedPreferences getPreferences() {
        return prefs;
    }

    public int getSavedAppVersion() {
        // Gives 0 when no version has ever been saved, which callers can read as a first install.
        return getPreferences().getInt(APP_VERSION, 0);
    }

    public void saveAppVersion(int appVersion) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(APP_VERSION, appVersion);
        // commit writes synchronously and returns a success flag that is ignored here.
        editor.commit();
    }

    public boolean isFirstStartPassed() {
        return getPreferences().getBoolean(FIRST_START_PASSED, false);
    }

    public void saveFirstStartPassed(boolean firstStartPassed) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(FIRST_START_PASSED, firstStartPassed);
        editor.commit();
    }

    public void eraseFCMRegistrationWaitingToken() {
        // Stores the empty string instead of removing the key, and hasFCMRegistrationWaitingToken
        // treats that the same as no token.
        this.setFCMRegistrationWaitingToken("");
    }

    public void setFCMRegistrationWaitingToken(String token) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(FCM_REGISTRATION_WAITING_TOKEN, token);
        editor.commit();
    }

    public void setLastRegisteredFCMToken(String token) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(LAST_REGISTERED_FCM_TOKEN, token);
        editor.commit();
    }

    public String getFCMRegistrationWaitingToken() {
        return this.prefs.getString(FCM_REGISTRATION_WAITING_TOKEN, "");
    }

    public boolean hasFCMRegistrationWaitingToken() {
        // A missing key yields the default "" and an erased token is also "", so both give false,
        // while any non-empty token gives true.
        return getFCMRegistrationWaitingToken().length() > 0;
    }

    public String getLastRegisteredFCMToken() {
        return this.prefs.getString(LAST_REGISTERED_FCM_TOKEN, "");
    }

    public void setCoursAudioRepeatEnabled(boolean coursAudioRepeatEnabled) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(COURS_AUDIO_REPEAT_ENABLED, coursAudioRepeatEnabled);
        editor.commit();
    }

    public boolean isCoursAudioRepeatEnabled() {
        return this.prefs.getBoolean(COURS_AUDIO_REPEAT_ENABLED, false);
    }

    public boolean isS2FAudioPlayerRepeatEnabled() {
        return getPreferences().getBoolean(S2FAudioPlayer_RepeatEnabled, false);
    }

    public void saveS2FAudioPlayerRepeatEnabled(boolean isS2FAudioPlayerRepeatEnabled) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(S2FAudioPlayer_RepeatEnabled, isS2FAudioPlayerRepeatEnabled);
        editor.commit();
    }

    public boolean isS2FAudioPlayerAutoPlaylistEnabled() {
        return getPreferences().getBoolean(S2FAudioPlayer_AutoPlaylistEnabled, false);
    }

    public void saveS2FAudioPlayerAutoPlaylistEnabled(boolean isS2FAudioPlayerAutoPlaylistEnabled) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(S2FAudioPlayer_AutoPlaylistEnabled, isS2FAudioPlayerAutoPlaylistEnabled);
        editor.commit();
    }

    @Nullable
    public S2FAudioPlayerItem getS2FAudioPlayerBookmark() {
        String bookmarkString = this.getPreferences().getString(S2FAudioPlayer_Bookmark, "");
        // An absent or empty stored string yields null. Otherwise Gson rebuilds a new
        // S2FAudioPlayerItem from the JSON saved by saveS2FAudioPlayerBookmark.
        return bookmarkString.length() == 0 ? null : new Gson().fromJson(bookmarkString, S2FAudioPlayerItem.class);
    }

    public void saveS2FAudioPlayerBookmark(@NonNull S2FAudioPlayerItem bookmark) {
        String bookmarkString = new Gson().toJson(bookmark);
        // Unlike the other setters this uses apply, so the write finishes asynchronously. A read
        // right after still sees the new value, because apply updates the in-memory map first.
        this.getPreferences().edit().putString(S2FAudioPlayer_Bookmark, bookmarkString).apply();
    }
}
