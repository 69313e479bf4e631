/*
 * Moves the player's rocket upward at a fixed rate on each update, and sideways by targetDir,
 * which SpaceRocketApp keeps between -1 and 1 from presses. The image tilts with targetDir, and
 * the collision polygon is rotated and placed to follow the image.
 */
package com.dalnotec.funlabapp.AppsLogic.SpaceRocket;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.dalnotec.funlabapp.FunLabApp;

public class Rocket {
    public Image image;
    public Vector2 pos;
    public Polygon poly;
    public float targetDir;
    public boolean returnToCenter;
    private FunLabApp funLabApp;

    public Rocket(FunLabApp funLabApp) {
        targetDir = 0;
        returnToCenter = false;
        this.funLabApp = funLabApp;

        Texture tex = new Texture("rocket1.png");
        image = new Image(tex);
        image.setOrigin(image.getWidth() * 0.5f, image.getHeight() * 0.5f);
        // Starts centred on x 512 and 100 units up, the height UpdateCamera keeps above the view's
        // bottom edge.
        pos = new Vector2(512 - (image.getWidth() * 0.5f), 100);
        image.setPosition(pos.x, pos.y);
        funLabApp.stage.addActor(image);
        float[] verts = new float[] {
                image.getWidth() + image.getOriginX(), image.getHeight() - image.getOriginY(),
                image.getWidth() - image.getOriginX(), image.getHeight() - image.getOriginY(),
                image.getWidth() - image.getOriginX(), image.getHeight() + image.getOriginY(),
                image.getWidth() + image.getOriginX(), image.getHeight() + image.getOriginY()};
        poly = new Polygon(verts);

    }

    public void Update(float dt) {
        float moveMult = 2.5f;
        // Each call adds 2.5 to y and targetDir * 0.85 to x, so full right steering moves the
        // rocket 0.85 units sideways per frame.
        pos.add(targetDir * moveMult * (10 * 0.034f), moveMult);
        image.setPosition(pos.x, pos.y);
        image.setRotation(targetDir * -30);

        if (returnToCenter) {
            // Decays the steering toward zero: from 1 it falls to about 0.49 after 14 calls.
            targetDir *= 0.95f;
        }

        Vector2 direction = new Vector2(1, 0);
        direction.setAngle(image.getRotation() + 90);
        Vector2 directionRight = direction.cpy().rotate90(1);
        poly.setOrigin(image.getOriginX(), image.getOriginY());
        poly.setRotation(image.getRotation());
        Vector2 tlPos = new Vector2(image.getX(), image.getY());

        // At zero rotation, direction is (0,1) and its perpendicular is (-1,0). The position
        // therefore becomes (x - w/2, y - h/2), which cancels the half-size offset built into the
        // vertices.
        tlPos.add(direction.scl(-(image.getHeight() * 0.5f)));
        tlPos.add(directionRight.scl((image.getWidth() * 0.5f)));

        poly.setPosition(tlPos.x, tlPos.y);
    }

}
