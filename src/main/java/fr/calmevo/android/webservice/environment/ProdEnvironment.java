/*
 * Production backend settings: the base URL that endpoint paths are appended to, the mobile news
 * topic, short and full display names, and a production flag of true.
 */
package fr.calmevo.android.webservice.environment;

public class ProdEnvironment implements IWebServiceEnvironment {
    @Override
    public String getBaseUrl() {
        // Ends with a slash because callers append paths such as image/read directly after it.
        return "https://www.backend-service.example/api/";
    }

    @Override
    public String getMobileNewsTopic() {
        return "s2f_prod_mob_news";
    }

    @Override
    public String getShortName() {
        return "prod";
    }

    @Override
    public String getFullName() {
        return "Production";
    }

    @Override
    public boolean isProduction() {
        return true;
    }
}
