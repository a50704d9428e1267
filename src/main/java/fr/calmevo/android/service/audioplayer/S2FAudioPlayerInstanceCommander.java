/*
 * Forwards each command unchanged to the one S2FAudioPlayer it was built with, either one passed
 * in or the application-wide shared player, so callers issue commands without calling the player
 * directly.
 */
package fr.calmevo.android.service.audioplayer;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import fr.calmevo.android.model.S2FAudioPlayerItem;
import fr.calmevo.android.model.enums.S2FAudioPlayerSourceType;

/**
 * S2FAudioPlayerInstanceCommander
 *
 * Commander for referenced S2FAudioPlayer instance.
 */

public class S2FAudioPlayerInstanceCommander implements IS2FAudioPlayerCommander {

    /**
     * Fixed at construction; every command goes to this player.
     */
    private S2FAudioPlayer audioPlayer;

    public S2FAudioPlayerInstanceCommander(S2FAudioPlayer audioPlayer) {
        this.audioPlayer = audioPlayer;
    }

    /**
     * Looks up the shared player once; this commander then keeps that reference.
     */
    public static S2FAudioPlayerInstanceCommander initWithSharedInstance() {
        return new S2FAudioPlayerInstanceCommander(S2FAudioPlayer.getInstance());
    }

    @Override
    public void play(@NonNull String audioUrl, @Nullable String title, @Nullable String artistName, @NonNull S2FAudioPlayerSourceType type, @Nullable Long itemId, @Nullable Long parentSectionId, @NonNull Long progress, boolean keepPlaylist) {
        // progress is marked non-null here, but the player also accepts null, which it treats as
        // no seek.
        audioPlayer.play(audioUrl, title, artistName, type, itemId, parentSectionId, progress, keepPlaylist);
    }

    @Override
    public void play(@NonNull S2FAudioPlayerItem item, boolean keepPlaylist) {
        audioPlayer.play(item, keepPlaylist);
    }

    @Override
    public void playResume() {
        audioPlayer.playResume();
    }

    @Override
    public void pause() {
        audioPlayer.pause();
    }

    @Override
    public void stop(boolean keepPosition) {
        audioPlayer.stop(keepPosition);
    }

    @Override
    public void resumeBookmark() {
        audioPlayer.resumeBookmark();
    }

    @Override
    public void toggleRepeat() {
        audioPlayer.toggleRepeat();
    }

    @Override
    public void toggleAutoPlaylist() {
        audioPlayer.toggleAutoPlaylist();
    }

    @Override
    public void nextItem() {
        audioPlayer.nextItem();
    }

    @Override
    public void previousItem() {
        audioPlayer.previousItem();
    }

    @Override
    public void setProgress(Long seek_time) {
        // Milliseconds; the player ignores it while idle.
        audioPlayer.setProgress(seek_time);
    }
}
