/*
 * Runs a libGDX game in which shapes fall one at a time toward a cube that the player turns in
 * 90-degree steps by swiping, scoring when the cube's side counter matches the shape and ending
 * the round otherwise. create builds every region, sound and actor but puts only a splash logo on
 * the stage; render adds the rest after 2.5 seconds, then each frame spawns figures, moves and
 * checks them on their own stage, draws the menu stage and wraps slid-away actors. The inner
 * classes share the outer fields directly: the mode buttons start play, the fling listener changes
 * sideCube, and Figure.update reads it and writes score, gameStatus and the stored best scores.
 */
package com.mibefen.rotatethecube;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.TimeUtils;

public class MyGdxGame implements ApplicationListener {
	
	// Классы (атрибуты игры)
    //Рассчеты и подрассчеты
    private float w, h, cubeGX, cubeSX, shadowGX, shadowSX, w2, refreshGX, refreshSX, scrX; //высота и ширина экрана и позиции, рассчитанные по ним.
    /**
     * GX values are an actor's resting on-screen x plus one screen width, and SX values are that x
     * minus one width; render jumps any actor whose x reaches its GX back to SX, so each +w slide
     * from RefreshMenuShow alternately brings an actor on screen or pushes it off. noAdsX, homeX,
     * shareX and leaderBoardX already include the +w and are paired with "x - w2" in render.
     * spawnY and placeOnY work out equal, at the cube's vertical centre.
     */
    private float youScoreGX, youScoreSX, bestScoreGX, bestScoreSX, scoreRefreshGX, scoreRefreshSX, bestScoreRefreshGX,
            bestScoreRefreshSX, scoreActorGX, scoreActorSX, spawnY, figureX, figureW, otherFiguresH, pentagonH, placeOnY, animationX, animationY, animationW, animationH, noAdsX, homeX, shareX, leaderBoardX;
    //Разное
    private Sound swipeSound, figureSound, selectionSound, click; //звуки, с ними всё просто.
    /**
     * Regions cut from the shared textures in create; each Cube actor draws exactly one of them.
     */
    private TextureRegion boardRegion, cubeRegion, refreshRegion, shareRegion, noAdsRegion, homeRegion, youScoreRegion, bestScoreRegion, normalRegion, speedingRegion, logoRegion, logoStartRegion; //кубик, кнопки.
    private Texture texture,logoTexture, buttons; //само, само изображение.
    //Стейджы и Актеры
    private Stage stage; //Stage, для кнопок и прочего.
    /**
     * Holds only falling Figure actors; render draws it before stage, so the cube and buttons
     * paint over the figures.
     */
    private Staged staged; //Stage, в который добавляются все созданные фигуры.
    /**
     * Last spawned figure; spawnFigures overwrites it on every spawn, and each Figure removes
     * itself from staged once it has been checked.
     */
    private Actor figure; //фигуры актеры.
    /**
     * Every one of these is a plain Cube actor that draws one region; only cube is ever rotated.
     */
    private Cube cube, refresh, logo, youScore, bestScore, home, leaderBoard, share, noAds, logoStart; //кубик, кнопки.
    /**
     * scoreActor shows the running score during play, and scoreRefresh shows the same scoreChar on
     * the game-over screen in a larger font, entering from the left.
     */
    private Score scoreActor, scoreRefresh;
    /**
     * Mode buttons; their listeners are attached when the splash ends, removed by whichever mode
     * is picked and re-attached by the home button, so a mode can be chosen once per menu visit.
     */
    Button normalButton, speedButton;
    private NormalListener normalListener;
    private RushListener rushListener;
    /**
     * Best score for the active mode, shown on the game-over screen.
     */
    BestScore bestScoreRefresh;
    private Shadow shadow; //тень под кубиком
    /**
     * Attached to the stage only when a mode is picked.
     */
    private MyGestureListener mgl;
    //Анимация
    private Animation<TextureRegion> animation; //анимация для гесчера
    /**
     * Frames of the swipe hint, played at 30 frames per second while animationOn is set.
     */
    private TextureAtlas fingerAtlas; //атлас к анимации.
    //Число
    private int number90, sideCube, score; //Некоторые числа, number90 расчитывает число повороты, sideCube отвечает за стороны куба, а score игровые очки =)
    /**
     * timeBetweenFigures is in nanoseconds and speedFigures in seconds. shadowElapsedTime starts at
     * 10 so the non-looping shadow animation does not begin from its first frame.
     */
    private float timeBetweenFigures, elapsedTime = 0f, shadowElapsedTime = 10f, speedFigures, rushModeSpeedDef = 1.45f, logoStartTime; //Числа, отвечающие за тайминг спавна фигур и анимаций.
    /**
     * lastFiguresTime is zeroed by restart and home; lastStartTime is the base for the 0.95-second
     * start delay checked in render.
     */
    private long lastStartTime, lastFiguresTime; //В данных переменных хранится время последнего старта и последнего спавна фигур.
    //Texts
    private CharSequence scoreChar; //Текст для отображения очков.
    /**
     * Platform handler: create calls showAdMob(true), and the buttons call btnAct with 1 for
     * normal mode, 2 for rush, 3 for share, 4 for no-ads, 5 for the leaderboard and 6 for home.
     */
    IActivityRequestHandler application;
    //preferenses
    private Preferences prefs;

