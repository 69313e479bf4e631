/*
 * Shows a running count of simulated generated power: each frame Update draws the background, adds
 * a randomly scaled increment to charged and prints the total in W or kW. Presses are ignored, so
 * the count only grows while frames run and is reset only when LoadAssets runs again.
 */
package com.dalnotec.funlabapp.AppsLogic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Align;
import com.dalnotec.funlabapp.FunLabApp;

public class SolarPanelApp extends BaseApp
{
    private SpriteBatch batch;
    
    private Texture bgTexture;
    private BitmapFont font;

    /**
     * Running total in watts, kept as a double so the small per-frame increments still add up.
     */
    private double charged;
    
    public SolarPanelApp(FunLabApp _funLabApp) {
        super(_funLabApp);
    }

    @Override
    public void LoadAssets()  {
        charged = 0.0f;
        
        batch = new SpriteBatch();
        
        bgTexture = new Texture("bg0.png");
        
        font = new BitmapFont(Gdx.files.internal("HelveticaNeue64.fnt"), Gdx.files.internal("HelveticaNeue64.png"), false);
    }

    @Override
    public void Resize(float width, float height)
    {
        super.Resize(width, height);
    }
    
    @Override
    public void Update(final float elapsedTime) {
        batch.setProjectionMatrix(funLabApp.camera.combined);
        batch.begin();
        
        // Drawn as a square with the viewport height as both sides.
        batch.draw(bgTexture, 0, 0, funLabApp.camera.viewportHeight, funLabApp.camera.viewportHeight);
        
        final float randomFactor = GetRandomFloat(0.0f, 3.0f);
        // The increment is screen size × frame time × 0.1 × random factor; for example, size 5, a
        // 0.5 s frame and a factor of 2 add 0.5 W.
        charged += funLabApp.listener.GetScreenSize() * elapsedTime * 0.1f * randomFactor;
        
        // From 1000 up, the value is shown in whole kilowatts, truncated: 1500 shows as 1kW, while
        // 999.9 shows as 999W.
        final int x = (int)(charged >= 1000.0 ? (charged * 0.001) : charged);
        final String unit = (charged >= 1000.0 ? "kW" : "W");
        
        font.draw(batch, "Generated: " + Integer.toString(x) + unit, 12, funLabApp.camera.viewportHeight - 48, 1024, Align.center, false);
        
        batch.end();
    }
    
    @Override
    public String GetInfoText() {
        return "";
    }
    
    @Override
    public void OnPressStart(Vector2 value) {

    }

    @Override
    public void OnPressEnd(Vector2 value) {

    }
    
    @Override
    public int GetNumPressesTillAd() {
        return 1;
    }
}
