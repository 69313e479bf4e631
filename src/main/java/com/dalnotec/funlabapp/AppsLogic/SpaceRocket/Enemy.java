/*
 * Keeps one hidden enemy sprite and its box on the shared stage, pooled by SpaceRocketApp like the
 * coins. Spawn picks a random speed and side, starting just off the left or right edge and just
 * above the top of the view. Update slides the enemy sideways on each call, hides it once the
 * rocket has passed, and keeps the polygon on the image.
 */
package com.dalnotec.funlabapp.AppsLogic.SpaceRocket;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.dalnotec.funlabapp.FunLabApp;

public class Enemy {

    public Image image;
    public Polygon poly;
    public boolean movingRight;

    public float speed;

    private FunLabApp funLabApp;

    public Enemy(FunLabApp funLabApp) {
        movingRight = false;
        speed = 0;

        this.funLabApp = funLabApp;

        Texture tex = new Texture("enemy1.png");
        image = new Image(tex);
        image.setOrigin(image.getWidth() * 0.5f, image.getHeight() * 0.5f);
        image.setVisible(false);

        funLabApp.stage.addActor(image);

        float[] verts = new float[] {
                image.getWidth() + image.getOriginX(), image.getHeight() - image.getOriginY(),
                image.getWidth() - image.getOriginX(), image.getHeight() - image.getOriginY(),
                image.getWidth() - image.getOriginX(), image.getHeight() + image.getOriginY(),
                image.getWidth() + image.getOriginX(), image.getHeight() + image.getOriginY()};
        poly = new Polygon(verts);
    }

    public void Spawn() {


        speed = funLabApp.currentApp.GetRandomFloat(1.0f, 5.0f);

        image.setVisible(true);

        Vector2 rocketPos = ((SpaceRocketApp)funLabApp.currentApp).rocket.pos;

        movingRight = funLabApp.currentApp.GetRandomInt(0, 1) == 0;

        // An enemy that starts 100 units left of the view moves right, and one that starts 100
        // units past the right edge moves left. Both are then shifted by the rocket's offset from
        // x 512 and centred on x.
        float x = movingRight ?  -100 : funLabApp.camera.viewportWidth + 100;
        x = x + (rocketPos.x - 512) - (image.getWidth() * 0.5f);
        image.setPosition(x, funLabApp.camera.viewportHeight * funLabApp.camera.zoom + rocketPos.y);
        // A scale of -1 mirrors the sprite about its centre origin, so it faces the way it moves.
        image.setScale(movingRight ? 1 : -1, 1);
    }

    public void Update(float dt) {

        if (!image.isVisible())
            return;

        // The step is speed units per call and is not scaled by dt, so a speed of 3 moves 3 units
        // each frame.
        image.setPosition(image.getX() + ((movingRight ? 1 : -1) * (speed)), image.getY());

        if (image.getY() < ((SpaceRocketApp)funLabApp.currentApp).rocket.pos.y - image.getHeight()) {
            image.setVisible(false);
        }

        poly.setOrigin(image.getOriginX(), image.getOriginY());
        poly.setPosition(image.getX() - (image.getWidth() * 0.5f), image.getY() - (image.getHeight() * 0.5f));
    }

}
