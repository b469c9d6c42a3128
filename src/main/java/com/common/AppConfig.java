/*
 * Static fields read and written by every screen and by the tests, which reassign the endpoints,
 * so a value set in one place is seen everywhere until it is overwritten.
 */
package com.common;

/**
 * The backend's addresses and the values the screens share. The category id is appended to the two
 * category endpoints; the tabs fill categoryId and categoryName when a category is chosen.
 */
public class AppConfig {

    public static String categoryListEndpoint = "https://backend.example/categories";
    public static String webLinksEndpoint = "https://backend.example/films";
    /**
     * The category id is appended directly, so this value has to end in a slash for the id to
     * become the last segment of the path.
     */
    public static String categoryEndpoint = "https://backend.example/channels/";
    /**
     * The same id is appended here when the answer from categoryEndpoint fails.
     */
    public static String backupCategoryEndpoint = "https://backup.backend.example/channels/";

    // the chosen category's id and name (the channel screen's title)
    public static String categoryId = "";
    /**
     * Both start empty and are overwritten by CategoryFragment.onItemTap just before
     * CategoryItemActivity starts.
     */
    public static String categoryName = "";

    // the caption TvPlay shows while the stream loads
    public static String loadingCaption = "Ju Lutem Prisni";

    public static int runLaunchHelper = 1;

    // opaque placeholders, never a plain key
    public static String encryptionKey = "00000000000000000000000000000000";
    public static String creditsText = "00000000";
    public static String encodedDigest = "00000000000000000000000000000000";
}
