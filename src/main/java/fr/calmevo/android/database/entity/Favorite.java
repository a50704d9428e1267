/*
 * Maps a FAVORITE row that points at an item by ITEM_ID together with a FavoritesType, with the
 * database generating the id. title and thumbnailUrl have no DatabaseField annotation, so they are
 * not stored and stay null on rows read back unless set afterwards.
 */
package fr.calmevo.android.database.entity;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import fr.calmevo.android.model.enums.FavoritesType;

import java.util.Date;

/**
 * Database entity stored in the FAVORITE table.
 */
@DatabaseTable(tableName = "FAVORITE")
public class Favorite {
    /**
     * SQLite assigns this on insert, so leave it null on a new favorite.
     */
    @DatabaseField(generatedId = true)
    private Long id;

    @DatabaseField(columnName = "ITEM_ID", canBeNull = false)
    private Long itemId;

    /**
     * ENUM_STRING stores the constant's name, so renaming a FavoritesType constant stops older
     * rows from being read.
     */
    @DatabaseField(columnName = "FAVORITE_TYPE", canBeNull = false, dataType = DataType.ENUM_STRING)
    private FavoritesType favoriteType;

    @DatabaseField(canBeNull = false, columnName = "CREATION_DATE")
    private Date creationDate;

    private String title;

    private String thumbnailUrl;

    public Long getId() {
        return id;
    }

    public Favorite setId(Long id) {
        this.id = id;
        return this;
    }

    public FavoritesType getFavoriteType() {
        return favoriteType;
    }

    public Favorite setFavoriteType(FavoritesType favoriteType) {
        this.favoriteType = favoriteType;
        return this;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public Favorite setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
        return this;
    }

    public Long getItemId() {
        return itemId;
    }

    public Favorite setItemId(Long itemId) {
        this.itemId = itemId;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public Favorite setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public Favorite setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
        return this;
    }
}
