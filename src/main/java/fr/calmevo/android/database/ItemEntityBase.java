package fr.calmevo.android.database;

import fr.calmevo.android.model.UnifiedItemModel;

/**
 * Base class of the database entities that can be shown as items and added to favorites.
 */
public abstract class ItemEntityBase {
    /**
     * The item is a favorite if <c>true</c>
     */
    private boolean isInFavorite = false;

    /**
     * Get the isInFavorite value
     */
    public boolean isInFavorite() {
        return isInFavorite;
    }

    /**
     * Chain method to set the isInFavorite value
     */
    public ItemEntityBase setInFavorite(boolean value) {
        // Returns this for chaining. The flag has no DatabaseField annotation, so it is never
        // stored and reads false on every loaded entity until set again.
        isInFavorite = value;
        return this;
    }

    /**
     * Get an UnifiedItemModel corresponding to the current entity
     */
    public abstract UnifiedItemModel toUnifiedItemModel();
}
