/*
 * Retrofit declarations for radios: a paged list of the radios under a parent section, and one
 * radio fetched by its id.
 */
package fr.calmevo.android.webservice;

import fr.calmevo.android.database.entity.Radio;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * WebService : Radio Api
 */
public interface RadioWebService {

    /**
     * startIndex and limit are boxed, so passing null makes Retrofit leave that query parameter
     * out.
     */
    @GET("radio/all")
    Call<List<Radio>> allInPage(@Query("parentSectionId") long idSection,
                                @Query("startIndex") Long startIndex,
                                @Query("limit") Long limit);

    @GET("radio/")
    Call<Radio> getOne(@Query("radioId") long idRadio);

}
