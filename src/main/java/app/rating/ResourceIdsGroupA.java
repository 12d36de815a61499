/*
 * Six public static int fields with fixed initial values; they are not final, so any code can
 * reassign them.
 */
package app.rating;

public abstract class ResourceIdsGroupA {
    public static int firstResourceId = 2131427571;
    public static int secondResourceId = 2131427619;
    public static int thirdResourceId = 2131427972;
    public static int fourthResourceId = 2131427973;
    public static int fifthResourceId = 2131428408;
    public static int sixthResourceId = 2131428608;
}
