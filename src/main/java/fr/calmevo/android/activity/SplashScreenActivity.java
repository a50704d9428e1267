/*
 * Shows a splash screen while StartTask runs once, then opens NavigationActivity and closes
 * itself. Outside the production environment, the environment's full name is displayed. For a
 * failed start the task is set up to show an error dialog, and dismissing that dialog finishes the
 * activity.
 */
package fr.calmevo.android.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import fr.calmevo.android.R;
import fr.calmevo.android.S2FApplication;
import fr.calmevo.android.task.StartTask;
import fr.calmevo.android.task.TaskListener;

public class SplashScreenActivity extends AppCompatActivity {

    @BindView(R.id.pgLoad) ProgressBar pgLoad;
    @BindView(R.id.tvEnvironmentName) TextView tvEnvironmentName;
    /**
     * An instance field, so a recreated activity is a new instance and starts the launch again.
     */
    private boolean launchStarted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_splashscreen);
        ButterKnife.bind(this);
        if(!S2FApplication.getInstance().getEnvironment().isProduction()) {
            tvEnvironmentName.setText(S2FApplication.getInstance().getEnvironment().getFullName());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs each time the activity becomes visible, but the launch task runs only once.
        if (!launchStarted) {
            launchStarted = true;
            doLaunch();
        }
    }

    private void doLaunch() {
        StartTask startTask = new StartTask(this);
        // Errors are reported through a dialog carrying the no-network message instead of a toast.
        startTask.setDisplayToastError(false);
        startTask.setDisplayDialogError(true);
        startTask.setErrorDialogMessage(getResources().getString(R.string.message_error_first_start_no_network));
        // Closing the error dialog closes the splash screen, so the app does not stay on it after
        // a failed start.
        startTask.setErrorDialogOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });

        startTask.executeAsync(new TaskListener<Boolean>() {
            @Override
            public void onStart() {}

            @Override
            public void onFinished(Boolean result) {
                // NavigationActivity opens for any result value, true or false. The splash is then
                // finished so Back does not return to it.
                startActivity(new Intent(SplashScreenActivity.this, NavigationActivity.class));
                finish();
            }

            @Override
            public void onError(Exception e) {
                // Only logs the error; leaving the screen after a failure is handled by the
                // dialog's dismiss listener.
                e.printStackTrace();
            }

            @Override
            public void onCancel() {}
        });
    }
}
