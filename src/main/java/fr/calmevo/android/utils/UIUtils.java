/*
 * Builds the context menu and share link for a UnifiedItemModel. showItemContextMenu first checks
 * favourite status synchronously, then shows a three-entry dialog. The first entry toggles the
 * favourite, the second opens the report screen and the third shares text built from the title and
 * getItemUrl. Any exception during setup is printed and no dialog is shown.
 */
package fr.calmevo.android.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import fr.calmevo.android.R;
import fr.calmevo.android.activity.ItemReportActivity;
import fr.calmevo.android.model.UnifiedItemModel;
import fr.calmevo.android.task.AddToFavoriteTask;
import fr.calmevo.android.task.CheckIsInFavoriteTask;
import fr.calmevo.android.task.RemoveFromFavoriteTask;

public class UIUtils {


    public static void showItemContextMenu(final UnifiedItemModel item,  final Activity activity) {

        try {

            // execute() returns the result directly before the dialog is built. It is captured as
            // final for the click listener, so the first entry reflects the favourite state at the
            // moment the menu opened.
            final Boolean isInFavorite = new CheckIsInFavoriteTask(activity, item)
                    .execute();

            String[] dialogItems = new String[3];
            // If the task returns null, unboxing throws here and the outer catch ends the method
            // without a dialog.
            if (isInFavorite) dialogItems[0] = activity.getString(R.string.action_remove_from_favorite);
            else dialogItems[0] = activity.getString(R.string.action_add_to_favorite);
            dialogItems[1] = activity.getString(R.string.action_report);
            dialogItems[2] = activity.getString(R.string.action_share);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setItems(dialogItems, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // which is the index into dialogItems, so these case numbers must stay in the
                    // same order as the array above.
                    switch (which) {
                        case 0:
                            try {
                                // The favourite change runs asynchronously with toast errors
                                // enabled. Exceptions thrown while starting it are only printed.
                                if (isInFavorite)
                                    new RemoveFromFavoriteTask(activity, item)
                                            .setDisplayToastError(true)
                                            .executeAsync(null);
                                else
                                    new AddToFavoriteTask(activity,  item)
                                            .setDisplayToastError(true)
                                            .executeAsync(null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 1:
                            ItemReportActivity.start(activity, item);
                            break;
                        case 2:
                            // For example, a video titled Intro with id 12 shares "Intro - Example
                            // Media", a blank line, and then the base URL followed by video/12.
                            String shareText = item.getTitle() + " - Example Media\n\n" + getItemUrl(item);
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("text/plain");
                            shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                            activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.share_with)));
                            break;
                        default:
                            break;
                    }
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Appends a type-specific path segment and then the item id to the base URL. For example, a
     * Radio with id 7 gives the base followed by radio/7. A type outside the five listed returns
     * the bare base URL with no id.
     */
    public static String getItemUrl(UnifiedItemModel item) {
        String url = "https://www.media-portal.example/app/";
        switch (item.getType()) {
            case Section:
                url += "section/";
                break;
            case Video:
                url += "video/";
                break;
            case Cours:
                url += "cours/";
                break;
            case Radio:
                url += "radio/";
                break;
            case Image:
                url += "image/";
                break;
            default:
                return url;
        }
        url += item.getItemId();

        return url;
    }


}
