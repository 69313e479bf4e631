/*
 * Runs a three-level balloon game behind a chain of scene2d dialog windows: a tap level that
 * counts pops of colour 0, a steering level where one balloon must avoid spike obstacles, and a
 * second tap level that counts colour 2. LoadAssets builds the textures, sounds, pop particle pool
 * and five dialog stages, then points input at the welcome dialog. Each dialog button calls a
 * Setup method, which hands input back to FunLabApp.inputMultiPlex, refills the balloon and
 * obstacle arrays and arms levelCompleteTimer. Update draws clouds, hit-tests taps or obstacle
 * contacts, and draws sprites and pop effects. It then draws the dialog that currentStage names
 * and ticks the timer, whose runnable picks the next dialog or the retry dialog. currentLevelLogic
 * is -1 while a dialog shows, 0 or 3 in tap levels and 1 while steering, and it selects both the
 * Update branch and the UpdateCamera mode.
 */
package com.dalnotec.funlabapp.AppsLogic.Balloons;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.dalnotec.funlabapp.AppsLogic.BaseApp;
import com.dalnotec.funlabapp.FunLabApp;
import com.dalnotec.funlabapp.Util.Timer;

/**
 * Overrides BaseApp's hooks LoadAssets, Resize, UpdateCamera, Update and OnRawAccelerometerUpdate,
 * and uses the soundEffects and funLabApp members it inherits.
 */
public class BalloonsApp extends BaseApp {

    /**
     * Built in LoadAssets from pop.p. Effects taken with obtain() go back with free() once
     * complete, so this one pool serves every pop in every level.
     */
    public ParticleEffectPool popPool;
    /**
     * Effects now playing. While a level runs, Update draws each one every frame and drops it
     * after freeing it back to popPool.
     */
    public Array<ParticleEffectPool.PooledEffect> popEffects= new Array<ParticleEffectPool.PooledEffect>();

    /**
     * Keys compared with currentStage in Update. Only the five gdxDialog keys select a dialog
     * stage to draw, so the level keys leave the screen free of dialogs.
     */
    public static String StageLevel0="level0",StageLevel1="level1", StageLevel2="level2", DialogWelcome = "gdxDialog-welcome",DialogIntro0 = "gdxDialog-intro0", DialogIntro1 = "gdxDialog-intro1", DialogIntro2 = "gdxDialog-intro2", DialogFinished = "gdxDialog-finished" , DialogRetry = "gdxDialog-retry";
    /**
     * Welcome, intro and finished dialogs interleaved with the three level keys in play order.
     * DialogRetry is left out because it can follow any level.
     */
    public static String[] Stages = {DialogWelcome,DialogIntro0,StageLevel0, DialogIntro1,StageLevel1,DialogIntro2,StageLevel2, DialogFinished};
    /**
     * One Stage per dialog, each with its own ScreenViewport. Update draws only the one matching
     * currentStage, and taps reach whichever one was last passed to setInputProcessor.
     */
    private Stage level0DialogStage , level1DialogStage , level2DialogStage , winDialogStage , retryDialogStage;
    /**
     * Replaced by each Setup method and ticked at the end of Update, where its runnable ends the
     * level. It is set to null after a steering hit so that the success path cannot run.
     */
    private Timer levelCompleteTimer;
    /**
     * -1 while a dialog shows, 0 and 3 for the tap levels, and 1 for steering. Update and
     * UpdateCamera both branch on this value.
     */
    private int currentLevelLogic;
    /**
     * numPopped rises only for taps on balloons whose colorId equals popTargetColor, and the level
     * timer compares it with numPoppedTarget.
     */
    private int numPopped , numPoppedTarget;
    private String currentStage;
    /**
     * Selects which Setup method the retry button calls: 0 maps to SetupLevel1, 1 to SetupLevel2
     * and 2 to SetupLevel3.
     */
    private int retryLevel;
    /**
     * The colorId a popped balloon must have to count: 0 in the first tap level and 2 in the last.
     */
    private int popTargetColor;
    /**
     * Eight images, balloon0 to balloon7. Only index 0's size is read in this class, and it serves
     * as the hit box for every balloon.
     */
    public Array<Texture> balloonTextures;
    public Array<Texture> obstacleTextures;
    private Texture cloudLeftTexture, cloudRightTexture;
    /**
     * Horizontal positions for five cloud slots. Update shifts their x each frame but draws rows
     * at a y computed from the row number, not from these vectors' y.
     */
    public Array<Vector2> cloudPositions;
    private SpriteBatch balloonBatch;
    /**
     * Rebuilt by every Setup method. In the steering level, index 0 holds the single balloon that
     * UpdateCamera follows and the obstacle test reads.
     */
    private Array<Balloon> spawnedBalloons;
    private Array<Obstacle> spawnedObstacles;
    private Texture tapRedTexture ,rotateGreenTexture , tapBlueTexture,winTexture;
    /**
     * Latest accelerometer x stored by OnRawAccelerometerUpdate and reset to 0 when the steering
     * level starts. It is public, and this class only writes it.
     */
    public float accelerometerX;

    public BalloonsApp(FunLabApp app) {
        super(app);
    }


    @Override
    public boolean HasMoreApps() {
        return false;
    }

    @Override
    public boolean HasRewardedVideos() {
        return false;
    }


    @Override
    public boolean HasMainRewardedVideoButton() {
        return false;
    }

    @Override
    public boolean HasMainMoreAppsButton() {
        return false;
    }

    @Override
    public boolean HasLaunchInterstitial() {
        return false;
    }

    @Override
    public boolean HasBanner() {
        return false;
    }

    /**
     * Left empty because play starts from the welcome dialog's button, which calls SetupLevel1.
     */
    @Override
    public void OnPressStart(Vector2 p) {

    }

    @Override
    public void OnLoadingScreenHidden(boolean first) {

    }

    @Override
    public Color GetBackgroundColor() {
        // Channel values on a 0-255 scale are divided by 255 into libGDX's 0-1 range, and a new
        // Color is built on each call.
        return new Color(138f/255f,219f/255f,249f/255f,1);
    }

