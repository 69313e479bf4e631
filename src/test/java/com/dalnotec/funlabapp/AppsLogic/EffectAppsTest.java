/*
 * Drives the mini-apps through the MiniAppTest harness: each test starts an app by id, feeds taps,
 * drags, timed runs or accelerometer values, then checks the sound events in device.played,
 * strings such as "loop", "stop" or "play" followed by a file, or the app's own fields. Points
 * built from the camera viewport go through screen or tapWorld, and private fields are read by
 * reflection.
 */
package com.dalnotec.funlabapp.AppsLogic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.dalnotec.funlabapp.AppsLogic.SpaceRocket.Coin;
import com.dalnotec.funlabapp.AppsLogic.SpaceRocket.Enemy;
import com.dalnotec.funlabapp.AppsLogic.SpaceRocket.SpaceRocketApp;
import com.dalnotec.funlabapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Toys with timed effects, drags, tilts and games. */
@RunWith(RobolectricTestRunner.class)
public class EffectAppsTest extends MiniAppTest {
    @Test
    public void sparklerBurnsAfterATap() {
        start("sparkler");
        tap();
        // A tap starts sfx0 as a loop rather than a single play.
        assertEvent("loop sfx0.wav");
    }

    @Test
    public void firecrackerBurnsItsFuseThenBangs() {
        start("firecracker");
        tap();
        // The fuse loops at once and the bang waits; 1.2 s later the fuse loop is stopped and sfx0
        // plays.
        assertEvent("loop sfx1.wav");
        assertFalse(device.wasPlayed("sfx0.wav"));
        device.run(1.2f);
        assertEvent("stop sfx1.wav");
        assertPlayed("sfx0.wav");
    }

    @Test
    public void bombLightsItsFuseThenExplodes() {
        start("bomb");
        tap();
        // Unlike the firecracker, the fuse does not start on the tap but within 0.7 s, and the
        // explosion follows within a further 1.2 s.
        assertFalse(device.played.contains("loop sfx1.wav"));
        device.run(0.7f);
        assertEvent("loop sfx1.wav");
        assertFalse(device.wasPlayed("sfx0.wav"));
        device.run(1.2f);
        assertPlayed("sfx0.wav");
    }

    @Test
    public void pullingTheFingerPlaysABodySound() {
        start("pullfinger");
        // Both points sit at mid height, 500 world units apart, converted to screen points for the
        // press and the move.
        float[] from = screen(200, launch.activity.gameFragment.funLabApp.camera.viewportHeight / 2);
        float[] to = screen(700, launch.activity.gameFragment.funLabApp.camera.viewportHeight / 2);
        device.press(from[0], from[1]);
        device.run(0.2f);
        device.move(to[0], to[1]);
        device.run(0.3f);
        device.release(to[0], to[1]);
        device.frames(2);
        // assertPlayed gets the app's full set of body sound files.
        assertPlayed("burp0.wav", "burp1.wav", "burp2.wav", "cough0.wav", "fart0.wav", "fart1.wav", "fart2.wav",
                "laugh0.wav", "laugh1.wav", "pain0.wav", "puke0.wav", "puke1.wav", "sneeze0.wav");
    }

    @Test
    public void mouthWhistleWhistlesWhileDragged() {
        start("mouthwhistle");
        // Managed textures are counted before the drag; the same count after 0.6 s of moving shows
        // that dragging creates none.
        int textures = Texture.getNumManagedTextures();
        press();
        assertEvent("loop sfx0.ogg");
        device.move(300, 700);
        device.run(0.6f);
        assertEquals(textures, Texture.getNumManagedTextures());
        release();
        quiet();
        press();
        // After quiet, played holds only what the second press caused: the loop is stopped before
        // it starts again.
        assertEquals(Arrays.asList("stop sfx0.ogg", "loop sfx0.ogg"), device.played);
        assertLeavesNothingBehind();
    }

    @Test
    public void drumRollRollsWhileHeldLow() {
        start("drumroll");
        // The point lies at 30% of the viewport height; holding there plays sfx0 and never sfx1.
        float[] low = screen(512, launch.activity.gameFragment.funLabApp.camera.viewportHeight * 0.3f);
        device.press(low[0], low[1]);
        device.run(0.6f);
        device.release(low[0], low[1]);
        device.frames(2);
        assertPlayed("sfx0.wav");
        assertFalse(device.wasPlayed("sfx1.wav"));
        assertLeavesNothingBehind();
    }

    @Test
    public void bubbleWrapPopsABubbleOnceUntilReset() {
        start("bubblewrap");
        // The first tap on the bubble at (200, 200) pops it; the same spot stays silent until
        // specialButton0 is clicked, after which it pops again.
        tapWorld(200, 200);
        device.frames(2);
        assertPlayed("sfx0.wav", "sfx1.wav", "sfx2.wav");
        quiet();
        tapWorld(200, 200);
        device.frames(2);
        assertTrue(device.played.isEmpty());
        ((Button) launch.view(R.id.specialButton0)).performClick();
        device.frames(2);
        tapWorld(200, 200);
        device.frames(2);
        assertPlayed("sfx0.wav", "sfx1.wav", "sfx2.wav");
    }

