/*
 * Holds a painting's width, height, version and list of saved text stickers, and serializes them
 * both to JSON under the short Gson names and through Android Parcel. saveTextStickerAdd captures
 * a j_2 view into a new TextStickerConfig and appends it, while loadToTextSticker pushes a saved
 * entry's values back onto a view. Each Parcel constructor must read fields in exactly the order
 * its writeToParcel writes them. The outer list is written and rebuilt through
 * TextStickerConfig.CREATOR for each entry.
 */
package com.cyroren.tattoo.entity

import B4.j_2
import android.graphics.Matrix
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PaintingConfig(
    @SerializedName("w")
    var width: Int = 0,

    @SerializedName("h")
    var height: Int = 0,

    @SerializedName("ver")
    var ver: Int = 1,

    @SerializedName("ts")
    var textSticker: ArrayList<TextStickerConfig> = ArrayList()
) : Parcelable {
    /**
     * Only the sticker list is emptied; width, height and ver keep their values.
     */
    fun clear() {
        textSticker.clear()
    }

    /**
     * Each call appends one new entry and never checks for an existing one, so saving the same
     * view twice stores it twice.
     */
    fun saveTextStickerAdd(stickerView: j_2) {
        val addData: TextStickerConfig = TextStickerConfig()
        addData.isFlippedHorizontally = stickerView.q()
        addData.isFlippedVertically = stickerView.r()
        addData.content = stickerView.x()
        addData.config = stickerView.w()
        // getValues copies the nine floats into mat, so later changes to the Matrix object
        // returned by l() do not alter this entry.
        addData.setMatrixValue(stickerView.l())
        textSticker.add(addData)
    }

    /**
     * The read order is width, height, ver, then the list, matching writeToParcel; a null list
     * becomes an empty one.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.createTypedArrayList(TextStickerConfig.CREATOR) ?: ArrayList()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeInt(ver)
        parcel.writeTypedList(textSticker)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaintingConfig> = object : Parcelable.Creator<PaintingConfig> {
            override fun createFromParcel(parcel: Parcel): PaintingConfig {
                return PaintingConfig(parcel)
            }

            override fun newArray(size: Int): Array<PaintingConfig?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class TextStickerConfig(
        @SerializedName("content")
        var content: String? = null,
        @SerializedName("flippedH")
        var isFlippedHorizontally: Boolean = false,
        @SerializedName("flippedV")
        var isFlippedVertically: Boolean = false,
        @SerializedName("config")
        var config: WrapFontsConfig = WrapFontsConfig(),
    ) : Parcelable {
        /**
         * Declared in the body rather than the primary constructor, mat is left out of the data
         * class equals, hashCode, toString and copy, so copy() gets a fresh array.
         */
        @SerializedName("mat")
        val mat: FloatArray = FloatArray(9)
        /**
         * Builds a new Matrix on every access, so edits to the result are never written back into
         * mat.
         */
        val matrixValue: Matrix get() = Matrix().apply { setValues(mat) }

        fun setMatrixValue(m: Matrix) {
            m.getValues(mat)
        }

        /**
         * The booleans arrive as ints, where 1 means true and any other value means false,
         * mirroring the 1/0 written in writeToParcel.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readInt() == 1,
            parcel.readInt() == 1,
            WrapFontsConfig()
        ) {
            // This fills the existing nine-element array, and the parcel must hold an array of
            // that same length.
            parcel.readFloatArray(mat)
            // If the parcel yields null, the default WrapFontsConfig passed to this() is kept.
            config = parcel.readParcelable<WrapFontsConfig>(WrapFontsConfig::class.java.classLoader)
                ?: config
        }

        /**
         * This applies only the content, the two flip flags and the config; mat is not used here.
         */
        fun loadToTextSticker(tsv: j_2) {
            tsv.C(this.content)
            tsv.s(this.isFlippedHorizontally)
            tsv.t(this.isFlippedVertically)
            tsv.A(this.config)
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(content)
            parcel.writeInt(if (isFlippedHorizontally) 1 else 0)
            parcel.writeInt(if (isFlippedVertically) 1 else 0)
            parcel.writeFloatArray(mat)
            parcel.writeParcelable(config, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<TextStickerConfig> = object : Parcelable.Creator<TextStickerConfig> {
                override fun createFromParcel(parcel: Parcel): TextStickerConfig {
                    return TextStickerConfig(parcel)
                }

                override fun newArray(size: Int): Array<TextStickerConfig?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
