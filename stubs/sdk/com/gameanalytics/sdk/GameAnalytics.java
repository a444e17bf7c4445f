// Stand-in for the analytics service (its SDK is not served here): keeps the build it is
// configured with and each progression event it is given, and prints each event.
package com.gameanalytics.sdk;

import android.app.Activity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GameAnalytics {
    public static String build;
    /** Each event as "status name" or "status name score". */
    public static final List<String> events = new CopyOnWriteArrayList<>();

    public static void configureBuild(String build) {
        GameAnalytics.build = build;
    }

    public static void configureAutoDetectAppVersion(boolean flag) {
    }

    /**
     * Starts nothing, unlike GameAnalytics, whose initialize starts the SDK with these keys.
     */
    public static void initialize(Activity activity, String gameKey, String secretKey) {
    }

    public static void addProgressionEvent(GAProgressionStatus status, String name) {
        record(status + " " + name);
    }

    public static void addProgressionEvent(GAProgressionStatus status, String name, double score) {
        record(status + " " + name + " " + score);
    }

    private static void record(String event) {
        events.add(event);
        System.out.println("analytics: " + event);
    }
}
