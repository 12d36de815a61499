/*
 * Holds one topic, read from JSON under its SerializedName keys or built by createLocal, together
 * with its tattoos. Getter methods turn the colour strings, texture index and image name into
 * display values on demand, so the parsed fields stay unchanged. Instances cross Android
 * components as a Parcel, so writeToParcel and the Parcel constructor must keep the same field
 * order.
 */
package com.cyroren.tattoo.entity

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import app.tattoo.ClampedLookup
import com.cyroren.tattoo.utils.download.PublicDownload
import com.google.gson.annotations.SerializedName

data class TopicEntity(
    @SerializedName("type")
    var type: Int = 0,
    @SerializedName("date")
    var date: Int = 20170101,
    @SerializedName("local")
    var local: Boolean = false,
    @SerializedName("title")
    var title: String = "",
    @SerializedName("subTitle")
    var subTitle: String = "",
    @SerializedName("top")
    var topImg: String = "",
    /**
     * 标题文本颜色
     */
    @SerializedName("color")
    var color: String = "#262B44",
    /**
     * 背景颜色
     */
    @SerializedName("bgColor")
    var bgColor: String = "#4C5A79",
    /**
     * 标题背景纹理
     */
    @SerializedName("texture")
    var texture: Int = 0,
    @SerializedName("tattoos")
    var tattoos: MutableList<Tattoo> = mutableListOf()
) : Parcelable {

    /**
     * Computed at construction from System.nanoTime() plus date, so a copy rebuilt from a Parcel
     * gets a new value. Gson skips transient fields, and a property outside the primary
     * constructor takes no part in equals, hashCode or copy.
     */
    @Transient
    val temporaryID: Long = System.nanoTime() + date

    /**
     * Reads fields in exactly the order writeToParcel writes them. local is true only for 1, and
     * null strings or a null list become empty values.
     */
    @Suppress("DEPRECATION")
    constructor(source: Parcel) : this(
        source.readInt(),
        source.readInt(),
        1 == source.readInt(),
        source.readString()?:"",
        source.readString()?:"",
        source.readString()?:"",
        source.readString()?:"",
        source.readString()?:"",
        source.readInt(),
        source.createTypedArrayList(Tattoo.CREATOR)?: mutableListOf()
    )


    @ColorInt
    fun getBgColorInt(): Int {
        // Fallback used when Color.parseColor throws for an unknown name or bad format; the
        // default "#4C5A79" parses to 0xFF4C5A79, with full alpha.
        var color = 0xFFF2EFE5.toInt()
        try {
            color = Color.parseColor(bgColor)
        } catch (e: IllegalArgumentException) {
        }
        return color
    }

    @ColorInt
    fun getColorInt(): Int {
        var color = 0xFFEBE6D7.toInt()
        try {
            // this.color is needed because the local variable shadows the property.
            color = Color.parseColor(this.color)
        } catch (e: IllegalArgumentException) {
        }
        return color
    }


    @DrawableRes
    fun getTextureId(): Int {
        return ClampedLookup.lookupClamped(texture)
    }

    fun getTopImageUrlToPicasso(): String {
        // Local topics load topImg plus .png from the app assets. Remote ones put the name after
        // PublicDownload.HOST in a storage path whose folder separator is already URL-encoded as
        // %2F.
        return if (local) {
            "file:///android_asset/tattoos/${topImg}.png"
        } else {
            "${PublicDownload.HOST}v0/b/your-project-id.appspot.com/o/tattoo%2F${topImg}.png?alt=media"
        }
    }


    override fun writeToParcel(dest: Parcel, flags: Int) =
        with(dest) {
            writeInt(type)
            writeInt(date)
            // The boolean goes out as 1 or 0 to match the reader.
            writeInt((if (local) 1 else 0))
            writeString(title)
            writeString(subTitle)
            writeString(topImg)
            writeString(color)
            writeString(bgColor)
            writeInt(texture)
            writeTypedList(tattoos)
        }

    override fun describeContents(): Int {
        return 0
    }


    companion object {


        @JvmStatic
        fun createLocal(
            title: String,
            subTitle: String,
            topImg: String,
            color: String,
            bgColor: String,
            texture: Int,
            vararg tattoos: Tattoo
        ): TopicEntity {
            // Marks the topic local, so its top image comes from assets. The tattoos are then
            // appended in argument order.
            val entity = TopicEntity(
                0,
                20170101,
                true,
                title,
                subTitle,
                topImg,
                color,
                bgColor,
                texture
            )
            tattoos.forEach {
                entity.tattoos.add(it)
            }
            return entity
        }


        @JvmField
        val CREATOR: Parcelable.Creator<TopicEntity> = object: Parcelable.Creator<TopicEntity> {
            override fun createFromParcel(source: Parcel): TopicEntity =
                TopicEntity(source)

            override fun newArray(size: Int): Array<TopicEntity?> =
                arrayOfNulls(size)
        }

    }

}
