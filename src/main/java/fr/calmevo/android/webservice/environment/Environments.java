/*
 * Enumerates the selectable backends, each tied to the IWebServiceEnvironment class holding its
 * URL, news topic and names; callers receive that class rather than an instance.
 */
package fr.calmevo.android.webservice.environment;

/**
 * Web Service routers
 */
public enum Environments {
    Production(ProdEnvironment.class), Tawakkul(TawakkulEnvironment.class);

    private Class<? extends IWebServiceEnvironment> environmentClass;

    public Class<? extends IWebServiceEnvironment> getEnvironmentClass() {
        return environmentClass;
    }

    Environments(Class<? extends IWebServiceEnvironment> environmentClass) {
        this.environmentClass = environmentClass;
    }
}
