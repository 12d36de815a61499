/*
 * Builds the greenDAO master for schema version 1: the constructor registers three DAO classes,
 * and newSession passes their configs to an AppDaoSession.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class AppDaoMaster extends AbstractDaoMaster {
  public AppDaoMaster(SQLiteDatabase sqLiteDatabase) {
    this(new StandardDatabase(sqLiteDatabase));
  }

  public AppDaoSession newSession() {
    // Each call builds a new session with a session-wide identity scope, using one config per
    // class registered in the constructor.
    return new AppDaoSession(db, IdentityScopeType.Session, daoConfigMap);
  }

  public AppDaoMaster(Database database) {
    // Version 1 here must stay equal to the version passed in OpenHelper below.
    super(database, 1);
    registerDaoClass(FirstEntityDao.class);
    registerDaoClass(SecondEntityDao.class);
    registerDaoClass(ThirdEntityDao.class);
  }

  public abstract static class OpenHelper extends DatabaseOpenHelper {
    public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
      super(context, name, factory, 1);
    }

  }
}
