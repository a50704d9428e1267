/*
 * Retrofit declarations for courses: a paged list of the courses under a parent section, and one
 * course fetched by its id.
 */
package fr.calmevo.android.webservice;

import fr.calmevo.android.database.entity.Cours;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * WebService : Cours Api
 */
public interface CoursWebService {

    /**
     * startIndex and limit are boxed, so passing null makes Retrofit leave that query parameter
     * out.
     */
    @GET("cours/all")
    Call<List<Cours>> allInPage(@Query("parentSectionId") long idSection,
                                @Query("startIndex") Long startIndex,
                                @Query("limit") Long limit);

    @GET("cours/")
    Call<Cours> getOne(@Query("coursId") long idCours);

}
