/*
 * Maps one row of the COURS table through OrmLite annotations, and its Gson name mapping lets the
 * audio field also be filled from JSON. Setters return the instance so they can be chained. equals
 * and hashCode cover every persisted column. toUnifiedItemModel turns the row into the shared item
 * model used for display, shortening the description on the way.
 */
package fr.calmevo.android.database.entity;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import fr.calmevo.android.database.ItemEntityBase;
import fr.calmevo.android.model.UnifiedItemModel;
import fr.calmevo.android.model.enums.ItemType;

import java.util.Date;

/**
 * Database entity stored in the COURS table.
 */
@DatabaseTable(tableName = "COURS")
public class Cours extends ItemEntityBase {
    /**
     * id = true means the value comes from the data itself and is not generated by the database,
     * unlike Favorite's id.
     */
    @DatabaseField(id = true)
    private Long id;

    @DatabaseField(columnName = "TITLE", canBeNull = false)
    private String title;

    @DatabaseField(columnName = "DESCRIPTION")
    private String description;

    /**
     * The JSON key preferred_audio_url fills this field, while the column is named AUDIO_URL.
     */
    @SerializedName("preferred_audio_url")
    @DatabaseField(columnName = "AUDIO_URL")
    private String audio_url;

    @DatabaseField(columnName = "PARENT_SECTION_ID")
    private Long parentSectionId;

    @DatabaseField(columnName = "DATE_CREATION", canBeNull = false)
    private Date dateCreation;

    @DatabaseField(columnName = "DISPLAY_ORDER")
    private Integer displayOrder;

    /**
     * Added by the upgrade step for files older than version 4, so older rows hold null here.
     */
    @DatabaseField(columnName = "AUTHOR")
    private String author;

    public Long getId() {
        return id;
    }

    public Cours setId(Long id) {
        this.id = id;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public Cours setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public Cours setDescription(String description) {
        this.description = description;
        return this;
    }

    public String getAudio_url() {
        return audio_url;
    }

    public Cours setAudio_url(String audio_url) {
        this.audio_url = audio_url;
        return this;
    }

    public Long getParentSectionId() {
        return parentSectionId;
    }

    public Cours setParentSectionId(Long parentSectionId) {
        this.parentSectionId = parentSectionId;
        return this;
    }

    public Date getDateCreation() {
        return dateCreation;
    }

    public Cours setDateCreation(Date dateCreation) {
        this.dateCreation = dateCreation;
        return this;
    }

    public Integer getDisplayOrder() {
        return displayOrder;
    }

    public Cours setDisplayOrder(Integer displayOrder) {
        this.displayOrder = displayOrder;
        return this;
    }

    public String getAuthor() {
        return author;
    }

    public Cours setAuthor(String author) {
        this.author = author;
        return this;
    }

    /**
     * Compares all eight persisted fields; the favorite flag from ItemEntityBase is ignored, so a
     * course equals its copy whatever its favorite state.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        // The getClass comparison means an instance of a subclass never equals a plain Cours.
        if (o == null || getClass() != o.getClass())
            return false;

        Cours cours = (Cours) o;

        // Each check is null-safe: two nulls match, while null against a value does not.
        if (id != null ? !id.equals(cours.id) : cours.id != null)
            return false;
        if (title != null ? !title.equals(cours.title) : cours.title != null)
            return false;
        if (description != null ? !description.equals(cours.description) : cours.description != null)
            return false;
        if (audio_url != null ? !audio_url.equals(cours.audio_url) : cours.audio_url != null)
            return false;
        if (parentSectionId != null ? !parentSectionId.equals(cours.parentSectionId) : cours.parentSectionId != null)
            return false;
        if (dateCreation != null ? !dateCreation.equals(cours.dateCreation) : cours.dateCreation != null)
            return false;
        if (displayOrder != null ? !displayOrder.equals(cours.displayOrder) : cours.displayOrder != null)
            return false;
        return !(author != null ? !author.equals(cours.author) : cours.author != null);

    }

    @Override
    public int hashCode() {
        // Folds the same eight fields as equals with the multiplier 31, a null adding 0, so equal
        // objects always get equal hashes.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (audio_url != null ? audio_url.hashCode() : 0);
        result = 31 * result + (parentSectionId != null ? parentSectionId.hashCode() : 0);
        result = 31 * result + (dateCreation != null ? dateCreation.hashCode() : 0);
        result = 31 * result + (displayOrder != null ? displayOrder.hashCode() : 0);
        result = 31 * result + (author != null ? author.hashCode() : 0);
        return result;
    }

    @Override
    public UnifiedItemModel toUnifiedItemModel() {
        // Copies id, title, date, audio URL and the favorite flag, and fixes the type to Cours.
        UnifiedItemModel model = new UnifiedItemModel()
                .setItemId(id)
                .setTitle(title)
                .setCreationDate(dateCreation)
                .setType(ItemType.Cours)
                .setAudioUrl(audio_url)
                .setIsInFavorite(isInFavorite());

        // A description longer than 20 characters becomes its first 20 plus "...", so 25
        // characters become 23; a null or shorter description passes through unchanged.
        if (this.getDescription() != null && this.getDescription().length() > 20) {
            model.setShortDescription(this.getDescription().substring(0, 20) + "...");
        } else {
            model.setShortDescription(this.getDescription());
        }

        return model;
    }
}
