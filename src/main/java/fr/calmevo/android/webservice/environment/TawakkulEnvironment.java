/*
 * Non-production backend settings with the same shape as production: its own base URL and news
 * topic, its names, and a production flag of false.
 */
package fr.calmevo.android.webservice.environment;

public class TawakkulEnvironment implements IWebServiceEnvironment {
    @Override
    public String getBaseUrl() {
        // Ends with a slash because callers append paths such as image/read directly after it.
        return "https://staging.backend-service.example/api/";
    }

    @Override
    public String getMobileNewsTopic() {
        return "s2f_tawa_mob_news";
    }

    @Override
    public String getShortName() {
        return "tawakkul";
    }

    @Override
    public String getFullName() {
        return "Tawakkul";
    }

    @Override
    public boolean isProduction() {
        return false;
    }
}
