/*
 * Lists the favorite categories and maps a content item type onto its matching favorite category,
 * giving null where no category matches.
 */
package fr.calmevo.android.model.enums;

import android.support.annotation.Nullable;

public enum FavoritesType {
    FAVORITES_COURS,
    FAVORITES_IMAGE,
    FAVORITES_RADIO,
    FAVORITES_VIDEO,
    FAVORITES_SECTION
    ;

    @Nullable
    public static FavoritesType getFromItemType(ItemType type){
        FavoritesType favType = null;
        // ItemType.Unknown matches no case, so favType stays null; for example, Video yields
        // FAVORITES_VIDEO and Unknown yields null.
        switch (type){
            case Cours:{
                favType = FAVORITES_COURS;
                break;
            }
            case Radio:{
                favType = FAVORITES_RADIO;
                break;
            }
            case Section:{
                favType = FAVORITES_SECTION;
                break;
            }
            case Video:{
                favType = FAVORITES_VIDEO;
                break;
            }
            case Image: {
                favType = FAVORITES_IMAGE;
                break;
            }
        }
        return favType;
    }
}
