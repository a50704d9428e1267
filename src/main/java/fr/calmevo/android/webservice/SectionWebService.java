/*
 * Retrofit declarations for sections: the paged list shown in the menu, the paged children of one
 * parent section, and one section fetched by its id.
 */
package fr.calmevo.android.webservice;

import fr.calmevo.android.database.entity.Section;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * WebService : Section Api
 */
public interface SectionWebService {


    /**
     * Takes no parent id, only the paging window; null paging values are left out of the query by
     * Retrofit.
     */
    @GET("section/all/menu")
    Call<List<Section>> allInMenu(@Query("startIndex") Long startIndex,
                                  @Query("limit") Long limit);

    @GET("section/all")
    Call<List<Section>> allInParent(@Query("parentSectionId") long parentSectionId,
                                    @Query("startIndex") Long startIndex,
                                    @Query("limit") Long limit);

    @GET("section/")
    Call<Section> getOne(@Query("sectionId") long idSection);

}
