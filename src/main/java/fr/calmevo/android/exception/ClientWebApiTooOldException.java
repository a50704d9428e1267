/*
 * Checked exception with no message or fields, so callers must catch or declare it.
 */
package fr.calmevo.android.exception;

public class ClientWebApiTooOldException extends Exception {}
