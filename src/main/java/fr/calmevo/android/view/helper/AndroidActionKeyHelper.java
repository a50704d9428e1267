/*
 * Turns string action keys into app behaviour on Android. doAction reads the action type and id
 * from a key with the parsers inherited from ActionKeyHelper, then hands them to one method per
 * type. Radio, video, image and section actions load their entity asynchronously by id. Once the
 * entity arrives, an overload that takes it starts playback or opens a screen. Audio playback
 * binds to S2FAudioPlayerService, sends a command through its commander, starts the service and
 * unbinds. generateStandardActionKey works the other way, building from a UnifiedItemModel the key
 * that doAction later consumes.
 */
package fr.calmevo.android.view.helper;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.annotation.Nullable;

import fr.calmevo.android.activity.ImagesViewerActivity;
import fr.calmevo.android.activity.NavigationActivity;
import fr.calmevo.android.activity.S2FWebViewActivity;
import fr.calmevo.android.activity.VideoPlayerActivity;
import fr.calmevo.android.database.entity.Cours;
import fr.calmevo.android.database.entity.Image;
import fr.calmevo.android.database.entity.Radio;
import fr.calmevo.android.database.entity.Section;
import fr.calmevo.android.database.entity.Video;
import fr.calmevo.android.model.UnifiedItemModel;
import fr.calmevo.android.model.enums.RadioStreamType;
import fr.calmevo.android.model.enums.S2FAudioPlayerSourceType;
import fr.calmevo.android.service.audioplayer.S2FAudioPlayerService;
import fr.calmevo.android.task.GetImageByIdTask;
import fr.calmevo.android.task.GetRadioByIdTask;
import fr.calmevo.android.task.GetSectionByIdTask;
import fr.calmevo.android.task.GetVideoByIdTask;
import fr.calmevo.android.task.TaskListener;
import fr.calmevo.android.task.UpdateImageByIdTask;
import fr.calmevo.android.task.UpdateRadioByIdTask;
import fr.calmevo.android.task.UpdateSectionByIdTask;
import fr.calmevo.android.task.UpdateVideoByIdTask;

import java.util.Collections;

/**
 * Android implementation of {@link ActionKeyHelper}
 */
public class AndroidActionKeyHelper extends ActionKeyHelper {

    /**
     * Performs an action identified by the given {@link ActionKeyHelper.ActionType}
     *
     * @param context Android context to perform in
     * @param actionViewKey
     */
    public static void doAction(Context context, String actionViewKey) {
        // A key such as 'OpenRadio:radioId=42' gives OpenRadio here. The match is a startsWith
        // test on the prefix only, so the rest of the key is left for the per-type parser below.
        ActionType actionType = getActionTypeFromKey(actionViewKey);
        // null or unrecognized key: nothing to do
        if (actionType == null)
            return;
        // Each branch strips the fixed prefix and parses what remains. A non-numeric id makes
        // Long.parseLong throw NumberFormatException, which is not caught here. The six cases
        // cover every ActionType value.
        switch (actionType) {
            case DisplayComponentView:
                // For 'DisplayComponentView:componentViewKey=SectionList:parentSectionId=5' this
                // yields 'SectionList:parentSectionId=5', the nested component view key, which is
                // passed on unchanged.
                String componentViewKey = DisplayComponentView.getComponentViewKey(actionViewKey);
                displayComponentView(context, componentViewKey);
                break;
            case OpenRadio:
                Long radioId = OpenRadio.getRadioIdFromKey(actionViewKey);
                // Action keys carry no parent section, so 0 is passed as the parent section id.
                playRadio(context, radioId, 0L);
                break;
            case OpenImage:
                Long imageId = OpenImage.getImageIdFromKey(actionViewKey);
                openImage(context, imageId);
                break;
            case OpenCoursDetails:
                // The key is parsed with OpenCours, whose keys share the OpenCoursDetails prefix.
                // The course is not loaded; its id goes straight to navigation.
                Long coursId = OpenCours.getCoursIdFromKey(actionViewKey);
                openCoursDetails(context, coursId);
                break;
            case OpenVideo:
                Long videoId = OpenVideo.getVideoIdFromKey(actionViewKey);
                openVideo(context, videoId);
                break;
            case OpenSection:
                Long sectionId = OpenSection.getSectionIdFromKey(actionViewKey);
                openSection(context, sectionId);
                break;
        }
    }

    /**
     * Performs the {@link ActionType#DisplayComponentView} action
     *
     * @param context          Android context to perform in
     * @param componentViewKey Key identifying the component view instance
     */
    public static void displayComponentView(Context context, String componentViewKey) {
        // The key is forwarded as given, with the raw context, so the caller does not need to be
        // inside a NavigationActivity.
        NavigationActivity.navigateTo(componentViewKey, context);
    }

