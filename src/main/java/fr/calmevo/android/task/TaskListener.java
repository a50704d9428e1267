package fr.calmevo.android.task;

/**
 * Listener used to pass results back into the UI thread.
 */
public interface TaskListener<Result> {

    void onStart();

    /**
     * When the task's context is an Activity, UITask delivers these callbacks on the UI thread.
     */
    void onFinished(Result result);

    void onError(Exception ex);

    void onCancel();
}
