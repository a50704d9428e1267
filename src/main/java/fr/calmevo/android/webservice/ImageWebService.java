/*
 * Retrofit declarations for images: a paged list of the images under a parent section, and one
 * image fetched by its id.
 */
package fr.calmevo.android.webservice;

import fr.calmevo.android.database.entity.Image;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * WebService : Image Api
 */
public interface ImageWebService {

    /**
     * startIndex and limit are boxed, so passing null makes Retrofit leave that query parameter
     * out.
     */
    @GET("image/all")
    Call<List<Image>> allInPage(@Query("parentSectionId") long idSection,
                                @Query("startIndex") Long startIndex,
                                @Query("limit") Long limit);

    @GET("image/")
    Call<Image> getOne(@Query("imageId") long idImage);

}
