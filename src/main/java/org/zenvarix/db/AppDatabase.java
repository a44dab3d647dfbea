package org.zenvarix.db;

import dao.AppMigration;
import dao.CategoryDao;
import app.database.dao.MediaDownloadDao;
import session.SessionDatabase;

public abstract class AppDatabase extends SessionDatabase {

    /**
     * Both migrations are created once, when the class loads, and every database instance shares
     * them.
     */
    public static final AppMigration migration1 = new AppMigration(0);
    public static final AppMigration migration2 = new AppMigration(1);

    public abstract MediaDownloadDao mediaDownloadDao();
    public abstract CategoryDao categoryDao();

}
