/*
 * Wraps BaseTask with Android UI behaviour: an optional progress dialog shown before execution,
 * start, finish and error callbacks posted to the activity's UI thread, and built-in error
 * feedback. UI work happens only when the context is an Activity. With any other context, or null,
 * callbacks fire directly and no dialog or toast appears. Progress setters return the task for
 * chaining and must be called before executeAsync, because the dialog is built there. A
 * ClientWebApiTooOldException replaces the normal error feedback with a blocking update prompt.
 */
package fr.calmevo.android.task;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import fr.calmevo.android.R;
import fr.calmevo.android.exception.ClientWebApiTooOldException;
import fr.calmevo.android.exception.WebServiceRequestFailedException;

import java.net.UnknownHostException;

/**
 * A task that can be executed asynchronously and display progress dialog (optional). Pass every results in the Main (UI) thread.
 *
 */
public abstract class UITask<T> extends BaseTask<T> {

    /**
     * An error toast is shown by default, while the error dialog is off by default.
     */
    private boolean displayToastError = true;

    private boolean displayDialogError = false;

    private boolean showProgressDialog = false;

    private boolean progressDialogCancelable = false;

    private Context context;

    /**
     * Created only by executeAsync when showProgressDialog is set and the context is an Activity.
     * Otherwise it stays null, which is why the finish and error callbacks check it before
     * dismissing.
     */
    private ProgressDialog progressDialog;

    private String progressMessage;

    /**
     * When set, this replaces the message chosen from the exception type, in both the toast and
     * the dialog.
     */
    private String errorDialogMessage;

    private DialogInterface.OnDismissListener errorDialogOnDismissListener;

    public UITask(Context context) {
        this.context = context;

        // The default progress text comes from the loading string resource. A null context leaves
        // it null until setProgressMessage is called.
        if (context != null) {
            progressMessage = context.getString(R.string.loading);
        }
    }

    public UITask<T> setShowProgressDialog(boolean showProgressDialog) {
        this.showProgressDialog = showProgressDialog;
        return this;
    }

    public UITask<T> setProgressDialogCancelable(boolean cancelable) {
        this.progressDialogCancelable = cancelable;
        return this;
    }

    protected Context getContext() {
        return context;
    }

    /**
     * Execute the task asynchronously with a ProgressDialog while the task is running.
     *
     * @param listener The listener for the async task
     */
    @Override
    public void executeAsync(TaskListener<T> listener) {

        if (context != null && (context instanceof Activity)) {
            if (showProgressDialog) {
                progressDialog = new ProgressDialog(context);

                progressDialog.setCancelable(progressDialogCancelable);

                // A cancelable dialog gets a cancel button that calls cancel(). Touches outside
                // the dialog are ignored, so an accidental tap does not dismiss it.
                if (progressDialogCancelable) {
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            cancel();
                        }
                    });
                }

                progressDialog.setMessage(progressMessage);

                // The dialog is shown only while the activity is not finishing, and a failing show
                // is logged rather than stopping the task.
                if (!((Activity) context).isFinishing()) {
                    try {
                        progressDialog.show();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }

        // The dialog is prepared and shown before the base class starts the task.
        super.executeAsync(listener);
    }

    @Override
    protected void sendOnStart() {
        // With an Activity context the listener is invoked on its UI thread, so it can touch
        // views. Otherwise it is invoked on the current thread.
        if (context != null && (context instanceof Activity)) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fireOnStart();
                }
            });
        } else {
            fireOnStart();
        }
    }

    @Override
    protected void sendOnFinished(final T result) {
        if (context != null && (context instanceof Activity)) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // Dismissing first means the listener receives the result with the progress
                    // dialog already gone.
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }

                    fireOnFinished(result);
                }
            });
        } else {
            fireOnFinished(result);
        }
    }

    @Override
    protected void sendOnError(final Exception ex) {
        if (context != null && (context instanceof Activity)) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }

                    // The listener is notified first, and the built-in feedback is shown after it.
                    fireOnError(ex);

                    // An outdated client gets a non-cancelable dialog. Quit ends the process, and
                    // Update opens the store page for this package and then ends the process too.
                    if (ex instanceof ClientWebApiTooOldException) {
                        new AlertDialog.Builder(context).setMessage(R.string.error_require_update)
                                .setCancelable(false).setNegativeButton(R.string.quit, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                System.exit(0);
                            }
                        }).setPositiveButton(R.string.do_update, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                final String appPackageName = context.getPackageName(); // getPackageName() from Context or Activity object
                                try {
                                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                } catch (ActivityNotFoundException anfe) {
                                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                }

                                System.exit(0);
                            }
                        }).create().show();
                    } else {

                        String errorMessage;

                        if (errorDialogMessage != null) {
                            errorMessage = errorDialogMessage;
                        } else {
                            // Network failures (WebServiceRequestFailedException or an unknown
                            // host) get the web service message. Anything else gets the generic
                            // error message.
                            if (ex instanceof WebServiceRequestFailedException || ex instanceof UnknownHostException) {
                                errorMessage = getContext().getString(R.string.message_error_webservice);
                            } else {
                                errorMessage = getContext().getString(R.string.message_error_global);
                            }
                        }

                        if (displayToastError) {
                            Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
                        }

                        // Toast and dialog are independent flags, so both can appear for the same
                        // error.
                        if (displayDialogError) {
                            AlertDialog dialogError = new AlertDialog.Builder(context)
                                    .setTitle(context.getString(R.string.dialog_title_error))
                                    .setMessage(errorMessage)
                                    .create();

                            if (errorDialogOnDismissListener != null) {
                                dialogError.setOnDismissListener(errorDialogOnDismissListener);
                            }

                            dialogError.show();
                        }
                    }
                }
            });
        } else {
            // Without an Activity no toast or dialog is shown; only the listener is told.
            fireOnError(ex);
        }
    }

    @Override
    protected void cancel() {
        if (context instanceof Activity) {
            progressDialog.dismiss();
        }

        super.cancel();
    }

    /**
     * If an error occurs in the task's execution then the task displays an error toast or not based on this parameter.
     */
    public UITask<T> setDisplayToastError(boolean displayToastError) {
        this.displayToastError = displayToastError;

        return this;
    }

    /**
     * If an error occurs in the task's execution then the task displays an error dialog or not based on this parameter.
     */
    public UITask<T> setDisplayDialogError(boolean displayDialogError) {
        this.displayDialogError = displayDialogError;

        return this;
    }

    /**
     * Set the indeterminate progress dialog message
     */
    public UITask<T> setProgressMessage(String progressMessage) {
        this.progressMessage = progressMessage;
        return this;
    }

    /**
     * Listener for the error dialog.
     */
    public UITask<T> setErrorDialogOnDismissListener(DialogInterface.OnDismissListener errorDialogOnDismissListener) {
        this.errorDialogOnDismissListener = errorDialogOnDismissListener;
        return this;
    }

    /**
     * Set the message in the error dialog.
     */
    public UITask<T> setErrorDialogMessage(String errorDialogMessage) {
        this.errorDialogMessage = errorDialogMessage;
        return this;
    }
}
