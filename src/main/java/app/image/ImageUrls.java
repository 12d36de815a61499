/*
 * Checks whether a URL contains the Android asset file prefix anywhere.
 */
package app.image;

public abstract class ImageUrls {
    public static boolean isAssetUrl(String url) {
        return url.contains("file:///android_asset/");
    }
}
