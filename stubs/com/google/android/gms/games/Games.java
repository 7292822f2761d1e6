/*
 * Stand-in for Google Play games services' entry point (a service that these machines lack): its
 * leaderboards and achievements, which keep the player's scores and achievements for as long as
 * the process runs.
 */
package com.google.android.gms.games;

import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;

public final class Games {
    public static final Leaderboards Leaderboards = new Leaderboards();
    public static final Achievements Achievements = new Achievements();

    private Games() {
    }
}
