/*
 * Times each mode from the menu tap: how long until the first figure, the gap until the next one,
 * and each figure's fall, read from its MoveToAction. It also checks that only a sideways fling
 * turns the cube, by a quarter turn.
 */
package com.mibefen.rotatethecube;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import org.junit.Test;

/** The two modes and the swipe. */
public class ModesTest extends GameTest {
    @Test
    public void normalDropsAFigureEvery1point4SecondsFalling1point2() {
        start(true);
        run(2.6);
        MathUtils.random.setSeed(3); // a square, then a circle
        tap(NORMAL);
        assertEquals("btnAct 1", host.get(1));
        run(0.5);
        // Half a second after the tap, the menu's two buttons and the logo have faded out fully
        // and the score is showing.
        assertEquals(0f, actor(NORMAL).getColor().a + actor(RUSH).getColor().a + actor(LOGO).getColor().a, 0f);
        assertEquals(1f, actor(SCORE).getColor().a, 0f);
        // The tolerance allows for real-clock frames, each with a 5 ms sleep on top of the render
        // time.
        assertEquals(0.45, runUntil(() -> figures().size > 0), 0.2);
        Actor first = figures().first();
        assertEquals(1.2f, fall(first), 0f);
        // In normal mode the gap between figures stays 1.4 s, which is longer than the 1.2 s fall.
        assertEquals(1.4, runUntil(() -> figures().size > 0 && figures().first() != first), 0.15);
        assertEquals(1.2f, fall(figures().first()), 0f);
    }

    @Test
    public void rushShortensEveryFall() {
        start(true);
        run(2.6);
        MathUtils.random.setSeed(3);
        tap(RUSH);
        assertEquals("btnAct 2", host.get(1));
        assertEquals(0.95, runUntil(() -> figures().size > 0), 0.2);
        Actor first = figures().first();
        assertEquals(1.45f, fall(first), 0f);
        // In rush the gap grows to about 1.683 s while the fall shrinks from 1.45 to about 1.443,
        // so each later figure falls faster.
        assertEquals(1.683, runUntil(() -> figures().size > 0 && figures().first() != first), 0.15);
        assertEquals(1.443f, fall(figures().first()), 1e-5f);
    }

    @Test
    public void aSidewaysFlingTurnsTheCubeAndAnUpwardOneDoesNot() {
        start(true);
        run(2.6);
        tap(NORMAL);
        // A 100 px right fling with a 10 px upward part still counts as sideways and turns the
        // cube to -90 degrees.
        swipe(100, 10);
        run(0.2);
        assertEquals(-90f, actor(CUBE).getRotation(), 0f);
        assertEquals("swipeSound.mp3", sounds.get(sounds.size() - 1));
        swipe(-100, 0);
        run(0.2);
        assertEquals(0f, actor(CUBE).getRotation(), 0f);
        // A mostly upward fling leaves the rotation at 0 and plays no sound.
        swipe(10, 100);
        run(0.2);
        assertEquals(0f, actor(CUBE).getRotation(), 0f);
        // The three sounds are the mode tap's and the two sideways swipes', so the upward fling
        // added none.
        assertEquals(3, sounds.size()); // the mode's and two swipes'
    }
}
