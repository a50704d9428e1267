package fr.calmevo.android.service.audioplayer;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import fr.calmevo.android.model.S2FAudioPlayerItem;
import fr.calmevo.android.model.enums.S2FAudioPlayerSourceType;

// IS2FAudioPlayerCommander is an interface for command types (action emitters)

public interface IS2FAudioPlayerCommander {
    void nextItem(); // Will play the next track if any
    void pause();
    void play(@NonNull S2FAudioPlayerItem item, boolean keepPlaylist);
    /**
     * Only audioUrl and type are required. Title, artistName, ids and progress may be null.
     */
    void play(@NonNull String audioUrl, @Nullable String title, @Nullable String artistName, @NonNull S2FAudioPlayerSourceType type, @Nullable Long itemId, @Nullable Long parentSectionId, @Nullable Long progress, boolean keepPlaylist);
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
