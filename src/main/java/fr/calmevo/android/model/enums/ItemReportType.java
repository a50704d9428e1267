/*
 * Four constants naming kinds of item report, with no attached data.
 */
package fr.calmevo.android.model.enums;

public enum ItemReportType {
    ContentError,
    ReligiousError,
    Unavailable,
    AppError
}
