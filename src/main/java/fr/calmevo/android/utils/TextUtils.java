/*
 * Converts HTML or plain text, possibly null, into a Spanned for display.
 */
package fr.calmevo.android.utils;

import android.text.Html;
import android.text.Spanned;

public class TextUtils {
    public static Spanned getFormattedStringFromHtml(String htmlString) {
        Spanned spanned;
        // Null input yields an empty Spanned instead of throwing.
        if (htmlString == null) {
            spanned = Html.fromHtml("");
        } else {
            String preparedHtmlString;
            // Text containing <p> is treated as HTML, and its empty non-breaking-space paragraphs
            // are removed or collapsed to a space. Other text has its newlines turned into <br/>,
            // because Html.fromHtml ignores raw newlines.
            if (htmlString.contains("<p>")) {
                preparedHtmlString = htmlString.replace("<p class=\"MsoNormal\" dir=\"RTL\"><span dir=\"LTR\" lang=\"EN-US\">&nbsp;</span></p>", "")
                        .replace("<p>&nbsp;</p>", " ");
            } else {
                preparedHtmlString = htmlString.replace("\n", "<br/>");
            }
            spanned = Html.fromHtml(preparedHtmlString);
        }
        return spanned;
    }
}
