/*
 * Shows a scrollable list of buildings the player has not built yet and lets the player pay money
 * to start construction. The constructor adds one cell per unbuilt building through
 * getBuildingCell, which reads the name and price from the building and wires a BUY button. A
 * purchase subtracts the price, puts the building into its building state stamped with the current
 * time, updates tutorial and game state, and closes the dialog. Too little money opens a prompt
 * that can lead to the money shop.
 */
package com.dalnotec.funlabapp.AppsLogic.GasStation.Dialogs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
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
import com.dalnotec.funlabapp.AppsLogic.GasStation.BuildingController.Building;
import com.dalnotec.funlabapp.AppsLogic.GasStation.GasStationApp;
import com.dalnotec.funlabapp.AppsLogic.GasStation.NumUtil;
import com.dalnotec.funlabapp.Util.TimeUtil;

public class BuildDialog extends GSDialog {
    public BuildDialog(final Skin skin, final GasStationApp app) {
        this.app = app;

        this.gdxDialog = new Dialog("BUILD", skin, "default");
        this.gdxDialog.setMovable(false);

        // Padding moves the title down and right; the close button added below gets matching top
        // padding.
        this.gdxDialog.getTitleTable().getCell(this.gdxDialog.getTitleLabel()).padTop(85.0f).padLeft(80.0f);
        this.gdxDialog.getTitleLabel().setAlignment(Align.top | Align.center);

        Button closeButton = new Button(skin, "closeButton");
        closeButton.addListener(new ClickListener() {
            public void clicked (InputEvent event, float x, float y) {
                app.PlayClickSound();
                gdxDialog.hide();
            }
        });
        this.gdxDialog.getTitleTable().add(closeButton).padRight(0).padTop(100);

        Table table = new Table();
        table.align(Align.top);
        // Tracks the most recently added cell so bottom padding can go on the last one. It stays
        // null when nothing is offered, and that selects the placeholder text.
        Cell lastCell = null;

        // Add cells for every building that can be built.
        if(!app.buildingController.shop.isBuild())
        {
            // While tutorialState is 0, only this shop cell can appear, because every other
            // building sits behind the check below.
            lastCell = table.add(getBuildingCell(skin, "Sells stuff for on the road.", "shop", Building.ShopId)).padTop(16);
            table.row();
        }
        if(app.settingsController.tutorialState != 0)
        {
            if(!app.buildingController.pump0.isBuild() || !app.buildingController.pump1.isBuild() || !app.buildingController.pump2.isBuild() || !app.buildingController.pump3.isBuild())
            {
                // Only one pump is offered at a time: the id is Pump0Id plus getNumberOfPumps, so
                // a count of 2 targets Pump0Id + 2.
                lastCell = table.add(getBuildingCell(skin, "Serve more customers.", "pump", Building.Pump0Id + app.buildingController.getNumberOfPumps())).padTop(16);
                table.row();
            }
            if (!app.buildingController.sign.isBuild()) {
                lastCell = table.add(getBuildingCell(skin, "Become extra visible.", "sign", Building.SignId)).padTop(16);
                table.row();
            }
            if (!app.buildingController.garage.isBuild()) {
                lastCell = table.add(getBuildingCell(skin, "Repairs the cars of your customers.", "garage", Building.GarageId)).padTop(16);
                table.row();
            }
            if (!app.buildingController.carwash.isBuild()) {
                lastCell = table.add(getBuildingCell(skin, "Washes the cars of your customers.", "carwash", Building.CarwashId)).padTop(16);
                table.row();
            }
            if (!app.buildingController.dealer.isBuild()) {
                lastCell = table.add(getBuildingCell(skin, "Sell or rent cars to your customers.", "dealership", Building.DealerId)).padTop(16);
                table.row();
            }
            if (!app.buildingController.marketing.isBuild()) {
                lastCell = table.add(getBuildingCell(skin, "Provides more customers & money.", "marketing", Building.MarketingId)).padTop(16);
                table.row();
            }
            if (!app.buildingController.casino.isBuild()) {
                lastCell = table.add(getBuildingCell(skin, "Claim your daily bonus in the Casino!", "casino", Building.CasinoId)).padTop(16);
                table.row();
            }
            if (!app.buildingController.restaurant.isBuild()) {
                lastCell = table.add(getBuildingCell(skin, "Sells burgers to your customers.", "restaurant", Building.RestaurantId)).padTop(16);
                table.row();
            }
            if (!app.buildingController.motel.isBuild()) {
                // The last possible cell adds no row, so no empty row follows it.
                lastCell = table.add(getBuildingCell(skin, "Provides a place to sleep for your customers.", "motel", Building.MotelId)).padTop(16);
            }
        }

        // If all available buildings are build, display some placeholder content.
        if(lastCell != null) {
            // Add padding to the bottom after the last cell.
            lastCell.padBottom(12);
        }
        else {
            Table t = new Table(skin);

            // Shown whenever lastCell stayed null, which also happens during the tutorial once the
            // shop is built.
            Label l = new Label("You did build all available buildings! Upgrade existing buildings to keep expending your gas station.", skin, "largeSubText");
            l.setWrap(true);
            l.setAlignment(Align.center);

            table.add(l).align(Align.center).fill().expandX().padTop(16);
            table.add(t);
        }

        ScrollPane scrollPane = new ScrollPane(table);
        // Horizontal scrolling is off and vertical scrolling is on, so the fixed 520 by 428 area
        // scrolls only up and down when the list is long.
        scrollPane.setScrollingDisabled(true, false);
        scrollPane.layout();
        this.gdxDialog.getContentTable().add(scrollPane).size(520, 428).align(Align.top | Align.center).padTop(16);

        // Packing sizes the dialog to its title and content before it is shown.
        this.gdxDialog.pack();
    }

