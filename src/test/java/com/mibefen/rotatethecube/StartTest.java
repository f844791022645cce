/*
 * Checks the start-up sequence by the stage's actor count, the host's records and the draw count.
 * The splash is a single actor until the menu's fifteen actors replace it. A first-play hint holds
 * back the figures until a swipe turns it off for good.
 */
package com.mibefen.rotatethecube;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The start, the splash, the menu and the first-play hint. */
public class StartTest extends GameTest {
    @Test
    public void theSplashShowsForTwoAndAHalfSecondsThenTheMenu() {
        start(true);
        assertEquals(asList("showAdMob true"), host);
        run(2.3);
        assertEquals(1, stage.getActors().size);
        // A tap during the splash reaches no button, so the host records nothing more.
        tap(112, 104); // where Normal sits in the menu
        run(0.3);
        assertEquals(15, stage.getActors().size);
        assertEquals(W / 2f - H * 0.1f, actor(CUBE).getX(), 0.01f);
        assertEquals(H * 0.3f, actor(CUBE).getY(), 0.01f);
        assertEquals(asList("showAdMob true"), host);
        tap(NORMAL);
        assertEquals(asList("showAdMob true", "btnAct 1"), host);
    }

    @Test
    public void theHintShowsUntilTheFirstSwipeAndNeverAgain() {
        start(false);
        run(2.6);
        tap(NORMAL);
        run(0.5);
        // draws counts the glDrawElements calls of the last frame alone. It stays unchanged while
        // the hint waits and drops by one once the hint is gone.
        int withHint = draws;
        run(1.2);
        assertEquals(0, figures().size);
        assertEquals(withHint, draws);
        swipe(100, 0);
        assertTrue(prefs.getBoolean("helpOff"));
        assertEquals("the hint is the only draw before the stages", withHint - 1, draws);
        // With the hint, the first figure comes about 0.95 s after the swipe, against 0.45 s after
        // the tap for a returning player.
        assertEquals(0.95, runUntil(() -> figures().size > 0), 0.2);

        // start(false) keeps the same folder, so the helpOff saved by the swipe carries over and
        // the hint is not drawn.
        start(false);
        run(2.6);
        tap(NORMAL);
        run(0.5);
        assertEquals(withHint - 1, draws);
        assertEquals(0.45, runUntil(() -> figures().size > 0), 0.2);
    }
}
