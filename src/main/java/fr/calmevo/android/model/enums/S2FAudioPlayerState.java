/*
 * Eight audio player states; no transitions between them are defined here.
 */
package fr.calmevo.android.model.enums;

public enum S2FAudioPlayerState {
    idle,
    idleBookmark,
    stopped,
    paused,
    loading,
    playing,
    playError,
    systemError
}
