/*
 * Retrofit declarations for videos: a paged list of the videos under a parent section, and one
 * video fetched by its id.
 */
package fr.calmevo.android.webservice;

import fr.calmevo.android.database.entity.Video;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * WebService : Video Api
 */
public interface VideoWebService {

    /**
     * startIndex and limit are boxed, so passing null makes Retrofit leave that query parameter
     * out.
     */
    @GET("video/all")
    Call<List<Video>> allInPage(@Query("parentSectionId") long idSection,
                                @Query("startIndex") Long startIndex,
                                @Query("limit") Long limit);

    @GET("video/")
    Call<Video> getOne(@Query("videoId") long idVideo);

}
