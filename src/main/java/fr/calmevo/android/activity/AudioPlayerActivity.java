package fr.calmevo.android.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lmntrx.livin.library.droidawesome.DroidAwesome;

import fr.calmevo.android.R;
import fr.calmevo.android.model.enums.S2FAudioPlayerSourceType;
import fr.calmevo.android.model.enums.S2FAudioPlayerState;
import fr.calmevo.android.service.audioplayer.IS2FAudioPlayerCommander;
import fr.calmevo.android.service.audioplayer.S2FAudioPlayer;
import fr.calmevo.android.service.audioplayer.S2FAudioPlayerService;

/**
 * Full player opened from the MiniPlayerView. Shows what the shared player reports and sends the
 * commands through the bound S2FAudioPlayerService's commander.
 */
public class AudioPlayerActivity extends AppCompatActivity implements S2FAudioPlayer.Listener, SeekBar.OnSeekBarChangeListener {

    @BindView(R.id.tvTitle) TextView tvTitle;
    @BindView(R.id.tvArtist) TextView tvArtist;
    @BindView(R.id.tvStatus) TextView tvStatus;
    @BindView(R.id.tvProgress) TextView tvProgress;
    @BindView(R.id.tvDuration) TextView tvDuration;
    @BindView(R.id.sbProgress) SeekBar sbProgress;
    @BindView(R.id.btPrevious) ImageButton btPrevious;
    @BindView(R.id.btPlay) ImageButton btPlay;
    @BindView(R.id.btStop) ImageButton btStop;
    @BindView(R.id.btNext) ImageButton btNext;
    @BindView(R.id.btRepeat) ImageButton btRepeat;
    @BindView(R.id.btAutoPlaylist) ImageButton btAutoPlaylist;
    @BindView(R.id.btBookmark) ImageButton btBookmark;

    private S2FAudioPlayerService audioPlayerService;
    private boolean isSeeking = false;

    private ServiceConnection audioPlayerServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            audioPlayerService = ((S2FAudioPlayerService.S2FAudioPlayerServiceBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            audioPlayerService = null;
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_player);
        ButterKnife.bind(this);
        btPrevious.setImageDrawable(glyph(R.string.fa_step_backward, true));
        btStop.setImageDrawable(glyph(R.string.fa_stop, true));
        btNext.setImageDrawable(glyph(R.string.fa_step_forward, true));
        btBookmark.setImageDrawable(glyph(R.string.fa_bookmark, true));
        sbProgress.setOnSeekBarChangeListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        bindService(new Intent(this, S2FAudioPlayerService.class), audioPlayerServiceConnection, Context.BIND_AUTO_CREATE);
        S2FAudioPlayer.getInstance().registerPlayerListener(this);
    }

    @Override
    protected void onStop() {
        S2FAudioPlayer.getInstance().unregisterPlayerListener(this);
        unbindService(audioPlayerServiceConnection);
        audioPlayerService = null;
        super.onStop();
    }

    private Drawable glyph(int iconRes, boolean enabled) {
        return new DroidAwesome.DrawableBuilder(this)
                .color(enabled ? R.color.salam_yellow_green : R.color.mini_player_bt_disabled)
                .size(getResources().getDimension(R.dimen.player_full_bt_textSize))
                .icon(getString(iconRes))
                .build();
    }

    /**
     * UI interactions, ignored until the service is bound
     */

    @OnClick(R.id.btPlay)
    void btPlayClick() {
        // Same rule as the mini player: a playing radio stops, a playing cours pauses, anything
        // else but idle resumes.
        S2FAudioPlayer player = S2FAudioPlayer.getInstance();
        if (audioPlayerService == null) {
            return;
        }
        if (player.getState() == S2FAudioPlayerState.playing && player.getPlayerItem() != null) {
            if (player.getPlayerItem().getSourceType() == S2FAudioPlayerSourceType.radio) {
                audioPlayerService.getCommander().stop(false);
            } else {
                audioPlayerService.getCommander().pause();
            }
        } else if (player.getState() != S2FAudioPlayerState.idle) {
            audioPlayerService.getCommander().playResume();
        }
    }

