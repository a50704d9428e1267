/*
 * Audio source kind, passed to IS2FAudioPlayerCommander's play with each track.
 */
package fr.calmevo.android.model.enums;

public enum S2FAudioPlayerSourceType {
    none,
    radio,
    cours
}