    //Boolean
    private boolean gameStatus = false, menuStatus = true, help = false, helpFinished = false, buttonModeOn = false, normalMode, rushMode, animationOn, start = true; //Свойства в игре - буловые переменные.
    /**
     * logoFinished is true while the splash is still pending; render clears it once it has added
     * the game actors.
     */
    private boolean ten = true, oneHundred = true, thousen = true, zero = true, tenScore = true, oneHundredScore = true, thousenScore = true, zeroScore = true, logoFinished = true, adOff = true;
    /**
     * Set when a round is lost; BestScore.draw clears it after re-reading the stored best score.
     */
    private boolean reloadBestScore = true;
    //Конструктор, он и рабочий для мобилы
    public MyGdxGame (IActivityRequestHandler app) {
        application = app;
    }
    /**
     * Must run once before render: computes every position from the screen size at start (resize
     * is empty, so nothing is recomputed later), loads the "Set" preferences and leaves only
     * logoStart on the stage as input target. Example for a 720x1280 screen: the cube is 256
     * pixels square at x 232, y 384, so cubeGX is 952 and cubeSX is -488, and a slide of +720
     * takes it from 232 to 952, where render drops it to -488.
     */
    @Override
	public void create () {
        application.showAdMob(true);
        // Both Score actors draw this text, so it is rebuilt wherever score changes.
        scoreChar = Integer.toString(score);
        w = Gdx.graphics.getWidth(); //создание переменной ширины и её установка, с этими переменными и будем работать.
        h = Gdx.graphics.getHeight(); //тоже самое, но с высотой.
        w2 = w * 2f; //переменная "ширина, умноженная на 2".
        cubeGX = w / 2 - h/100 * 20 / 2  + w; //Расчет для установки куба в нужную позицию на экране.
        cubeSX = cubeGX - w * 2; //та же позиция, сдвинутая на две ширины экрана влево, откуда куб въезжает обратно.
        // Same pattern as the cube; create places refresh at this resting x minus w, off the left
        // edge, so it only appears after a slide.
        refreshGX = w / 2 - 0.159375f * h / 2 + w;
        refreshSX = refreshGX - w * 2;
        shadowGX = w / 2 - 0.34270832f * h / 2 + w;
        shadowSX = shadowGX - w * 2;
        youScoreGX = w / 2 - 0.33125f * h / 2 + w;
        youScoreSX = youScoreGX - w * 2;
        bestScoreGX = w / 2 - 0.28072917f * h / 2 + w;
        bestScoreSX = bestScoreGX - w * 2;
        scoreRefreshGX = w / 2 - 0.05248106f * h / 2 + w - scrX;
        scoreRefreshSX = scoreRefreshGX - w * 2;
        bestScoreRefreshGX = w / 2 - 0.05248106f * h / 2 + w;
        bestScoreRefreshSX = bestScoreRefreshGX - w * 2;
        // scoreActor rests at three quarters of the width, and unlike the game-over group it
        // starts on screen.
        scoreActorGX = w / 2 / 2 + w / 2 - 0.05248106f * h / 2 + w;
        scoreActorSX = scoreActorGX - w * 2;//Вещи для рассчета координат экрана и спавна объектов.
        // 0.3h plus 0.1h is the centre of the cube, whose bottom is at 0.3h and whose height is
        // 0.2h; for h 1280 this is 512.
        spawnY = h / 100 * 30 + h / 100 *20 / 2;
        // Centres a figure of width figureW horizontally.
        figureX =  w / 2 - 0.069270834f * h / 2; // рассчет для спавна фигур
        figureW = 0.069270834f * h;
        otherFiguresH = 0.0828125f * h;
        pentagonH = 0.09322917f * h;
        placeOnY = h / 100 * 30 + h / 100 *20 / 2; //При каких координатах происходи проверка на совпадение привязки к месту и стороне куба. (Последнее для обьяснения)
        animationX = w/2 - (w/1.8f)/2;
        animationY = h / 8;
        animationW = w/1.8f;
        // Height stays at 168/636 of the width; for w 720 animationW is 400 and animationH about
        // 105.7.
        animationH = (w/1.8f) * 168/636f;
        noAdsX = w/2 + 0.121875f * h + w;
        homeX = w/2 - 0.21510416f * h + w;
        shareX = w/2 + 0.022916667f * h + w;
        leaderBoardX = w/2 - 0.115625f * h + w;
        mgl = new MyGestureListener();
        prefs = Gdx.app.getPreferences("Set");
        // True once the player has swiped in any session; getBoolean gives false when the key is
        // absent, so new players see the hint.
        help = prefs.getBoolean("helpOff");
        //Текстуры
        batch = new SpriteBatch(); //Обьявление batch для рисования.
        logoTexture = new Texture(Gdx.files.internal("images/logo.png")); //текстура логотипа.
        logoTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        logoStartRegion = new TextureRegion(logoTexture, 0, 0, 648, 84);
        logoStart = new Cube(logoStartRegion);
        logoStart.setSize(270/800f * h, 35/800f * h);
        logoStart.setX(w/2 - logoStart.getWidth()/2);
        logoStart.setY(h/2 - logoStart.getHeight()/2);
        selectionSound = Gdx.audio.newSound(Gdx.files.internal("sounds/selection.wav")); //Звук для выбора режима
        figureSound = Gdx.audio.newSound(Gdx.files.internal("sounds/figureSound.mp3")); //Звук для совпадения фигуры с сторной куба.
        swipeSound = Gdx.audio.newSound(Gdx.files.internal("sounds/swipeSound.mp3")); //Звук для свайпа.
        click = Gdx.audio.newSound(Gdx.files.internal("sounds/click.mp3"));
        fingerAtlas = new TextureAtlas(Gdx.files.internal("animations/fingerAnimation.atlas")); //Текстурный атлас для анимации гесчера.
        // Uses all atlas regions in atlas order at 1/30 second per frame.
        animation = new Animation<>(1/30f, fingerAtlas.getRegions());
        texture = new Texture(Gdx.files.internal("images/texture.png")); //все текстуры grid'а.
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        buttons = new Texture(Gdx.files.internal("images/buttons.png"));
        buttons.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        cubeRegion = new TextureRegion(texture, 0, 498, 386, 386); //перевод текстур в излображение, этот класс считает размеры из того кусочка изжображения, который мы покажем игроку.
        //По этому на атласе я расположил все нужные для игры изображения по порядку друг за другом.
        pentagonRegion = new TextureRegion(texture, 395,845, 134, 179);
        squareRegion = new TextureRegion(texture, 553, 845, 133, 159);
        circleRegion = new TextureRegion(texture, 848, 845, 133, 159);
        triangleRegion = new TextureRegion(texture, 702, 845, 132, 159);
        refreshRegion = new TextureRegion(buttons, 0, 0, 420, 420);
        shareRegion = new TextureRegion(buttons, 666, 0, 246, 246);
        boardRegion = new TextureRegion(buttons, 420, 0, 246, 246);
        noAdsRegion = new TextureRegion(buttons, 666, 246, 246, 246);
        homeRegion = new TextureRegion(buttons, 420, 246, 246, 246);
        youScoreRegion = new TextureRegion(texture, 0, 329, 636, 90);
        bestScoreRegion = new TextureRegion(texture, 0, 419, 539, 79);
        normalRegion = new TextureRegion(texture, 0, 885, 341, 70);
        speedingRegion = new TextureRegion(texture, 558, 428, 466, 70);
        logoRegion = new TextureRegion(texture, 0, 0, 649, 329);
        cube = new Cube(cubeRegion);
        cube.setX(w / 2 - h/100 * 20 / 2); //С классом Cube уже легче, x задан по ширине экрана, умноженой на размер куба относительно желаемой
        cube.setY(h/100 * 30); //высоты центра изображения куба относительно экрана.
        cube.setSize(h/100 * 20, h/100 * 20); //Размер зависит от высоты экрана, размер куба в пиксилях относительно ориентировки на экран.
        cube.setOrigin(h/ 100 *20/ 2, h/100 * 20); //setOrigin нужен для поворота куба, итак, это отчистка относительного начала координат изображения куба.
        // Score takes an x and a font pixel size; the cast truncates, e.g. 108 for h 1280.
        scoreActor = new Score(w / 2 / 2 + w / 2 - 0.05248106f * h / 2, (int)(27f/320f * h)); //Класс Score отображает очки, которые нужны для игры.
        scoreActor.setY(h/100 * 80);
        // Alpha 0 keeps the in-game score hidden until a mode listener fades it to 1.
        scoreActor.setColor(0.27f,0.27f,0.27f,0f); // .setColor(r, g, b, a)
        scoreRefresh = new Score(w/2 - 0.05248106f * h/2 - w, (int)(0.11145833f * h));
        scoreRefresh.setY(500/600f * h);
        // Starts exactly at its GX, so the first render already wraps it to SX, one width left of
        // its resting place.
        bestScoreRefresh = new BestScore(bestScoreRefreshGX, (int)(27f/320f * h));
        bestScoreRefresh.setY(0.5989583f * h);
        refresh = new Cube(refreshRegion); //объект кнопка для перезапуска.
        refresh.setX(w / 2 - 51f/640f * h - w); //все как с кубом выше.
        refresh.setY(0.24322917f * h);
        refresh.setSize(35f/160f * h, 35f/160f * h);
        refresh.addListener(new MyInputListener()); //добавляет кнопке действия, которые происходят при нажатии на неё.
        leaderBoard = new Cube(boardRegion);
        leaderBoard.setX(leaderBoardX - w * 2);
        leaderBoard.setY(0.1296875f * h);
        leaderBoard.setSize(82/640f * h, 82/640f * h);
        leaderBoard.addListener(new LeaderBoard());
        share = new Cube(shareRegion);
        share.setX(shareX - w * 2);
        share.setY(0.1296875f * h);
        share.setSize(82/640f * h, 82/640f * h);
        share.addListener(new Share());
        home = new Cube(homeRegion);
        home.setX(homeX - w * 2);
        home.setY(0.22604166f * h);
        home.setSize(82/640f * h, 82/640f * h);
        home.addListener(new HomeListener());
        noAds = new Cube(noAdsRegion);
        noAds.setX(noAdsX - w * 2);
        noAds.setY(0.22604166f * h);
        noAds.setSize(82/640f * h, 82/640f * h);
        noAds.addListener(new NoAds());
        normalListener = new NormalListener();
        rushListener = new RushListener();
        youScore = new Cube(youScoreRegion);
        youScore.setX(w/2 - 0.33125f * h/2 - w);
        youScore.setY(283/320f * h);
        youScore.setSize(0.33125f * h, 15/320f * h);
        bestScore = new Cube(bestScoreRegion);
        bestScore.setX(w/2 - 0.28072917f * h/2 - w);
        bestScore.setY(0.65208334f * h);
        bestScore.setSize(0.28072917f * h, 0.041145835f * h);
        // Arguments are region, drawn width, drawn height and drawn y; both buttons share the y at
        // 13% of h and sit side by side.
        normalButton = new Button(normalRegion, h * 0.17760417f, h * 0.036458332f,  13f * (h/100f));
        normalButton.setX(w/2 - 0.23020834f * h);
        speedButton = new Button(speedingRegion, h * 0.24270834f, h * 0.036458332f, 13f * (h/100f));
        speedButton.setX(w/2 + 0.018229166f * h);
        logo = new Cube(logoRegion);
        logo.setX(w/2 - 0.33802083f * h/2);
        logo.setY(0.68177086f * h);
        logo.setSize(0.33802083f * h, 0.17135416f * h);
        logo.setOrigin(h/100 *20/ 2, h/100 * 20);
        shadow = new Shadow(); //тень под кубиком.
        // stage is a Staged as well, but render calls update only on staged.
        stage = new Staged(); //задний план с элементами управления (origin).
        stage.addActor(logoStart);
        staged = new Staged();
        // Only stage gets input, so figures on staged never receive touches.
        Gdx.input.setInputProcessor(stage);
        // Starts the 2.5-second splash timer that render checks.
        logoStartTime = TimeUtils.nanoTime();
	}

