/*
 * Maps a RADIO row, including the stream's type as a RadioStreamType. Setters mostly return the
 * instance for chaining; setStreamUrlType returns void. equals and hashCode call methods directly
 * on title, stream URL, stream type and creation date. Those four must therefore be non-null, as
 * their columns already require.
 */
package fr.calmevo.android.database.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import fr.calmevo.android.database.ItemEntityBase;
import fr.calmevo.android.model.UnifiedItemModel;
import fr.calmevo.android.model.enums.ItemType;
import fr.calmevo.android.model.enums.RadioStreamType;

import java.util.Date;

/**
 * Database entity stored in the RADIO table.
 */
@DatabaseTable(tableName = "RADIO")
public class Radio extends ItemEntityBase {
    /**
     * Starts at 0 rather than null, so a new Radio reports id 0 until setId is called.
     */
    @DatabaseField(id = true)
    private Long id = 0L;

    @DatabaseField(columnName = "TITLE", canBeNull = false)
    private String title;

    @DatabaseField(columnName = "STREAM_URL", canBeNull = false)
    private String streamUrl;

    @DatabaseField(columnName = "PARENT_SECTION_ID")
    private Long parentSectionId;

    @DatabaseField(columnName = "DATE_CREATION", canBeNull = false)
    private Date dateCreation;

    /**
     * OrmLite stores an enum by its name by default; older rows get the text DirectStream from the
     * upgrade step, which has to match a constant name for them to load.
     */
    @DatabaseField(columnName = "STREAM_URL_TYPE", canBeNull = false)
    private RadioStreamType streamUrlType;

    public Long getId() {
        return id;
    }

    public Radio setId(Long id) {
        this.id = id;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public Radio setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public Radio setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
        return this;
    }

    public Long getParentSectionId() {
        return parentSectionId;
    }

    public Radio setParentSectionId(Long parentSectionId) {
        this.parentSectionId = parentSectionId;
        return this;
    }

    public Date getDateCreation() {
        return dateCreation;
    }

    public Radio setDateCreation(Date dateCreation) {
        this.dateCreation = dateCreation;
        return this;
    }

    public RadioStreamType getStreamUrlType() {
        return streamUrlType;
    }

    public void setStreamUrlType(RadioStreamType streamUrlType) {
        this.streamUrlType = streamUrlType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        if (o instanceof Radio) {
            Radio other = (Radio) o;
            // Only id and parent section are null-safe; the other four fields are dereferenced
            // directly.
            return ((this.getId() != null) ? this.getId().equals(other.getId()) : other.getId() == null) &&
                    this.getTitle().equals(other.getTitle()) &&
                    this.getStreamUrl().equals(other.getStreamUrl()) &&
                    this.getStreamUrlType().equals(other.getStreamUrlType()) &&
                    this.getDateCreation().equals(other.getDateCreation()) &&
                    ((this.getParentSectionId() != null) ? this.getParentSectionId().equals(other.getParentSectionId()) : other.getParentSectionId() == null);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds fields in the same order as equals, multiplying by 31 each step.
        int result = (this.getId() != null) ? this.getId().hashCode() : 0;
        result = 31 * result + (this.getTitle().hashCode());
        result = 31 * result + (this.getStreamUrl().hashCode());
        result = 31 * result + (this.getStreamUrlType().hashCode());
        result = 31 * result + (this.getDateCreation().hashCode());
        result = 31 * result + ((this.getParentSectionId() != null) ? this.getParentSectionId().hashCode() : 0);

        return result;
    }

    @Override
    public UnifiedItemModel toUnifiedItemModel() {
        // The stream URL and its type are not copied, so the model only carries identity, title,
        // date, type and favorite flag.
        UnifiedItemModel model = new UnifiedItemModel()
                .setItemId(id)
                .setTitle(title)
                .setCreationDate(dateCreation)
                .setType(ItemType.Radio)
                .setIsInFavorite(isInFavorite());

        return model;
    }
}
