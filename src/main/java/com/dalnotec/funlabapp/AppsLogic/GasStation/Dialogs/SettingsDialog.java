/*
 * Settings popup with three toggles for sound effects, music and notifications, plus rate-app and
 * privacy-policy buttons. Each checkbox starts from the current flag in app.settingsController. On
 * change it writes the new value back and invalidates game state so the setting is saved. The
 * music toggle also starts or stops playback at once. The two bottom buttons hand off to the
 * platform listener on funLabApp, the header close button hides the dialog, and show() places it
 * on the HUD stage.
 */
package com.dalnotec.funlabapp.AppsLogic.GasStation.Dialogs;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.dalnotec.funlabapp.AppsLogic.GasStation.GasStationApp;

public class SettingsDialog extends GSDialog
{

    public SettingsDialog(Skin skin, final GasStationApp app)
    {
        this.app = app;

        gdxDialog = new Dialog("", skin, "popup");
        gdxDialog.setMovable(false);

        Label headerLabel = new Label("SETTINGS", skin, "dialogHeaderLabel");

        Button closeButton = new Button(skin, "closeButton");

        closeButton.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                app.PlayClickSound();
                gdxDialog.hide();
            }
        });

        // Sound, music and notification toggles
        final CheckBox sfxCheckbox = new CheckBox("Sound effects", skin, "settingsCheckmark");
        // The label cell gets the same padding and fixed width on all three checkboxes so their
        // text lines up.
        sfxCheckbox.getCell(sfxCheckbox.getLabel()).padLeft(16).width(200);
        // The initial state is set before the listener is attached, so building the dialog does
        // not fire a change, play a sound or invalidate game state.
        sfxCheckbox.setChecked(app.settingsController.sfxEnabled);
        sfxCheckbox.addListener(new ChangeListener()
        {
            @Override
            public void changed(ChangeEvent event, Actor actor)
            {
                app.PlayClickSound();
                app.settingsController.sfxEnabled = sfxCheckbox.isChecked();
                app.gameStateController.invalidate();
            }
        });

        final CheckBox musicCheckbox = new CheckBox("Background music", skin, "settingsCheckmark");
        musicCheckbox.getCell(musicCheckbox.getLabel()).padLeft(16).width(200);
        musicCheckbox.setChecked(app.settingsController.musicEnabled);
        musicCheckbox.addListener(new ChangeListener()
        {
            @Override
            public void changed(ChangeEvent event, Actor actor)
            {
                app.PlayClickSound();

                // Unlike the other two toggles, this one acts on the new value right away by
                // starting or stopping app.music.
                app.settingsController.musicEnabled = musicCheckbox.isChecked();
                app.gameStateController.invalidate();
                if(app.settingsController.musicEnabled)
                    app.music.play();
                else
                    app.music.stop();
            }
        });

        final CheckBox notificationsCheckbox = new CheckBox("Notifications", skin, "settingsCheckmark");
        notificationsCheckbox.getCell(notificationsCheckbox.getLabel()).padLeft(16).width(200);
        notificationsCheckbox.setChecked(app.settingsController.notificationsEnabled);
        notificationsCheckbox.addListener(new ChangeListener()
        {
            @Override
            public void changed(ChangeEvent event, Actor actor)
            {
                app.PlayClickSound();

                // Only the flag is stored and saved here. Nothing else in this dialog reacts to
                // it.
                app.settingsController.notificationsEnabled = notificationsCheckbox.isChecked();
                app.gameStateController.invalidate();

            }
        });

        Table headerTable = new Table();
        // The 184 left padding plus expandX shifts the title toward the middle, and the close
        // button takes the fixed 80-wide cell on the right.
        headerTable.add(headerLabel).padLeft(184).align(Align.center).expandX().fillX();
        headerTable.add(closeButton).align(Align.right).width(80).padTop(16);

        Table dialogTable = new Table();
        dialogTable.add(headerTable).padTop(-16).width(600);
        dialogTable.row();
        dialogTable.add(sfxCheckbox).padTop(6).width(400);
        dialogTable.row();
        dialogTable.add(musicCheckbox).padTop(10).width(400);
        dialogTable.row();
        dialogTable.add(notificationsCheckbox).padTop(10).width(400);

        gdxDialog.getContentTable().add(dialogTable).align(Align.top | Align.center);

        TextButton rateButton = new TextButton("Rate app", skin, "greenDialogBottom");

        rateButton.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                app.PlayClickSound();
                // Rating is left entirely to the platform listener. The dialog stays open.
                app.funLabApp.listener.RateApp();
            }
        });

        gdxDialog.getButtonTable().add(rateButton).padBottom(-32);

        TextButton privacyButton = new TextButton("Privacy policy", skin, "greenDialogBottom");

        privacyButton.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                app.PlayClickSound();
                // Opening the policy is delegated to the platform listener in the same way.
                app.funLabApp.listener.OpenPrivacyPolicy();
            }
        });

        gdxDialog.getButtonTable().add(privacyButton).padBottom(-32);

        gdxDialog.setClip(false);
        // Packed after both bottom buttons are added so the button row is included in the size.
        gdxDialog.pack();
    }

    @Override
    public void show()
    {
        gdxDialog.show(app.hud.hudStage);
    }

}
