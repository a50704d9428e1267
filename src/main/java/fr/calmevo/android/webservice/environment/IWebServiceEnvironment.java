package fr.calmevo.android.webservice.environment;

/**
 * Interface that represent a web service router configuration
 */
public interface IWebServiceEnvironment {

    /**
     * This must end with "/", because request paths and generated links are appended to it
     * directly.
     */
    String getBaseUrl();

    String getMobileNewsTopic();

    String getShortName();

    String getFullName();

    boolean isProduction();
}
