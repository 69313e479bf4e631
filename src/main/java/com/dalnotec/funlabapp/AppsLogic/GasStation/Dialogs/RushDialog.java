/*
 * Offers to finish a building's construction or upgrade at once for gems. The price comes from the
 * building's upgrade or build rush price and is shown when the dialog is built. On Yes, the price
 * is read again and checked against the current gem balance. If the balance is short, a
 * GenericDialog offers the gem shop and this dialog stays open. Otherwise gems are deducted, the
 * level is changed, the building is put in the built state with the current time, game state is
 * invalidated and notifications are rescheduled. show() places the dialog on the HUD stage.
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
import com.badlogic.gdx.utils.Align;
import com.dalnotec.funlabapp.AppsLogic.GasStation.BuildingController.Building;
import com.dalnotec.funlabapp.AppsLogic.GasStation.GasStationApp;
import com.dalnotec.funlabapp.AppsLogic.GasStation.NumUtil;
import com.dalnotec.funlabapp.Util.TimeUtil;

public class RushDialog extends GSDialog
{
    /**
     * Stored copies of the constructor arguments. The layout below reads the parameters directly,
     * so changing these fields after construction does not change the dialog.
     */
    public String message;
    public String yesButtonText;
    public String noButtonText;
    public String title;
    public int buildingId;
    public boolean upgrade;

    public RushDialog(final GasStationApp app, Skin skin, String title, String message, String yesButtonText, String noButtonText, final int buildingId, final boolean upgrade)
    {
        this.app = app;
        this.message = message;
        this.yesButtonText = yesButtonText;
        this.noButtonText = noButtonText;
        this.title = title;
        this.buildingId = buildingId;
        this.upgrade = upgrade;

        gdxDialog = new Dialog("", skin, "popup");
        gdxDialog.setMovable(false);

        // Text labels
        Label titleLabel = new Label(title, skin, "dialogHeaderLabel");
        Label messageLabel = new Label(message, skin, "dialogMessageLabel");
        messageLabel.setWrap(true);
        messageLabel.setAlignment(Align.top | Align.center);

        Table priceTable = new Table();

        Label priceDetailLabel = new Label("Cost:", skin, "dialogPriceLabel");
        // Both price labels get the same gold tint.
        priceDetailLabel.setColor(0.75f, 0.59f, 0.37f, 1);
        priceTable.add(priceDetailLabel).padRight(8);

        Image gemImage = new Image(skin, "iconGem");
        priceTable.add(gemImage).padTop(4);

        // The building is looked up once. The Yes listener keeps this reference and reads its
        // prices and state when clicked, not when built.
        final Building building = app.buildingController.getBuilding(buildingId);

        // The upgrade flag picks which price is displayed. The listener calls the same getter
        // again rather than reusing this value.
        int rushPrice = upgrade ? building.getUpgradeRushPrice() : building.getBuildRushPrice();
        Label priceLabel = new Label(NumUtil.Format(rushPrice), skin, "dialogPriceLabel");
        priceLabel.setColor(0.75f, 0.59f, 0.37f, 1);
        priceTable.add(priceLabel).padLeft(8);



        Table dialogTable = new Table();
        dialogTable.add(titleLabel).padTop(-22);
        dialogTable.row();
        dialogTable.add(messageLabel).padTop(40).width(400).height(100);
        dialogTable.row();
        dialogTable.add(priceTable);

        gdxDialog.getContentTable().add(dialogTable).align(Align.top | Align.center);

        TextButton noButton = new TextButton(noButtonText, skin, "redDialogBottom");

        noButton.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                app.PlayClickSound();
                gdxDialog.hide();
            }
        });

        gdxDialog.getButtonTable().add(noButton).padBottom(-32);


        TextButton yesButton = new TextButton(yesButtonText, skin, "greenDialogBottom");

        yesButton.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                if(upgrade)
                {
                    // The balance is checked before anything changes, so a refused rush leaves
                    // gems and the building as they were.
                    if (RushDialog.this.app.currenciesController.gems.amount < building.getUpgradeRushPrice())
                    {
                        app.PlayClickSound();

                        GenericDialog dialog = new GenericDialog(app, RushDialog.this.app.skin, "OOPS", "Not enough gems, do you want to go to the store to buy more?", "Go to shop", "Back");
                        dialog.listener = new GenericDialog.GenericDialogListener()
                        {
                            @Override
                            public void OnClosed(Boolean response)
                            {
                                if (response)
                                {
                                    GemsShopDialog gemsShopDialog = new GemsShopDialog(app, RushDialog.this.app.skin);
                                    gemsShopDialog.show();
                                }
                            }
                        };
                        dialog.show();
                        // Returning here skips all state changes and leaves this dialog open under
                        // the shop prompt.
                        return;
                    }

                    // Car going to station
                    if (building.id >= 4 && building.id <= 7)
                    {
                        // Only building ids 4 to 7 reach this call, and id - 4 maps them to 0 to
                        // 3. For example, id 6 passes 2.
                        RushDialog.this.app.removeCarsGoingToStation(building.id - 4);
                    }
                    // The indicator gets the negated price, so a price of 15 spawns a -15
                    // indicator on the gems bar.
                    RushDialog.this.app.currenciesController.gems.amount -= building.getUpgradeRushPrice();
                    app.hud.SpawnBarCollectIndicator(app.currenciesController.gems, -building.getUpgradeRushPrice());

                    // An upgrade rush raises the level by one, while the build rush below sets the
                    // level to 0.
                    building.level++;
                    app.PlayBuildSound();
                } else
                {
                    if (RushDialog.this.app.currenciesController.gems.amount < building.getBuildRushPrice())
                    {
                        app.PlayClickSound();

                        GenericDialog dialog = new GenericDialog(app, RushDialog.this.app.skin, "OOPS", "Not enough gems, do you want to go to the store to buy more?", "Go to shop", "Back");
                        dialog.listener = new GenericDialog.GenericDialogListener()
                        {
                            @Override
                            public void OnClosed(Boolean response)
                            {
                                if (response)
                                {
                                    GemsShopDialog gemsShopDialog = new GemsShopDialog(app, RushDialog.this.app.skin);
                                    gemsShopDialog.show();
                                }
                            }
                        };
                        dialog.show();
                        return;
                    }

                    // Build path: the level is reset to 0 before gems are deducted.
                    building.level = 0;
                    RushDialog.this.app.currenciesController.gems.amount -= building.getBuildRushPrice();
                    app.PlayBuildSound();
                    app.hud.SpawnBarCollectIndicator(app.currenciesController.gems, -building.getBuildRushPrice());
                }

                // Both paths end in the built state stamped with the current Unix time, then mark game
                // state dirty so the change is saved.
                building.state = Building.StateBuildId;
                building.stateStartTime = TimeUtil.GetUnixTime();

                RushDialog.this.app.gameStateController.invalidate();
                // The finish time changed, so the scheduled notifications are rebuilt.
                RushDialog.this.app.rescheduleLocalPushNotifications();
                // The dialog is hidden only on the success path. The not-enough-gems branches
                // return before this line.
                RushDialog.this.gdxDialog.hide();
            }
        });

        gdxDialog.getButtonTable().add(yesButton).padBottom(-32);


        gdxDialog.setClip(false);
        gdxDialog.pack();
    }

    @Override
    public void show()
    {
        // Displayed on the HUD's stage instead of a stage passed in by the caller.
        gdxDialog.show(app.hud.hudStage);
    }

}