    /**
     * Performs the {@link ActionType#OpenRadio} action
     *
     * @param context    Android context to perform in
     * @param radioId          Id of the Radio
     * @param parentSectionId
     */
    public static void playRadio(final Context context, final Long radioId, final Long parentSectionId) {
        // The first attempt loads the radio without an error toast, so a failure here is silent to
        // the user; only the retry below shows a toast. Both listeners keep the context until the
        // task calls back.
        new GetRadioByIdTask(context, radioId).setDisplayToastError(false).executeAsync(new TaskListener<Radio>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinished(Radio radio) {
                // Both the first load and the retry end in the Radio overload, which does the
                // actual playback.
                AndroidActionKeyHelper.playRadio(context, radio, parentSectionId);
            }

            @Override
            public void onError(Exception e) {
                // If the retry also fails, it is only logged, and the action ends without
                // playback.
                e.printStackTrace();
                // retry forcing a refresh
                new UpdateRadioByIdTask(context, radioId).setDisplayToastError(true).executeAsync(new TaskListener<Radio>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinished(Radio radio) {
                        AndroidActionKeyHelper.playRadio(context, radio, parentSectionId);
                    }

                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Playback needs the service instance, so this binds with BIND_AUTO_CREATE, which creates the
     * service if it is not running. The work happens in onServiceConnected, asynchronously, after
     * this method has returned.
     */
    public static void playRadio(final Context context, final Radio radio, final Long parentSectionId) {
        context.bindService(new Intent(context, S2FAudioPlayerService.class), new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {

            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // The cast requires the service to return its own S2FAudioPlayerServiceBinder,
                // that is, a local binding in the same process.
                S2FAudioPlayerService.S2FAudioPlayerServiceBinder myBinder = (S2FAudioPlayerService.S2FAudioPlayerServiceBinder) service;
                S2FAudioPlayerService radioPlayerService = myBinder.getService();
                // Only DirectStream radios play in the audio service. Any other stream type calls
                // stop(true) on current playback and opens the stream URL in S2FWebViewActivity
                // instead.
                if (radio.getStreamUrlType() == RadioStreamType.DirectStream) {
                    // A null parentSectionId is sent as 0, matching the 0L that doAction passes.
                    radioPlayerService.getCommander().play(radio.getStreamUrl(), radio.getTitle(), null,
                            S2FAudioPlayerSourceType.radio, radio.getId(), (parentSectionId != null) ? parentSectionId : 0, null, false);
                    // Starting the service after binding keeps it running once this connection is
                    // unbound on the next line. Without this, the last unbind could destroy a
                    // service that is only bound.
                    context.startService(new Intent(context, S2FAudioPlayerService.class));
                    context.unbindService(this);
                } else {
                    radioPlayerService.getCommander().stop(true);
                    S2FWebViewActivity.start(context, radio.getStreamUrl());
                    // Unbinding in both branches makes each connection one-shot; every call binds
                    // afresh.
                    context.unbindService(this);
                }
            }
        }, Context.BIND_AUTO_CREATE);
    }

    /**
     * Performs the {@link ActionType#OpenVideo} action
     *
     * @param context  Android context to perform in
     * @param videoId        id of the video
     */
    public static void openVideo(final Context context, final Long videoId) {
        // This uses the same two-step load as the id-based playRadio: a silent read first, then on
        // error a retry through UpdateVideoByIdTask that shows a toast.
        new GetVideoByIdTask(context, videoId).setDisplayToastError(false).executeAsync(new TaskListener<Video>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinished(Video video) {
                AndroidActionKeyHelper.openVideo(context, video);
            }

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                // retry forcing a refresh
                new UpdateVideoByIdTask(context, videoId).setDisplayToastError(true).executeAsync(new TaskListener<Video>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinished(Video video) {
                        AndroidActionKeyHelper.openVideo(context, video);
                    }

                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Opens the player straight from the entity, so a caller that already holds a Video skips the
     * load.
     */
    public static void openVideo(final Context context, final Video video) {
        VideoPlayerActivity.startActivity(context, video);
    }


    /**
     * This follows the same bind, play, start and unbind sequence as the Radio overload, with no
     * stream-type check. The course's audio URL always goes to the audio service, tagged with the
     * cours source type and the course id.
     */
    public static void playCours(final Context context, final Cours cours, final Long parentSectionId) {
        context.bindService(new Intent(context, S2FAudioPlayerService.class), new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {

            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                S2FAudioPlayerService.S2FAudioPlayerServiceBinder myBinder = (S2FAudioPlayerService.S2FAudioPlayerServiceBinder) service;
                S2FAudioPlayerService audioPlayerService = myBinder.getService();
                audioPlayerService.getCommander().play(cours.getAudio_url(), cours.getTitle(), null,
                        S2FAudioPlayerSourceType.cours, cours.getId(), (parentSectionId != null) ? parentSectionId : 0, null, false);
                context.startService(new Intent(context, S2FAudioPlayerService.class));
                context.unbindService(this);
            }
        }, Context.BIND_AUTO_CREATE);
    }

    /**
     * Performs the {@link ActionType#OpenCoursDetails} action
     *
     * @param context Android context to perform in
     * @param coursId id of the cours to open
     */
    public static void openCoursDetails(final Context context, final Long coursId) {
        // Inside a NavigationActivity the context is passed cast to that type; elsewhere the key
        // goes through displayComponentView. Both paths use the same key, which ends with
        // '&disableReload=false' because false is passed rather than null. For id 7 the key is
        // 'CoursDetails:coursId=7&disableReload=false'.
        if (context instanceof NavigationActivity) {
            NavigationActivity.navigateTo(ComponentViewKeyHelper.Dynamic.Cours.generateKeyForCoursDetails(coursId, false), (NavigationActivity) context);
        } else {
            AndroidActionKeyHelper.displayComponentView(context, ComponentViewKeyHelper.Dynamic.Cours.generateKeyForCoursDetails(coursId, false));
        }
    }

    /**
     * Performs the {@link ActionType#OpenImage} action
     *
     * @param context Android context to perform in
     * @param imageId id of the Image
     */
    public static void openImage(final Context context, final Long imageId) {
        // This uses the same silent read, then a retry that shows a toast, as the other id-based
        // actions.
        new GetImageByIdTask(context, imageId).setDisplayToastError(false).executeAsync(new TaskListener<Image>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinished(Image image) {
                AndroidActionKeyHelper.openImage(context, image);
            }

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                // retry forcing a refresh
                new UpdateImageByIdTask(context, imageId).setDisplayToastError(true).executeAsync(new TaskListener<Image>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinished(Image image) {
                        AndroidActionKeyHelper.openImage(context, image);
                    }

                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });
    }

    public static void openImage(final Context context, final Image image) {
        // The viewer takes a list, so the single image is wrapped in a one-element immutable list.
        ImagesViewerActivity.start(context, Collections.singletonList(image));
    }

    /**
     * Performs the {@link ActionType#OpenSection} action
     *
     * @param context   Android context to perform in
     * @param sectionId id of the Section
     */
    public static void openSection(final Context context, final Long sectionId) {
        // The Section must be loaded because its view key depends on its content type, which the
        // action key does not carry.
        new GetSectionByIdTask(context, sectionId).setDisplayToastError(false).executeAsync(new TaskListener<Section>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinished(Section section) {
                AndroidActionKeyHelper.openSection(context, section);
            }

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                // retry forcing a refresh
                new UpdateSectionByIdTask(context, sectionId).setDisplayToastError(true).executeAsync(new TaskListener<Section>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinished(Section section) {
                        AndroidActionKeyHelper.openSection(context, section);
                    }

                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });
    }

    public static void openSection(final Context context, final Section section) {
        // For content type Videos and id 3 the key is 'VideoList:parentSectionId=3'. A content
        // type with no case in generateKeyForSectionContent gives a null key.
        AndroidActionKeyHelper.displayComponentView(context, ComponentViewKeyHelper.Dynamic.Sections.generateKeyForSectionContent(section.getContentType(), section.getId()));
    }

    /**
     * Returns null for item types with no case below. Section items are not encoded as
     * OpenSection. Their content type is already on the model, so the component view key is built
     * now and wrapped in a DisplayComponentView key, and doAction later navigates without loading
     * the section.
     */
    @Nullable
    public static String generateStandardActionKey(UnifiedItemModel unifiedItemModel) {
        switch (unifiedItemModel.getType()) {
            case Cours:
                // Encodes with the OpenCoursDetails prefix, so id 9 gives
                // 'OpenCoursDetails:coursId=9', and doAction routes it to openCoursDetails.
                return OpenCours.generateKey(unifiedItemModel.getItemId());
            case Image:
                return OpenImage.generateKey(unifiedItemModel.getItemId());
            case Radio:
                return OpenRadio.generateKey(unifiedItemModel.getItemId());
            case Section:
                // With content type SectionsList and id 5 this gives
                // 'DisplayComponentView:componentViewKey=SectionList:parentSectionId=5'.
                return DisplayComponentView.generateKey(
                        ComponentViewKeyHelper.Dynamic.Sections.generateKeyForSectionContent(unifiedItemModel.getContentType(), unifiedItemModel.getItemId()));

            case Video:
                return OpenVideo.generateKey(unifiedItemModel.getItemId());
        }
        return null;
    }
}
