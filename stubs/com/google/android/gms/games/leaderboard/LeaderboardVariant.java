/*
 * Stand-in for Google Play games services' LeaderboardVariant (a service that these machines
 * lack): the time span and collection of a leaderboard.
 */
package com.google.android.gms.games.leaderboard;

public final class LeaderboardVariant {
    public static final int COLLECTION_PUBLIC = 0;
    public static final int TIME_SPAN_ALL_TIME = 2;

    private LeaderboardVariant() {
    }
}
