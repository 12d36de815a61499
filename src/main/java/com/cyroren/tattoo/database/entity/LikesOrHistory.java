/*
 * Room row for one photo that records, in one bit field, whether it is liked, in the history, or
 * both, with its author, type code and last-touched time. addHistory and addLikes look up the row
 * by photo id. A found row has only the relevant bit changed, and a missing one is built from the
 * Tattoo. Either way the current time is stamped and the row is saved through DatabaseHelper. Both
 * defer this work until the returned Observable is subscribed.
 */
package com.cyroren.tattoo.database.entity;

import com.cyroren.tattoo.database.Database;
import com.cyroren.tattoo.database.dao.DatabaseHelper;
import app.tattoo.TattooIdRanges;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import java.util.Objects;

import com.cyroren.tattoo.entity.Tattoo;

import io.reactivex.rxjava3.core.Observable;

/**
 * 收藏 或者历史
 */
@Entity(tableName = "user_likes_or_history",
        indices = {@Index(value = "types", name = "types_index"), @Index(value = "pid", name = "pid_index")})
public class LikesOrHistory {

    // Left at 0 so Room's autoGenerate assigns a fresh id on insert.
    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = true)
    public long id = 0;

    /**
     * 0x1 =收藏 0x2=历史
     */
    @ColumnInfo(name = "types")
    public int type = 2;

    @ColumnInfo(name = "vType")
    public int vipType = 0;

    @ColumnInfo(name = "pid")
    public int photoId;

    @ColumnInfo(name = "at")
    public long timestamp;

    @Nullable
    @ColumnInfo(name = "author")
    public String author;

    @ColumnInfo(name = "more_1")
    @Nullable
    public String more_1;
    @ColumnInfo(name = "more_2")
    public long more_2;

    // Each check tests its own bit, so type 3 is both history and like.
    public boolean isHistory() {
        return (type & 2) == 2;
    }

    public boolean isLike() {
        return (type & 1) == 1;
    }

    // Sets or clears only bit 0x2, leaving the like bit; type 3 with false becomes 1.
    public void setHistory(boolean like) {
        if (like) {
            this.type |= 2;
        } else {
            this.type &= ~2;
        }
    }

    public void setLikes(boolean like) {
        if (like) {
            this.type |= 1;
        } else {
            this.type &= ~1;
        }
    }

    @NonNull
    public Tattoo toTattoo() {
        return new Tattoo(photoId, 0, 0, TattooIdRanges.isInIdRange(photoId), 20170101,
                author, type, timestamp);
    }


    // Throws IllegalStateException when saving fails, where addLikes returns the result instead; a
    // found row keeps its author and type code.
    public static LikesOrHistory addHistorySync(@NonNull Tattoo tattoo) {
        LikesOrHistory history = Database.getInst().likesOrHistoryDao().byPhotoSync(tattoo.getId());
        if (history != null) {
            if (!history.isHistory()) {
                history.setHistory(true);
            }
        } else {
            history = new LikesOrHistory();
            history.photoId = tattoo.getId();
            history.setHistory(true);
            history.author = tattoo.getAuthor();
            history.vipType = tattoo.getType();
        }
        history.timestamp = System.currentTimeMillis();
        if (!DatabaseHelper.save(history)) {
            throw new IllegalStateException("saved failed");
        }
        return history;
    }

    public static Observable<LikesOrHistory> addHistory(@NonNull Tattoo tattoo) {
        // Null is rejected when the Observable is made, not on subscription.
        Objects.requireNonNull(tattoo);
        return Observable.fromCallable(() -> addHistorySync(tattoo));
    }

    public static Observable<Boolean> addLikes(@NonNull Tattoo tattoo) {
        Objects.requireNonNull(tattoo);
        return Observable.fromCallable(() -> {
            LikesOrHistory history = Database.getInst().likesOrHistoryDao().byPhotoSync(tattoo.getId());
            if (history == null) {
                history = new LikesOrHistory();
                // A new row takes the tattoo's whole state value as its bits; a found row only has
                // its like bit set from isLikes.
                history.type = tattoo.getState();
                history.photoId = tattoo.getId();
                history.author = tattoo.getAuthor();
                history.vipType = tattoo.getType();
            } else {
                history.setLikes(tattoo.isLikes());
            }
            history.timestamp = System.currentTimeMillis();
            return DatabaseHelper.save(history);
        });
    }
}
