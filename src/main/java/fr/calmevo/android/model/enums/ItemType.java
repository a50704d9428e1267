/*
 * Content item kinds; getFromItemType maps all but Unknown to favorites.
 */
package fr.calmevo.android.model.enums;

public enum ItemType {
    Cours,
    Image,
    Radio,
    Section,
    Video,
    Unknown
}
