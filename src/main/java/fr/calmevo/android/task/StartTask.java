/*
 * Performs launch work in a fixed order: refresh the section menu, queue an FCM token if none was
 * ever registered, store the current app version, then try to register any queued token. Only the
 * first-ever menu refresh can fail the task. Every later step logs its errors and continues, and
 * the task then returns true.
 */
package fr.calmevo.android.task;

import android.content.Context;

import com.google.firebase.iid.FirebaseInstanceId;

import fr.calmevo.android.S2FApplication;
import fr.calmevo.android.manager.StorageManager;

public class StartTask extends UITask<Boolean> {

    private StorageManager storageManager;

    private S2FApplication application;

    public StartTask(Context context) {
        super(context);

        storageManager = StorageManager.getInstance();
        application = S2FApplication.getInstance();
    }

    @Override
    protected Boolean onExecute() throws Exception {

        // Mise à jour du menu des sections
        UpdateSectionsMenuTask updateSectionsMenuTask = new UpdateSectionsMenuTask(getContext());
        // On first start the menu refresh is mandatory. If it throws, the exception propagates and
        // the first-start flag is not saved, so the next launch tries again as a first start.
        if (!storageManager.isFirstStartPassed()) {
            updateSectionsMenuTask.execute();
            storageManager.saveFirstStartPassed(true);

        } else { // sinon on essai, mais en ignorant l'erreur éventuelle

            try {
                updateSectionsMenuTask.execute();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // on s'assure que le token FCM a été enregistré
        if (storageManager.getLastRegisteredFCMToken().length() == 0) {
            try {
                // The fetched token is queued rather than registered directly, so the registration
                // step below handles fresh and retried tokens the same way.
                String token = FirebaseInstanceId.getInstance().getToken();
                storageManager.setFCMRegistrationWaitingToken(token);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        storageManager.saveAppVersion(application.getAppVersionCode());

        // s'il y a un token FCM à enregistrer
        if (storageManager.hasFCMRegistrationWaitingToken()) {
            try {
                RegisterFCMTokenTask worker = new RegisterFCMTokenTask(getContext(), storageManager.getFCMRegistrationWaitingToken());
                worker.execute();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }


        return true;
    }
}
