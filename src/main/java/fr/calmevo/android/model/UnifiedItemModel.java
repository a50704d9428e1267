/*
 * Item mapped by Gson from JSON that carries type, title, optional description, optional
 * thumbnail, id, creation date, optional content type and optional audio URL. A separate favorite
 * flag is kept only in memory and is never read from or written to JSON. Setters return this, so
 * an item can be built in one chained expression.
 */
package fr.calmevo.android.model;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import fr.calmevo.android.model.enums.ItemType;
import fr.calmevo.android.model.enums.SectionContentType;

import java.util.Date;

public class UnifiedItemModel {
    @SerializedName("type")
    private ItemType type;

    @SerializedName("title")
    private String title;

    @Nullable
    @SerializedName("shortDescription")
    private String shortDescription;

    @Nullable
    @SerializedName("thumbnailUrl")
    private String thumbnailUrl;

    @SerializedName("itemId")
    private Long itemId;

    /**
     * The JSON key "dateCreation" differs from the field name, so only the annotation links the
     * two. The parsed Date depends on the date format set on the Gson instance doing the parsing.
     */
    @SerializedName("dateCreation")
    private Date creationDate;

    @Nullable
    @SerializedName("contentType")
    private SectionContentType contentType;

    @Nullable
    @SerializedName("audioUrl")
    private String audioUrl;

    /**
     * transient makes Gson skip this field, so a freshly parsed item reports false until
     * setIsInFavorite is called.
     */
    private transient boolean _isInFavorite = false;

    public ItemType getType() {
        return type;
    }

    public UnifiedItemModel setType(ItemType type) {
        this.type = type;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public UnifiedItemModel setTitle(String title) {
        this.title = title;
        return this;
    }

    @Nullable
    public String getShortDescription() {
        return shortDescription;
    }

    public UnifiedItemModel setShortDescription(@Nullable String shortDescription) {
        this.shortDescription = shortDescription;
        return this;
    }

    @Nullable
    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public UnifiedItemModel setThumbnailUrl(@Nullable String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
        return this;
    }

    public Long getItemId() {
        return itemId;
    }

    public UnifiedItemModel setItemId(Long itemId) {
        this.itemId = itemId;
        return this;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public UnifiedItemModel setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
        return this;
    }

    @Nullable
    public SectionContentType getContentType() {
        return contentType;
    }

    public UnifiedItemModel setContentType(@Nullable SectionContentType contentType) {
        this.contentType = contentType;
        return this;
    }

    @Nullable
    public String getAudioUrl() {
        return audioUrl;
    }

    public UnifiedItemModel setAudioUrl(@Nullable String audioUrl) {
        this.audioUrl = audioUrl;
        return this;
    }

    public boolean isInFavorite() {
        return _isInFavorite;
    }

    /**
     * The setter name does not follow the isInFavorite getter pattern, so tools that pair getters
     * and setters by name will not match them.
     */
    public UnifiedItemModel setIsInFavorite(boolean favorite) {
        _isInFavorite = favorite;
        return this;
    }
}