	/**
	 * Releases every texture, atlas, sound, generated font and both stages; the font generators
	 * were already released in the Score and BestScore constructors.
	 */
	@Override
	public void dispose () {
        batch.dispose();
        texture.dispose();
        logoTexture.dispose();
        buttons.dispose();
        fingerAtlas.dispose();
        shadow.shadowAtlas.dispose();
        swipeSound.dispose();
        figureSound.dispose();
        selectionSound.dispose();
        click.dispose();
        scoreActor.font.dispose();
        scoreRefresh.font.dispose();
        bestScoreRefresh.font.dispose();
        stage.dispose();
        staged.dispose();
	}

	/**
	 * Each frame: clear to white, one-time splash swap, spawn check, start-delay release, finger
	 * hint, figure stage draw, act and update, main stage draw and act, then the side reset and
	 * wrap-around of slid actors.
	 */
	@Override
	public void render () {
    Gdx.gl.glClearColor(1, 1, 1, 1);
    Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // 2.5e9 ns is 2.5 seconds after create; actors are added in this order, which is also the
        // drawing order, later ones on top. Clearing logoFinished makes this block run once.
        if(logoFinished && TimeUtils.nanoTime() - logoStartTime > 2500000000f) {
            stage.addActor(cube);
            stage.addActor(youScore);
            stage.addActor(scoreActor);
            stage.addActor(scoreRefresh);
            stage.addActor(bestScoreRefresh);
            stage.addActor(logo);
            stage.addActor(home);
            stage.addActor(noAds);
            stage.addActor(leaderBoard);
            stage.addActor(share);
            stage.addActor(refresh);
            stage.addActor(bestScore);
            stage.addActor(shadow);
            stage.addActor(normalButton);
            stage.addActor(speedButton);

                logoStart.remove();
                normalButton.addListener(normalListener);
                speedButton.addListener(rushListener);
            logoFinished = false;
        }
    // Spawns when more than timeBetweenFigures ns have passed since the last spawn, a round is
    // running, the start delay is over and a mode is active. In rush mode the fall time drops by
    // 0.007 s per spawn and the gap is 1.1666666 times the new value: after a 1.45 s fall the next
    // gap is about 1.683 s, so the first figure has reached the cube before the next appears.
    if (TimeUtils.nanoTime() - lastFiguresTime > timeBetweenFigures && gameStatus && !start && buttonModeOn)  {
        spawnFigures();
        if(rushMode){
        speedFigures = speedFigures - 0.007f;
        timeBetweenFigures = speedFigures * 1.1666666e9f;}
    }
    // start stays true, blocking spawns, until help is set; after that it clears 0.95 s after
    // lastStartTime.
    if(help && buttonModeOn && start) {
        if(TimeUtils.nanoTime() - lastStartTime > 950000000f) {
            start = false;
        }
    }
            batch.begin();
            // The hint shows only once normalButton's fade has reached alpha 0 exactly (both mode
            // listeners fade it over 0.4 s) and loops; elapsedTime only advances while it shows.
            if(animationOn && normalButton.getColor().a == 0) {
                elapsedTime += Gdx.graphics.getDeltaTime();
                batch.draw(animation.getKeyFrame(elapsedTime, true), animationX, animationY, 0, 0, animationW, animationH, 1, 1, 0);}
            batch.end();
    // Figures are drawn where the last frame left them, then moved by act, then checked by update.
    staged.draw();
    staged.act(Gdx.graphics.getDeltaTime());
    staged.update(Gdx.graphics.getDeltaTime());
    stage.draw();
    stage.act(Gdx.graphics.getDeltaTime());
    // Right flings add 1 and left flings subtract 1, so after this reset sideCube lies in -3..3; 1
    // and -3, 2 and -2, 3 and -1 name the same face, which is why each Figure accepts two values.
    if (sideCube == 4 || sideCube == -4) { //сторны у куба расчитываются таким образом: 4 это сторна куба, то есть он его полный оборот.
        sideCube = 0;                      //Так, на Render отчищаются сторны куба до пустоты, то есть даже если игрок покрутит его больше чем на 360, ошибки не вылезет.
    }                                      //"-4" это поворот куба на 360 несколько раз, но в другую сторону относительно 4.
    if (cube.getX() >= cubeGX) { //Проверяет, вышел ли куб за границу экрана. GX - нужная позиция + ширина экрана,
        cube.setX(cubeSX);       //а SX - та же позиция минус две ширины экрана, откуда куб снова въезжает на экран.
    }
    if (shadow.getX() >= shadowGX) { //все тоже самое, легко запутаться, будьте осторожны.
        shadow.setX(shadowSX);
    }
    if (refresh.getX() >= refreshGX) {
        refresh.setX(refreshSX);
    }
    // These button x values already contain the +w, so two widths are subtracted to land one width
    // left of the resting place.
    if (home.getX() >= homeX) {
        home.setX(homeX - w2);
    }
    if(leaderBoard.getX() >= leaderBoardX) {
        leaderBoard.setX(leaderBoardX - w2);
    } if (share.getX() >= shareX) {
        share.setX(shareX - w2);
    }
    if (noAds.getX() >= noAdsX) {
        noAds.setX(noAdsX - w2);
    }
    if (youScore.getX() >= youScoreGX) {
        youScore.setX(youScoreSX);
    }
    if (bestScore.getX() >= bestScoreGX) {
        bestScore.setX(bestScoreSX);
    }
    if (scoreRefresh.getX() >= scoreRefreshGX) {
        scoreRefresh.setX(scoreRefreshSX);
    }
    if (bestScoreRefresh.getX() >= bestScoreRefreshGX) {
        bestScoreRefresh.setX(bestScoreRefreshSX);
    }
    if (scoreActor.getX() >= scoreActorGX) {
        scoreActor.setX(scoreActorSX);
    }
    // Runs once per session, on the first frame where a mode is active and help is true; after a
    // first-ever swipe it starts the round that the mode listener left stopped.
    if (buttonModeOn && help && !helpFinished) {
        gameStatus = true;
        helpFinished = true;
    }
	}
	@Override
	public void resize(int width, int height) {
	}
	@Override
	public void pause() {
	}
	@Override
	public void resume() {
	}
    /**
     * Slides each menu and score actor +w over 0.3 s from wherever it is; actors ending at their
     * GX are wrapped off the left edge by render, so the play group and the game-over group trade
     * places. Called on a lost round and by the refresh and home buttons, so the calls alternate.
     */
    public void RefreshMenuShow () {
        cube.addAction(Actions.moveTo(cube.getX() + w, cube.getY(), 0.3f));
        shadow.addAction(Actions.moveTo(shadow.getX() + w, shadow.getY(), 0.3f));
        refresh.addAction(Actions.moveTo(refresh.getX() + w, refresh.getY(), 0.3f));
        home.addAction(Actions.moveTo(home.getX() + w, home.getY(), 0.3f));
        leaderBoard.addAction(Actions.moveTo(leaderBoard.getX() + w, leaderBoard.getY(), 0.3f));
        share.addAction(Actions.moveTo(share.getX() + w, share.getY(), 0.3f));
        noAds.addAction(Actions.moveTo(noAds.getX() + w, noAds.getY(), 0.3f));
        youScore.addAction(Actions.moveTo(youScore.getX() + w, youScore.getY(), 0.3f));
        bestScore.addAction(Actions.moveTo(bestScore.getX() + w, bestScore.getY(), 0.3f));
        scoreRefresh.addAction(Actions.moveTo(scoreRefresh.getX() + w, scoreRefresh.getY(), 0.3f));
        bestScoreRefresh.addAction(Actions.moveTo(bestScoreRefresh.getX() + w, bestScoreRefresh.getY(), 0.3f));
        scoreActor.addAction(Actions.moveTo(scoreActor.getX() + w, scoreActor.getY(), 0.3f));
    }
    /**
     * Draws the stored best score for the current mode, cached until reloadBestScore is set.
     */
    private class BestScore extends Actor {
        /**
         * Cached value, re-read from preferences only when reloadBestScore is set.
         */
        private int bestScore;
        private CharSequence bestScoreChar;
        private int size;
        private FreeTypeFontGenerator generator;
        private BitmapFont font;
        float fontX, twoDigitsX, threeDigitsX, fourDigitsX;
        public BestScore (float x, int size) {
            setX(x);
            this.size = size;
            // The font is generated once at pixel size size; the generator is disposed right away
            // since only the BitmapFont is kept.
            generator = new FreeTypeFontGenerator(Gdx.files.internal("fonts/CaviarDreams.ttf"));
            font = createFont(generator);
            generator.dispose();
            // Offsets grow by half of size times 0.6181818 per extra digit; for size 108 they are
            // about 33.4, 66.8 and 100.1, and draw subtracts the one for the digit count from x.
            twoDigitsX = (size * 0.6181818f)/2;
            threeDigitsX = size * 0.6181818f;
            fourDigitsX = (size * 0.6181818f)*(3/2f);
        }
        private BitmapFont createFont(FreeTypeFontGenerator generator) {
            FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
            parameter.size = size;
            return generator.generateFont(parameter);
        }
        @Override
        public void draw (Batch batch, float parentAlpha) {
            // The key follows the mode flag and reads 0 when absent; with neither mode set the old
            // value stays. The ifs have no else, so the last threshold passed wins: 150 sets 33.4,
            // then 66.8.
            if(reloadBestScore){
            if (normalMode) bestScore = prefs.getInteger("bestScoreNormal");
            if (rushMode) bestScore = prefs.getInteger("bestScoreRush");
        bestScoreChar = Integer.toString(bestScore);
        if (bestScore <= 9) {
            fontX = 0;
        } if (bestScore > 9) {
                fontX = twoDigitsX;
            } if (bestScore > 99) {
                fontX = threeDigitsX;
            } if (bestScore > 999) {
                fontX = fourDigitsX;
            }
        reloadBestScore = false;
        }
            Color color = getColor();
            font.setColor(0.27f, 0.27f, 0.27f, color.a);
            // Hidden in the menu; tinted gray with the actor's own alpha so fades apply.
            if(!menuStatus) font.draw(batch, bestScoreChar, getX() - fontX, getY());
        }
    }
    /**
     * Draws its region at the fixed y and given size, while the actor bounds used for hits are
     * 3.6458333 times taller and centred on y. For normalButton on a 1280 screen the image spans y
     * 166.4 to 213.1, but the touch box spans about 81.3 to 251.4. Its w and h fields hide the
     * outer screen sizes.
     */
    private class Button extends Actor {
        TextureRegion reg;
        float w, h,y;
        public Button (TextureRegion reg, float w, float h, float y) {
            this.reg = reg;
            this.w = w;
            this.h = h;
            this.y = y;
            setY(y - (3.6458333f * h)/2);
            setSize(w, (3.6458333f * h));
        }
        @Override
        public void draw (Batch batch, float parentAlpha) {
            Color color = getColor();
            batch.setColor(color.r, color.g, color.b, color.a);
            batch.draw(reg, getX(), y, w, h);
        }
    }
    /**
     * Colour alpha doubles as pressed feedback: button listeners dim it to 0.5 on touch.
     */
    private class Cube extends Actor { //Практичесуи стандартный класс, но здесь более простой обработчим.
        TextureRegion reg;
        public Cube(TextureRegion reg) {
            this.reg = reg;
        }
        @Override
        public void draw (Batch batch, float parentAlpha) {
            // For cube the origin is (0.1h, 0.2h), so the pivot passed is (0.1h, 0.1h), the
            // square's centre; other Cube actors keep rotation 0, so their pivot has no effect.
            Color color = getColor();
            batch.setColor(color.r, color.g, color.b, color.a);
            batch.draw(reg, getX(), getY(), getOriginX(), getOriginY() / 2, getWidth(), getHeight(), 1, 1, getRotation()); //самый важный момент, это здесь getOrigin(x,y) задается как x и y/2, то есть половина высоты
        }                                                                                                                                                            //мы задаем точку поворота в центре размера изображения.
    }
    private class MyGestureListener extends ActorGestureListener {
        public MyGestureListener() {//public ActorGestureListener(float halfTapSquareSize, float tapCountInterval, float longPressDuration, float maxFlingDelay) <- это конструктор.
            super(0.005f, 0.4f, 1.1f, 0.05f); //так возникает не очень красивые числа, но если не использовать это, то мы либо получим стандартный свайп, что плохо для игровой динамики, либо не получим его.
        }
        /**
         * Every fling hides the hint; the first ever one also stores "helpOff" and stamps
         * lastStartTime, starting the 0.95-second delay before figures fall.
         */
        @Override
        public void fling(InputEvent event, float velocityX, float velocityY, int button) {
            if(!help) {
                prefs.putBoolean("helpOff", true);
                prefs.flush();
                lastStartTime = TimeUtils.nanoTime();
            }
            help = true;
            animationOn = false;
            // Only flings faster sideways than vertically count. number90 is never wrapped, so
            // each rotateTo aims at an absolute angle 90 degrees past the previous target.
            // Resetting shadowElapsedTime replays the shadow animation from its first frame.
            if (Math.abs(velocityX) > Math.abs(velocityY) && velocityX > 0) {
                swipeSound.play();
                number90 = number90 - 90;
                cube.addAction(Actions.rotateTo(number90, 0.15f));
                sideCube = sideCube + 1;
                shadowElapsedTime = 0;
            } if (Math.abs(velocityX) > Math.abs(velocityY) && velocityX < 0) {
                swipeSound.play();
                number90 = number90 + 90;
                cube.addAction(Actions.rotateTo(number90, 0.15f));
                sideCube = sideCube - 1;
                shadowElapsedTime = 0;
            }
        }
    }
    /**
     * Restart button; touchDown returns true so the same listener gets touchUp.
     */
    private class MyInputListener extends ClickListener { //класс ивент, привязан к кнопке (Cube refresh).
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            refresh.setColor(1f, 1f, 1f, 0.5f);
            return true;
        }
        /**
         * Restarts in the current mode: fall time back to its start value, score 0, then start and
         * a fresh lastStartTime make render wait 0.95 s before spawning.
         */
        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            if (rushMode) {
            speedFigures = rushModeSpeedDef;
            timeBetweenFigures = speedFigures * 1.1666666e9f;
            } else {
                speedFigures = 1.2f;
                timeBetweenFigures = speedFigures * 1.1666666e9f;
            }
            zero = true;
            zeroScore = true;
            refresh.setColor(1f, 1f, 1f, 1f);
            click.play(0.6f);
            RefreshMenuShow();
            gameStatus = true;
            score = 0;
            scoreChar = Integer.toString(score);
            lastStartTime = TimeUtils.nanoTime();
            lastFiguresTime = 0;
            buttonModeOn = true;
            start = true;
        }
    }
    /**
     * Starts normal mode with a 1.2 s fall and a 1.4 s gap. Removing both mode listeners stops a
     * second selection; adding mgl again later does not stack it, since Actor.addListener skips a
     * listener already present. Without help, gameStatus stays false and the hint plays until the
     * first swipe.
     */
    private class NormalListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            application.btnAct(1);
            speedFigures = 1.2f;
            timeBetweenFigures = speedFigures * 1.1666666e9f;
            speedButton.removeListener(rushListener);
            normalButton.removeListener(normalListener);
            selectionSound.play();
            if(help) lastStartTime = TimeUtils.nanoTime();
            stage.addListener(mgl);
            normalButton.addAction(Actions.alpha(0.0f,0.4f));
            speedButton.addAction(Actions.alpha(0.0f,0.4f));
            scoreActor.addAction(Actions.alpha(1.0f,0.4f));
            logo.addAction(Actions.alpha(0.0f,0.4f));
            if(help) gameStatus = true;
            menuStatus = false;
            if (!help) animationOn = true;
            buttonModeOn = true;
            normalMode = true;
        }
    }
    /**
     * Same as normal mode but with rushModeSpeedDef, about a 1.69 s first gap, and lastStartTime
     * stamped even before the first swipe, which then re-stamps it.
     */
    private class RushListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            application.btnAct(2);
            speedFigures = rushModeSpeedDef;
            timeBetweenFigures = speedFigures * 1.1666666e9f;
            speedButton.removeListener(rushListener);
            normalButton.removeListener(normalListener);
            selectionSound.play();
            lastStartTime = TimeUtils.nanoTime();
            stage.addListener(mgl);
            normalButton.addAction(Actions.alpha(0.0f,0.4f));
            logo.addAction(Actions.alpha(0.0f,0.4f));
            speedButton.addAction(Actions.alpha(0.0f,0.4f));
            scoreActor.addAction(Actions.alpha(1.0f,0.4f));
            if(help) gameStatus = true;
            menuStatus = false;
            if (!help) animationOn = true;
            buttonModeOn = true;
            rushMode = true;
        }
    }
    /**
     * Same digit offsets as BestScore, but reads the live score and scoreChar on every draw.
     */
    private class Score extends Actor {
        private int size;
        private FreeTypeFontGenerator generator;
        private BitmapFont font;
        float fontX, twoDigitsX, threeDigitsX, fourDigitsX;
        public Score (float x, int size) {
            setX(x);
            this.size = size;
            generator = new FreeTypeFontGenerator(Gdx.files.internal("fonts/CaviarDreams.ttf"));
            font = createFont(generator);
            generator.dispose();
            twoDigitsX = (size * 0.6181818f)/2;
            threeDigitsX = size * 0.6181818f;
            fourDigitsX = (size * 0.6181818f)*(3/2f);
        }
        private BitmapFont createFont(FreeTypeFontGenerator generator) {
            FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
            parameter.size = size;
            return generator.generateFont(parameter);
        }
        @Override
        public void draw (Batch batch, float parentAlpha) {
            if (score < 9) {
                fontX = 0;
            } if (score > 9) {
                fontX = twoDigitsX;
            } if (score > 99) {
                fontX = threeDigitsX;
            } if (score > 999) {
                fontX = fourDigitsX;
            }
            Color color = getColor();
            font.setColor(0.27f, 0.27f, 0.27f, color.a);
            if(!menuStatus) font.draw(batch, scoreChar, getX() - fontX, getY());
        }
    }
    private class HomeListener extends ClickListener {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            home.setColor(1f,1f,1f,0.5f);
            return true;
        }
        /**
         * Back to the menu: slides the groups, re-attaches the mode listeners, fades buttons and
         * logo in and the score out, and clears the mode and round flags. mgl is not removed, so
         * swipes in the menu still turn the cube.
         */
        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            application.btnAct(6);
            home.setColor(1f,1f,1f,1f);
            click.play(0.6f);
            RefreshMenuShow();
            speedButton.addListener(rushListener);
            normalButton.addListener(normalListener);
            zero = true;
            zeroScore = true;
            lastStartTime = TimeUtils.nanoTime();
            lastFiguresTime = 0;
            // Overwritten by whichever mode listener starts the next round.
            speedFigures = rushModeSpeedDef;
            normalButton.addAction(Actions.alpha(1.0f,0.4f));
            speedButton.addAction(Actions.alpha(1.0f,0.4f));
            scoreActor.addAction(Actions.alpha(0.0f,0.4f));
            logo.addAction(Actions.alpha(1.0f,0.4f));
            gameStatus = false;
            menuStatus = true;
            buttonModeOn = false;
            rushMode = false;
            normalMode = false;
            start = true;
            score = 0;
            scoreChar = Integer.toString(score);
            // A value past the animation's end makes the shadow hold its last frame.
            shadowElapsedTime = 10;
        }
    }
    /**
     * Same dim-on-press pattern as the other buttons; touchUp forwards code 3 to the handler.
     */
    private class Share extends ClickListener {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            share.setColor(1f,1f,1f,0.5f);
            return true;
        }
        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            share.setColor(1f,1f,1f,1f);
            application.btnAct(3);
        }
    }
    private class NoAds extends ClickListener {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            noAds.setColor(1f,1f,1f,0.5f);
            return true;
        }
        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            noAds.setColor(1f,1f,1f,1f);
            application.btnAct(4);
        }
    }
    private class LeaderBoard extends ClickListener {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            leaderBoard.setColor(1f,1f,1f,0.5f);
            return true;
        }
        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            leaderBoard.setColor(1f,1f,1f,1f);
            application.btnAct(5);
        }
    }
    /**
     * Plays its non-looping 30-frames-per-second animation from shadowElapsedTime; times past the
     * end hold the last frame.
     */
    private class Shadow extends Actor {
        private TextureAtlas shadowAtlas;
        private Animation<TextureRegion> shadowAnimation;
        public Shadow () {
            shadowAtlas = new TextureAtlas(Gdx.files.internal("animations/shadowAnimation.atlas"));
            shadowAnimation = new Animation<>(1/30f, shadowAtlas.getRegions());
            setX(w/2 - (h * 0.34270832f)/2);
            setY(5/24f * h);
            setWidth(h * 0.34270832f);
            setHeight(9/240f * h);
        }
        @Override
        public void draw (Batch batch, float parentAlpha) {
            shadowElapsedTime += Gdx.graphics.getDeltaTime();
            batch.draw(shadowAnimation.getKeyFrame(shadowElapsedTime, false), getX(), getY(),  getWidth(), getHeight());
            // Resets the batch tint to opaque white for the draws that follow.
            batch.setColor(1, 1, 1, 1);
        }
    }
    /**
     * update runs Figure.update on each figure, and a figure may remove itself during that call.
     */
    private class Staged extends Stage {
        public void update (float delta) {
            for (Actor actor : getActors()) {
                if (actor instanceof Figure) {
                    ((Figure)actor).update(delta);
                }
            }
        }
    }
    /**
     * Starts at the top edge, y = h, and falls to the cube's centre; MathUtils.random(0, 3) is
     * inclusive, so each of the four shapes is equally likely. Square accepts 0, triangle 1 or -3,
     * pentagon 2 or -2, circle -1 or 3; after two right flings sideCube is 2 and only a pentagon
     * scores.
     */
    private class Figure extends Actor {
        TextureRegion currentRegion;
        private int numberFigure;
        private int sideCubeForFigure;
        private int sideCubeForFigure2;
        /**
         * Ensures each figure is judged once even if update runs again before removal takes
         * effect.
         */
        private boolean placeOn  = true;
        public Figure () {
            setX(figureX);
            setY(h);
            setWidth(figureW);
            numberFigure = MathUtils.random(0, 3);
            if (numberFigure == 0) {
                sideCubeForFigure = 0;
                sideCubeForFigure2 = 0;
                currentRegion = squareRegion;
                setHeight(otherFiguresH);
            }
            if (numberFigure == 1) {
                sideCubeForFigure = -1;
                sideCubeForFigure2 = 3;
                currentRegion = circleRegion;
                setHeight(otherFiguresH);
            } if (numberFigure == 2) {
                sideCubeForFigure = 2;
                sideCubeForFigure2 = -2;
                currentRegion = pentagonRegion;
                setHeight(pentagonH);
            } if (numberFigure == 3) {
                sideCubeForFigure = 1;
                sideCubeForFigure2 = -3;
                currentRegion = triangleRegion;
                setHeight(otherFiguresH);
            }
        }
        /**
         * moveTo ends exactly at spawnY, which equals placeOnY, so the test fires on the frame the
         * fall ends.
         */
        public void update(float delta) {
            if (placeOn) {
                if (getY() <= placeOnY) {
                    if (sideCube == sideCubeForFigure || sideCube == sideCubeForFigure2) {
                        // Flashes the score from alpha 0.27 back to 1 over 0.2 s.
                        scoreActor.setColor(0.27f,0.27f,0.27f,0.27f);
                        scoreActor.addAction(Actions.alpha(1f, 0.2f));
                        score++;
                        scoreChar = Integer.toString(score);
                    } else {
                        // Wrong side ends the round and slides in the game-over screen.
                        gameStatus = false;
                        RefreshMenuShow();
                        // A missing key reads 0, so any positive first score is stored; an equal
                        // score does not overwrite.
                        if(normalMode && prefs.getInteger("bestScoreNormal") < score) {prefs.putInteger("bestScoreNormal", score); prefs.flush();}
                        if(rushMode && prefs.getInteger("bestScoreRush") < score) {prefs.putInteger("bestScoreRush", score); prefs.flush();}
                        reloadBestScore = true;
                    }
                    figureSound.play(0.4f);
                    // The sound plays on both outcomes; the figure then leaves staged.
                    placeOn = false;
                    remove();
                }
            }
        }
        @Override
        public void draw (Batch batch, float parentAlpha) {
            batch.draw(currentRegion, getX(), getY(), getWidth(), getHeight());
            batch.setColor(1, 1, 1, 1);
        }
    }
    /**
     * Each figure falls linearly to spawnY over speedFigures seconds; lastFiguresTime starts the
     * gap that render measures.
     */
    private void spawnFigures () {
        figure = new Figure();
        figure.addAction(Actions.moveTo(figure.getX(), spawnY, speedFigures));
        staged.addActor(figure);
        lastFiguresTime = TimeUtils.nanoTime();
    }
    /**
     * Used only for the swipe hint drawn in render.
     */
    private SpriteBatch batch;
    /**
     * Assigned in create and shared by all Figure instances.
     */
    private TextureRegion triangleRegion, circleRegion, squareRegion, pentagonRegion;
}
