/*
 * Opens a video, passed in as a Video extra, in an external player and closes itself at once.
 * YouTube URLs go to the YouTube standalone player by video id. Other URLs go out as an
 * ACTION_VIEW intent, typed as video when they end in .mp4 or .webm. The static startActivity
 * launches this activity with the required extra.
 */
package fr.calmevo.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeStandalonePlayer;

import fr.calmevo.android.R;
import fr.calmevo.android.S2FApplication;
import fr.calmevo.android.database.entity.Video;
import fr.calmevo.android.webservice.utils.VideoUtils;

public class VideoPlayerActivity extends AppCompatActivity {
    private static final String KEY_VIDEO_OBJECT = "fr.calmevo.android.activity.KEY_VIDEO_OBJECT";
    private Video video;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_player);

        // Without the extra there is nothing to play, so a toast is shown and the return skips the
        // rest of onCreate.
        if (!getIntent().hasExtra(KEY_VIDEO_OBJECT)) {
            Toast.makeText(this, R.string.error_no_video_selected, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        video = (Video)getIntent().getSerializableExtra(KEY_VIDEO_OBJECT);
        Intent intent;
        if(VideoUtils.isYoutube(video.getVideoUrl())) {
            String videoId = VideoUtils.extractVideoIdFromYoutubeUrl(video.getVideoUrl());
            // Starts at 0 ms, autoplays, and plays fullscreen rather than in lightbox mode.
            intent = YouTubeStandalonePlayer.createVideoIntent(this, S2FApplication.YOUTUBE_DEVELOPPER_KEY, videoId, 0, true, false);
        }
        else {
            intent = new Intent(Intent.ACTION_VIEW);
            if(video.getVideoUrl().endsWith(".mp4") || video.getVideoUrl().endsWith(".webm")) {
                intent.setDataAndType(Uri.parse(video.getVideoUrl()), "video/*");
            }
            else {
                intent.setData(Uri.parse(video.getVideoUrl()));
            }
        }
        startActivity(intent);
        // Finished right after launching the player, so Back does not return to this empty screen.
        finish();
    }

    public static void startActivity(Context context, Video video) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra(KEY_VIDEO_OBJECT, video);
        // A context that is not an Activity, such as a service or the application, needs
        // FLAG_ACTIVITY_NEW_TASK to start an activity.
        if(!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
