/*
 * A compact player bar that mirrors the shared S2FAudioPlayer singleton and sends button taps to
 * the commander of the bound S2FAudioPlayerService. init inflates the layout, binds the views and
 * draws an idle look. When the context is an Activity it also registers the view as a player
 * listener; otherwise it only shows an error text. Each listener callback posts its UI change
 * through parentActivity.runOnUiThread. Attaching to a window starts and binds the service, whose
 * connection stores it and rewires the buttons; detaching unregisters the listener and unbinds.
 * Tapping the bar itself opens AudioPlayerActivity.
 */
package fr.calmevo.android.view.partial;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lmntrx.livin.library.droidawesome.DroidAwesome;

import fr.calmevo.android.R;
import fr.calmevo.android.activity.AudioPlayerActivity;
import fr.calmevo.android.model.enums.S2FAudioPlayerSourceType;
import fr.calmevo.android.model.enums.S2FAudioPlayerState;
import fr.calmevo.android.service.audioplayer.S2FAudioPlayer;
import fr.calmevo.android.service.audioplayer.S2FAudioPlayerService;

/**
 * Being an S2FAudioPlayer.Listener lets the player push state, title and progress into this view,
 * so the bar never polls the singleton.
 */
public class MiniPlayerView extends FrameLayout implements S2FAudioPlayer.Listener {
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.btPlay)
    ImageButton btPlay;
    @BindView(R.id.btNext)
    ImageButton btNext;
    @BindView(R.id.btRepeat)
    ImageButton btRepeat;

    /**
     * Both flags are copied from the latest playerInformations call. Only isRepeatAccessible is
     * read elsewhere, to gate the repeat button; the repeat toast reads the enabled state from the
     * player instead.
     */
    private boolean isRepeatAccessible = false;
    private boolean isRepeatEnabled = false;


    /**
     * The first attach skips registration because init already registered. Later attaches must
     * register again because every detach unregisters. For example: construct (registered), attach
     * (skipped), detach (unregistered), attach (registered again).
     */
    private boolean attachedOneTimeOrMore = false;
    /**
     * Set only when the context is an Activity. The listener is registered only in that case, so
     * callbacks that use this field arrive only after it is set.
     */
    private Activity parentActivity;


    /**
     * Set on connect and cleared in onServiceDisconnected and on unbind. It decides whether
     * onAttachedToWindow calls bindService.
     */
    private boolean isAudioPlayerServiceBound = false;
    /**
     * Stays null until the first connection, and the play button ignores taps while it is null.
     * onServiceDisconnected and detach clear only the bound flag, not this reference.
     */
    private S2FAudioPlayerService audioPlayerService = null;
    private ServiceConnection audioPlayerServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            isAudioPlayerServiceBound = false;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast assumes S2FAudioPlayerService returns its own binder type; any other
            // IBinder would throw ClassCastException here.
            S2FAudioPlayerService.S2FAudioPlayerServiceBinder myBinder = (S2FAudioPlayerService.S2FAudioPlayerServiceBinder) service;
            audioPlayerService = myBinder.getService();
            isAudioPlayerServiceBound = true;

            // Sets the button listeners a second time, replacing the ones set in init. They read
            // audioPlayerService when tapped, so taps now reach the connected service.
            initUIListeners();
        }
    };


    /* Constructors */

    public MiniPlayerView(Context context) {
        // Every constructor calls init after super, so the children are inflated whatever path
        // creates the view.
        super(context);
        init();
    }

    public MiniPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MiniPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The four-argument FrameLayout constructor exists only from API 21, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MiniPlayerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // Inflating into this must come before ButterKnife.bind, because binding looks up the
        // child views by id; if the order were swapped the fields would not be found.
        inflate(getContext(), R.layout.view_miniplayer, this);
        ButterKnife.bind(this);
        // Clickable child buttons handle their own taps, so only taps on the rest of the bar open
        // the full player.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getContext().startActivity(new Intent(getContext(), AudioPlayerActivity.class));
            }
        });
        if (getContext() instanceof Activity) {
            parentActivity = (Activity) getContext();
            // Idle look: play is drawn greyed, and repeat and next are hidden. Next gets its
            // enabled icon now, so it only needs to be made visible later.
            setRepeatButtonImageDisabled();
            setPlayButtonImageDisabled();
            setNextButtonHidden();
            setRepeatButtonHidden();
            setNextButtonImageEnabled();
            tvTitle.setText(R.string.player_idle);
            tvStatus.setText("");
            initUIListeners();
            S2FAudioPlayer.getInstance().registerPlayerListener(this);
        } else {
            // Without an Activity there is no thread hop for callbacks, so the view shows an
            // error, registers nothing and wires no buttons.
            tvTitle.setText(R.string.app_name);
            tvStatus.setText(R.string.player_init_error);
        }
    }



    /**
     * View life cycle
     */

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (attachedOneTimeOrMore && parentActivity != null) {
            S2FAudioPlayer.getInstance().registerPlayerListener(this);
        }

        // Start service
        Intent intentAudioPlayerService = new Intent(getContext(), S2FAudioPlayerService.class);
        // The service is started before it is bound. A started service keeps running after this
        // view unbinds on detach, so playback can outlive the bar.
        getContext().startService(intentAudioPlayerService);
        // The flag prevents a second bindService while a connection is still held.
        if (!isAudioPlayerServiceBound) {
            getContext().bindService(intentAudioPlayerService, audioPlayerServiceConnection, Context.BIND_AUTO_CREATE);
        }

        attachedOneTimeOrMore = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        S2FAudioPlayer.getInstance().unregisterPlayerListener(this);
        // Unbinding here pairs with the bind in onAttachedToWindow. The flag is reset so that the
        // next attach binds again.
        getContext().unbindService(audioPlayerServiceConnection);
        isAudioPlayerServiceBound = false;
        super.onDetachedFromWindow();
    }


    /**
     * Private view setter
     */

    private void setPauseButtonImage() {
        // Each icon setter builds a font-icon drawable at the same size. The colour marks enabled
        // (yellow-green) against disabled (grey), and the glyph marks the action.
        btPlay.setImageDrawable(new DroidAwesome.DrawableBuilder(getContext())
                .color(R.color.salam_yellow_green)
                .size(getResources().getDimension(R.dimen.player_full_bt_textSize))
                .icon(getContext().getString(R.string.fa_pause))
                .build());
    }

    private void setStopButtonImage() {
        btPlay.setImageDrawable(new DroidAwesome.DrawableBuilder(getContext())
                .color(R.color.salam_yellow_green)
                .size(getResources().getDimension(R.dimen.player_full_bt_textSize))
                .icon(getContext().getString(R.string.fa_stop))
                .build());
    }

    private void setRepeatButtonImageEnabled() {
        btRepeat.setImageDrawable(new DroidAwesome.DrawableBuilder(getContext())
                .color(R.color.salam_yellow_green)
                .size(getResources().getDimension(R.dimen.player_full_bt_textSize))
                .icon(getContext().getString(R.string.fa_repeat))
                .build());
    }

    private void setRepeatButtonImageDisabled() {
        btRepeat.setImageDrawable(new DroidAwesome.DrawableBuilder(getContext())
                .color(R.color.mini_player_bt_disabled)
                .size(getResources().getDimension(R.dimen.player_full_bt_textSize))
                .icon(getContext().getString(R.string.fa_repeat))
                .build());
    }


    /**
     * Next and repeat are hidden with GONE, so they take no room in the layout.
     */
    private void setNextButtonVisible() {
        btNext.setVisibility(VISIBLE);
    }

    private void setNextButtonHidden() {
        btNext.setVisibility(GONE);
    }

    private void setRepeatButtonVisible() {
        btRepeat.setVisibility(VISIBLE);
    }

    private void setRepeatButtonHidden() {
        btRepeat.setVisibility(GONE);
    }

    private void setPlayButtonImageEnabled() {
        btPlay.setImageDrawable(new DroidAwesome.DrawableBuilder(getContext())
                .color(R.color.salam_yellow_green)
                .size(getResources().getDimension(R.dimen.player_full_bt_textSize))
                .icon(getContext().getString(R.string.fa_play))
                .build());
    }

    private void setPlayButtonImageDisabled() {
        btPlay.setImageDrawable(new DroidAwesome.DrawableBuilder(getContext())
                .color(R.color.mini_player_bt_disabled)
                .size(getResources().getDimension(R.dimen.player_full_bt_textSize))
                .icon(getContext().getString(R.string.fa_play))
                .build());
    }

    private void setNextButtonImageEnabled() {
        btNext.setImageDrawable(new DroidAwesome.DrawableBuilder(getContext())
                .color(R.color.salam_yellow_green)
                .size(getResources().getDimension(R.dimen.player_full_bt_textSize))
                .icon(getContext().getString(R.string.fa_step_forward))
                .build());
    }


    /**
     * Player listener implementation
     */

    @Override
    public void playerPlayError(@Nullable final String errorMessage) {
        parentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The raw message goes only to standard output; the user sees a generic error
                // text.
                System.out.println("playerError : " + errorMessage);
                tvStatus.setText(getContext().getString(R.string.player_error));
            }
        });
    }

    @Override
    public void playerLoad() {

        parentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvStatus.setText(getContext().getString(R.string.player_loading));
            }
        });
    }

    @Override
    public void playerPlay() {
        parentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvStatus.setText(getContext().getString(R.string.player_playing));
                // Radio shows stop and cours shows pause. Any other source type, or no item,
                // leaves the play icon unchanged.
                if (S2FAudioPlayer.getInstance().getPlayerItem() != null) {
                    if (S2FAudioPlayer.getInstance().getPlayerItem().getSourceType() == S2FAudioPlayerSourceType.radio) {
                        setStopButtonImage();
                    } else if (S2FAudioPlayer.getInstance().getPlayerItem().getSourceType() == S2FAudioPlayerSourceType.cours) {
                        setPauseButtonImage();
                    }
                }
            }
        });
    }

    @Override
    public void playerPause() {
        parentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvStatus.setText(getContext().getString(R.string.player_paused));
                // Pause and stop both bring back the enabled play icon so the user can resume.
                setPlayButtonImageEnabled();
            }
        });
    }

    @Override
    public void playerStop() {
        parentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvStatus.setText(getContext().getString(R.string.player_stopped));
                setPlayButtonImageEnabled();
            }
        });
    }

    @Override
    public void playerInformations(@Nullable final String title, @Nullable String artist,
                                   final Long progress, final Long duration,
                                   final S2FAudioPlayerState state,
                                   final S2FAudioPlayerSourceType sourceType,
                                   Boolean isBookmarkAccessible,
                                   final Boolean isRepeatAccessible, final Boolean isRepeatEnabled,
                                   Boolean isAutoPlaylistEnabled,
                                   final Boolean isNextItemAvailable, Boolean isPreviousItemAvailable,
                                   Boolean isSeekAvailable)

    {


        parentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null or empty title falls back to the app name.
                tvTitle.setText((title == null || title.length() <= 0)
                        ? getContext().getString(R.string.app_name)
                        : title
                );
                if (state == S2FAudioPlayerState.stopped) {
                    tvStatus.setText(R.string.player_stopped);
                } else if (state == S2FAudioPlayerState.systemError
                        || state == S2FAudioPlayerState.playError) {
                    tvStatus.setText(R.string.player_error);
                } else if (state == S2FAudioPlayerState.playing) {
                    if (sourceType == S2FAudioPlayerSourceType.radio) {
                        tvStatus.setText(R.string.player_playing);
                    } else if (sourceType == S2FAudioPlayerSourceType.cours && duration > 0) {
                        tvStatus.setText(S2FAudioPlayer.timeFormat(progress) + " / " + S2FAudioPlayer.timeFormat(duration));
                    }
                } else if (state == S2FAudioPlayerState.paused) {
                    tvStatus.setText(R.string.player_paused);
                } else if (state == S2FAudioPlayerState.idleBookmark) {
                    tvStatus.setText(R.string.player_idleBookmark);
                } else if (state == S2FAudioPlayerState.loading) {
                    tvStatus.setText(R.string.player_loading);
                } else if (state == S2FAudioPlayerState.idle) {
                    tvStatus.setText(R.string.player_idle);
                }
                // Icon choice: playing radio shows stop; playing or loading cours shows pause;
                // idleBookmark shows enabled play; idle shows greyed play. Other states, such as
                // paused or stopped, keep the current icon.
                if (state == S2FAudioPlayerState.playing && sourceType == S2FAudioPlayerSourceType.radio) {
                    setStopButtonImage();
                } else if ((state == S2FAudioPlayerState.playing || state == S2FAudioPlayerState.loading) && sourceType == S2FAudioPlayerSourceType.cours) {
                    setPauseButtonImage();
                } else if (state == S2FAudioPlayerState.idleBookmark) {
                    setPlayButtonImageEnabled();
                } else if (state == S2FAudioPlayerState.idle) {
                    setPlayButtonImageDisabled();
                }
                // Stored so the repeat click handler can check accessibility later without asking
                // the player.
                MiniPlayerView.this.isRepeatEnabled = isRepeatEnabled;
                MiniPlayerView.this.isRepeatAccessible = isRepeatAccessible;
                // The Boolean arguments are unboxed here and below, so they must not be null.
                if (isRepeatAccessible) {
                    setRepeatButtonVisible();
                    if (isRepeatEnabled) {
                        setRepeatButtonImageEnabled();
                    } else {
                        setRepeatButtonImageDisabled();
                    }
                } else {
                    setRepeatButtonHidden();
                }
                if (isNextItemAvailable) {
                    setNextButtonVisible();
                } else {
                    setNextButtonHidden();
                }
                // Already on the UI thread, so runOnUiThread runs durationInfo at once. It
                // overwrites the status whenever duration is above zero; for example, a paused
                // cours with duration 300000 first shows paused and then the progress / duration
                // text.
                durationInfo(progress, duration);
            }
        });
    }

    @Override
    public void durationInfo(final Long progress, final Long duration) {

        parentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A duration of zero or less keeps the status set earlier, which is how radio
                // keeps its playing text.
                if (duration > 0) {
                    tvStatus.setText(S2FAudioPlayer.timeFormat(progress) + " / " + S2FAudioPlayer.timeFormat(duration));
                }
            }
        });
    }



    /**
     * UI interactions
     */
    private void initUIListeners() {
        // The tap toggles repeat only when the last playerInformations marked it accessible. The
        // toast then reads the new value back from the player, after the toggle.
        btRepeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isRepeatAccessible) {
                    S2FAudioPlayer.getInstance().toggleRepeat();
                    Toast.makeText(parentActivity, S2FAudioPlayer.getInstance().isRepeatEnabled() ? R.string.player_toast_repeat_enabled : R.string.player_toast_repeat_disabled, Toast.LENGTH_SHORT).show();
                }
            }
        });

        btNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Next goes to the singleton directly rather than through the service commander,
                // so it works even before the service connects.
                S2FAudioPlayer.getInstance().nextItem();
            }
        });
        btPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Playing radio is stopped and playing cours is paused; other source types do
                // nothing. Any state except idle, including playing with no item, asks to play or
                // resume. Before the service is connected a tap does nothing.
                if (audioPlayerService == null) {
                    return;
                }
                // Pause or stop applies only when the player is playing and has an item; every
                // other state except idle falls through to playResume.
                if (S2FAudioPlayer.getInstance().getState() == S2FAudioPlayerState.playing && S2FAudioPlayer.getInstance().getPlayerItem() != null) {
                    if (S2FAudioPlayer.getInstance().getPlayerItem().getSourceType() == S2FAudioPlayerSourceType.radio) {
                        audioPlayerService.getCommander().stop(false);
                    } else if (S2FAudioPlayer.getInstance().getPlayerItem().getSourceType() == S2FAudioPlayerSourceType.cours) {
                        audioPlayerService.getCommander().pause();
                    }
                } else if (S2FAudioPlayer.getInstance().getState() != S2FAudioPlayerState.idle) {
                    audioPlayerService.getCommander().playResume();
                }
            }
        });
    }

}
