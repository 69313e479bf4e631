/*
 * Shows a scrollable list of fuel offers, where buying one spends gems and pushes the fuel bonus
 * expiry time forward, plus an optional free rewarded-video row. The constructor builds the
 * scene2d dialog and fills its rows through RefreshRootTable, which calls getBuyFuelCell once per
 * offer. It then registers the dialog as app.fuelShopDialogListener and asks for a video if none
 * is loaded yet. A Watch tap starts the video, and rewardedVideoCompleted or rewardedVideoError
 * then report the outcome. Purchases and video rewards both move fuel.bonusExpireTime forward from
 * the later of its current value and now, then invalidate the game state.
 */
package com.dalnotec.funlabapp.AppsLogic.GasStation.Dialogs;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.dalnotec.funlabapp.AppsLogic.GasStation.GasStationApp;
import com.dalnotec.funlabapp.AppsLogic.GasStation.NumUtil;
import com.dalnotec.funlabapp.Util.TimeUtil;

public class FuelShopDialog extends GSDialog
{
    private Skin skin;

    private Table rootTable;

    /**
     * Hours of bonus that each fuel unit buys; the description and every expiry update multiply by
     * it, so 5 fuel gives 7.5 hours, or 27000 seconds.
     */
    public static float FuelDuration = 1.5f;
    /**
     * Limit, in hours ahead of the current time, up to which a gem purchase may push the expiry.
     */
    public static float MaxFuelDuration = 24f;

    /**
     * Fuel granted per completed video; with FuelDuration at 1.5 that adds 3 hours, or 10800
     * seconds, to the expiry.
     */
    private int fuelFromVideo = 2;


