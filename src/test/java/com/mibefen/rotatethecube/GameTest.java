package com.mibefen.rotatethecube;

import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.TimeUtils;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * The tests' host part: starts MyGdxGame on the headless backend with a 450x800 screen, an input
 * that keeps the game's processor, a GL20 that compiles every shader, sounds that record their
 * plays, a host that records each request, and preferences in a temporary folder. Frames run on
 * the real clock, as the game's timing needs.
 */
abstract class GameTest {
    static final int W = 450, H = 800;
    /** The stage's actors, in the order render adds them after the splash. */
    static final int CUBE = 0, SCORE = 2, SCORE_PANEL = 3, LOGO = 5, HOME = 6, NO_ADS = 7, LEADERBOARD = 8,
            SHARE = 9, REFRESH = 10, NORMAL = 13, RUSH = 14;
    /** The face each figure accepts, by its MathUtils.random(0, 3): square, circle, pentagon, triangle. */
    static final int[] FACE = {0, 3, 2, 1};

    @Rule public TemporaryFolder folder = new TemporaryFolder();
    final List<String> host = new ArrayList<>();
    final List<String> sounds = new ArrayList<>();
    int draws;
    MyGdxGame game;
    Stage stage;
    Preferences prefs;

    /** Opens the preferences as a newly started program does: read from the folder. */
    Preferences reopen() {
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        config.updatesPerSecond = -1;
        config.preferencesDirectory = Paths.get(System.getProperty("user.home")).relativize(folder.getRoot().toPath()).toString();
        new HeadlessApplication(new ApplicationAdapter() {}, config);
        return prefs = Gdx.app.getPreferences("Set");
    }

    /** Starts the program anew; a returning player has swiped before. */
    void start(boolean returning) {
        if (returning) reopen().putBoolean("helpOff", true).flush(); else reopen();
        Gdx.graphics = new MockGraphics() {
            @Override public int getWidth() { return W; }
            @Override public int getHeight() { return H; }
        };
        Gdx.input = new MockInput() {
            InputProcessor processor;
            @Override public void setInputProcessor(InputProcessor processor) { this.processor = processor; }
            @Override public InputProcessor getInputProcessor() { return processor; }
            @Override public long getCurrentEventTime() { return TimeUtils.nanoTime(); }
        };
        Gdx.gl = Gdx.gl20 = proxy(GL20.class, (p, m, a) -> {
            if (m.getName().equals("glCreateShader") || m.getName().equals("glCreateProgram")) return 1;
            if (m.getName().equals("glGetShaderiv") || m.getName().equals("glGetProgramiv"))
                ((IntBuffer) a[2]).put(0, a[1].equals(GL20.GL_COMPILE_STATUS) || a[1].equals(GL20.GL_LINK_STATUS) ? 1 : 0);
            if (m.getName().equals("glDrawElements")) draws++;
            return zero(m.getReturnType());
        });
        Gdx.audio = proxy(Audio.class, (p, m, a) -> proxy(Sound.class, (q, n, b) -> {
            if (n.getName().equals("play")) sounds.add(((FileHandle) a[0]).name());
            return zero(n.getReturnType());
        }));
        game = new MyGdxGame(new IActivityRequestHandler() {
            @Override public void showAdMob(boolean show) { host.add("showAdMob " + show); }
            @Override public void btnAct(int button) { host.add("btnAct " + button); }
        });
        game.create();
        stage = (Stage) Gdx.input.getInputProcessor();
    }

    void frame() {
        ((MockGraphics) Gdx.graphics).updateTime();
        draws = 0;
        game.render();
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    void run(double seconds) {
        long end = System.nanoTime() + (long) (seconds * 1e9);
        while (System.nanoTime() < end) frame();
    }

    /** Renders until done holds and returns the seconds that took. */
    double runUntil(BooleanSupplier done) {
        long begin = System.nanoTime();
        while (!done.getAsBoolean()) {
            assertTrue("waited 6 s", System.nanoTime() - begin < 6e9);
            frame();
        }
        return (System.nanoTime() - begin) / 1e9;
    }

    /** A touch at stage coordinates (y up), sent as the screen's. */
    void tap(float x, float y) {
        Gdx.input.getInputProcessor().touchDown((int) x, H - (int) y, 0, 0);
        Gdx.input.getInputProcessor().touchUp((int) x, H - (int) y, 0, 0);
        frame();
    }

    /** Taps the upper part of a button, which no other button's touch area covers. */
    void tap(int button) {
        Actor actor = actor(button);
        tap(actor.getX() + actor.getWidth() / 2, actor.getY() + actor.getHeight() * 3 / 4);
    }

    /** A quick fling from the screen's centre, dy upwards. */
    void swipe(int dx, int dy) {
        InputProcessor input = Gdx.input.getInputProcessor();
        input.touchDown(W / 2, H / 2, 0, 0);
        input.touchDragged(W / 2 + dx / 2, H / 2 - dy / 2, 0);
        input.touchUp(W / 2 + dx, H / 2 - dy, 0, 0);
        frame();
    }

    Actor actor(int index) {
        return stage.getActors().get(index);
    }

    /** The falling figures, held on the game's second stage. */
    Array<Actor> figures() {
        try {
            Field staged = MyGdxGame.class.getDeclaredField("staged");
            staged.setAccessible(true);
            return ((Stage) staged.get(game)).getActors();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static float fall(Actor figure) {
        return ((MoveToAction) figure.getActions().first()).getDuration();
    }

    /** The game-over panels start sliding in. */
    boolean gameOver() {
        return actor(REFRESH).hasActions();
    }

    @SuppressWarnings("unchecked")
    static <T> T proxy(Class<T> type, InvocationHandler handler) {
        return (T) Proxy.newProxyInstance(GameTest.class.getClassLoader(), new Class<?>[] {type}, handler);
    }

    static Object zero(Class<?> type) {
        if (type == int.class) return 0;
        if (type == long.class) return 0L;
        if (type == float.class) return 0f;
        if (type == boolean.class) return false;
        return type == String.class ? "" : null;
    }
}
