/*
 * Passes the session's cloned config and owning session straight to greenDAO's AbstractDao.
 */
package app.database;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.internal.DaoConfig;

public class ThirdEntityDao extends AbstractDao {
  public ThirdEntityDao(DaoConfig daoConfig, AppDaoSession daoSession) {
    super(daoConfig, daoSession);
  }
}
