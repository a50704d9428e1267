/*
 * Report about one item, mapped by Gson to the JSON keys message, itemType, reportType and itemId.
 * Setters return this, so a report can be built in one chained expression. equals and hashCode
 * both use all four fields and treat null as an ordinary value, which keeps them consistent for
 * use in hash-based collections.
 */
package fr.calmevo.android.model;

import com.google.gson.annotations.SerializedName;

import fr.calmevo.android.model.enums.ItemReportType;
import fr.calmevo.android.model.enums.ItemType;

public class ItemReportModel {

    /**
     * The annotation fixes the JSON key, so the Java field can be renamed without changing the
     * wire format.
     */
    @SerializedName("message")
    private String message;

    @SerializedName("itemType")
    private ItemType itemType;

    @SerializedName("reportType")
    private ItemReportType reportType;

    @SerializedName("itemId")
    private Long itemId;

    public String getMessage() {
        return message;
    }

    public ItemReportModel setMessage(String message) {
        this.message = message;
        return this;
    }

    public ItemType getItemType() {
        return itemType;
    }

    public ItemReportModel setItemType(ItemType itemType) {
        this.itemType = itemType;
        return this;
    }

    public ItemReportType getReportType() {
        return reportType;
    }

    public ItemReportModel setReportType(ItemReportType reportType) {
        this.reportType = reportType;
        return this;
    }

    public Long getItemId() {
        return itemId;
    }

    public ItemReportModel setItemId(Long itemId) {
        this.itemId = itemId;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass means an instance of a subclass is never equal to a plain
        // ItemReportModel.
        if (o == null || getClass() != o.getClass()) return false;

        ItemReportModel that = (ItemReportModel) o;

        if (message != null ? !message.equals(that.message) : that.message != null) return false;
        // Enum constants are singletons, so comparing with != is enough here.
        if (itemType != that.itemType) return false;
        if (reportType != that.reportType) return false;
        return itemId != null ? itemId.equals(that.itemId) : that.itemId == null;

    }

    @Override
    public int hashCode() {
        // Each null field adds 0, so a report with all four fields null hashes to 0. Each step
        // multiplies the running result by 31 before adding the next field's hash.
        int result = message != null ? message.hashCode() : 0;
        result = 31 * result + (itemType != null ? itemType.hashCode() : 0);
        result = 31 * result + (reportType != null ? reportType.hashCode() : 0);
        result = 31 * result + (itemId != null ? itemId.hashCode() : 0);
        return result;
    }
}
