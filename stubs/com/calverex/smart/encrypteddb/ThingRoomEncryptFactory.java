// Stand-in for the maker's encrypted Room database factory: it keys no cipher in this build, so
// the named database opens through the framework's plain SQLite helper.
package com.calverex.smart.encrypteddb;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

public class ThingRoomEncryptFactory implements SupportSQLiteOpenHelper.Factory {
    private final SupportSQLiteOpenHelper.Factory plain = new FrameworkSQLiteOpenHelperFactory();

    public ThingRoomEncryptFactory(String dbName) {
    }

    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        return plain.create(configuration);
    }
}
