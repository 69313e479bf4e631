/*
 * Modal popup with a header, a wrapped message and one or two buttons, which reports the closing
 * choice through an optional GenericDialogListener. The constructor builds everything, and callers
 * set listener before calling show. Each button plays the click sound, calls OnClosed with true
 * for the yes button or false for the no button, then hides the dialog.
 */
package com.dalnotec.funlabapp.AppsLogic.GasStation.Dialogs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.dalnotec.funlabapp.AppsLogic.GasStation.GasStationApp;

public class GenericDialog extends GSDialog
{
    public interface GenericDialogListener
    {
        /**
         * accepted is true for the yes button and false for the no button.
         */
        public void OnClosed(Boolean accepted);
    }

    /**
     * May stay null; in that case the buttons just close the dialog.
     */
    public GenericDialogListener listener;

    public String message;
    public String yesButtonText;
    public String noButtonText;
    public String title;


    public GenericDialog(final GasStationApp app, Skin skin, String title, String message, String yesButtonText, String noButtonText) {
        this.app = app;
        this.message = message;
        this.yesButtonText = yesButtonText;
        this.noButtonText = noButtonText;
        this.title = title;

        // The built-in title is left empty; headerLabel in the content table shows the title
        // instead.
        gdxDialog = new Dialog("", skin, "popup");
        gdxDialog.setMovable(false);

        Label headerLabel = new Label(title, skin, "dialogHeaderLabel");
        Label messageLabel = new Label(message, skin, "dialogMessageLabel");
        messageLabel.setWrap(true);
        messageLabel.setAlignment(Align.top | Align.center);

        Table contentTable = new Table();
        // The negative top padding moves the header 48 units up, toward the top of the popup
        // frame.
        contentTable.add(headerLabel).padTop(-48f);
        contentTable.row();
        contentTable.add(messageLabel).padTop(60f).width(400).height(100);
        gdxDialog.getContentTable().add(contentTable).align(Align.top | Align.center);

        // Passing null for noButtonText leaves only the yes button, as the one-button error
        // notices do.
        if (noButtonText != null)
        {
            TextButton noButton = new TextButton(noButtonText,skin,"redDialogBottom");
            noButton.addListener(new ClickListener() {
                public void clicked(InputEvent event, float x, float y) {
                    app.PlayClickSound();
                    if (listener != null)
                        listener.OnClosed(false);

                    gdxDialog.hide();
                }
            });
            gdxDialog.getButtonTable().add(noButton).padBottom(-32f);
        }

        TextButton yesButton = new TextButton(yesButtonText, skin, "greenDialogBottom");
        yesButton.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                app.PlayClickSound();
                if (listener != null)
                    listener.OnClosed(true);

                gdxDialog.hide();
            }
        });
        gdxDialog.getButtonTable().add(yesButton).padBottom(-32f);


        // Clipping is off so that the header and buttons, which are pushed out by negative
        // padding, can draw past the dialog's bounds.
        gdxDialog.setClip(false);
        gdxDialog.pack();
    }

    @Override
    public void show()
    {
        gdxDialog.show(app.hud.hudStage);
    }


}
