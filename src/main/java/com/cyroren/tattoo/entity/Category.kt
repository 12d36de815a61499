/*
 * Describes a tattoo category by id and name, read from JSON through Gson field names and passed
 * between Android components as a Parcelable; isLocal is true for categories made by createLocal.
 */
package com.cyroren.tattoo.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import com.cyroren.tattoo.core.App
import com.google.gson.annotations.SerializedName

data class Category(
    @SerializedName("id")
    var id: Int = 0,
    @SerializedName("name")
    var name: String = "",
    var isLocal: Boolean = false
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Category> = object : Parcelable.Creator<Category> {
            override fun createFromParcel(source: Parcel): Category = Category(source)
            override fun newArray(size: Int): Array<Category?> = arrayOfNulls(size)
        }

        fun createList(): MutableList<Category> = ArrayList()

        fun createLocal(id: Int, name: String): Category {
            return Category(id, name, true)
        }


        /**
         * Resolves the string through App.inst, so it needs the application's base context to be
         * attached first.
         */
        fun createLocal(id: Int, @StringRes resourceId: Int): Category {
            val result = App.inst.getString(resourceId)
            return Category(id, result, true)
        }
    }

    /**
     * Equality and hashCode use only id, so Category(3, "A") equals Category(3, "B", true) and
     * both fall in the same hash bucket.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is Category) return false
        return id == other.id
    }

    override fun hashCode(): Int {
        return id
    }

    /**
     * Reads fields in the order writeToParcel writes them: id, name, then isLocal as 1 or 0; a
     * null name throws.
     */
    constructor(source: Parcel) : this(
            source.readInt(),
            source.readString()!!,
            1 == source.readInt()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(id)
        writeString(name)
        writeInt(if (isLocal) 1 else 0)
    }

    override fun describeContents() = 0
}
