/*
 * Checks sign-in, scores, the leaderboard and achievements as the engine calls them. The first
 * leaderboard call starts sign-in and the second shows the board. Scores and achievements outlive
 * a launch because the process keeps them. TaleActivity fetches the high score when sign-in
 * succeeds.
 */
package evriren.game.skullgear;

import static evriren.game.skullgear.TestGame.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.lansaria.utilities.ActivityUtilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;

/** Sign-in, high scores, the leaderboard and achievements. */
@RunWith(RobolectricTestRunner.class)
public class PlayGamesTest {
    @Test
    public void leaderboardSignsInThenShowsAndKeepsTheBestScore() throws Exception {
        SkullGear game = launch();
        // Not signed in yet, so the high score reads -1.
        assertEquals(-1, engine(ActivityUtilities.class, "nativeGetHighScore"));

        engine(ActivityUtilities.class, "nativeGetLeaderBoard");  // not signed in: signs in
        // The first call starts no screen; only the signed-in second call opens the board.
        assertNull(shadowOf(game).getNextStartedActivity());
        engine(ActivityUtilities.class, "nativeGetLeaderBoard");
        Intent board = shadowOf(game).getNextStartedActivity();
        assertEquals(Leaderboards.ACTION_SHOW_LEADERBOARD, board.getAction());
        assertEquals(game.getString(R.string.leaderboard_id), board.getStringExtra(Leaderboards.EXTRA_LEADERBOARD_ID));

        engine(ActivityUtilities.class, "nativeSubmitHighScore", 300);
        engine(ActivityUtilities.class, "nativeSubmitHighScore", 120);
        // Submitting does not change the high score read in this launch; it stays -1 until a
        // sign-in fetches it again.
        assertEquals(-1, engine(ActivityUtilities.class, "nativeGetHighScore"));

        launch();
        engine(ActivityUtilities.class, "nativeGetLeaderBoard");
        // The new launch signs in, fetches the score and gets 300, the best of 300 and 120.
        assertEquals(300, engine(ActivityUtilities.class, "nativeGetHighScore"));
    }

    @Test
    public void achievementsNeedSignIn() throws Exception {
        SkullGear game = launch();
        engine(ActivityUtilities.class, "nativeUnlockArchivement", "first_blood");
        engine(ActivityUtilities.class, "nativeShowArchivement");
        // Before sign-in, unlocking and showing do nothing, and "first_blood" is never recorded,
        // as the unlocked list below shows.
        assertNull(shadowOf(game).getNextStartedActivity());

        engine(ActivityUtilities.class, "nativeGetLeaderBoard");
        engine(ActivityUtilities.class, "nativeUnlockArchivement", "skull_collector");
        engine(ActivityUtilities.class, "nativeIncreaseArchivement", "hundred_skulls", 2);
        engine(ActivityUtilities.class, "nativeIncreaseArchivement", "hundred_skulls", 3);
        engine(ActivityUtilities.class, "nativeShowArchivement");
        Intent screen = shadowOf(game).getNextStartedActivity();
        assertEquals(Achievements.ACTION_SHOW_ACHIEVEMENTS, screen.getAction());
        assertEquals(Arrays.asList("skull_collector"), screen.getStringArrayListExtra(Achievements.EXTRA_UNLOCKED));
        // The steps add up: 2 + 3 = 5.
        assertEquals(5, ((HashMap<?, ?>) screen.getSerializableExtra(Achievements.EXTRA_STEPS)).get("hundred_skulls"));
    }
}
