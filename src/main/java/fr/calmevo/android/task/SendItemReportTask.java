/*
 * Posts a user report about an item to the report web service. It returns whether the server
 * accepted the report as a Boolean, instead of throwing on a bad status.
 */
package fr.calmevo.android.task;

import android.content.Context;

import fr.calmevo.android.model.ItemReportModel;
import fr.calmevo.android.webservice.WebServiceFactory;

import retrofit2.Response;

public class SendItemReportTask extends UITask<Boolean> {

    private ItemReportModel itemReportModel;

    public SendItemReportTask(Context context, ItemReportModel itemReportModel) {
        super(context);

        this.itemReportModel = itemReportModel;
    }

    @Override
    protected Boolean onExecute() throws Exception {

        Response<Void> response = WebServiceFactory.getReportWebService().sendReport(itemReportModel).execute();

        // A null or unsuccessful response yields false. Exceptions thrown by execute itself are
        // not caught here and still reach the caller.
        return response != null && response.isSuccessful() && (response.code() >= 200 && response.code() <= 300);
    }
}
