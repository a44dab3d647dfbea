package org.zenvarix.db;

import app.database.dao.IntHolder;
import app.database.dao.MediaDownloadDao;
import app.database.dao.MediaDownloadDaoImpl;
import androidx.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {

    /**
     * Both migrations are created once, when the class loads, and every database instance shares
     * them.
     */
    public static final IntHolder migration1 = new IntHolder(0);
    public static final IntHolder migration2 = new IntHolder(1);

    /**
     * The decompiled DAO classes carry shifted names: MediaDownloadDaoImpl serves the MediaDownload
     * table and MediaDownloadDao serves the Category table.
     */
    public abstract MediaDownloadDaoImpl mediaDownloadDao();
    public abstract MediaDownloadDao categoryDao();

}
