/*
 * Shows a spirit level with three bubble images placed between two backgrounds. On each raw
 * accelerometer reading the bubbles move from fixed rest centres in proportion to the normalised
 * tilt. A horizontal tube bubble follows x, a vertical one follows y, and a round bubble follows
 * both.
 */
package com.dalnotec.funlabapp.AppsLogic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.dalnotec.funlabapp.FunLabApp;

public class BubbleLevelApp extends BaseApp {

    private Image bubbleImage, bubbleImageH, bubbleImageV;

    public BubbleLevelApp(FunLabApp app) {
        super(app);
    }

    @Override
    public void LoadAssets() {

        AddBg("bg0.png");
        Texture texture = new Texture(Gdx.files.internal("bubble.png"));
        bubbleImage = new Image(texture);
        bubbleImage.setOrigin(bubbleImage.getWidth()*0.5f, bubbleImage.getHeight()*0.5f);
        bubbleImage.setVisible(true);
        funLabApp.stage.addActor(bubbleImage);

        texture = new Texture(Gdx.files.internal("bubbleh.png"));
        bubbleImageH = new Image(texture);
        bubbleImageH.setOrigin(bubbleImageH.getWidth()*0.5f, bubbleImageH.getHeight()*0.5f);
        bubbleImageH.setVisible(true);
        funLabApp.stage.addActor(bubbleImageH);

        texture = new Texture(Gdx.files.internal("bubblev.png"));
        bubbleImageV = new Image(texture);
        bubbleImageV.setOrigin(bubbleImageV.getWidth()*0.5f, bubbleImageV.getHeight()*0.5f);
        bubbleImageV.setVisible(true);
        funLabApp.stage.addActor(bubbleImageV);

        AddBg("bg1.png");


    }

    @Override
    public void Resize(float width, float height) {
        super.Resize(width, height);

        // Rest centres are in layout pixels, measured from the first background's y as it stands
        // after super.Resize.
        bubbleImage.setPosition(417 - bubbleImage.getWidth()*0.5f,
                backgrounds.get(0).getY()+648-bubbleImage.getWidth()*0.5f);

        bubbleImageH.setPosition(418 - bubbleImageH.getWidth()*0.5f,
                backgrounds.get(0).getY()+253-bubbleImageH.getWidth()*0.5f);

        bubbleImageV.setPosition(834 - bubbleImageV.getWidth()*0.5f,
                backgrounds.get(0).getY()+615-bubbleImageV.getWidth()*0.5f);

    }

    @Override
    public void OnRawAccelerometerUpdate(Vector3 accel) {

        // Normalising keeps each component within -1..1, so the tube bubbles stray at most 149 px
        // and the round one 117 px; x = 0.5 puts the horizontal bubble's centre at 418 + 74.5.
        accel.nor();
        Gdx.app.log("Accel: ", accel.toString());
        bubbleImageH.setX(418 + 149*accel.x - bubbleImageH.getWidth()*0.5f);
        bubbleImageV.setY(backgrounds.get(0).getY()+615 + 149*accel.y - bubbleImageV.getWidth()*0.5f);
        bubbleImage.setX(417 + 117*accel.x - bubbleImage.getWidth()*0.5f);
        bubbleImage.setY(backgrounds.get(0).getY()+648 + 117*accel.y - bubbleImage.getWidth()*0.5f);

    }

    @Override
    public Color GetBackgroundColor() {
        return new Color(0,0,0,1);
    }

    @Override
    public String GetInfoText() {
        return "";

    }

}
