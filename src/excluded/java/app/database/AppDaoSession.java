/*
 * Creates one DAO for each of three entity types: for each, it clones the registered config, gives
 * the clone an identity scope of the requested type, builds the DAO from it and registers the DAO
 * under its entity class.
 */
package app.database;

import java.util.Map;

import app.entity.FirstEntity;
import app.entity.SecondEntity;
import app.entity.ThirdEntity;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class AppDaoSession extends AbstractDaoSession {
  private final DaoConfig firstConfig;

  private final DaoConfig secondConfig;

  private final DaoConfig thirdConfig;

  private final FirstEntityDao firstDao;

  private final SecondEntityDao secondDao;

  private final ThirdEntityDao thirdDao;

  public AppDaoSession(Database database, IdentityScopeType identityScopeType, Map daoConfigMap) {
    super(database);
    // Cloning before initIdentityScope keeps this session's identity scope off the master's shared
    // config; an unregistered DAO class makes get return null and this cast-and-clone throw
    // NullPointerException.
    firstConfig = ((DaoConfig)daoConfigMap.get(FirstEntityDao.class)).clone();
    firstConfig.initIdentityScope(identityScopeType);
    secondConfig = ((DaoConfig)daoConfigMap.get(SecondEntityDao.class)).clone();
    secondConfig.initIdentityScope(identityScopeType);
    thirdConfig = ((DaoConfig)daoConfigMap.get(ThirdEntityDao.class)).clone();
    thirdConfig.initIdentityScope(identityScopeType);
    firstDao = new FirstEntityDao(firstConfig, this);
    secondDao = new SecondEntityDao(secondConfig, this);
    thirdDao = new ThirdEntityDao(thirdConfig, this);
    registerDao(FirstEntity.class, firstDao);
    registerDao(SecondEntity.class, secondDao);
    registerDao(ThirdEntity.class, thirdDao);
  }
}
