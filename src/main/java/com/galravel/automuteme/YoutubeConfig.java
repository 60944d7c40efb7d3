package com.galravel.automuteme;

public class YoutubeConfig {

    // Placeholder: put the app's YouTube Data API key here.
    private static final String API_KEY = "YOUR_YOUTUBE_API_KEY";

    /**
     * Returns the placeholder unchanged until the key above is filled in.
     */
    public static String getApiKey() {
        return API_KEY;
    }
}
