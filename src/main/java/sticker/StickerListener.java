package sticker;

import androidx.annotation.NonNull;

/**
 * What a sticker view reports about its stickers.
 */
public interface StickerListener {
    /** A sticker was added. */
    void onSticker(@NonNull Sticker sticker);

    /** A finger went down on a sticker, which is now the current one. */
    void onPress(@NonNull Sticker sticker);

    /** A sticker was tapped without moving. */
    void onTap(@NonNull Sticker sticker);

    /** The finger that held a sticker was lifted. */
    void onReleased(@NonNull Sticker sticker);

    void onStickerMoved(@NonNull Sticker sticker);

    void onStickerRotated(@NonNull Sticker sticker);

    /** A gesture on a sticker ended after moving, scaling or rotating it. */
    void onStickerChanged(@NonNull Sticker sticker);

    void onStickerRemoved(@NonNull Sticker sticker);
}
