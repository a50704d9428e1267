/*
 * Mutable description of one audio track and the point reached in it: title, artist, URL,
 * progress, duration, item id, parent section id and source type. StorageManager stores it as a
 * Gson JSON bookmark and reads it back. Setters return this, so an item can be built in one
 * chained expression. No field carries a SerializedName annotation, so Gson uses the Java field
 * names as JSON keys.
 */
package fr.calmevo.android.model;

import android.support.annotation.Nullable;

import fr.calmevo.android.model.enums.S2FAudioPlayerSourceType;

public class S2FAudioPlayerItem {

    // region Fields

    @Nullable
    private String audioTitle;

    @Nullable
    private String audioArtist;

    /**
     * Renaming any field changes its JSON key, so a bookmark saved under the old name comes back
     * with that field null.
     */
    private String audioUrl;

    /**
     * Boxed Long, so the value is null when it was never set or was missing from stored JSON.
     * Unboxing it then throws a NullPointerException.
     */
    private Long progress;

    private Long duration;

    private Long itemId;

    private Long parentSectionId;

    /**
     * An enum, so a stored name that matches no constant is read back by Gson as null.
     */
    private S2FAudioPlayerSourceType sourceType;

    // endregion

    // region Getters/Setters

    @Nullable
    public String getAudioTitle() {
        return audioTitle;
    }

    public S2FAudioPlayerItem setAudioTitle(@Nullable String audioTitle) {
        this.audioTitle = audioTitle;
        return this;
    }

    @Nullable
    public String getAudioArtist() {
        return audioArtist;
    }

    public S2FAudioPlayerItem setAudioArtist(@Nullable String audioArtist) {
        this.audioArtist = audioArtist;
        return this;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public S2FAudioPlayerItem setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
        return this;
    }

    public Long getProgress() {
        return progress;
    }

    public S2FAudioPlayerItem setProgress(Long progress) {
        this.progress = progress;
        return this;
    }

    public Long getDuration() {
        return duration;
    }

    public S2FAudioPlayerItem setDuration(Long duration) {
        this.duration = duration;
        return this;
    }

    public Long getItemId() {
        return itemId;
    }

    public S2FAudioPlayerItem setItemId(Long itemId) {
        this.itemId = itemId;
        return this;
    }

    public Long getParentSectionId() {
        return parentSectionId;
    }

    public S2FAudioPlayerItem setParentSectionId(Long parentSectionId) {
        this.parentSectionId = parentSectionId;
        return this;
    }

    public S2FAudioPlayerSourceType getSourceType() {
        return sourceType;
    }

    public S2FAudioPlayerItem setSourceType(S2FAudioPlayerSourceType sourceType) {
        this.sourceType = sourceType;
        return this;
    }

    // endregion
}
