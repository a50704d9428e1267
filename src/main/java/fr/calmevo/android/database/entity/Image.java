/*
 * Maps an IMAGE row that holds both a thumbnail URL and a full image URL. equals and hashCode
 * compare all seven columns with null-safe checks. toUnifiedItemModel exposes only the thumbnail
 * for display. The setters for imageUrl and thumbnailUrl return void, unlike the others, so they
 * end a chain of calls.
 */
package fr.calmevo.android.database.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import fr.calmevo.android.database.ItemEntityBase;
import fr.calmevo.android.model.UnifiedItemModel;
import fr.calmevo.android.model.enums.ItemType;

import java.util.Date;

/**
 * Database entity stored in the IMAGE table.
 */
@DatabaseTable(tableName = "IMAGE")
public class Image extends ItemEntityBase {
    /**
     * Taken from the data rather than generated, as in Cours.
     */
    @DatabaseField(id = true)
    private Long id;

    @DatabaseField(columnName = "TITLE")
    private String title;

    @DatabaseField(columnName = "THUMBNAIL_URL")
    private String thumbnailUrl;

    @DatabaseField(columnName = "IMAGE_URL")
    private String imageUrl;

    @DatabaseField(columnName = "PARENT_SECTION_ID")
    private Long parentSectionId;

    @DatabaseField(columnName = "MIMETYPE")
    private String mimetype;

    /**
     * Must be set before insert because the column is non-null.
     */
    @DatabaseField(columnName = "DATE_CREATION", canBeNull = false)
    private Date dateCreation;

    public Long getId() {
        return id;
    }

    public Image setId(Long id) {
        this.id = id;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public Image setTitle(String title) {
        this.title = title;
        return this;
    }

    public Long getParentSectionId() {
        return parentSectionId;
    }

    public Image setParentSectionId(Long parentSectionId) {
        this.parentSectionId = parentSectionId;
        return this;
    }

    public String getMimetype() {
        return mimetype;
    }

    public Image setMimetype(String mimetype) {
        this.mimetype = mimetype;
        return this;
    }

    public Date getDateCreation() {
        return dateCreation;
    }

    public Image setDateCreation(Date dateCreation) {
        this.dateCreation = dateCreation;
        return this;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        // instanceof is used here, not a class comparison as in Cours, so an instance of a
        // subclass can equal an Image.
        if (o instanceof Image) {
            Image other = (Image) o;
            // Every field is null-safe: two nulls match, while null against a value fails.
            return ((this.getId() != null) ? this.getId().equals(other.getId()) : other.getId() == null) &&
                    ((this.getTitle() != null) ? this.getTitle().equals(other.getTitle()) : other.getTitle() == null) &&
                    ((this.getImageUrl() != null) ? this.getImageUrl().equals(other.getImageUrl()) : other.getImageUrl() == null) &&
                    ((this.getThumbnailUrl() != null) ? this.getThumbnailUrl().equals(other.getThumbnailUrl()) : other.getThumbnailUrl() == null) &&
                    ((this.getParentSectionId() != null) ? this.getParentSectionId().equals(other.getParentSectionId()) : other.getParentSectionId() == null) &&
                    ((this.getMimetype() != null) ? this.getMimetype().equals(other.getMimetype()) : other.getMimetype() == null) &&
                    ((this.getDateCreation() != null) ? this.getDateCreation().equals(other.getDateCreation()) : other.getDateCreation() == null);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes thumbnail before image URL, an order that differs from equals, but the set of
        // fields is the same, so equal images still hash alike.
        int result = (this.getId() != null) ? this.getId().hashCode() : 0;
        result = 31 * result + ((this.getTitle() != null) ? this.getTitle().hashCode() : 0);
        result = 31 * result + ((this.getThumbnailUrl() != null) ? this.getThumbnailUrl().hashCode() : 0);
        result = 31 * result + ((this.getImageUrl() != null) ? this.getImageUrl().hashCode() : 0);
        result = 31 * result + ((this.getParentSectionId() != null) ? this.getParentSectionId().hashCode() : 0);
        result = 31 * result + ((this.getMimetype() != null) ? this.getMimetype().hashCode() : 0);
        result = 31 * result + ((this.getDateCreation() != null) ? this.getDateCreation().hashCode() : 0);

        return result;
    }

    @Override
    public UnifiedItemModel toUnifiedItemModel() {
        // Only the thumbnail URL is copied; imageUrl, mimetype and the parent section are left out
        // of the model.
        UnifiedItemModel model = new UnifiedItemModel()
                .setItemId(id)
                .setTitle(title)
                .setCreationDate(dateCreation)
                .setType(ItemType.Image)
                .setThumbnailUrl(this.getThumbnailUrl())
                .setIsInFavorite(isInFavorite());

        return model;
    }
}
