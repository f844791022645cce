/*
 * Plays a game to its end and then taps each game-over button, checking the host's records, the
 * last sound, the stored bests and where the cube and the next figure start. Each test starts as a
 * returning player and waits 2.6 s to get past the splash. It seeds MathUtils.random so that the
 * figure order is known. After game over it waits 0.4 s so the panels have slid in before any tap.
 */
package com.mibefen.rotatethecube;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.math.MathUtils;
import org.junit.Test;

/** The game-over panel's buttons: refresh, home, share, no ads and leaderboard. */
public class GameOverTest extends GameTest {
    @Test
    public void refreshPlaysTheModeAgainFromZeroAtItsFirstSpeed() {
        start(true);
        run(2.6);
        MathUtils.random.setSeed(3); // a square, then a circle
        tap(RUSH);
        // No swipe is made, so the square scores on the face the cube already shows and the circle
        // then ends the game, for a best of 1.
        runUntil(this::gameOver);
        assertEquals(1, prefs.getInteger("bestScoreRush"));
        run(0.4);
        MathUtils.random.setSeed(3);
        tap(REFRESH);
        assertEquals("click.mp3", sounds.get(sounds.size() - 1));
        // Refresh restarts rush as the first tap did: the first figure comes about 0.95 s later
        // and has the first fall of 1.45 s again.
        assertEquals(0.95, runUntil(() -> figures().size > 0), 0.2);
        assertEquals(1.45f, fall(figures().first()), 0f);
        assertEquals(W / 2f - H * 0.1f, actor(CUBE).getX(), 0.01f);
        runUntil(this::gameOver);
        // The same seed gives the same single point, so the stored best stays 1.
        assertEquals(1, prefs.getInteger("bestScoreRush"));
        // Refresh sends nothing to the host; only the first mode tap does.
        assertEquals(asList("showAdMob true", "btnAct 2"), host);
    }

    @Test
    public void homeReturnsToAMenuWhoseButtonsWorkAgain() {
        start(true);
        prefs.putInteger("bestScoreNormal", 5).putInteger("bestScoreRush", 3).flush();
        run(2.6);
        MathUtils.random.setSeed(1); // a triangle first
        tap(NORMAL);
        runUntil(this::gameOver);
        run(0.4);
        tap(HOME);
        run(0.4);
        assertEquals(W / 2f - H * 0.1f, actor(CUBE).getX(), 0.01f);
        assertEquals(1f, actor(NORMAL).getColor().a, 0f);
        MathUtils.random.setSeed(1);
        tap(RUSH);
        runUntil(this::gameOver);
        run(0.4);
        tap(HOME);
        run(0.4);
        tap(NORMAL);
        // Each Home reports button 6, and a mode tap made after it reaches the host again.
        assertEquals(asList("showAdMob true", "btnAct 1", "btnAct 6", "btnAct 2", "btnAct 6", "btnAct 1"), host);
        // Both runs miss their first triangle and score nothing, so neither lowers the bests
        // stored before them.
        assertEquals(5, prefs.getInteger("bestScoreNormal"));
        assertEquals(3, prefs.getInteger("bestScoreRush"));
    }

    @Test
    public void shareNoAdsAndLeaderboardGoToTheHost() {
        start(true);
        run(2.6);
        MathUtils.random.setSeed(1);
        tap(NORMAL);
        runUntil(this::gameOver);
        run(0.4);
        tap(SHARE);
        tap(NO_ADS);
        tap(LEADERBOARD);
        assertEquals(asList("showAdMob true", "btnAct 1", "btnAct 3", "btnAct 4", "btnAct 5"), host);
    }
}
