package fr.calmevo.android;

import android.app.Application;
import android.content.pm.PackageManager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import fr.calmevo.android.service.audioplayer.S2FAudioPlayer;
import fr.calmevo.android.webservice.environment.Environments;
import fr.calmevo.android.webservice.environment.IWebServiceEnvironment;

import timber.log.Timber;

/**
 * The application: holds the web service environment, the shared audio player and the
 * libraries' set-up.
 */
public class S2FApplication extends Application {

    public static final String YOUTUBE_DEVELOPPER_KEY = "";

    /**
     * Settings (system properties) choosing the backend: the name of one of the Environments, and
     * a base URL (ending with "/") that replaces the environment's one, e.g. a backend on this
     * machine.
     */
    public static final String SETTING_ENVIRONMENT = "calmevo.environment";
    public static final String SETTING_BACKEND_URL = "calmevo.backend.url";

    private static S2FApplication instance;

    private IWebServiceEnvironment environment;

    private S2FAudioPlayer audioPlayer;

    public static S2FApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Timber.plant(new Timber.DebugTree());
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    private static IWebServiceEnvironment chooseEnvironment() {
        final IWebServiceEnvironment chosen;
        try {
            chosen = Environments.valueOf(System.getProperty(SETTING_ENVIRONMENT, Environments.Production.name()))
                    .getEnvironmentClass().newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        final String baseUrl = System.getProperty(SETTING_BACKEND_URL);
        if (baseUrl == null) {
            return chosen;
        }
        return new IWebServiceEnvironment() {
            @Override
            public String getBaseUrl() {
                return baseUrl;
            }

            @Override
            public String getMobileNewsTopic() {
                return chosen.getMobileNewsTopic();
            }

            @Override
            public String getShortName() {
                return chosen.getShortName();
            }

            @Override
            public String getFullName() {
                return chosen.getFullName();
            }

            @Override
            public boolean isProduction() {
                return chosen.isProduction();
            }
        };
    }

    public IWebServiceEnvironment getEnvironment() {
        if (environment == null) {
            environment = chooseEnvironment();
        }
        return environment;
    }

    public synchronized S2FAudioPlayer getAudioPlayer() {
        if (audioPlayer == null) {
            audioPlayer = new S2FAudioPlayer(this);
        }
        return audioPlayer;
    }

    public int getAppVersionCode() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
