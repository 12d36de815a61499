/*
 * Lazily builds the Room database file "data_tattoo" once, using double-checked locking, and hands
 * the same instance to every caller.
 */
package com.cyroren.tattoo.database;

import androidx.room.Room;

import com.cyroren.tattoo.core.App;

public final class Database {

    private static final Object LOCK = new Object();

    /**
     * volatile, so threads that skip the lock still see a fully built instance.
     */
    private static volatile AbsDatabase inst;

    public static AbsDatabase getInst() {
        if (inst == null) {
            synchronized (LOCK) {
                if (inst == null) {
                    inst = Room.databaseBuilder(App.getInst(), AbsDatabase.class, "data_tattoo").build();
                }
            }
        }
        return inst;
    }
}