    @OnClick({R.id.btStop, R.id.btPrevious, R.id.btNext, R.id.btRepeat, R.id.btAutoPlaylist, R.id.btBookmark})
    void btCommandClick(View view) {
        if (audioPlayerService == null) {
            return;
        }
        IS2FAudioPlayerCommander commander = audioPlayerService.getCommander();
        switch (view.getId()) {
            case R.id.btStop:
                commander.stop(true);
                break;
            case R.id.btPrevious:
                commander.previousItem();
                break;
            case R.id.btNext:
                commander.nextItem();
                break;
            case R.id.btRepeat:
                commander.toggleRepeat();
                Toast.makeText(this, S2FAudioPlayer.getInstance().isRepeatEnabled() ? R.string.player_toast_repeat_enabled : R.string.player_toast_repeat_disabled, Toast.LENGTH_SHORT).show();
                break;
            case R.id.btAutoPlaylist:
                commander.toggleAutoPlaylist();
                Toast.makeText(this, S2FAudioPlayer.getInstance().isAutoPlaylistEnabled() ? R.string.player_toast_autoplaylist_enabled : R.string.player_toast_autoplaylist_disabled, Toast.LENGTH_SHORT).show();
                break;
            case R.id.btBookmark:
                commander.resumeBookmark();
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            tvProgress.setText(S2FAudioPlayer.timeFormat((long) progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        isSeeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        isSeeking = false;
        if (audioPlayerService != null) {
            audioPlayerService.getCommander().setProgress((long) seekBar.getProgress());
        }
    }

    /**
     * Player listener implementation: callbacks are put on the UI thread
     */

    @Override
    public void playerInformations(@Nullable final String title, @Nullable final String artistName, final Long currentPosition, final Long maxDuration, final S2FAudioPlayerState state, final S2FAudioPlayerSourceType sourceType, final Boolean isBookmarkAccessible, final Boolean isRepeatAccessible, final Boolean isRepeatEnabled, final Boolean isAutoPlaylistEnabled, final Boolean isNextItemAvailable, final Boolean isPreviousItemAvailable, final Boolean isSeekAvailable) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvTitle.setText(title != null && title.length() > 0 ? title : getString(R.string.app_name));
                tvArtist.setText(artistName != null ? artistName : "");
                tvStatus.setText(statusText(state));
                boolean playing = state == S2FAudioPlayerState.playing || state == S2FAudioPlayerState.loading;
                btPlay.setImageDrawable(glyph(!playing ? R.string.fa_play : sourceType == S2FAudioPlayerSourceType.radio ? R.string.fa_stop : R.string.fa_pause, state != S2FAudioPlayerState.idle));
                btStop.setVisibility(sourceType != S2FAudioPlayerSourceType.none ? View.VISIBLE : View.GONE);
                btPrevious.setVisibility(isPreviousItemAvailable ? View.VISIBLE : View.INVISIBLE);
                btNext.setVisibility(isNextItemAvailable ? View.VISIBLE : View.INVISIBLE);
                btRepeat.setVisibility(isRepeatAccessible ? View.VISIBLE : View.GONE);
                btRepeat.setImageDrawable(glyph(R.string.fa_repeat, isRepeatEnabled));
                btAutoPlaylist.setVisibility(sourceType == S2FAudioPlayerSourceType.cours ? View.VISIBLE : View.GONE);
                btAutoPlaylist.setImageDrawable(glyph(R.string.fa_list, isAutoPlaylistEnabled));
                btBookmark.setVisibility(isBookmarkAccessible ? View.VISIBLE : View.GONE);
                sbProgress.setVisibility(isSeekAvailable ? View.VISIBLE : View.INVISIBLE);
                showDuration(currentPosition, maxDuration);
            }
        });
    }

    @Override
    public void durationInfo(final Long currentPosition, final Long maxDuration) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showDuration(currentPosition, maxDuration);
            }
        });
    }

    private void showDuration(Long currentPosition, Long maxDuration) {
        // An unknown duration (0), such as a radio's, shows no times.
        tvProgress.setText(maxDuration > 0 ? S2FAudioPlayer.timeFormat(currentPosition) : "");
        tvDuration.setText(maxDuration > 0 ? S2FAudioPlayer.timeFormat(maxDuration) : "");
        if (!isSeeking) {
            sbProgress.setMax(maxDuration.intValue());
            sbProgress.setProgress(currentPosition.intValue());
        }
    }

    private String statusText(S2FAudioPlayerState state) {
        switch (state) {
            case loading:
                return getString(R.string.player_loading);
            case playing:
                return getString(R.string.player_playing);
            case paused:
                return getString(R.string.player_paused);
            case stopped:
                return getString(R.string.player_stopped);
            case idleBookmark:
                return getString(R.string.player_idleBookmark);
            case playError:
            case systemError:
                return getString(R.string.player_error);
            default:
                return getString(R.string.player_idle);
        }
    }

    @Override
    public void playerPlayError(@Nullable final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvStatus.setText(R.string.player_error);
            }
        });
    }

    @Override
    public void playerLoad() {
    }

    @Override
    public void playerPlay() {
    }

    @Override
    public void playerPause() {
    }

    @Override
    public void playerStop() {
    }
}
