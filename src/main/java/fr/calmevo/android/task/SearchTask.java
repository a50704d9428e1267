/*
 * Runs a remote search for a query and page, asking for twenty results per page. It then marks
 * each result with whether it is a local favorite by running CheckIsInFavoriteTask synchronously
 * for each item.
 */
package fr.calmevo.android.task;

import android.content.Context;

import fr.calmevo.android.exception.SearchFailedException;
import fr.calmevo.android.model.UnifiedItemModel;
import fr.calmevo.android.webservice.WebServiceFactory;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Response;

public class SearchTask extends UITask<List<UnifiedItemModel>> {

    private String query;

    private int page;

    public SearchTask(Context context, String query, int page) {
        super(context);

        this.query = query;
        this.page = page;
    }

    @Override
    protected List<UnifiedItemModel> onExecute() throws Exception {
        // A blank query (null, empty or whitespace only) returns an empty list without calling the
        // server.
        if (StringUtils.isBlank(query)) {
            return new ArrayList<>();
        }

        Response<List<UnifiedItemModel>> response = WebServiceFactory.getSearchWebService().search(query, page, 20).execute();

        // A response that Retrofit does not consider successful, or any status outside 200 to 299,
        // becomes a SearchFailedException.
        if (!response.isSuccessful() || response.code() < 200 || response.code() >= 300) {
            throw new SearchFailedException();
        } else {
            List<UnifiedItemModel> results = response.body();

            for (UnifiedItemModel item : results) {
                try {
                    item.setIsInFavorite(new CheckIsInFavoriteTask(getContext(), item).execute());
                } catch (Exception ex) {
                    item.setIsInFavorite(false);
                }
            }

            return results;
        }
    }
}
