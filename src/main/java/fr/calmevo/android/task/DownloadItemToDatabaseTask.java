/*
 * Fetches one item and stores it in the local database by dispatching to the update task for the
 * item's type.
 */
package fr.calmevo.android.task;

import android.content.Context;

import fr.calmevo.android.model.UnifiedItemModel;
import fr.calmevo.android.model.enums.ItemType;

public class DownloadItemToDatabaseTask extends UITask<Void>
{
    private Long itemId;
    private ItemType itemType;

    public DownloadItemToDatabaseTask(Context ctx, UnifiedItemModel itemModel)
    {
        // Copies the id and type out of the model when the task is built, so the switch in
        // onExecute uses these stored values.
        this(ctx, itemModel.getItemId(), itemModel.getType());
    }

    public DownloadItemToDatabaseTask(Context ctx, Long itemId, ItemType itemType)
    {
        super(ctx);
        this.itemId = itemId;
        this.itemType = itemType;
    }

    @Override
    protected Void onExecute() throws Exception
    {
        // Each update task runs synchronously, and any exception it throws reaches this task's
        // caller. Item types without a case do nothing, and a null type throws a
        // NullPointerException from the switch.
        switch (itemType)
        {
            case Radio:
                new UpdateRadioByIdTask(getContext(), itemId).execute();
                break;
            case Image:
                new UpdateImageByIdTask(getContext(), itemId).execute();
                break;
            case Cours:
                new UpdateCoursByIdTask(getContext(), itemId).execute();
                break;
            case Video:
                new UpdateVideoByIdTask(getContext(), itemId).execute();
                break;
            case Section:
                new UpdateSectionByIdTask(getContext(), itemId).execute();
                break;
        }
        return null;
    }
}
