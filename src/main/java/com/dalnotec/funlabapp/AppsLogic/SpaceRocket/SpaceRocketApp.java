/*
 * Runs the rocket game. LoadAssets builds the launchpad, the rocket and fixed pools of coins and
 * enemies, then starts two self-repeating spawn timers. Presses steer the rocket, and Update moves
 * every object, collects coins the rocket overlaps and draws the visible collision outlines.
 * UpdateCamera keeps the view following the rocket. LoadAssets must run before Update,
 * UpdateCamera or the press handlers, since they read the rocket and the lists it creates.
 */
package com.dalnotec.funlabapp.AppsLogic.SpaceRocket;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Timer;
import com.dalnotec.funlabapp.AppsLogic.BaseApp;
import com.dalnotec.funlabapp.FunLabApp;

import java.util.ArrayList;
import java.util.List;

public class SpaceRocketApp extends BaseApp {

    public List<Coin> coins;
    public List<Enemy> enemies;
    public Rocket rocket;
    ShapeRenderer shapeRenderer;
    /**
     * Index of the pool entry the next coin timer will spawn; it wraps to 0 at the pool size.
     */
    public int currentCoinId = 0;
    public int coinsCollected = 0;
    public int currentEnemyId = 0;
    private Image launchpadImage;

    public SpaceRocketApp(FunLabApp funLabApp) {
        super(funLabApp);
    }

    @Override
    public void LoadAssets() {
        Texture tex = new Texture("launchpad.png");
        launchpadImage = new Image(tex);
        launchpadImage.setPosition(0,0);
        funLabApp.stage.addActor(launchpadImage);

        rocket = new Rocket(funLabApp);

        coins = new ArrayList<Coin>();
        // Twenty coins and twenty enemies are made once and reused. Each spawn recycles the next
        // entry in order, so an entry still on screen is moved when its turn comes again.
        for (int i = 0; i < 20; i++) {
            coins.add(new Coin(funLabApp));
        }

        enemies = new ArrayList<Enemy>();
        for (int i = 0; i < 20; i++) {
            enemies.add(new Enemy(funLabApp));
        }

        shapeRenderer = new ShapeRenderer();

        ScheduleNextCoinSpawn();
        ScheduleNextEnemySpawn();
    }

    private void ScheduleNextCoinSpawn() {
        // Each task spawns one coin, advances the index and schedules the next task, so the chain
        // keeps running with a whole-second delay drawn from GetRandomInt(1, 5).
        Timer.schedule(new Timer.Task(){
            @Override
            public void run() {
                coins.get(currentCoinId).Spawn();
                currentCoinId++;
                if (currentCoinId >= coins.size()) {
                    currentCoinId = 0;
                }
                ScheduleNextCoinSpawn();
            }
        }, GetRandomInt(1, 5));
    }

    /**
     * Same round-robin chain as the coin timer, over the enemy pool.
     */
    private void ScheduleNextEnemySpawn() {
        Timer.schedule(new Timer.Task(){
            @Override
            public void run() {
                enemies.get(currentEnemyId).Spawn();
                currentEnemyId++;
                if (currentEnemyId >= enemies.size()) {
                    currentEnemyId = 0;
                }
                ScheduleNextEnemySpawn();
            }
        }, GetRandomInt(1, 5));
    }

    @Override
    public void Dispose() {
        // The launchpad, rocket, coins and enemies each made a texture of their own
        DisposeTexture(launchpadImage);
        DisposeTexture(rocket.image);
        for (Coin c : coins) DisposeTexture(c.image);
        for (Enemy e : enemies) DisposeTexture(e.image);
        shapeRenderer.dispose();
        super.Dispose();
    }

    @Override
    public void OnPressStart(Vector2 pressPos) {

    }

    @Override
    public void OnPressUpdate(Vector2 pressPos) {
        // The press x minus the rocket's offset from 512 is compared with the view width. With a
        // width of 1024, a value below 256 steers left, one above 768 steers right, and anything
        // between lets the rocket straighten.
        if (pressPos.x - (rocket.pos.x - 512) < funLabApp.camera.viewportWidth * 0.25f) {
            rocket.returnToCenter = false;
            // Each update while the press is held moves targetDir 0.1 further, clamped to -1..1,
            // so going from straight to full tilt takes ten calls.
            rocket.targetDir -= 0.1f;
            if (rocket.targetDir < -1) {
                rocket.targetDir = -1;
            }
        }
        else if (pressPos.x - (rocket.pos.x - 512) > funLabApp.camera.viewportWidth * 0.75f) {
            rocket.returnToCenter = false;
            rocket.targetDir += 0.1f;
            if (rocket.targetDir > 1) {
                rocket.targetDir = 1;
            }
        }
        else {
            rocket.returnToCenter = true;
        }
    }

    @Override
    public void OnPressEnd(Vector2 pressPos) {
        // Releasing the press lets Rocket.Update decay the steering back to zero.
        rocket.returnToCenter = true;
    }

    @Override
    public int GetPressDelayMS() {
        return 0;
    }

    @Override
    public int GetNumPressesTillAd() {
        return -1;
    }

    @Override
    public Color GetBackgroundColor() {
        return new Color(0.9f, 0.9f, 1f, 1);
    }

    @Override
    public String GetInfoText() {
        return null;
    }

    @Override
    public void Resize(float width, float height) {

    }

    @Override
    public void Update(float dt) {
        rocket.Update(dt);
        for (Coin c : coins) {
            c.Update(dt);
            Intersector.MinimumTranslationVector mtv = new Intersector.MinimumTranslationVector();
            // Visible coins are tested against the rocket every frame; a hidden coin still holds
            // its last polygon, so it is skipped. Enemies are updated but never tested.
            if (c.image.isVisible() && Intersector.overlapConvexPolygons(rocket.poly, c.poly, mtv)) {
                // Hiding the coin stops it from being counted again on the next frame.
                c.image.setVisible(false);
                coinsCollected++;
            }
        }
        for (Enemy e : enemies) {
            e.Update(dt);
        }


        // Outlines use the game camera's matrix so they line up with the sprites. The rocket's
        // outline is always drawn, while coins and enemies are drawn only while visible.
        shapeRenderer.setProjectionMatrix(funLabApp.camera.combined);
        shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
        shapeRenderer.setColor(1, 0, 0, 1);
        shapeRenderer.polygon(rocket.poly.getTransformedVertices());
        for (Coin c : coins) {
            if (c.image.isVisible()) {
                shapeRenderer.polygon(c.poly.getTransformedVertices());
            }
        }
        for (Enemy e : enemies) {
            if (e.image.isVisible()) {
                shapeRenderer.polygon(e.poly.getTransformedVertices());
            }
        }
        shapeRenderer.end();
    }

    @Override
    public void UpdateCamera(OrthographicCamera cam) {
        Log("a", 10.0f);

        // Simplifies to rocket.pos.x + 100, keeping the camera a fixed distance right of the
        // rocket's left edge.
        cam.position.x = 512 + (rocket.pos.x - 512) + 100;
        // The view's bottom edge sits 100 units below the rocket and its top at viewportHeight *
        // zoom + rocket.y - 100, so coins and enemies spawn 100 units above the top edge.
        cam.position.y = (cam.viewportHeight * 0.5f * cam.zoom) + (rocket.pos.y - 100);
    }
}
