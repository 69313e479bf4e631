/*
 * Base for game dialogs: holds the app and scene2d Dialog, shown on the HUD stage.
 */
package com.dalnotec.funlabapp.AppsLogic.GasStation.Dialogs;

import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.dalnotec.funlabapp.AppsLogic.GasStation.GasStationApp;

public class GSDialog
{
    public GasStationApp app;
    public Dialog gdxDialog;

    public void show()
    {
        gdxDialog.show(app.hud.hudStage);
    }
}
