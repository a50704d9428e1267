/*
 * Two constants separating radio sources given as direct streams or web pages.
 */
package fr.calmevo.android.model.enums;

public enum RadioStreamType {
    DirectStream,
    WebPage
}
