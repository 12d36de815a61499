/*
 * Models a tattoo item that Gson fills from short JSON keys and that travels between components as
 * a Parcelable. Its state field is a bit set (1 for liked, 2 for history) that realStateSync fills
 * lazily from the database. load resolves the image source in three steps: a bundled asset URL for
 * local items, then a cached file under PathUtils.dir/Tattoo, then a download saved to that file.
 * The result is handed over as an ImmutableUnionResult, which the companion load turns into a
 * Picasso request.
 */
package com.cyroren.tattoo.entity

import com.cyroren.tattoo.database.Database
import android.os.Parcel
import android.os.Parcelable
import com.cyroren.tattoo.core.App
import com.cyroren.tattoo.database.entity.LikesOrHistory
import com.google.gson.annotations.SerializedName
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import com.cyroren.tattoo.utils.PathUtils
import com.cyroren.tattoo.utils.download.PublicDownload
import com.cyroren.tattoo.utils.download.StorageUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import java.io.InputStream

data class Tattoo constructor(@field:SerializedName("i")
                              var id: Int = 0,
                              @field:SerializedName("v")
                              var _type: Int = 0,
                              @field:SerializedName("c")
                              var category: Int = 0,
                              private val local: Boolean = false,
                              @field:SerializedName("t")
                              var time: Int = 20170101,
                              @field:SerializedName("a")
                              var author: String? = null,
                              var state: Int = 0,
                              var lastVisited: Long = 0) : Parcelable {

    val isLikes: Boolean
        get() = isLikes(state)

    val isHistory: Boolean
        get() = isHistory(state)

    private val assetPath: String
        get() = if (isLocal) {
            "file:///android_asset/tattoos/$id.t"
        } else throw IllegalAccessError("$id is not local tattoo")

    val type: Int
        get() = _type

    /**
     * Both conditions must hold, so an id of 12000 with local set to true is still treated as
     * remote.
     */
    private val isLocal: Boolean
        get() = id <= LOCAL_MAX && local

    private val url: String
        get() = "tattoo/$id.t"

    val realState: Observable<Int>
        get() = Observable.fromCallable { this.realStateSync }

    /** Cached state; when unset it is looked up in the database, falling back to 4. */
    val realStateSync: Int
        get() {
            // Zero means the state is not yet resolved. The fallback value 4 has neither bit 1 nor
            // bit 2 set, so isLikes and isHistory stay false, while the nonzero value stops the
            // lookup from running again.
            if (state != 0) {
                return state
            }
            // This is a synchronous database query on the calling thread; realState defers it
            // until subscription.
            val history: LikesOrHistory? = Database.getInst().likesOrHistoryDao().byPhotoSync(id)
            state = history?.type ?: 4
            return state
        }

    /**
     * The read order must match the write order in writeToParcel exactly, or fields shift into
     * each other.
     */
    constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt() != 0, parcel.readInt(), parcel.readString(), parcel.readInt(), parcel.readLong())

    // Bit 1 of state marks a liked tattoo
    fun setLikes(like: Boolean) {
        if (like)
            // For example, state 2 becomes 3 after setLikes(true), and setLikes(false) on 3 gives
            // back 2, leaving the history bit intact.
            state = state or 1
        else state = state and 1.inv()
    }

    // Bit 2 of state marks a tattoo in the history
    fun setHistory(history: Boolean) {
        if (history)
            state = state or 2
        else state = state and 2.inv()
    }

    fun setType(type: Int) {
        this._type = type
    }

    fun load(d: CompositeDisposable, callback: (ImmutableUnionResult<File, String>) -> Unit) {
        if (isLocal) {
            callback(ImmutableUnionResult<File, String>(null, assetPath))
            return
        }
        val id = this.id
        val path = PathUtils.dir + "/Tattoo"
        val file = File("$path/$id.t")
        // A file of 64 bytes or fewer counts as incomplete and is downloaded again.
        if (file.exists() && file.isFile && file.length() > BYTE_COUNT) {
            callback(ImmutableUnionResult<File, String>(file, null))
            return
        }
        // StorageUtils.save receives the target file and a sibling path ending in .bak.
        val observable = PublicDownload.downloadDataStream(url).map { body ->
            val out = File(PathUtils.dir + "/Tattoo" + "/" + this.id + ".bak")
            StorageUtils.save(body, file, out)
        }
        // The download and save run on the io scheduler and the callback runs on the main thread.
        // On error the stack trace is only printed and the callback is never called. Disposing d
        // cancels a pending download.
        d.add(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ v -> callback(ImmutableUnionResult<File, String>(file, null)) }, Throwable::printStackTrace))
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        // The type getter returns _type, so setType changes what is written here.
        parcel.writeInt(type)
        parcel.writeInt(category)
        parcel.writeInt(if (local) 1 else 0)
        parcel.writeInt(time)
        parcel.writeString(author)
        parcel.writeInt(state)
        parcel.writeLong(lastVisited)
    }

    override fun describeContents(): Int {
        return 0
    }

    fun virtualPath(): String {
        return if (this.isLocal) {
            // For id 42 this gives "|*~/42.t", which getAssetsVirtualPath later resolves.
            VIRTUAL_PATH_HEAD + id + ".t"
        } else PathUtils.dir + "/Tattoo" + "/$id.t"
    }

    /**
     * load sets exactly one side: a holds a local file and b holds an asset URL string.
     */
    class ImmutableUnionResult<out A, out B : Any?>(val a: A?,
                                                   val b: B?)

    companion object {

        // Prefix of paths that point into the bundled assets
        const val VIRTUAL_PATH_HEAD = "|*~/"

        private const val LOCAL_MAX = 9999

        const val BYTE_COUNT = 64

        @JvmField val CREATOR: Parcelable.Creator<Tattoo> = object : Parcelable.Creator<Tattoo> {
            override fun createFromParcel(parcel: Parcel): Tattoo {
                return Tattoo(parcel)
            }

            override fun newArray(size: Int): Array<Tattoo?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun createLocal(id: Int, value: Int, category: Int): Tattoo {
            // This overload always marks the tattoo as local, while the next one takes the flag
            // from loaded.
            return Tattoo(id, value, category, true)
        }

        @JvmStatic
        fun createLocal(id: Int, value: Int, category: Int, loaded: Boolean): Tattoo {
            return Tattoo(id, value, category, loaded)
        }

        fun isLikes(state: Int): Boolean {
            return state and 1 == 1
        }

        fun isHistory(state: Int): Boolean {
            return state and 2 == 2
        }

        fun getAssetsVirtualPath(path: String): InputStream {
            // Dropping four characters removes the prefix, so "|*~/42.t" opens tattoos/42.t from
            // the app assets.
            val p = path.substring(4, path.length)
            return App.requireInstance().assets.open("tattoos/$p")
        }

        fun load(resultImmutable: ImmutableUnionResult<File, String>): RequestCreator {
            // A file is preferred over the string; if both sides are null, an
            // IllegalArgumentException is thrown.
            if (resultImmutable.a != null) {
                return Picasso.get().load(resultImmutable.a)
            } else if (resultImmutable.b != null) {
                return Picasso.get().load(resultImmutable.b)
            } else {
                throw IllegalArgumentException("result is null.")
            }
        }
    }

}
