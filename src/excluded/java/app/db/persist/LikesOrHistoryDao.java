/*
 * Declares the data operations on LikesOrHistory records: look up one by pid, insert, update,
 * delete, and list the liked ones.
 */
package app.db.persist;

import com.cyroren.tattoo.database.entity.LikesOrHistory;

import java.util.List;

/**
 * 收藏和应用记录
 */
public interface LikesOrHistoryDao {

    public LikesOrHistory findByPid(int p);

    public long insert(final LikesOrHistory lh);

    public int update(final LikesOrHistory lh);

    public List getLiked();

    public int delete(final LikesOrHistory t);

}
