/*
 * Blaster toy: each press update plays the shot sound and fires a bolt image that slides 400 units
 * right in 0.1 s; releasing clears and hides the bolt. The single special button, Reload, only
 * plays the reload sound; there is no ammo count.
 */
package com.dalnotec.funlabapp.AppsLogic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.dalnotec.funlabapp.FunLabApp;

import java.util.Arrays;
import java.util.List;

public class StormtrooperBlasterApp extends BaseApp
{
    private Image effectImage;

    public StormtrooperBlasterApp(FunLabApp _funLabApp) {
        super(_funLabApp);
    }

    @Override
    public void LoadAssets()  {
        final Texture tex = new Texture("bolt.png");
        effectImage = new Image(tex);
        // Origin at the bottom centre of the bolt image.
        effectImage.setOrigin(effectImage.getWidth() * 0.5f, 0.0f);
        effectImage.setVisible(false);
        funLabApp.stage.addActor(effectImage);
        
        AddBg("bg0.png");
    
        Sound tmpSfx;
        tmpSfx = Gdx.audio.newSound(Gdx.files.internal("shot.wav"));
        soundEffects.add(tmpSfx);
        tmpSfx = Gdx.audio.newSound(Gdx.files.internal("reload.wav"));
        soundEffects.add(tmpSfx);
    }

    @Override
    public void Dispose() {
        // Disposes the bolt's texture before the base class disposes its own resources.
        DisposeTexture(effectImage);
        super.Dispose();
    }

    @Override
    public void Resize(float width, float height)
    {
        super.Resize(width, height);
    }
    
    @Override
    public void OnPressEnd(Vector2 value) {
        // Clearing the actions stops a bolt mid-flight, so it does not keep moving while hidden.
        effectImage.clearActions();
        effectImage.setVisible(false);
    }
    
    @Override
    public void OnPressUpdate(Vector2 value) {
        // Uses PlaySfx here, while the reload uses StopAndPlaySfx.
        PlaySfx(0, 0.2f, 0.3f, false);
        
        // Clearing first restarts the move from the muzzle when a new shot comes before the last
        // one has finished.
        effectImage.clearActions();
        // Positioned relative to the vertically centred background: with a 1280-high viewport and
        // a 1024-high background, y is 128 + 236 = 364.
        effectImage.setPosition(750.f, (funLabApp.camera.viewportHeight - backgrounds.get(0).getHeight()) * 0.5f + 236.0f);
        effectImage.setVisible(true);
        
        final MoveByAction moveAction = new MoveByAction();
        moveAction.setAmountX(400.0f);
        moveAction.setDuration(0.1f);
        effectImage.addAction(moveAction);
    }
    
    @Override
    public List<String> SpecialButtonTexts()
    {
        // One label, matching NumSpecialButtons.
        return Arrays.asList("Reload");
    }
    
    @Override
    public void OnSpecialButtonPressed(int idx) {
        StopAndPlaySfx(1, 0.2f, 0.3f, false);
    }

    @Override
    public String GetInfoText() {
        return "Press the screen to shoot the Blaster!";
    }

    @Override
    public int GetPressDelayMS() {
        return 100;
    }
    
    @Override
    public int NumSpecialButtons() {
        return 1;
    }
}
