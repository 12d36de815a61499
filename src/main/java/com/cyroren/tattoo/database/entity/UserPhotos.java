package com.cyroren.tattoo.database.entity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.cyroren.tattoo.utils.PathUtilsKt;

@Entity(tableName = "user_photos")
public class UserPhotos {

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

    /**
     * The path comes from name alone; name may be null in the table.
     */
    @NonNull
    public String getFilePath() {
        return PathUtilsKt.getPhotoFilePath(name);
    }
}
