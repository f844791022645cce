/*
 * Plays a seeded game, turning the cube to each figure's face before the figure lands, then misses
 * on purpose to check game over and the stored best. A second RandomXS128 seeded like
 * MathUtils.random predicts the figures, because random(0, 3) draws nextInt(4), and FACE turns
 * each draw into a face.
 */
package com.mibefen.rotatethecube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.RandomXS128;
import com.badlogic.gdx.scenes.scene2d.Actor;
import org.junit.Test;

/** Scoring, the face each figure accepts, game over and the stored best. */
public class ScoreTest extends GameTest {
    /**
     * The face the cube shows, counted in right quarter turns, carried over from one figure to the
     * next.
     */
    int side;

    /** Right turns count up and left turns down; a full turn is face 0 again. */
    void turnTo(int target) {
        for (; side < target; side++) swipe(100, 0);
        for (; side > target; side--) swipe(-100, 0);
        // Four turns either way bring the cube back to face 0, so the count resets and later
        // targets stay between -3 and 4.
        if (Math.abs(side) == 4) side = 0;
    }

    @Test
    public void eachFigureScoresOnItsFaceReachedEitherWay() {
        start(true);
        run(2.6);
        MathUtils.random.setSeed(56);
        RandomXS128 figures = new RandomXS128();
        figures.setSeed(56); // circle, triangle, square, circle, pentagon, pentagon, triangle, pentagon
        tap(NORMAL);
        boolean[] reached = new boolean[4];
        for (int i = 0; i < 7; i++) {
            int face = FACE[figures.nextInt(4)];
            runUntil(() -> figures().size > 0);
            // Face 0 is reached with four right turns. A face already reached once is then reached
            // from the left (face - 4), and any other face from the right, so faces get tested
            // from both directions.
            turnTo(face == 0 ? 4 : reached[face] ? face - 4 : face);
            reached[face] = true;
            Actor figure = figures().first();
            // A figure leaves its stage when it lands, so the next figure is only awaited after
            // that.
            runUntil(() -> figure.getStage() == null);
            assertFalse("figure " + i, gameOver());
        }
        int face = FACE[figures.nextInt(4)];
        runUntil(() -> figures().size > 0);
        // Turning one face past the eighth figure's face makes it miss, so the game ends with 7.
        turnTo((face + 1) % 4);
        runUntil(this::gameOver);
        assertEquals(7, prefs.getInteger("bestScoreNormal"));
    }

    @Test
    public void aMissShowsThePanelsAndKeepsABeatenBestPerMode() {
        start(true);
        prefs.putInteger("bestScoreRush", 5).flush();
        run(2.6);
        MathUtils.random.setSeed(3); // a square, then a circle
        tap(NORMAL);
        // Without a swipe the square scores and the circle ends the game, about 3.55 s after the
        // tap.
        assertEquals(3.55, runUntil(this::gameOver), 0.25);
        run(0.4);
        assertEquals(W / 2f - 0.159375f * H / 2, actor(REFRESH).getX(), 0.01f);
        assertEquals(W / 2f - 0.05248106f * H / 2, actor(SCORE_PANEL).getX(), 0.01f);
        assertEquals(1, prefs.getInteger("bestScoreNormal"));
        // Reopening reads the preferences folder, which shows the best was flushed to disk.
        assertEquals(1, reopen().getInteger("bestScoreNormal"));
        // A normal-mode score leaves the rush best of 5 untouched.
        assertEquals(5, prefs.getInteger("bestScoreRush"));
    }
}
