/*
 * Stand-in for Google Play games services' achievements (a service that these machines lack): it
 * keeps the player's unlocked achievements and the steps of each for as long as the process runs,
 * and the achievements screen's intent carries them.
 */
package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.HashMap;

public class Achievements {
    public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";
    public static final String EXTRA_UNLOCKED = "unlocked";
    public static final String EXTRA_STEPS = "steps";

    private final ArrayList<String> mUnlocked = new ArrayList<String>();
    private final HashMap<String, Integer> mSteps = new HashMap<String, Integer>();

    public void unlock(GoogleApiClient apiClient, String id) {
        if (!mUnlocked.contains(id)) {
            mUnlocked.add(id);
        }
    }

    public void increment(GoogleApiClient apiClient, String id, int numSteps) {
        mSteps.merge(id, numSteps, Integer::sum);
    }

    public Intent getAchievementsIntent(GoogleApiClient apiClient) {
        return new Intent(ACTION_SHOW_ACHIEVEMENTS)
                .putStringArrayListExtra(EXTRA_UNLOCKED, new ArrayList<String>(mUnlocked))
                .putExtra(EXTRA_STEPS, new HashMap<String, Integer>(mSteps));
    }
}
