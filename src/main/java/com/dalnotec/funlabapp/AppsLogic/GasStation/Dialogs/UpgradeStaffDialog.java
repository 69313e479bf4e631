/*
 * Builds a popup that asks whether to spend gems on raising one staff member's level, and shows
 * the staff's upgrade price beside a gem icon. The constructor lays out the header, message and
 * price rows and wires the two buttons, and show puts the dialog on the HUD stage. The yes button
 * compares the gem balance with the price when it is clicked. If gems are short, it opens a prompt
 * that can lead to the gem shop and leaves this dialog open. Otherwise it deducts the price,
 * raises the level, flags the game state for saving and hides itself.
 */
package com.dalnotec.funlabapp.AppsLogic.GasStation.Dialogs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dalnotec.funlabapp.AppsLogic.GasStation.GasStationApp;
import com.dalnotec.funlabapp.AppsLogic.GasStation.NumUtil;
import com.dalnotec.funlabapp.AppsLogic.GasStation.StaffController.Staff;

public class UpgradeStaffDialog extends GSDialog {
    
    /**
     * Called after this dialog hides, from either the no button or a paid upgrade; it is not
     * called when the out-of-gems prompt opens, because this dialog stays open then.
     */
    public interface UpgradeStaffDialogListener
    {
        void OnClosed();
    }
    
    /**
     * Optional: the caller assigns it after construction, and each button checks it for null
     * before calling it.
     */
    public UpgradeStaffDialogListener listener;
    
    public String title;
    public String message;
    public String yesButtonText;
    public String noButtonText;
    
    public Staff staff;
    
    public UpgradeStaffDialog(final GasStationApp app, Skin skin, String title, String message, String yesButtonText,
                              String noButtonText, final Staff staff)
    {
        this.app = app;
        this.message = message;
        this.yesButtonText = yesButtonText;
        this.noButtonText = noButtonText;
        this.title = title;
        this.staff = staff;
        
        // The gdx dialog's own title is left empty; the title text is drawn by the header label in
        // the content table instead.
        gdxDialog = new Dialog("", skin, "popup");
        gdxDialog.setMovable(false);
    
        // Labels
        Label header = new Label(title, skin, "dialogHeaderLabel");
        
        Label messageLabel = new Label(message, skin, "dialogMessageLabel");
        messageLabel.setWrap(true);
        // center | top
        messageLabel.setAlignment(3);
    
        Table priceLabelTable = new Table();
        Label priceHeader = new Label("Cost:", skin, "dialogPriceLabel");
        priceHeader.setColor(0.75f, 0.59f, 0.37f, 1.0f);
        priceLabelTable.add(priceHeader).padRight(8);
        Image gemDImage = new Image(skin, "iconGem");
        priceLabelTable.add(gemDImage).padTop(4);
        // Label for price
        int price = staff.getUpgradePrice();
        // The displayed price is read once, when the dialog is built; the yes button asks the
        // staff for the price again at click time.
        Label priceLabel = new Label(NumUtil.Format(price), skin,
                "dialogPriceLabel");
        priceLabel.setColor(0.75f, 0.59f, 0.37f, 1.0f);
        priceLabelTable.add(priceLabel).padLeft(8);
        
        Table innerContent = new Table();
        // Negative top padding pulls the header up toward the popup's top edge. The message gets a
        // fixed 400 by 100 box, so the wrapped text has a width to wrap against.
        innerContent.add(header).padTop(-22);
        innerContent.row();
        innerContent.add(messageLabel).padTop(40).width(400).height(100);
        innerContent.row();
        innerContent.add(priceLabelTable);
        // center | top
        gdxDialog.getContentTable().add(innerContent).align(3);
    
    
        // Buttons
        TextButton noButton = new TextButton(noButtonText, skin,
                "redDialogBottom");
        noButton.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                app.PlayClickSound();
                gdxDialog.hide();
                if (listener != null) { listener.OnClosed(); }
            }
        });
        // Negative bottom padding lets the buttons hang below the dialog's frame; setClip(false)
        // further down keeps that overhang drawn.
        gdxDialog.getButtonTable().add(noButton).padBottom(-32);
        
        TextButton yesButton = new TextButton(yesButtonText, skin,
                "greenDialogBottom");
        yesButton.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                // Not enough gems: offer to go to the shop instead.
                if(app.currenciesController.gems.amount < staff.getUpgradePrice()) {
                    // The prompt opens over this dialog, which stays open behind it.
                    GenericDialog gd = new GenericDialog(app,
                                                         app.skin, "OOPS",
                                                         "Not enough gems, " +
                                                                 "do you want to go to the store to " +
                                                                 "buy more?",
                                                         "Go to shop", "Back");
                    gd.listener = new GenericDialog.GenericDialogListener() {
                        @Override
                        public void OnClosed(Boolean isYes) {
                            if(isYes)
                            {
                                // Only a yes answer opens the shop; any other answer does nothing
                                // here.
                                new GemsShopDialog(app, app.skin).show();
                            }
                        }
                    };
                    gd.gdxDialog.show(app.hud.hudStage);
                    app.PlayClickSound();
                }
                else
                {
                    app.PlayCollectSound();
                    // Example: with 50 gems and a price of 30, the balance drops to 20 and the
                    // level rises by one. The price is captured before level++, so the deducted
                    // amount and the indicator stay equal even if the price depends on the level.
                    int charged = staff.getUpgradePrice();
                    app.currenciesController.gems.amount -= charged;
                    staff.level++;
                    // This only marks the save as pending; the file is written on the controller's
                    // next update.
                    app.gameStateController.invalidate();
    
                    gdxDialog.hide();
                    // The indicator shows the amount that was charged.
                    app.hud.SpawnBarCollectIndicator(app.currenciesController.gems,
                                                     -charged);
        
                    if (listener != null) {
                        listener.OnClosed();
                    }
                }
            }
        });
        gdxDialog.getButtonTable().add(yesButton).padBottom(-32);
        
        // With clipping off, the negatively padded header and buttons outside the dialog's bounds
        // still render; pack then sizes the dialog to its content.
        gdxDialog.setClip(false);
        gdxDialog.pack();
    }
    
    @Override
    public void show()
    {
        gdxDialog.show(app.hud.hudStage);
    }
}
