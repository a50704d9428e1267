/*
 * Retrofit declaration that posts a RegisterPushUser body to register a push client; no response
 * body is read.
 */
package fr.calmevo.android.webservice;

import fr.calmevo.android.model.RegisterPushUser;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * WebService : Push Api
 */
public interface PushWebService {

    @POST("push/client/add")
    Call<Void> register(@Body RegisterPushUser model);
}
