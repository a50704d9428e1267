/*
 * Hands out one lazily created repository per entity type, each built on the connection source of
 * the shared DatabaseHelper. Every getter follows the same steps: build on the first call, cache
 * the result in a static field, and return the cached object on later calls. If construction
 * throws SQLException, the getter prints the trace and returns null without caching anything, so
 * the next call tries again. Callers therefore have to handle a null repository.
 */
package fr.calmevo.android.database;

import fr.calmevo.android.database.repository.CoursRepository;
import fr.calmevo.android.database.repository.FavoriteRepository;
import fr.calmevo.android.database.repository.ICoursRepository;
import fr.calmevo.android.database.repository.IFavoriteRepository;
import fr.calmevo.android.database.repository.IImageRepository;
import fr.calmevo.android.database.repository.IRadioRepository;
import fr.calmevo.android.database.repository.ISectionRepository;
import fr.calmevo.android.database.repository.IVideoRepository;
import fr.calmevo.android.database.repository.ImageRepository;
import fr.calmevo.android.database.repository.RadioRepository;
import fr.calmevo.android.database.repository.SectionRepository;
import fr.calmevo.android.database.repository.VideoRepository;

import java.sql.SQLException;

/**
 * Holds only static state and static getters; it is never instantiated for use.
 */
public class RepositoryFactory {

    /**
     * Each field stays null until its getter first succeeds; after that, the same object is
     * returned for the life of the process.
     */
    private static ISectionRepository sectionRepository;
    private static IRadioRepository radioRepository;
    private static IImageRepository imageRepository;
    private static IVideoRepository videoRepository;
    private static ICoursRepository coursRepository;
    private static IFavoriteRepository favoriteRepository;

    /**
     * Get the section repository instance
     */
    public static ISectionRepository getSectionRepository() {
        if (sectionRepository == null) {
            try {
                // Also builds the shared DatabaseHelper if no earlier call has done so.
                sectionRepository = new SectionRepository(DatabaseHelper.getInstance().getConnectionSource());
            } catch (SQLException e) {
                e.printStackTrace();
                // The field is still null here, so a later call retries construction instead of
                // keeping the failure.
                return null;
            }
        }
        return sectionRepository;
    }

    /**
     * Get the radio repository instance
     */
    public static IRadioRepository getRadioRepository() {
        // Same build, cache and retry-on-failure steps as the section getter.
        if (radioRepository == null) {
            try {
                radioRepository = new RadioRepository(DatabaseHelper.getInstance().getConnectionSource());
            } catch (SQLException e) {
                e.printStackTrace();
                return null;
            }
        }
        return radioRepository;
    }

    /**
     * Get the image repository instance
     */
    public static IImageRepository getImageRepository() {
        if (imageRepository == null) {
            try {
                // Image, video, cours and favorite repositories all share the single connection
                // source of the DatabaseHelper instance.
                imageRepository = new ImageRepository(DatabaseHelper.getInstance().getConnectionSource());
            } catch (SQLException e) {
                e.printStackTrace();
                return null;
            }
        }
        return imageRepository;
    }

    /**
     * Get the video repository instance
     */
    public static IVideoRepository getVideoRepository() {
        if (videoRepository == null) {
            try {
                videoRepository = new VideoRepository(DatabaseHelper.getInstance().getConnectionSource());
            } catch (SQLException e) {
                e.printStackTrace();
                return null;
            }
        }
        return videoRepository;
    }

    /**
     * Get the cours repository instance
     */
    public static ICoursRepository getCoursRepository() {
        if (coursRepository == null) {
            try {
                coursRepository = new CoursRepository(DatabaseHelper.getInstance().getConnectionSource());
            } catch (SQLException e) {
                e.printStackTrace();
                return null;
            }
        }
        return coursRepository;
    }

    /**
     * Get the favorite repository instance
     */
    public static IFavoriteRepository getFavoriteRepository() {
        if (favoriteRepository == null) {
            try {
                favoriteRepository = new FavoriteRepository(DatabaseHelper.getInstance().getConnectionSource());
            } catch (SQLException e) {
                e.printStackTrace();
                // A null return means the favorite repository could not be built this time.
                return null;
            }
        }
        return favoriteRepository;
    }
}
