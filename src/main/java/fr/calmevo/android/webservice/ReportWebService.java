/*
 * Retrofit declaration that posts an ItemReportModel body as a report; no response body is read.
 */
package fr.calmevo.android.webservice;

import fr.calmevo.android.model.ItemReportModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * WebService : Report Api
 */
public interface ReportWebService {

    @POST("report/")
    Call<Void> sendReport(@Body ItemReportModel model);
}
