/*
 * Retrofit declaration for client search, paged by page number and capped per item type on each
 * page.
 */
package fr.calmevo.android.webservice;

import fr.calmevo.android.model.UnifiedItemModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * WebService : Search Api
 */
public interface SearchWebService {

    /**
     * Both counts are boxed, so passing null makes Retrofit leave that parameter out.
     */
    @GET("search/client")
    Call<List<UnifiedItemModel>> search(@Query("query") String query,
                                        @Query("page") Integer page,
                                        @Query("maxItemsPerTypePerPage") Integer maxItemsPerTypePerPage);

}
