package fr.calmevo.android.service.audioplayer;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import fr.calmevo.android.model.S2FAudioPlayerItem;
import fr.calmevo.android.model.enums.S2FAudioPlayerSourceType;

// IS2FAudioPlayerCommander is an interface for command types (action emitters)

public interface IS2FAudioPlayerCommander {
    void nextItem(); // Will play the next track if any
    void pause();
    void play(@NonNull S2FAudioPlayerItem item, boolean restartSameItem);
    /**
     * Only url and sourceType are required. Name, image, ids and startAt may be null.
     */
    void play(@NonNull String url, @Nullable String name, @Nullable String image, @NonNull S2FAudioPlayerSourceType sourceType, @Nullable Long audioId, @Nullable Long playlistId, @Nullable Long startAt, boolean autoPlay);
    void playResume();
    void previousItem(); // Will play the previous track if any
    void resumeBookmark();
    /**
     * The position is given in milliseconds.
     */
    void setProgress(Long progressMs);
    void stop(boolean savePosition);
    void toggleAutoPlaylist();
    void toggleRepeat(); // whether a playitem should be looped at next()
}
