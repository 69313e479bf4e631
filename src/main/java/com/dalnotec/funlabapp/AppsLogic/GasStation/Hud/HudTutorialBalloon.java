/*
 * Shows a wrapped tutorial text balloon at the bottom of the stage while the tutorial state is
 * below 3, and sets its text from that state each frame. The root table fills the stage and aligns
 * its single cell to the bottom center. This keeps the 535×164 balloon 12 units above the bottom
 * edge at any stage size.
 */
package com.dalnotec.funlabapp.AppsLogic.GasStation.Hud;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.dalnotec.funlabapp.AppsLogic.GasStation.GasStationApp;

public class HudTutorialBalloon {

    private GasStationApp app;

    private Table rootTable;
    private Label label;

    public HudTutorialBalloon(GasStationApp app, Skin skin, Stage stage) {
        this.app = app;

        rootTable = new Table(skin);
        rootTable.align(Align.bottom | Align.center);
        rootTable.setFillParent(true);

        Table t = new Table(skin);
        t.background("cellBg");

        label = new Label("", skin, "tutorialBalloonText");
        label.setAlignment(Align.center);
        label.setWrap(true);
        t.add(label).fillX().fillY().expandX().expandY().padLeft(16).padRight(16);

        rootTable.add(t).width(535).height(164).align(Align.bottom | Align.center).padBottom(12);
        stage.addActor(rootTable);
    }

    public void Update() {
        // Step 3 is reached when the building details dialog is opened at step 2. From then on the
        // balloon stays hidden, and its text keeps whatever was set last.
        rootTable.setVisible(app.settingsController.tutorialState < 3);

        if (app.settingsController.tutorialState == 0) {
            // Step 0 asks for a shop; the building indicator shows its arrow over the shop only
            // at step 1, while a staff member is assigned.
            label.setText("Congratulations! You're the new owner of this gas station. Currently there is only 1 pump, let's build a shop to start earning more!");
        }
        else if (app.settingsController.tutorialState == 1) {
            label.setText("Well done! Now let's assign a staff member to the shop. Staff members allow buildings to run more efficient.");
        }
        else if (app.settingsController.tutorialState == 2) {
            label.setText("Well done! Now let's keep expending your gas station and hire new staff members. Build a successful gas station and earn as much as possible!");
        }
    }
}
