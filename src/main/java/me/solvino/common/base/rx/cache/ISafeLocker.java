package me.solvino.common.base.rx.cache;

import androidx.annotation.NonNull;

import io.reactivex.rxjava3.core.Observable;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Per-key locking used by the cache to keep reads and writes of one key apart.
 */
interface ISafeLocker {
    /**
     * 锁定Key的写入权限
     *
     * @param key Key
     */
    void lock(@NonNull final String key);

    /**
     * 解锁Key的写入权限
     *
     * @param key Key
     */
    void unlock(@NonNull String key);

    /**
     * cacheObservable 方法被调用后锁定Key的读取，
     * 并且当执行完成后才解锁。
     *
     * @param key    Key
     * @param source 要缓存的对象
     * @param <T>    Type. 对象类型
     */
    <T> void cacheObservable(@NonNull String key, @NonNull Observable<T> source);

    /**
     * 判断当前Key是否被锁定了
     *
     * @param key key
     * @return 判断当前Key是否被锁定了
     */
    boolean isLocked(@NonNull String key);

    /**
     * 从锁表中获取一个新的锁记录登记
     *
     * @param key Key
     * @return 锁信号量
     */
    AutoDestroySemaphore get(@NonNull String key);

    /**
     * 锁，用于判断当前Key对应的任务是否正在执行
     */
    class AutoDestroySemaphore {

        /**
         * Counter shared by threads using the same key. AtomicInteger keeps concurrent increments
         * and decrements from being lost.
         */
        final AtomicInteger count = new AtomicInteger(0);
    }
}
