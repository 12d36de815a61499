/*
 * Holds one public static int field with a fixed initial value that can be reassigned.
 */
package app.rating;

public abstract class ResourceIdsGroupB {
    public static int resourceId = 2131624061;
}