    @Override
    public void LoadAssets() {
        // Draws clouds, balloons, obstacles and pop effects. Update sets its projection from the
        // app camera every frame.
        balloonBatch=new SpriteBatch();

        // Load textures;
        balloonTextures=new Array<Texture>();
        // Eight files, balloon0.png to balloon7.png, which matches the colorId cases 0 to 7
        // handled in Update's tint switch.
        for(int t=0;t<8;t++)balloonTextures.add(new Texture("balloon"+t+".png"));

        obstacleTextures=new Array<Texture>();
        // Three spike images kept for Obstacle, which receives this app in its constructor.
        obstacleTextures.add(new Texture("spike0.png"));
        obstacleTextures.add(new Texture("spike1.png"));
        obstacleTextures.add(new Texture("spike2.png"));

        cloudLeftTexture= new Texture("cloud2.png");
        cloudRightTexture= new Texture("cloud.png");
        // Starting slots whose x values Update shifts every frame. Slot s feeds every drawn row
        // where c%5 equals s.
        cloudPositions=new Array<Vector2>();
        cloudPositions.add(new Vector2(0,100));
        cloudPositions.add(new Vector2(256,400));
        cloudPositions.add(new Vector2(400,700));
        cloudPositions.add(new Vector2(768,1000));
        cloudPositions.add(new Vector2(800,1400));

        TextureAtlas particlesAtlas = new TextureAtlas(Gdx.files.internal("pop.atlas"));
        ParticleEffect popEffect = new ParticleEffect();
        popEffect.load(Gdx.files.internal("pop.p"),particlesAtlas);
        // The pool starts with an array capacity of 50 and keeps at most 100 freed effects. Its
        // copies share pop.atlas, and every pop configures them again.
        popPool = new ParticleEffectPool(popEffect, 50, 100);
        Sound popSfx = Gdx.audio.newSound(Gdx.files.internal("pop.wav"));
        // Sounds are added in a fixed order, giving pop index 0, spawn 1 and success 2 in
        // soundEffects. Update passes 0 to StopAndPlaySfx and the level timers pass 2.
        soundEffects.add(popSfx);

        Sound spawnSfx = Gdx.audio.newSound(Gdx.files.internal("spawn.wav"));
        soundEffects.add(spawnSfx);

        Sound successSfx = Gdx.audio.newSound(Gdx.files.internal("success.wav"));
        soundEffects.add(successSfx);

        // Starts on the welcome dialog with no level logic, so Update skips gameplay and draws
        // only clouds and level0DialogStage.
        currentStage=DialogWelcome;
        currentLevelLogic=-1;


        /////// Ui Stages:
        Skin skin = new Skin(Gdx.files.internal("glassy-ui.json"));
        // Sets nearest filtering on the first texture of the skin's atlas so the UI is not
        // smoothed when it is scaled.
        skin.getAtlas().getTextures().iterator().next().setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
        // markupEnabled lets font-big parse colour tags in label text. These scales apply to every
        // label that uses these fonts, including the big titles.
        skin.getFont("font-big").getData().markupEnabled=true;
        skin.getFont("font-big").getData().setScale(0.6f);
        skin.getFont("font").getData().setScale(1.5f);

        // Header images for the dialogs: one for each of the three intro dialogs and one for the
        // win dialog. The retry dialog has no image.
        tapRedTexture = new Texture("tap_red2.png");
        rotateGreenTexture = new Texture("rotate_green.png");
        tapBlueTexture = new Texture("tap_blue2.png");
        winTexture = new Texture("win.png");

        level0DialogStage = new Stage(new ScreenViewport());
        // Input starts on the welcome dialog so that its button receives taps. Every Setup method
        // later hands input back to FunLabApp.inputMultiPlex.
        Gdx.input.setInputProcessor( level0DialogStage );
        final Window level0Window = new Window("", skin );
        // Every dialog uses the same layout: a header image, a big black title, centred black body
        // text and then a button, one per row.
        Table level0Table = new Table();
        level0Table.setWidth(200);
        level0Table.setHeight(500);

        Image img = new Image(tapRedTexture);
        level0Table.add(img);
        level0Table.row();
        final Label titleLabel = new Label("Beste Sanne,", skin, "big");
        titleLabel.setColor(Color.BLACK);
        level0Table.add(titleLabel);
        level0Table.row();
        final Label level0Label = new Label("Laten we een spelletje spelen!\nPrik alle RODE ballonnen lek, het aantal RODE\nballonnen is het eerste cijfer van het slot!" , skin);
        level0Label.setAlignment(Align.center);
        level0Label.setColor(Color.BLACK);
        level0Table.add(level0Label).padTop(10).padLeft(8).padRight(8);
        level0Table.row();
        final TextButton level0Button = new TextButton("Verder", skin,"small");
        // The welcome button starts the first tap level through SetupLevel1.
        level0Button.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
               SetupLevel1();
            }
        });
        level0Table.add(level0Button).padTop(14);
        level0Window.add(level0Table);
        level0Window.pack();
        // Centres the window in screen pixels once. For example, on a 1080x1920 screen a 400x300
        // window lands at 540-200=340 and 960-150=810.
        level0Window.setPosition(level0DialogStage.getViewport().getScreenWidth() / 2 - level0Window.getWidth() / 2, level0DialogStage.getViewport().getScreenHeight() / 2 - level0Window.getHeight() / 2);
        level0DialogStage.addActor(level0Window);



        // Intro for the steering level, shown only after the first tap level succeeds. Its button
        // calls SetupLevel2.
        level1DialogStage = new Stage(new ScreenViewport());

        final Window level1Window = new Window("", skin );
        Table level1Table = new Table();
        level1Table.setWidth(200);
        level1Table.setHeight(500);

        Image img1 = new Image(rotateGreenTexture);
        level1Table.add(img1);
        level1Table.row();
        final Label titleLabel1 = new Label("Goed gedaan!", skin, "big");
        titleLabel1.setColor(Color.BLACK);
        level1Table.add(titleLabel1);
        level1Table.row();
        final Label int1Label = new Label("Voor het 2e cijfer moet je de GROENE ballon\ndoor het prikkel doolhof leiden.\nRoteer de tablet om de ballon te sturen." , skin);
        int1Label.setAlignment(Align.center);
        int1Label.setColor(Color.BLACK);
        level1Table.add(int1Label).padTop(10).padLeft(8).padRight(8);
        level1Table.row();
        final TextButton int1Button = new TextButton("Verder", skin,"small");
        int1Button.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                SetupLevel2();
            }
        });
        level1Table.add(int1Button).padTop(14);
        level1Window.add(level1Table);
        level1Window.pack();
        level1Window.setPosition(level1DialogStage.getViewport().getScreenWidth() / 2 - level1Window.getWidth() / 2, level1DialogStage.getViewport().getScreenHeight() / 2 - level1Window.getHeight() / 2);
        level1DialogStage.addActor(level1Window);



        // Intro for the last tap level, shown when the steering timer fires. Its button calls
        // SetupLevel3.
        level2DialogStage = new Stage(new ScreenViewport());
        final Window level2Window = new Window("", skin );
        Table level2Table = new Table();
        level2Table.setWidth(200);
        level2Table.setHeight(500);

        Image img2 = new Image(tapBlueTexture);
        level2Table.add(img2);
        level2Table.row();
        final Label titleLabel2 = new Label("Goed gedaan!", skin, "big");
        titleLabel2.setColor(Color.BLACK);
        level2Table.add(titleLabel2);
        level2Table.row();
        final Label level2Label = new Label("Nu nog het laatste cijfer!\nPrik alle BLAUWE ballonnen lek, het aantal BLAUWE\nballonnen is het laatste cijfer van het slot!" , skin);
        level2Label.setAlignment(Align.center);
        level2Label.setColor(Color.BLACK);
        level2Table.add(level2Label).padTop(10).padLeft(8).padRight(8);
        level2Table.row();
        final TextButton level2Button = new TextButton("Verder", skin,"small");
        level2Button.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                SetupLevel3();
            }
        });
        level2Table.add(level2Button).padTop(14);
        level2Window.add(level2Table);
        level2Window.pack();
        level2Window.setPosition(level2DialogStage.getViewport().getScreenWidth() / 2 - level2Window.getWidth() / 2, level2DialogStage.getViewport().getScreenHeight() / 2 - level2Window.getHeight() / 2);
        level2DialogStage.addActor(level2Window);



        // The win dialog has no button, so after the last level it stays on screen and keeps
        // input.
        winDialogStage = new Stage(new ScreenViewport());
        final Window winWindow = new Window("", skin );
        Table winTable = new Table();
        winTable.setWidth(200);
        winTable.setHeight(500);

        Image img3 = new Image(winTexture);
        winTable.add(img3);
        winTable.row();
        final Label titleLabel3 = new Label("Goed gedaan!", skin, "big");
        titleLabel3.setColor(Color.BLACK);
        winTable.add(titleLabel3);
        winTable.row();
        final Label winLabel = new Label("Je hebt nu de code voor je cadeautje!\nGa maar snel kijken wat erin zit!" , skin);
        winLabel.setAlignment(Align.center);
        winLabel.setColor(Color.BLACK);
        winTable.add(winLabel).padTop(10).padLeft(8).padRight(8);
        winTable.row();
        winWindow.add(winTable);
        winWindow.pack();
        winWindow.setPosition(winDialogStage.getViewport().getScreenWidth() / 2 - winWindow.getWidth() / 2, winDialogStage.getViewport().getScreenHeight() / 2 - winWindow.getHeight() / 2);
        winDialogStage.addActor(winWindow);



        // One retry dialog is shared by all three levels. retryLevel is set just before input
        // moves here, and it decides which level the button rebuilds.
        retryDialogStage = new Stage(new ScreenViewport());
        final Window retryWindow = new Window("", skin );
        Table retryTable = new Table();
        retryTable.setWidth(200);
        retryTable.setHeight(500);

        final Label retryTitleLabel = new Label("Helaas!", skin, "big");
        retryTitleLabel.setColor(Color.BLACK);
        retryTable.add(retryTitleLabel);
        retryTable.row();
        final Label retryLabel = new Label("Het is je niet gelukt\nProbeer het opnieuw!" , skin);
        retryLabel.setAlignment(Align.center);
        retryLabel.setColor(Color.BLACK);
        retryTable.add(retryLabel).padTop(10).padLeft(8).padRight(8);
        retryTable.row();
        final TextButton retryButton = new TextButton("Opnieuw", skin,"small");
        retryButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // A retryLevel other than 0, 1 or 2 leaves the retry dialog showing.
                if(retryLevel==0)SetupLevel1();
                else if(retryLevel==1)SetupLevel2();
                else if(retryLevel==2)SetupLevel3();
            }
        });
        retryTable.add(retryButton).padTop(14);

        retryWindow.add(retryTable);
        retryWindow.pack();
        retryWindow.setPosition(retryDialogStage.getViewport().getScreenWidth() / 2 - retryWindow.getWidth() / 2, retryDialogStage.getViewport().getScreenHeight() / 2 - retryWindow.getHeight() / 2);
        retryDialogStage.addActor(retryWindow);
    }

    @Override
    public void Resize(float w, float h) {
        // Each dialog viewport is updated with centerCamera true so that its ScreenViewport
        // matches the new pixel size.
        super.Resize(w,h);
        level0DialogStage.getViewport().update((int)w,(int)h, true);
        level1DialogStage.getViewport().update((int)w,(int)h, true);
        level2DialogStage.getViewport().update((int)w,(int)h, true);
        winDialogStage.getViewport().update((int)w,(int)h, true);
        retryDialogStage.getViewport().update((int)w,(int)h, true);
    }

    /**
     * Starts the first tap level: it resets counters and arrays, sets popTargetColor 0 with a
     * target of 9, queues 41 balloons and arms the timer.
     */
    private void SetupLevel1(){
        // The hidden dialog gives input back to the app, so its button no longer takes taps.
        Gdx.input.setInputProcessor(FunLabApp.inputMultiPlex);
        numPopped=0;
        spawnedBalloons = new Array<Balloon>();
        spawnedObstacles = new Array<Obstacle>();
        currentStage=StageLevel0;
        currentLevelLogic=0;
        numPoppedTarget=9;
        popTargetColor=0;
        // A negative texture height puts each balloon's pos.y, the bottom of its hit box, fully
        // below the camera's bottom edge. That edge is y 0 here because UpdateCamera centres the
        // view at viewportHeight*0.5.
        int spawnY=-balloonTextures.get(0).getHeight();

        // Nine of these balloons take 0 as their third argument, the same value as popTargetColor,
        // which matches numPoppedTarget. The fourth argument rises by 0.5 from 0 to 20.
        spawnedBalloons.add(new Balloon(this,currentLevelLogic,3, 0.f, 512, spawnY, 1500));
        spawnedBalloons.add(new Balloon(this,currentLevelLogic,4, 0.5f, 100, spawnY, 1500));
        spawnedBalloons.add(new Balloon(this,currentLevelLogic,5, 1.f, 800, spawnY, 1500));
        spawnedBalloons.add(new Balloon(this,currentLevelLogic,0, 1.5f, 700, spawnY, 1500));
        spawnedBalloons.add(new Balloon(this,currentLevelLogic,6, 2.f, 612, spawnY, 1500));
        spawnedBalloons.add(new Balloon(this,currentLevelLogic,7, 2.5f, 100, spawnY, 1500));
        spawnedBalloons.add(new Balloon(this,currentLevelLogic,3, 3.f, 900, spawnY, 1500));
        spawnedBalloons.add(new Balloon(this,currentLevelLogic,5, 3.5f, 500, spawnY, 1500));
        spawnedBalloons.add(new Balloon(this,currentLevelLogic,0, 4.f, 612, spawnY, 1500));
        spawnedBalloons.add(new Balloon(this,currentLevelLogic,4, 4.5f, 100, spawnY, 1500));
        spawnedBalloons.add(new Balloon(this,currentLevelLogic,4, 5.f, 900, spawnY, 1500));
        spawnedBalloons.add(new Balloon(this,currentLevelLogic,5, 5.5f, 512, spawnY, 1500));
        spawnedBalloons.add(new Balloon(this,currentLevelLogic,3, 6.f, 800, spawnY, 1500));
        spawnedBalloons.add(new Balloon(this,currentLevelLogic,7, 6.5f, 700, spawnY, 1500));
        spawnedBalloons.add(new Balloon(this,currentLevelLogic,7, 7.f, 612, spawnY, 1500));
        spawnedBalloons.add(new Balloon(this,currentLevelLogic,4, 7.5f, 100, spawnY, 1500));
        spawnedBalloons.add(new Balloon(this,currentLevelLogic,0, 8.f, 900, spawnY, 1500));
        spawnedBalloons.add(new Balloon(this,currentLevelLogic,3, 8.5f, 500, spawnY, 1500));
        spawnedBalloons.add(new Balloon(this,currentLevelLogic,4, 9.f, 612, spawnY, 1500));
        spawnedBalloons.add(new Balloon(this,currentLevelLogic,6, 9.5f, 100, spawnY, 1500));
        spawnedBalloons.add(new Balloon(this,currentLevelLogic,0, 10.f, 900, spawnY, 1500));
        spawnedBalloons.add(new Balloon(this,currentLevelLogic,7, 10.5f, 100, spawnY, 1500));
        spawnedBalloons.add(new Balloon(this,currentLevelLogic,4, 11.f, 800, spawnY, 1500));
        spawnedBalloons.add(new Balloon(this,currentLevelLogic,3, 11.5f, 700, spawnY, 1500));
        spawnedBalloons.add(new Balloon(this,currentLevelLogic,0, 12.f, 612, spawnY, 1500));
        spawnedBalloons.add(new Balloon(this,currentLevelLogic,6, 12.5f, 100, spawnY, 1500));
        spawnedBalloons.add(new Balloon(this,currentLevelLogic,7, 13.f, 900, spawnY, 1500));
        spawnedBalloons.add(new Balloon(this,currentLevelLogic,5, 13.5f, 500, spawnY, 1500));
        spawnedBalloons.add(new Balloon(this,currentLevelLogic,4, 14.f, 612, spawnY, 1500));
        spawnedBalloons.add(new Balloon(this,currentLevelLogic,0, 14.5f, 100, spawnY, 1500));
        spawnedBalloons.add(new Balloon(this,currentLevelLogic,5, 15.f, 900, spawnY, 1500));
        spawnedBalloons.add(new Balloon(this,currentLevelLogic,0, 15.5f, 100, spawnY, 1500));
        spawnedBalloons.add(new Balloon(this,currentLevelLogic,7, 16.f, 800, spawnY, 1500));
        spawnedBalloons.add(new Balloon(this,currentLevelLogic,3, 16.5f, 700, spawnY, 1500));
        spawnedBalloons.add(new Balloon(this,currentLevelLogic,3, 17.f, 612, spawnY, 1500));
        spawnedBalloons.add(new Balloon(this,currentLevelLogic,5, 17.5f, 100, spawnY, 1500));
        spawnedBalloons.add(new Balloon(this,currentLevelLogic,6, 18.f, 900, spawnY, 1500));
        spawnedBalloons.add(new Balloon(this,currentLevelLogic,7, 18.5f, 500, spawnY, 1500));
        spawnedBalloons.add(new Balloon(this,currentLevelLogic,0, 19.f, 612, spawnY, 1500));
        spawnedBalloons.add(new Balloon(this,currentLevelLogic,3, 19.5f, 100, spawnY, 1500));
        spawnedBalloons.add(new Balloon(this,currentLevelLogic,0, 20.f, 900, spawnY, 1500));
        // Built with 22, just above the last balloon's 20. When the timer fires, the level passes
        // only if numPopped reached 9; otherwise retry is shown with retryLevel 0. Wrong-colour
        // pops never lower the count.
        levelCompleteTimer=new Timer(22,false,new Runnable(){
            @Override
            public void run() {
                if(numPopped>=numPoppedTarget){
                    currentStage=DialogIntro1;
                    currentLevelLogic=-1;
                    Gdx.input.setInputProcessor(level1DialogStage);
                    StopAndPlaySfx(2,0.1f,0.15f,false);
                }else{
                    currentStage=DialogRetry;
                    currentLevelLogic=-1;
                    retryLevel=0;
                    Gdx.input.setInputProcessor( retryDialogStage );
                }
            }
        });
    }

    /**
     * Starts the steering level with one balloon, 31 obstacles and no pop target. Its timer's
     * runnable always moves to the next intro, so staying alive until the timer fires is the win
     * condition, and a hit in Update cancels the timer.
     */
    private void SetupLevel2(){
        // The hidden dialog gives input back to the app, so its button no longer takes taps.
        Gdx.input.setInputProcessor(FunLabApp.inputMultiPlex);
        numPopped=0;
        spawnedBalloons = new Array<Balloon>();
        spawnedObstacles = new Array<Obstacle>();
        accelerometerX=0;
        currentStage=StageLevel2;
        currentLevelLogic=1;

        int spawnY=-balloonTextures.get(0).getHeight();

        // The only balloon, at index 0. UpdateCamera follows it, and Update tests every obstacle
        // against it.
        spawnedBalloons.add(new Balloon(this,currentLevelLogic,1, 0.f, 512, spawnY, 1000));

        // The fourth argument runs from 0 to 30 in order, while x cycles through a small set of
        // columns. Every obstacle starts from the same spawnY.
        spawnedObstacles.add(new Obstacle(this,currentLevelLogic,0,0,512,spawnY,0));
        spawnedObstacles.add(new Obstacle(this,currentLevelLogic,0,1,256,spawnY,0));
        spawnedObstacles.add(new Obstacle(this,currentLevelLogic,0,2,768,spawnY,0));
        spawnedObstacles.add(new Obstacle(this,currentLevelLogic,0,3,100,spawnY,0));
        spawnedObstacles.add(new Obstacle(this,currentLevelLogic,0,4,300,spawnY,0));
        spawnedObstacles.add(new Obstacle(this,currentLevelLogic,0,5,800,spawnY,0));
        spawnedObstacles.add(new Obstacle(this,currentLevelLogic,0,6,200,spawnY,0));
        spawnedObstacles.add(new Obstacle(this,currentLevelLogic,0,7,400,spawnY,0));
        spawnedObstacles.add(new Obstacle(this,currentLevelLogic,0,8,600,spawnY,0));
        spawnedObstacles.add(new Obstacle(this,currentLevelLogic,0,9,800,spawnY,0));
        spawnedObstacles.add(new Obstacle(this,currentLevelLogic,0,10,900,spawnY,0));
        spawnedObstacles.add(new Obstacle(this,currentLevelLogic,0,11,300,spawnY,0));

        spawnedObstacles.add(new Obstacle(this,currentLevelLogic,0,12,512,spawnY,0));
        spawnedObstacles.add(new Obstacle(this,currentLevelLogic,0,13,256,spawnY,0));
        spawnedObstacles.add(new Obstacle(this,currentLevelLogic,0,14,768,spawnY,0));
        spawnedObstacles.add(new Obstacle(this,currentLevelLogic,0,15,100,spawnY,0));
        spawnedObstacles.add(new Obstacle(this,currentLevelLogic,0,16,300,spawnY,0));
        spawnedObstacles.add(new Obstacle(this,currentLevelLogic,0,17,800,spawnY,0));
        spawnedObstacles.add(new Obstacle(this,currentLevelLogic,0,18,200,spawnY,0));
        spawnedObstacles.add(new Obstacle(this,currentLevelLogic,0,19,400,spawnY,0));
        spawnedObstacles.add(new Obstacle(this,currentLevelLogic,0,20,600,spawnY,0));
        spawnedObstacles.add(new Obstacle(this,currentLevelLogic,0,21,800,spawnY,0));
        spawnedObstacles.add(new Obstacle(this,currentLevelLogic,0,22,900,spawnY,0));
        spawnedObstacles.add(new Obstacle(this,currentLevelLogic,0,23,300,spawnY,0));

        spawnedObstacles.add(new Obstacle(this,currentLevelLogic,0,24,800,spawnY,0));
        spawnedObstacles.add(new Obstacle(this,currentLevelLogic,0,25,200,spawnY,0));
        spawnedObstacles.add(new Obstacle(this,currentLevelLogic,0,26,400,spawnY,0));
        spawnedObstacles.add(new Obstacle(this,currentLevelLogic,0,27,600,spawnY,0));
        spawnedObstacles.add(new Obstacle(this,currentLevelLogic,0,28,800,spawnY,0));
        spawnedObstacles.add(new Obstacle(this,currentLevelLogic,0,29,900,spawnY,0));
        spawnedObstacles.add(new Obstacle(this,currentLevelLogic,0,30,300,spawnY,0));

        // 34 is the longest of the three timers. No count is checked here; the balloon only has to
        // survive.
        levelCompleteTimer=new Timer(34,false,new Runnable(){
            @Override
            public void run() {
                currentStage=DialogIntro2;
                currentLevelLogic=-1;
                Gdx.input.setInputProcessor( level2DialogStage );
                StopAndPlaySfx(2,0.1f,0.15f,false);
            }
        });
    }

    private int GetCurrentStageId(){
        return 0;
    }

    /**
     * Starts the last tap level with popTargetColor 2 and a target of 8. Eight of the 41 balloons
     * take 2 as their third argument.
     */
    private void SetupLevel3(){
        // The hidden dialog gives input back to the app, so its button no longer takes taps.
        Gdx.input.setInputProcessor(FunLabApp.inputMultiPlex);
        numPopped=0;
        spawnedBalloons = new Array<Balloon>();
        spawnedObstacles = new Array<Obstacle>();
        currentStage=StageLevel2;
        currentLevelLogic=3;
        numPoppedTarget=8;
        popTargetColor=2;

        // Balloons start at the camera's top edge rather than below it. Update's off-top test uses
        // a strict >, so a balloon sitting exactly at this y is not dropped on its first frame.
        int spawnY=(int)funLabApp.camera.viewportHeight;

        spawnedBalloons.add(new Balloon(this,currentLevelLogic,3, 0.f, 512, spawnY, 1500));
        spawnedBalloons.add(new Balloon(this,currentLevelLogic,4, 0.5f, 100, spawnY, 1500));
        spawnedBalloons.add(new Balloon(this,currentLevelLogic,5, 1.f, 800, spawnY, 1500));
        spawnedBalloons.add(new Balloon(this,currentLevelLogic,7, 1.5f, 700, spawnY, 1500));
        spawnedBalloons.add(new Balloon(this,currentLevelLogic,2, 2.f, 612, spawnY, 1500));
        spawnedBalloons.add(new Balloon(this,currentLevelLogic,7, 2.5f, 100, spawnY, 1500));
        spawnedBalloons.add(new Balloon(this,currentLevelLogic,3, 3.f, 900, spawnY, 1500));
        spawnedBalloons.add(new Balloon(this,currentLevelLogic,5, 3.5f, 500, spawnY, 1500));
        spawnedBalloons.add(new Balloon(this,currentLevelLogic,3, 4.f, 612, spawnY, 1500));
        spawnedBalloons.add(new Balloon(this,currentLevelLogic,2, 4.5f, 100, spawnY, 1500));
        spawnedBalloons.add(new Balloon(this,currentLevelLogic,4, 5.f, 900, spawnY, 1500));
        spawnedBalloons.add(new Balloon(this,currentLevelLogic,5, 5.5f, 512, spawnY, 1500));
        spawnedBalloons.add(new Balloon(this,currentLevelLogic,3, 6.f, 800, spawnY, 1500));
        spawnedBalloons.add(new Balloon(this,currentLevelLogic,7, 6.5f, 700, spawnY, 1500));
        spawnedBalloons.add(new Balloon(this,currentLevelLogic,7, 7.f, 612, spawnY, 1500));
        spawnedBalloons.add(new Balloon(this,currentLevelLogic,4, 7.5f, 100, spawnY, 1500));
        spawnedBalloons.add(new Balloon(this,currentLevelLogic,2, 8.f, 900, spawnY, 1500));
        spawnedBalloons.add(new Balloon(this,currentLevelLogic,3, 8.5f, 500, spawnY, 1500));
        spawnedBalloons.add(new Balloon(this,currentLevelLogic,4, 9.f, 612, spawnY, 1500));
        spawnedBalloons.add(new Balloon(this,currentLevelLogic,5, 9.5f, 100, spawnY, 1500));
        spawnedBalloons.add(new Balloon(this,currentLevelLogic,4, 10.f, 900, spawnY, 1500));
        spawnedBalloons.add(new Balloon(this,currentLevelLogic,7, 10.5f, 100, spawnY, 1500));
        spawnedBalloons.add(new Balloon(this,currentLevelLogic,4, 11.f, 800, spawnY, 1500));
        spawnedBalloons.add(new Balloon(this,currentLevelLogic,2, 11.5f, 700, spawnY, 1500));
        spawnedBalloons.add(new Balloon(this,currentLevelLogic,3, 12.f, 612, spawnY, 1500));
        spawnedBalloons.add(new Balloon(this,currentLevelLogic,7, 12.5f, 100, spawnY, 1500));
        spawnedBalloons.add(new Balloon(this,currentLevelLogic,7, 13.f, 900, spawnY, 1500));
        spawnedBalloons.add(new Balloon(this,currentLevelLogic,5, 13.5f, 500, spawnY, 1500));
        spawnedBalloons.add(new Balloon(this,currentLevelLogic,4, 14.f, 612, spawnY, 1500));
        spawnedBalloons.add(new Balloon(this,currentLevelLogic,7, 14.5f, 100, spawnY, 1500));
        spawnedBalloons.add(new Balloon(this,currentLevelLogic,2, 15.f, 900, spawnY, 1500));
        spawnedBalloons.add(new Balloon(this,currentLevelLogic,3, 15.5f, 100, spawnY, 1500));
        spawnedBalloons.add(new Balloon(this,currentLevelLogic,7, 16.f, 800, spawnY, 1500));
        spawnedBalloons.add(new Balloon(this,currentLevelLogic,3, 16.5f, 700, spawnY, 1500));
        spawnedBalloons.add(new Balloon(this,currentLevelLogic,3, 17.f, 612, spawnY, 1500));
        spawnedBalloons.add(new Balloon(this,currentLevelLogic,2, 17.5f, 100, spawnY, 1500));
        spawnedBalloons.add(new Balloon(this,currentLevelLogic,4, 18.f, 900, spawnY, 1500));
        spawnedBalloons.add(new Balloon(this,currentLevelLogic,2, 18.5f, 500, spawnY, 1500));
        spawnedBalloons.add(new Balloon(this,currentLevelLogic,5, 19.f, 612, spawnY, 1500));
        spawnedBalloons.add(new Balloon(this,currentLevelLogic,2, 19.5f, 100, spawnY, 1500));
        spawnedBalloons.add(new Balloon(this,currentLevelLogic,4, 20.f, 900, spawnY, 1500));
        // Same rule as the first level: at least 8 pops of colour 2 shows the win dialog, and
        // fewer shows retry with retryLevel 2.
        levelCompleteTimer=new Timer(22,false,new Runnable(){
            @Override
            public void run() {
                if(numPopped>=numPoppedTarget){
                    currentStage=DialogFinished;
                    currentLevelLogic=-1;
                    Gdx.input.setInputProcessor(winDialogStage);
                    StopAndPlaySfx(2,0.1f,0.15f,false);
                }else{
                    currentStage=DialogRetry;
                    currentLevelLogic=-1;
                    retryLevel=2;
                    Gdx.input.setInputProcessor( retryDialogStage );
                }
            }
        });
    }

    @Override
    public void UpdateCamera(OrthographicCamera c) {
        // While steering, the camera follows balloon 0. For example, with viewportHeight 1920 and
        // balloon y 1000 the centre is 960+(1000-50)=1910. Other modes hold a fixed view whose
        // bottom edge is y 0; x stays 512 in both cases.
        if(currentLevelLogic==1||currentLevelLogic==2){
            c.position.x=512;
            c.position.y=c.viewportHeight*0.5f+(spawnedBalloons.get(0).pos.y-50);
        }else{
            c.position.x=512;
            c.position.y=c.viewportHeight*0.5f;
        }
    }

    @Override
    public void Update(float delta) {
        // The projection comes from the camera that UpdateCamera positioned, so clouds and sprites
        // scroll with the steering balloon.
        balloonBatch.setProjectionMatrix(funLabApp.camera.combined);
        balloonBatch.begin();

        // Clouds
        for(int s=0;s<5;s++){
            // Slots 1 and 3 drift right and the others drift left, at 50 units per second. Each
            // wraps between x -256 and 1024 so it re-enters from the opposite side.
            boolean moveRight=s==1||s==3;
            if(moveRight){
                cloudPositions.get(s).add(50*delta,0);
                if(cloudPositions.get(s).x>1024)cloudPositions.get(s).x=-256;
            }else{
                cloudPositions.get(s).add(-50*delta,0);
                if(cloudPositions.get(s).x<-256)cloudPositions.get(s).x=1024;
            }
        }
        // 120 rows spaced 300 apart, from y 100 to 35800. Row c reuses slot c%5; for example, row
        // 7 sits at y 2200, uses slot 2 and, since 2 is even, the left texture. Only rows strictly
        // inside the camera's vertical span are drawn.
        for(int c=0;c<120;c++){
            int cloudY=100+c*300;
            int cloudIndex=(c%5);
            boolean isLeft = cloudIndex%2==0;
            if(cloudY>funLabApp.camera.position.y-funLabApp.camera.viewportHeight*0.5f&&cloudY<funLabApp.camera.position.y+funLabApp.camera.viewportHeight*0.5f){
                if(isLeft){
                    balloonBatch.draw(cloudLeftTexture,cloudPositions.get(cloudIndex).x,cloudY);
                }else balloonBatch.draw(cloudRightTexture,cloudPositions.get(cloudIndex).x,cloudY);
            }
        }

        // In the tap levels, a touch is tested against every balloon on every frame that it is
        // held.
        if(currentLevelLogic==0||currentLevelLogic==3){
            if (Gdx.input.isTouched()){
                Vector3 touch = new Vector3();
                touch.set(Gdx.input.getX(), Gdx.input.getY(), 0);
                // Converts screen pixels, with y pointing down, into world units with y pointing
                // up, before the box test.
                funLabApp.camera.unproject(touch);
                for(int b=0;b<spawnedBalloons.size;b++){
                    Balloon balloon = spawnedBalloons.get(b);
                    // The box is centred on pos.x with balloon0's width and runs from pos.y up 1.5
                    // heights. For a 128x160 texture at 500,300 that covers x 436..564 and y
                    // 300..540. A popped balloon is removed later this same frame, so holding a
                    // touch counts it only once.
                    if(balloon.spawned&&touch.x>balloon.pos.x-balloonTextures.get(0).getWidth()*0.5f&&touch.x<balloon.pos.x+balloonTextures.get(0).getWidth()*0.5f&&touch.y>balloon.pos.y&&touch.y<balloon.pos.y+balloonTextures.get(0).getHeight()*1.5f){
                        // POPPED!
                        balloon.alive=false;
                        // Pooled effects are reused, so every emitter setting below is written
                        // again here rather than relying on the state left by the last pop.
                        ParticleEffectPool.PooledEffect effect = popPool.obtain();
                        ParticleEmitter firstEmitter = effect.getEmitters().first();
                        // Tints the burst to match colorId 0 to 7. Any other id keeps whatever
                        // tint was last written to this pooled effect.
                        switch (balloon.colorId){
                            case 0:firstEmitter.getTint().setColors(new float[] { 1, 31/255f, 65/255f });break; //red
                            case 1:firstEmitter.getTint().setColors(new float[] { 96/255f, 226/255f, 49/255f });break; //green
                            case 2:firstEmitter.getTint().setColors(new float[] { 77/255f, 115/255f,233/255f });break;//blue
                            case 3:firstEmitter.getTint().setColors(new float[] { 248/255f, 214/255f, 9/255f });break;//goldenrod
                            case 4:firstEmitter.getTint().setColors(new float[] { 234/255f, 90/255f, 178/255f });break;//pink
                            case 5:firstEmitter.getTint().setColors(new float[] { 1, 157/255f, 60/255f });break;//orange
                            case 6:firstEmitter.getTint().setColors(new float[] { 67/255f, 196/255f, 1});break;//lightblue
                            case 7:firstEmitter.getTint().setColors(new float[] { 184/255f, 76/255f, 233/255f });break;//purple
                        }
                        // A short emission of fast, non-additive particles with a fixed scale of
                        // 64 and between 10 and 20 particles. The burst is then placed 200 units
                        // above pos.y.
                        firstEmitter.getDuration().setLowMin(0.1f);
                        firstEmitter.getDuration().setLowMax(0.1f);
                        firstEmitter.getVelocity().setHigh(500);
                        firstEmitter.setAligned(true);
                        firstEmitter.setAdditive(false);
                        firstEmitter.getLife().setHigh(300);
                        firstEmitter.setMinParticleCount(10);
                        firstEmitter.setMaxParticleCount(20);
                        firstEmitter.getXScale().setHighMin(64);
                        firstEmitter.getXScale().setHighMax(64);
                        firstEmitter.getYScale().setHighMin(64);
                        firstEmitter.getYScale().setHighMax(64);
                        effect.setPosition(balloon.pos.x,balloon.pos.y+200);
                        popEffects.add(effect);
                        effect.start();
                        StopAndPlaySfx(0,0.1f,0.15f,false);

                        // Every pop plays the sound, but only pops of the target colour raise
                        // numPopped.
                        if(balloon.colorId==popTargetColor) numPopped++;
                    }
                }
            }

            // Balloons that rise past the camera's top edge are marked dead, so they are removed
            // below and can no longer be tapped.
            for(Balloon balloon:spawnedBalloons){
                if(balloon.pos.y>funLabApp.camera.position.y+funLabApp.camera.viewportHeight*0.5f){
                    balloon.alive=false;
                }
            }
        }else if(currentLevelLogic==1||currentLevelLogic==2){
            // In the steering level, each obstacle's pos point is tested against balloon 0's box,
            // which spans half a texture width on either side and one texture height up. The array
            // is walked from the end.
            for(int b=spawnedObstacles.size;--b>=0;){
                Obstacle obstacle = spawnedObstacles.get(b);
                Balloon balloon = spawnedBalloons.get(0);
                // Including balloon.alive in the test prevents a second hit in the same loop after
                // the first pop.
                if(balloon.spawned&&balloon.alive&&obstacle.spawned&&obstacle.pos.x>balloon.pos.x-balloonTextures.get(0).getWidth()*0.5f&&obstacle.pos.x<balloon.pos.x+balloonTextures.get(0).getWidth()*0.5f&&obstacle.pos.y>balloon.pos.y&&obstacle.pos.y<balloon.pos.y+balloonTextures.get(0).getHeight()){
                    // POPPED!
                    balloon.alive=false;
                    ParticleEffectPool.PooledEffect effect = popPool.obtain();
                    ParticleEmitter firstEmitter = effect.getEmitters().first();
                    switch (balloon.colorId){
                        case 0:firstEmitter.getTint().setColors(new float[] { 1, 31/255f, 65/255f });break; //red
                        case 1:firstEmitter.getTint().setColors(new float[] { 96/255f, 226/255f, 49/255f });break; //green
                        case 2:firstEmitter.getTint().setColors(new float[] { 77/255f, 115/255f,233/255f });break;//blue
                        case 3:firstEmitter.getTint().setColors(new float[] { 248/255f, 214/255f, 9/255f });break;//goldenrod
                        case 4:firstEmitter.getTint().setColors(new float[] { 234/255f, 90/255f, 178/255f });break;//pink
                        case 5:firstEmitter.getTint().setColors(new float[] { 1, 157/255f, 60/255f });break;//orange
                        case 6:firstEmitter.getTint().setColors(new float[] { 67/255f, 196/255f, 1});break;//lightblue
                        case 7:firstEmitter.getTint().setColors(new float[] { 184/255f, 76/255f, 233/255f });break;//purple
                    }
                    firstEmitter.getDuration().setLowMin(0.1f);
                    firstEmitter.getDuration().setLowMax(0.1f);
                    firstEmitter.getVelocity().setHigh(500);
                    firstEmitter.setAligned(true);
                    firstEmitter.setAdditive(false);
                    firstEmitter.getLife().setHigh(300);
                    firstEmitter.setMinParticleCount(10);
                    firstEmitter.setMaxParticleCount(20);
                    firstEmitter.getXScale().setHighMin(64);
                    firstEmitter.getXScale().setHighMax(64);
                    firstEmitter.getYScale().setHighMin(64);
                    firstEmitter.getYScale().setHighMax(64);
                    effect.setPosition(balloon.pos.x,balloon.pos.y+200);
                    popEffects.add(effect);
                    effect.start();
                    StopAndPlaySfx(0,0.1f,0.15f,false);

                    // The timer is invalidated and set to null before switching to retry, so its
                    // runnable can no longer move on to DialogIntro2.
                    levelCompleteTimer.Invalidate();
                    levelCompleteTimer=null;
                    currentStage=DialogRetry;
                    currentLevelLogic=-1;
                    // retryLevel 1 makes the retry button rebuild the steering level from scratch
                    // through SetupLevel2.
                    retryLevel=1;
                    Gdx.input.setInputProcessor( retryDialogStage );

                }
            }
        }

        // Sprites and effects are drawn only while a level runs. During dialogs, only the clouds
        // show behind the window.
        if(currentLevelLogic>-1){
            for(int i=spawnedBalloons.size;--i>=0;){
                Balloon balloon = spawnedBalloons.get(i);
                balloon.draw(balloonBatch,delta);
                // With currentLevelLogic 1, dead balloons are kept, so index 0 stays the steering
                // balloon that UpdateCamera and the obstacle test read. The backward walk keeps
                // removeIndex from skipping any element.
                if(!balloon.alive&&currentLevelLogic!=1)spawnedBalloons.removeIndex(i);
            }

            for(int i=spawnedObstacles.size;--i>=0;){
                Obstacle obstacle = spawnedObstacles.get(i);
                obstacle.draw(balloonBatch,delta);
                // An obstacle is removed once its alive flag is false. This class never clears
                // that flag itself.
                if(!obstacle.alive)spawnedObstacles.removeIndex(i);
            }

            // Draw pop effects and free the finished ones
            for(int i=popEffects.size-1;i>=0;i--){
                ParticleEffectPool.PooledEffect effect = popEffects.get(i);
                // Drawing with delta also advances the effect, and free() returns a finished
                // effect to popPool for the next pop.
                effect.draw(balloonBatch, delta);
                if (effect.isComplete()) {
                    effect.free();
                    popEffects.removeIndex(i);
                }
            }

        }
        // The batch is ended before any dialog draws, because each Stage draws with its own batch.
        balloonBatch.end();

        // Only the dialog named by currentStage receives act and draw. The level keys match none
        // of these, so no dialog shows during play.
        if(currentStage.equals(DialogWelcome)){
            level0DialogStage.act(delta);
            level0DialogStage.draw();
        }else if(currentStage.equals(DialogIntro1)){
            level1DialogStage.act(delta);
            level1DialogStage.draw();
        }else if(currentStage.equals(DialogIntro2)){
            level2DialogStage.act(delta);
            level2DialogStage.draw();
        }else if(currentStage.equals(DialogFinished)){
            winDialogStage.act(delta);
            winDialogStage.draw();
        }else if(currentStage.equals(DialogRetry)){
            retryDialogStage.act(delta);
            retryDialogStage.draw();
        }

        // Ticked last, so a stage change made by its runnable appears from the next frame. It is
        // null after a steering hit.
        if(levelCompleteTimer!=null)levelCompleteTimer.Update(delta);
    }

    @Override
    public void OnRawAccelerometerUpdate(Vector3 a) {
        // Only x is kept; y and z are dropped.
        accelerometerX=a.x;
    }
}
