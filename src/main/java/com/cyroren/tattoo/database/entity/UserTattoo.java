/*
 * Room row for a custom tattoo whose name locates a directory on disk via PathUtilsKt, holding a
 * preview among its files; delete removes the row and then that directory.
 */
package com.cyroren.tattoo.database.entity;

import com.cyroren.tattoo.database.Database;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import kotlin.io.FilesKt;

import com.cyroren.tattoo.utils.PathUtilsKt;

import io.reactivex.rxjava3.core.Observable;

import java.io.File;

@Entity(tableName = "user_tattoo")
public class UserTattoo {

    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = true)
    public long id = 0;
    @ColumnInfo(name = "name")
    public String name;
    @ColumnInfo(name = "at")
    public long timestamp;
    @Nullable
    @ColumnInfo(name = "more_1")
    public String more_1;
    @ColumnInfo(name = "more_2")
    public long more_2;

    @NonNull
    public String getDir() {
        return PathUtilsKt.getCustomTattooDirPath(name);
    }

    @NonNull
    public File getPreview() {
        return PathUtilsKt.customTattooPreview(new File(getDir()));
    }

    /**
     * 删除数据
     *
     * @return true成功
     */
    public Observable<Boolean> delete() {
        // Runs on subscription. The directory is removed only when the DAO reports a deleted row,
        // so a row already gone leaves the files in place. The result reflects the row deletion
        // only, not whether the files were removed.
        return Observable.fromCallable(() -> {
            long res = Database.getInst().userTattooDao().delete(UserTattoo.this);
            //删除本地数据
            boolean hasDelete = res > 0;
            if (hasDelete) {
                FilesKt.deleteRecursively(new File(getDir()));
            }
            return hasDelete;
        });
    }
}
