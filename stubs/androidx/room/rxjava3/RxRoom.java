// Stand-in for androidx.room:room-rxjava3 (not served by the registry): the one member the
// checked-in DAO code calls. Written from its caller, not from the library.
package androidx.room.rxjava3;

import io.reactivex.rxjava3.core.Single;

import java.util.concurrent.Callable;

public final class RxRoom {
    private RxRoom() {
    }

    /** A Single that runs the query on each subscription; an exception it throws becomes onError. */
    public static <T> Single<T> createSingle(final Callable<? extends T> callable) {
        return Single.fromCallable(callable);
    }
}
