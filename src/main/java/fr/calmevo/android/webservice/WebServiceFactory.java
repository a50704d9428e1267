/*
 * Builds Retrofit clients for the app's web-service interfaces. Every getter goes through create,
 * which reads the base URL from the application's current environment at call time and gives Gson
 * DATE_FORMAT for dates.
 */
package fr.calmevo.android.webservice;

import com.google.gson.GsonBuilder;

import fr.calmevo.android.S2FApplication;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Creates the web services on the current environment's base URL, with Gson.
 */
public class WebServiceFactory {

    /**
     * The pattern has no time-zone part, so Gson reads such text in the device's default zone, to
     * the second.
     */
    public static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    /**
     * A new Retrofit instance is built on each call, so a client takes whatever environment is
     * current when it is asked for. A client obtained earlier keeps its old base URL.
     */
    private static <T> T create(Class<T> service) {
        return new Retrofit.Builder()
                .baseUrl(S2FApplication.getInstance().getEnvironment().getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setDateFormat(DATE_FORMAT).create()))
                .build()
                .create(service);
    }

    public static SectionWebService getSectionWebService() {
        return create(SectionWebService.class);
    }

    public static CoursWebService getCoursWebService() {
        return create(CoursWebService.class);
    }

    public static ImageWebService getImageWebService() {
        return create(ImageWebService.class);
    }

    public static RadioWebService getRadioWebService() {
        return create(RadioWebService.class);
    }

    public static VideoWebService getVideoWebService() {
        return create(VideoWebService.class);
    }

    public static SearchWebService getSearchWebService() {
        return create(SearchWebService.class);
    }

    public static ReportWebService getReportWebService() {
        return create(ReportWebService.class);
    }

    public static PushWebService getPushWebService() {
        return create(PushWebService.class);
    }
}
