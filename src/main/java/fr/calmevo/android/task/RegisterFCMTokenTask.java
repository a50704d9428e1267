/*
 * Sends the messaging token to the push web service synchronously and records the outcome in
 * StorageManager. On success the token becomes the last registered one and the pending token is
 * cleared. Otherwise the token is kept as pending, so that StartTask can retry it on a later
 * launch.
 */
package fr.calmevo.android.task;

import android.content.Context;

import fr.calmevo.android.manager.StorageManager;
import fr.calmevo.android.model.RegisterPushUser;
import fr.calmevo.android.webservice.PushWebService;
import fr.calmevo.android.webservice.WebServiceFactory;

import retrofit2.Call;
import retrofit2.Response;

public class RegisterFCMTokenTask extends UITask<Void> {
    private StorageManager storageManager;

    private PushWebService pushWebService;

    private String token;

    public RegisterFCMTokenTask(Context context, String token) {
        super(context);

        storageManager = StorageManager.getInstance();
        pushWebService = WebServiceFactory.getPushWebService();

        this.token = token;
    }

    @Override
    protected Void onExecute() throws Exception {
        Call<Void> call = pushWebService.register(new RegisterPushUser().setToken(token).setType("FCM"));
        Response<Void> registration = call.execute();

        String code = String.valueOf(registration.code());
        // Both checks must pass. A 201 gives the string "201", which starts with "2", and
        // isSuccessful is also true for it. A 404 fails both checks and leaves the token pending.
        if (code.startsWith("2") && registration.isSuccessful()) {
            storageManager.eraseFCMRegistrationWaitingToken();
            storageManager.setLastRegisteredFCMToken(token);
        } else {
            storageManager.setFCMRegistrationWaitingToken(token);
        }

        return null;
    }
}