    public FuelShopDialog(final GasStationApp app, final Skin skin) {
        this.skin = skin;
        this.app = app;

        gdxDialog = new Dialog("BUY FUEL", skin, "default");
        gdxDialog.setMovable(false);

        gdxDialog.getTitleTable().getCell(gdxDialog.getTitleLabel()).padTop(85f).padLeft(80f);
        gdxDialog.getTitleLabel().setAlignment(Align.top | Align.center);

        Button closeButton = new Button(skin, "closeButton");
        closeButton.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                app.PlayClickSound();
                // Clearing the listener ends the registration made at the end of the constructor,
                // so a closed dialog no longer takes video callbacks.
                app.fuelShopDialogListener = null;
                gdxDialog.hide();
            }
        });
        gdxDialog.getTitleTable().add(closeButton).padRight(0f).padTop(100f);

        rootTable = new Table();
        RefreshRootTable(false);

        ScrollPane sp = new ScrollPane(rootTable);
        // Only horizontal scrolling is turned off, so the column of rows scrolls vertically inside
        // the fixed 520 by 428 area set below.
        sp.setScrollingDisabled(true, false);
        sp.layout();

        gdxDialog.getContentTable().add(sp).size(520, 428).align(Align.top | Align.center).padTop(16);
        gdxDialog.pack();

        // Registration happens only after the rows exist; both the close button and a successful
        // purchase set this back to null.
        app.fuelShopDialogListener = this;

        // Asks for a video only when none is loaded; in that case the rows built above have no
        // video offer, and rewardedVideoAvailable leaves the list as it is.
        if (!app.funLabApp.listener.IsRewardedVideoAvailable())
            app.funLabApp.listener.RequestRewardedVideo();
    }


    /**
     * Rebuilds every row from scratch. clearChildren drops the old cells, then the video row is
     * added (only when allowed and a video is loaded), followed by the 1, 5 and 10 gem offers,
     * each on its own row. Only the last row gets bottom padding, which closes off the list.
     */
    private void RefreshRootTable(boolean removeVideoOption)
    {
        rootTable.clearChildren();

        if (!removeVideoOption && app.funLabApp.listener.IsRewardedVideoAvailable())
        {
            // Price 0 marks the video row; getBuyFuelCell gives it a "Watch" button instead of a
            // gem purchase.
            Table cell = getBuyFuelCell(skin, "Watch a video", "iconFuel", 0, fuelFromVideo);
            rootTable.add(cell).padTop(16);
            rootTable.row();
        }

        Table cell1 = getBuyFuelCell(skin, "+1 Fuel", "iconFuel", 1, 1);
        rootTable.add(cell1).padTop(16);
        rootTable.row();

        Table cell2 = getBuyFuelCell(skin, "+5 Fuel", "iconFuel", 5, 5);
        rootTable.add(cell2).padTop(16);
        rootTable.row();

        Table cell3 = getBuyFuelCell(skin, "+10 Fuel", "iconFuel", 10, 10);
        rootTable.add(cell3).padTop(16).padBottom(12);
    }


    /**
     * Builds one offer row: an icon stacked over a background on the left, and on the right the
     * name, an hours description, the gem price and a button. Price 0 gives a Watch button; any
     * other price gives a Buy button, which checks the gem balance when tapped, not when the row
     * is built.
     */
    private Table getBuyFuelCell(Skin skin, String name, String iconRegionName, final int price, final int fuelAmount)
    {
        Image bg = new Image(skin, "cellImageBg");

        Image icon = new Image(skin, iconRegionName);
        Container<Actor> iconContainer = new Container<Actor>();
        iconContainer.setActor(icon);
        iconContainer.align(Align.center);

        Stack imageStk = new Stack();
        imageStk.add(bg);
        imageStk.add(iconContainer);

        Label nameLabel = new Label(name, skin, "listHeader");
        // Hours shown are fuelAmount times FuelDuration, so the 10 fuel row reads as a 15 hour
        // bonus.
        Label descLabel = new Label("Adds a " + NumUtil.Format(fuelAmount * FuelDuration) + " hours bonus.", skin, "mediumSubText");

        Image iconGem = new Image(skin, "iconGem");
        Label priceLabel;
        if (price == 0)
            priceLabel = new Label("FREE", skin, "dialogPriceLabel");
        else
            priceLabel = new Label(Integer.toString(price), skin, "dialogPriceLabel");

        TextButton btn;
        if (price == 0)
        {
            btn = new TextButton("Watch", skin, "buyButton");
            btn.addListener(new ClickListener() {
                public void clicked(InputEvent event, float x, float y) {
                    FuelShopDialog.this.app.PlayClickSound();
                    // Rebuilding without the video row first removes this Watch button, so the
                    // list stops offering the video while it plays.
                    RefreshRootTable(true);
                    app.funLabApp.listener.PlayRewardedVideo();
                }
            });
        }
        else
        {
            btn = new TextButton("Buy", skin, "buyButton");
            btn.addListener(new ClickListener() {
                public void clicked(InputEvent event, float x, float y) {
                    // Gems are checked at tap time: with 4 gems the +5 offer opens this prompt and
                    // nothing is spent.
                    if (FuelShopDialog.this.app.currenciesController.gems.amount < price)
                    {
                        FuelShopDialog.this.app.PlayClickSound();

                        GenericDialog gd = new GenericDialog(FuelShopDialog.this.app, FuelShopDialog.this.app.skin, "OOPS",
                                "Not enough gems, do you want to go to the store to buy more?", "Go to shop", "Back");
                        gd.listener = new GenericDialog.GenericDialogListener() {
                            @Override
                            public void OnClosed(Boolean accepted) {
                                if (accepted)
                                {
                                    // Only the accept button opens the gem shop; Back just closes
                                    // the prompt and leaves this dialog open.
                                    new GemsShopDialog(FuelShopDialog.this.app, FuelShopDialog.this.app.skin).show();
                                }
                            }
                        };
                        gd.show();
                    }
                    else
                    {
                        FuelShopDialog.this.app.PlayCollectSound();
                        FuelShopDialog.this.app.hud.SpawnBarCollectIndicator(FuelShopDialog.this.app.currenciesController.fuel, fuelAmount);
                        FuelShopDialog.this.app.currenciesController.gems.amount -= price;
                        // The expiry from before this purchase is kept so that the clamp below can
                        // never lower it.
                        long previousExpireTime = FuelShopDialog.this.app.currenciesController.fuel.bonusExpireTime;
                        // An expired bonus restarts from now, so a purchase after expiry gives its
                        // full duration. For example, if the bonus expired an hour ago, +1 fuel
                        // ends 1.5 hours from now, not half an hour.
                        if (FuelShopDialog.this.app.currenciesController.fuel.bonusExpireTime < TimeUtil.GetUnixTime())
                            FuelShopDialog.this.app.currenciesController.fuel.bonusExpireTime = TimeUtil.GetUnixTime();
                        // Compound assignment casts the double sum back to long; 1.5 times 3600
                        // times a whole amount is always a whole number of seconds, so nothing is
                        // lost here.
                        FuelShopDialog.this.app.currenciesController.fuel.bonusExpireTime += FuelDuration * 3600.0 * fuelAmount;

                        // Clamps the expiry to now plus MaxFuelDuration; with 24 hours that is at
                        // most 86400 seconds ahead, unless videos had already pushed it further,
                        // which the purchase does not cut back.
                        if (FuelShopDialog.this.app.currenciesController.fuel.bonusExpireTime > TimeUtil.GetUnixTime() + (MaxFuelDuration * 3600.0))
                            FuelShopDialog.this.app.currenciesController.fuel.bonusExpireTime = Math.max(previousExpireTime, (long)(TimeUtil.GetUnixTime() + (MaxFuelDuration * 3600.0)));

                        // Invalidated only after both the gem balance and the expiry have changed.
                        FuelShopDialog.this.app.gameStateController.invalidate();

                        // A closed dialog takes no more video callbacks, as with the close button.
                        FuelShopDialog.this.app.fuelShopDialogListener = null;
                        gdxDialog.hide();
                    }
                }
            });
        }



        Table bottomCell = new Table(skin);
        bottomCell.add(iconGem).align(Align.left).padLeft(8);
        bottomCell.add(priceLabel).align(Align.left).expandX().padLeft(4);
        bottomCell.add(btn).align(Align.right).padRight(12);



        Table textCell = new Table(skin);
        textCell.align(Align.top);

        textCell.add(nameLabel).align(Align.left).expandX().padLeft(8);
        textCell.row().padTop(9);
        textCell.add(descLabel).align(Align.left).fillX().expandX().padLeft(8);
        textCell.row().padTop(9);
        textCell.add(bottomCell).padBottom(0).fill().expandX();

        Table root = new Table(skin);
        root.background("cellBg");
        root.add(imageStk).align(Align.center).padLeft(16).padRight(8).padBottom(4);
        root.add(textCell).fill().expandX();

        return root;
    }


    /**
     * Left empty, so a change in video availability does not rebuild the list.
     */
    public void rewardedVideoNotAvailable() {

    }

    public void rewardedVideoAvailable() {

    }

    /**
     * Every video error shows the same one-button notice; the error text is not displayed.
     */
    public void rewardedVideoError(String error) {

        GenericDialog dialog = new GenericDialog(app, skin, "OOPS",
                "The video failed to play, please try again later.", "Ok", null);
        dialog.show();
    }

    /**
     * Grants the video fuel using the same restart-from-now rule as a purchase, but with no
     * MaxFuelDuration clamp, and the shop stays open behind the ReceivedFuelDialog.
     */
    public void rewardedVideoCompleted() {

        app.PlayCollectSound();
        app.hud.SpawnBarCollectIndicator(app.currenciesController.fuel, fuelFromVideo);
        if (app.currenciesController.fuel.bonusExpireTime < TimeUtil.GetUnixTime())
            app.currenciesController.fuel.bonusExpireTime = TimeUtil.GetUnixTime();
        app.currenciesController.fuel.bonusExpireTime += 3600.0 * FuelDuration * fuelFromVideo;
        app.gameStateController.invalidate();

        ReceivedFuelDialog dialog = new ReceivedFuelDialog(skin, app, fuelFromVideo);
        dialog.show();
    }

    /**
     * Left empty: a cancelled video grants nothing, and the video row stays removed.
     */
    public void rewardedVideoCancelled() {

    }
}
