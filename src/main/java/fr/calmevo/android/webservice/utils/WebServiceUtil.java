/*
 * Checks Retrofit responses and builds image and video thumbnail URLs. When an image carries no
 * URL of its own, the link points at read endpoints under the active environment's base URL.
 */
package fr.calmevo.android.webservice.utils;

import fr.calmevo.android.S2FApplication;
import fr.calmevo.android.database.entity.Image;
import fr.calmevo.android.exception.ClientWebApiTooOldException;
import fr.calmevo.android.exception.WebServiceRequestFailedException;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;
import retrofit2.Response;

public class WebServiceUtil {


    /**
     * Passes the call through untouched, so routing a request through here does not change it.
     */
    public static <T> Call<T> requestCheck(Call<T> request) {
        return request;
    }

    public static <T> Response<T> responseCheck(Response<T> response) throws Exception {

        // 426 is tested before the general success check so an outdated client raises its own
        // exception instead of the generic failure.
        if(response.code() == 426) {
            // Upgrade the client
            throw new ClientWebApiTooOldException();
        }

        // Any other non-2xx code throws with that code attached; 2xx responses are returned
        // unchanged.
        if (!response.isSuccessful()) {
            throw new WebServiceRequestFailedException(response.code());
        }

        return response;
    }

    public static String generateImageLink(Image image) {
        // A stored URL is used only if it is not null, empty or whitespace. Otherwise the link is
        // built from the id: base ".../api/" and id 42 give ".../api/image/read?imageId=42".
        return StringUtils.isNotBlank(image.getImageUrl()) ?
                image.getImageUrl() :
                String.format("%simage/read?imageId=%d",  S2FApplication.getInstance().getEnvironment().getBaseUrl(),
                        image.getId());
    }

    /**
     * Same rule as the full image, but the fallback uses the thumb endpoint.
     */
    public static String generateImageThumbLink(Image image) {
        return StringUtils.isNotBlank(image.getThumbnailUrl()) ?
                image.getThumbnailUrl() :
                String.format("%simage/read/thumb?imageId=%d",  S2FApplication.getInstance().getEnvironment().getBaseUrl(),
                        image.getId());
    }

    public static String generateVideoThumbnailLink(Long videoID) {
        // No stored URL is checked; the link is always built from the id, and a null id formats as
        // "videoId=null".
        return String.format("%svideo/thumb?videoId=%d",  S2FApplication.getInstance().getEnvironment().getBaseUrl(), videoID);
    }

}