    @Test
    public void drumsPlayThePadUnderTheFinger() {
        start("drums");
        // The 1024-unit drum art is scaled to the viewport height and centred: on 1600 by 800 the
        // ratio is 0.78125, the border 400 and the snare point (658.6, 257.8).
        float ratio = launch.activity.gameFragment.funLabApp.camera.viewportHeight / 1024f;
        float border = (launch.activity.gameFragment.funLabApp.camera.viewportWidth - 1024 * ratio) * 0.5f;
        float[] snare = screen(border + 331 * ratio, 330 * ratio);
        device.press(snare[0], snare[1]);
        device.frames(3);
        device.release(snare[0], snare[1]);
        device.frames(2);
        assertEvent("play snare.wav");
        assertFalse(device.wasPlayed("boom.wav"));
    }

    @Test
    public void solarPanelChargesWithTime() throws Exception {
        BaseApp app = start("solarpanel");
        // charged is private, so it is read by reflection and through Number, whatever its numeric
        // type; 0.3 s of running must raise it.
        java.lang.reflect.Field charged = app.getClass().getDeclaredField("charged");
        charged.setAccessible(true);
        double before = ((Number) charged.get(app)).doubleValue();
        device.run(0.3f);
        assertTrue(((Number) charged.get(app)).doubleValue() > before);
    }

    @Test
    public void bubbleLevelFollowsTheTilt() {
        BaseApp app = start("bubblelevel");
        // Tilting with x 6 must put the horizontal bubble at 418 + 149 * 0.6 = 507.4 minus half
        // its width, within 0.5.
        device.accelerometer(6, 0, 8);
        device.frames(2);
        // The bubble is taken as the stage's third actor, so the check depends on the order in
        // which the app adds them.
        Actor horizontal = launch.activity.gameFragment.funLabApp.stage.getActors().get(2);
        assertEquals(418 + 149 * 0.6f - horizontal.getWidth() * 0.5f, horizontal.getX(), 0.5f);
    }

    @Test
    public void spaceRocketClimbsSteersAndMeetsCoinsAndEnemies() {
        SpaceRocketApp app = start("spacerocket");
        Coin coin = app.coins.get(0);
        // A visible coin placed on the rocket must be collected within three frames.
        coin.image.setPosition(app.rocket.image.getX(), app.rocket.image.getY());
        coin.image.setVisible(true);
        device.frames(3);
        assertEquals(1, app.coinsCollected);
        float y = app.rocket.pos.y;
        float x = app.rocket.pos.x;
        // Holding at the left edge steers left: targetDir goes negative while the rocket keeps
        // climbing and moves left.
        device.press(30, 960);
        device.run(0.3f);
        assertTrue(app.rocket.targetDir < 0);
        assertTrue(app.rocket.pos.y > y);
        assertTrue(app.rocket.pos.x < x);
        device.release(30, 960);
        // After 5.2 s at least one coin or enemy must be visible.
        device.run(5.2f);
        boolean spawned = false;
        for (Coin c : app.coins) spawned |= c.image.isVisible();
        for (Enemy e : app.enemies) spawned |= e.image.isVisible();
        assertTrue(spawned);
    }

    @Test
    public void balloonsStartTheFirstLevelFromTheWelcomeDialog() throws Exception {
        BaseApp app = start("balloons");
        // The welcome dialog's stage is the current input processor; its button labelled "Verder"
        // is found and its centre converted to stage, then screen coordinates for the tap.
        Stage dialogStage = (Stage) Gdx.input.getInputProcessor();
        TextButton next = find(dialogStage.getRoot(), "Verder");
        Vector2 c = next.localToStageCoordinates(new Vector2(next.getWidth() / 2, next.getHeight() / 2));
        dialogStage.stageToScreenCoordinates(c);
        device.tap(c.x, c.y);
        device.run(0.2f);
        // spawn.wav shows that the level started.
        assertPlayed("spawn.wav");
        // a tap where the hidden dialog's button was doesn't start the level again
        java.lang.reflect.Field balloons = app.getClass().getDeclaredField("spawnedBalloons");
        balloons.setAccessible(true);
        Object level = balloons.get(app);
        device.tap(c.x, c.y);
        device.frames(2);
        // assertSame checks identity, so a second start that replaces the spawnedBalloons object
        // fails the test.
        assertSame(level, balloons.get(app));
    }

    /**
     * Depth-first search in child order; returns the first TextButton whose text equals the label,
     * or null.
     */
    private static TextButton find(Actor actor, String text) {
        if (actor instanceof TextButton && ((TextButton) actor).getText().toString().equals(text)) return (TextButton) actor;
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                TextButton found = find(child, text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
