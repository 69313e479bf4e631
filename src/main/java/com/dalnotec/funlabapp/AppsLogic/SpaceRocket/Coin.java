/*
 * Keeps one hidden coin sprite and its collision box on the shared stage, as one entry in the pool
 * that SpaceRocketApp fills. Spawn shows the coin just above the top of the view, at a random x
 * near the rocket. Update hides the coin once the rocket has climbed past it, and it moves the
 * polygon onto the image so the app can test it against the rocket.
 */
package com.dalnotec.funlabapp.AppsLogic.SpaceRocket;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.dalnotec.funlabapp.FunLabApp;

public class Coin {

    private FunLabApp funLabApp;
    public Image image;
    public Polygon poly;

    public Coin(FunLabApp funLabApp) {
        this.funLabApp = funLabApp;

        Texture tex = new Texture("coin.png");
        image = new Image(tex);
        image.setOrigin(image.getWidth() * 0.5f, image.getHeight() * 0.5f);
        image.setVisible(false);

        funLabApp.stage.addActor(image);

        // The box is offset by half a size. With the origin at (w/2, h/2), the corners run from
        // (0.5w, 0.5h) to (1.5w, 1.5h), and Update cancels this by shifting the polygon by (-w/2,
        // -h/2).
        float[] verts = new float[] {
                image.getWidth() + image.getOriginX(), image.getHeight() - image.getOriginY(),
                image.getWidth() - image.getOriginX(), image.getHeight() - image.getOriginY(),
                image.getWidth() - image.getOriginX(), image.getHeight() + image.getOriginY(),
                image.getWidth() + image.getOriginX(), image.getHeight() + image.getOriginY()};
        poly = new Polygon(verts);
    }

    public void Spawn() {
        image.setVisible(true);
        Vector2 rocketPos = ((SpaceRocketApp)funLabApp.currentApp).rocket.pos;
        float x = funLabApp.currentApp.GetRandomInt(0, (int)funLabApp.camera.viewportWidth) + (rocketPos.x - 512) - (image.getWidth() * 0.5f);
        image.setPosition(x, funLabApp.camera.viewportHeight * funLabApp.camera.zoom + rocketPos.y);
    }

    public void Update(float dt) {
        if (!image.isVisible())
            return;

        if (image.getY() < ((SpaceRocketApp)funLabApp.currentApp).rocket.pos.y - image.getHeight()) {
            image.setVisible(false);
        }

        poly.setOrigin(image.getOriginX(), image.getOriginY());
        poly.setPosition(image.getX() - (image.getWidth() * 0.5f), image.getY() - (image.getHeight() * 0.5f));
    }

}