    /**
     * Builds one row for a building id: the image over a background, the name, the description,
     * the price and a BUY button. The listener captures the building and its id and calls
     * getBuildPrice again at click time, so the money check and the deduction both use the price
     * at that moment.
     */
    private Table getBuildingCell(Skin skin, String description, String imageName, final int buildingId) {
        final Building building = app.buildingController.getBuilding(buildingId);

        Image bg = new Image(skin, "cellImageBg");
        Image im = new Image(skin, imageName);

        Stack stack = new Stack();
        stack.add(bg);
        stack.add(im);

        Label nameLabel = new Label(building.getName(), skin, "listHeader");
        Label descLabel = new Label(description, skin, "mediumSubText");

        Image moneyIcon = new Image(skin, "iconMoney");
        Label priceLabel = new Label(NumUtil.Format(building.getBuildPrice()), skin, "dialogPriceLabel");

        TextButton buyButton = new TextButton("BUY", skin, "buyButton");
        buyButton.addListener(new ClickListener() {
            public void clicked (InputEvent event, float x, float y) {
                // The price is compared with >=, so exactly enough money is accepted. The
                // subtraction below only runs after this check, so this purchase never takes the
                // balance below zero.
                if(app.currenciesController.money.amount >= building.getBuildPrice()) {
                    app.PlayBuildSound();

                    // Buying the first building advances the tutorial.
                    if(app.settingsController.tutorialState == 0) {
                        // invalidate is called here for the tutorial change and again below once
                        // the purchase is applied.
                        app.settingsController.tutorialState = 1;
                        app.gameStateController.invalidate();
                    }

                    // The indicator receives the negative price, for example -5000 for a 5000
                    // price, and is spawned before the balance changes.
                    app.hud.SpawnBarCollectIndicator(app.currenciesController.money, -building.getBuildPrice());

                    app.currenciesController.money.amount -= building.getBuildPrice();
                    // The building state with a start time of now is what starts its
                    // construction.
                    building.state = Building.StateBuildingId;
                    building.stateStartTime = TimeUtil.GetUnixTime();

                    // Building a pump removes the cars heading to the stations.
                    if(buildingId >= Building.Pump0Id && buildingId <= Building.Pump3Id)
                    {
                        app.removeCarsGoingToStations();
                    }

                    gdxDialog.hide();
                    app.gameStateController.invalidate();

                    // Called last, after stateStartTime is set, so rescheduling sees the
                    // construction that just started.
                    app.rescheduleLocalPushNotifications();
                }
                else {
                    app.PlayClickSound();

                    // The build dialog stays open. Confirming this prompt opens the money shop on
                    // top of it; any other close does nothing more here.
                    GenericDialog genericDialog = new GenericDialog(app, app.skin, "OOPS", "Not enough money, do you want to go to the store to buy more?", "Go to shop", "Back");
                    genericDialog.listener = new GenericDialog.GenericDialogListener() {
                        @Override
                        public void OnClosed(Boolean confirmed) {
                            if(confirmed) {
                                MoneyShopDialog hintDialog = new MoneyShopDialog(app, app.skin);
                                hintDialog.show();
                            }
                        }
                    };
                    genericDialog.show();
                }
            }
        });

        // Price row: the money icon and price sit on the left, and the expanding price cell pushes
        // the BUY button to the right.
        Table priceTable = new Table(skin);
        priceTable.add(moneyIcon).align(Align.left).padLeft(8);
        priceTable.add(priceLabel).align(Align.left).expandX().padLeft(4);
        priceTable.add(buyButton).align(Align.right).padRight(12);

        Table textTable = new Table(skin);
        textTable.align(Align.top);
        textTable.add(nameLabel).align(Align.left).expandX().padLeft(8);
        textTable.row().padTop(9);
        textTable.add(descLabel).align(Align.left).fillX().expandX().padLeft(8);
        textTable.row().padTop(9);
        textTable.add(priceTable).padBottom(0).fill().expandX();

        // The outer table puts the image stack on the left and lets the text column fill the
        // remaining width.
        Table table = new Table(skin);
        table.background("cellBg");
        table.add(stack).align(Align.center).padLeft(16).padRight(8).padBottom(4);
        table.add(textTable).fill().expandX();

        return table;
    }
}
