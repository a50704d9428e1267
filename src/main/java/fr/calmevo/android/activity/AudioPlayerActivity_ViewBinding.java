package fr.calmevo.android.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fr.calmevo.android.R;

public class AudioPlayerActivity_ViewBinding implements Unbinder {
  private AudioPlayerActivity target;

  private View[] clickViews;

  @UiThread
  public AudioPlayerActivity_ViewBinding(AudioPlayerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AudioPlayerActivity_ViewBinding(final AudioPlayerActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvArtist = Utils.findRequiredViewAsType(source, R.id.tvArtist, "field 'tvArtist'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tvProgress, "field 'tvProgress'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tvDuration, "field 'tvDuration'", TextView.class);
    target.sbProgress = Utils.findRequiredViewAsType(source, R.id.sbProgress, "field 'sbProgress'", SeekBar.class);
    target.btPrevious = Utils.findRequiredViewAsType(source, R.id.btPrevious, "field 'btPrevious' and method 'btCommandClick'", ImageButton.class);
    target.btPlay = Utils.findRequiredViewAsType(source, R.id.btPlay, "field 'btPlay' and method 'btPlayClick'", ImageButton.class);
    target.btStop = Utils.findRequiredViewAsType(source, R.id.btStop, "field 'btStop' and method 'btCommandClick'", ImageButton.class);
    target.btNext = Utils.findRequiredViewAsType(source, R.id.btNext, "field 'btNext' and method 'btCommandClick'", ImageButton.class);
    target.btRepeat = Utils.findRequiredViewAsType(source, R.id.btRepeat, "field 'btRepeat' and method 'btCommandClick'", ImageButton.class);
    target.btAutoPlaylist = Utils.findRequiredViewAsType(source, R.id.btAutoPlaylist, "field 'btAutoPlaylist' and method 'btCommandClick'", ImageButton.class);
    target.btBookmark = Utils.findRequiredViewAsType(source, R.id.btBookmark, "field 'btBookmark' and method 'btCommandClick'", ImageButton.class);

    target.btPlay.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btPlayClick();
      }
    });
    DebouncingOnClickListener commandClick = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btCommandClick(p0);
      }
    };
    clickViews = new View[] {target.btPlay, target.btStop, target.btPrevious, target.btNext, target.btRepeat, target.btAutoPlaylist, target.btBookmark};
    for (int i = 1; i < clickViews.length; i++) {
      clickViews[i].setOnClickListener(commandClick);
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioPlayerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvArtist = null;
    target.tvStatus = null;
    target.tvProgress = null;
    target.tvDuration = null;
    target.sbProgress = null;
    target.btPrevious = null;
    target.btPlay = null;
    target.btStop = null;
    target.btNext = null;
    target.btRepeat = null;
    target.btAutoPlaylist = null;
    target.btBookmark = null;

    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
