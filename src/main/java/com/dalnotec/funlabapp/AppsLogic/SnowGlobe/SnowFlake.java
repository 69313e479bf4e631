/*
 * Simulates one snowflake inside the globe. Spawn places it at a random point with a random top
 * speed. Each Update adds to its velocity toward the app's fallDirection, applies drag and speed
 * limits, moves it opposite to that velocity, and keeps it within a circle around the globe
 * center.
 */
package com.dalnotec.funlabapp.AppsLogic.SnowGlobe;

import com.badlogic.gdx.math.Vector2;
import com.dalnotec.funlabapp.FunLabApp;

public class SnowFlake {

    private FunLabApp funLabApp;

    public Vector2 speed;
    public boolean isVisible;
    public Vector2 position;
    public float maxFallSpeed;

    public SnowFlake(FunLabApp app)
    {
        speed = Vector2.Zero;
        maxFallSpeed = 0.0f;

        funLabApp = app;
        isVisible = false;
        position = new Vector2(0,0);
    }

    public void Spawn()
    {
        maxFallSpeed = funLabApp.currentApp.GetRandomFloat(0.5f, 3.0f);
        speed = new Vector2(0, maxFallSpeed);
        isVisible = true;
        // The spawn band lies inside a 1024-tall design area that is centered vertically, using
        // the same offset SnowGlobeApp applies to its layout.
        float x = funLabApp.currentApp.GetRandomInt(71, (int)funLabApp.camera.viewportWidth - 71);
        float y = funLabApp.currentApp.GetRandomInt(123, 1007);
        position.x = x;
        position.y = y + (funLabApp.camera.viewportHeight - 1024) * 0.5f;
    }

    public void Update(float deltaTime, Vector2 globeCenter)
    {
        SnowGlobeApp app = (SnowGlobeApp)funLabApp.currentApp;

        if(!isVisible) return;

        // Update direction
        speed.add( app.fallDirection.cpy().scl(0.1f) );

        // Apply drag
        speed.scl(0.99f);

        // Max speed stuff
        float currentMag = speed.len();
        // Speeds above maxFallSpeed are clamped to it, and speeds under a tenth of it are set to
        // 0.5 in the same direction.
        if(currentMag > maxFallSpeed)
        {
            speed.nor();
            speed.scl(maxFallSpeed);
        }
        else if(currentMag < maxFallSpeed * 0.1f)
        {
            speed.nor();
            speed.scl(0.5f);
        }

        // Update position
        position.x -= speed.x;
        position.y -= speed.y;

        // Check bounds
        float dst = position.dst(globeCenter);
        // A flake more than 442 units out is moved to the opposite side of the circle. For
        // example, center (512, 565) and position (962, 565) give direction (1, 0), which is
        // scaled by -442, so the flake lands at (70, 565).
        if(dst > 442)
        {
            position = globeCenter.cpy().add( position.sub(globeCenter).nor().scl(-442) );
        }
    }
}
