/*
 * Opens the app's SQLite database through OrmLite and picks the file name per environment in a
 * static block. On first open of a file it creates all six entity tables, and on a version bump it
 * adds the missing columns. One lazily built instance is handed out by getInstance, and
 * RepositoryFactory builds every repository on its connection source. The static block runs when
 * the class loads, so S2FApplication's instance and environment must be available before
 * DatabaseHelper is first touched.
 */
package fr.calmevo.android.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import fr.calmevo.android.S2FApplication;
import fr.calmevo.android.database.entity.Cours;
import fr.calmevo.android.database.entity.Favorite;
import fr.calmevo.android.database.entity.Image;
import fr.calmevo.android.database.entity.Radio;
import fr.calmevo.android.database.entity.Section;
import fr.calmevo.android.database.entity.Video;

import java.sql.SQLException;

/**
 * Database helper class used to manage the creation and upgrading of the database.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    // name of the database file
    private static String DATABASE_NAME;

    // any time you make changes to your database objects, you may have to increase the database version
    private static final int DATABASE_VERSION = 5;

    /**
     * Set on the first getInstance call and reused by every later call.
     */
    private static DatabaseHelper _instance;

    static {
        // Create a database per environment
        if (S2FApplication.getInstance().getEnvironment().isProduction()) {
            // Production keeps a fixed file name, so its data lives in one file across runs.
            DATABASE_NAME = "SalamFrance.db";
        }
        else {
            // Other environments append their short name, so for a short name such as dev the file
            // is SalamFrance_dev.db, keeping each environment's data apart.
            DATABASE_NAME = String.format("SalamFrance_%s.db", S2FApplication.getInstance().getEnvironment().getShortName());
        }
    }

    /**
     * Gets the DatabaseHelper instance
     */
    public static DatabaseHelper getInstance() {
        if (_instance == null) {
            // Built from the application context rather than a caller's context, so the shared
            // helper does not hold on to a shorter-lived one.
            _instance = new DatabaseHelper(S2FApplication.getInstance().getApplicationContext());
        }

        return _instance;
    }

    public DatabaseHelper(Context context) {
        // Android compares DATABASE_VERSION with the version stored in the file, calling onCreate
        // for a new file and onUpgrade when the stored version is lower.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            createTables();
        } catch (SQLException e) {
            e.printStackTrace();
            // Rethrown unchecked so opening fails outright instead of leaving a database with some
            // tables missing.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // Each step tests oldVersion on its own, so a file several versions behind runs every
        // missing step in order; from version 3, only the AUTHOR and STREAM_URL_TYPE steps run.
        if (oldVersion < 2) {
            db.execSQL("ALTER TABLE 'SECTION' ADD COLUMN 'PARAMETERS' VARCHAR(255) NULL;");
        }
        if (oldVersion < 4) {
            db.execSQL("ALTER TABLE 'COURS' ADD COLUMN 'AUTHOR' VARCHAR(255) NULL;");
        }
        if (oldVersion < 5) {
            // Adding a NOT NULL column to a table with rows needs a default, so existing radios
            // get the text DirectStream.
            db.execSQL("ALTER TABLE 'RADIO' ADD COLUMN 'STREAM_URL_TYPE' VARCHAR(255) NOT NULL DEFAULT 'DirectStream';");
        }
    }

    /**
     * Creates the tables
     */
    private void createTables() throws SQLException {

        // New files get every column straight from the entity annotations, which is why the
        // upgrade steps only touch existing files.
        TableUtils.createTable(connectionSource, Section.class);
        TableUtils.createTable(connectionSource, Radio.class);
        TableUtils.createTable(connectionSource, Image.class);
        TableUtils.createTable(connectionSource, Video.class);
        TableUtils.createTable(connectionSource, Cours.class);
        TableUtils.createTable(connectionSource, Favorite.class);
    }

    public void dropTables() throws SQLException {
        // The true flag makes OrmLite ignore errors such as a missing table; nothing is recreated
        // afterwards.
        TableUtils.dropTable(connectionSource, Section.class, true);
        TableUtils.dropTable(connectionSource, Radio.class, true);
        TableUtils.dropTable(connectionSource, Image.class, true);
        TableUtils.dropTable(connectionSource, Video.class, true);
        TableUtils.dropTable(connectionSource, Cours.class, true);
        TableUtils.dropTable(connectionSource, Favorite.class, true);
    }
}
