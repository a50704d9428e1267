/*
 * Maps a row of the SECTION table to an object through ORMLite annotations and turns a section
 * into a UnifiedItemModel tagged ItemType.Section, so sections can be listed alongside other item
 * kinds. A section may point to a parent section by id and can be flagged for the menu with a
 * display order. It also carries a free-form parameter string that getParsedParameters decodes
 * into a map on each call.
 */
package fr.calmevo.android.database.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import fr.calmevo.android.database.ItemEntityBase;
import fr.calmevo.android.model.UnifiedItemModel;
import fr.calmevo.android.model.enums.ItemType;
import fr.calmevo.android.model.enums.SectionContentType;

import java.util.HashMap;
import java.util.Map;

@DatabaseTable(tableName = "SECTION")
public class Section extends ItemEntityBase {

    /**
     * ORMLite uses this as the primary key without generating it, so each section needs an id set
     * before it is stored; equals and hashCode also read it directly.
     */
    @DatabaseField(id = true)
    private Long id;

    @DatabaseField(canBeNull = false, columnName = "TITLE")
    private String title;

    @DatabaseField(canBeNull = false, columnName = "CONTENT_TYPE")
    private SectionContentType contentType;

    /**
     * Nullable id of the enclosing section, left out of equals and hashCode, so two sections that
     * differ only in parent compare equal.
     */
    @DatabaseField(columnName = "PARENT_SECTION_ID")
    private Long parentSectionId;

    /**
     * Starts as FALSE so a new section meets the non-null column even if setIsInMenu is never
     * called; SectionRepository.findByIsInMenu filters on this column.
     */
    @DatabaseField(canBeNull = false, columnName = "IS_IN_MENU")
    private Boolean isInMenu = Boolean.FALSE;

    /**
     * Nullable sort key that SectionRepository orders by ascending, using the title to break ties.
     */
    @DatabaseField(columnName = "DISPLAY_ORDER")
    private Integer displayOrder;

    @DatabaseField(columnName = "PARAMETERS")
    private String parameters;

    public Section() {
    }

    public Long getId() {
        return id;
    }

    /**
     * Setters return this so a section can be built in one chained expression; setDisplayOrder and
     * setParameters return nothing and end a chain.
     */
    public Section setId(Long id) {
        this.id = id;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public Section setTitle(String title) {
        this.title = title;
        return this;
    }

    public SectionContentType getContentType() {
        return contentType;
    }

    public Section setContentType(SectionContentType contentType) {
        this.contentType = contentType;
        return this;
    }

    public Long getParentSectionId() {
        return parentSectionId;
    }

    public Section setParentSectionId(Long parentSectionId) {
        this.parentSectionId = parentSectionId;
        return this;
    }

    public Boolean getIsInMenu() {
        return isInMenu;
    }

    public Section setIsInMenu(Boolean isInMenu) {
        this.isInMenu = isInMenu;
        return this;
    }

    public Integer getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(Integer displayOrder) {
        this.displayOrder = displayOrder;
    }

    public String getParameters() {
        return parameters;
    }

    public void setParameters(String parameters) {
        this.parameters = parameters;
    }

    /**
     * Parses parameters stored as key=value pairs separated by ';'. For example, "a=1;;b=2;" gives
     * {a=1, b=2}, because empty segments from doubled or trailing separators are skipped. A
     * repeated key keeps its last value, and a segment without a value, such as "c=" or "c", maps
     * to "". Null parameters give an empty map, and a new map is built on each call.
     */
    public Map<String, String> getParsedParameters() {
        Map<String, String> rMap = new HashMap<String, String>();
        if (getParameters() != null) {
            String[] params = getParameters().split(";");
            for (String par : params) {
                // A leading separator, as in ";a=1", yields an empty first segment that would
                // otherwise be stored as the empty key mapped to "".
                if (par.length() > 0) {
                    String[] splittedPar = par.split("=");
                    // Only the text between the first and second '=' is kept, so "a=b=c" maps a to
                    // "b", and "=x" maps the empty key to "x".
                    rMap.put(splittedPar[0], splittedPar.length > 1 ? splittedPar[1] : "");
                }
            }
        }
        return rMap;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Section section = (Section) o;

        // id and title are dereferenced without null checks, so both must be set on this section
        // before comparing; the remaining fields are compared null-safely.
        if (!id.equals(section.id)) return false;
        if (!title.equals(section.title)) return false;
        // Enum constants are singletons, so an identity check is enough and also treats two null
        // content types as equal.
        if (contentType != section.contentType) return false;
        if (isInMenu != null ? !isInMenu.equals(section.isInMenu) : section.isInMenu != null)
            return false;
        if (displayOrder != null ? !displayOrder.equals(section.displayOrder) : section.displayOrder != null)
            return false;
        return parameters != null ? parameters.equals(section.parameters) : section.parameters == null;

    }

    @Override
    public int hashCode() {
        // Combines the same fields equals compares, so equal sections hash equally; id and title
        // must be non-null here as well.
        int result = id.hashCode();
        result = 31 * result + title.hashCode();
        result = 31 * result + (contentType != null ? contentType.hashCode() : 0);
        result = 31 * result + (isInMenu != null ? isInMenu.hashCode() : 0);
        result = 31 * result + (displayOrder != null ? displayOrder.hashCode() : 0);
        result = 31 * result + (parameters != null ? parameters.hashCode() : 0);
        return result;
    }

    @Override
    public UnifiedItemModel toUnifiedItemModel() {
        // Only id, title, content type and favourite flag are copied; parent, menu flag, display
        // order and parameters do not reach the model.
        UnifiedItemModel model = new UnifiedItemModel()
                .setItemId(id)
                .setTitle(title)
                .setType(ItemType.Section)
                .setContentType(getContentType())
                .setIsInFavorite(isInFavorite());
        return model;
    }
}
