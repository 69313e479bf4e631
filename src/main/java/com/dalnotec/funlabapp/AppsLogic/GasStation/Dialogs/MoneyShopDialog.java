/*
 * Builds a fixed-position shop dialog that trades gems for coins, offered as four packs stacked in
 * a vertically scrolling list. The constructor assembles the title, close button and list, and
 * getBuyMoneyCell builds one pack row whose Buy listener does the trade. When the gem balance on
 * app.currenciesController is below the pack price, Buy opens a prompt that can lead to
 * GemsShopDialog and leaves both balances unchanged. Otherwise it spawns HUD indicators, moves the
 * amounts, calls gameStateController.invalidate and hides this dialog. The inherited app and
 * gdxDialog fields are set here and read later by the click listeners.
 */
package com.dalnotec.funlabapp.AppsLogic.GasStation.Dialogs;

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

public class MoneyShopDialog extends GSDialog {

    public MoneyShopDialog(final GasStationApp app, Skin skin) {

        this.app = app;

        //Shop dialog
        gdxDialog = new Dialog("BUY MONEY", skin, "default");
        gdxDialog.setMovable(false);
        // Padding on the title cell moves the label down and to the right; the close button added
        // below goes into the same title table, so it sits to the right of the title.
        gdxDialog.getTitleTable().getCell(gdxDialog.getTitleLabel()).padTop(90 - 5).padLeft(80);
        gdxDialog.getTitleLabel().setAlignment(Align.center | Align.top);

        //Close Button
        Button closeButton = new Button(skin, "closeButton");
        closeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Closing only hides the dialog and changes no balances.
                app.PlayClickSound();
                gdxDialog.hide();
            }
        });
        gdxDialog.getTitleTable().add(closeButton).padRight(0).padTop(100);

        //Cells
        Table shopTable = new Table();
        {
            // Each pack is a coins-for-gems pair. The rate rises with size: 1000/10 gives 100
            // coins per gem, 10000/20 gives 500, 100000/40 gives 2500 and 1000000/80 gives 12500.
            Table cell = getBuyMoneyCell(skin, "Small Pack", "goldSet1", 1000, 10);
            shopTable.add(cell).padTop(16);
        }
        shopTable.row();
        {
            Table cell = getBuyMoneyCell(skin, "Medium Pack", "goldSet2", 10000, 20);
            shopTable.add(cell).padTop(16);
        }
        shopTable.row();
        {
            Table cell = getBuyMoneyCell(skin, "Large Pack", "goldSet3", 100000, 40);
            shopTable.add(cell).padTop(16);
        }
        shopTable.row();
        {
            Table cell = getBuyMoneyCell(skin, "Extra Large Pack", "goldSet4", 1000000, 80);
            // Only the last cell gets bottom padding, so the scrolled list ends with a margin
            // instead of cutting off at the final cell.
            shopTable.add(cell).padTop(16).padBottom(12);
        }
        ScrollPane scrollPane = new ScrollPane(shopTable);
        // Horizontal scrolling is disabled and vertical scrolling stays on, so cells taller than
        // the viewport in total scroll up and down only.
        scrollPane.setScrollingDisabled(true, false);
        scrollPane.layout();
        // The scroll pane has a fixed 520x428 viewport, so the dialog size does not depend on how
        // many packs are listed.
        gdxDialog.getContentTable().add(scrollPane).size(520, 428).align(Align.center | Align.top).padTop(16);

        gdxDialog.pack();
    }

    /**
     * coinNumber and price are final because the Buy listener reads them when clicked. costumeName
     * becomes the header text and costumeImageName names the skin drawable shown in the cell.
     */
    private Table getBuyMoneyCell(final Skin skin, String costumeName, String costumeImageName, final int coinNumber, final int price) {

        Image cellBg = new Image (skin,"cellImageBg");

        //Pack Image
        Image costumeImage = new Image (skin, costumeImageName);

        Container costumeContainer = new Container();
        costumeContainer.setActor(costumeImage);
        costumeContainer.align(Align.center);

        // A Stack draws its children in the order they are added, so the background image goes
        // under the centered pack image.
        Stack costumeStack = new Stack();
        costumeStack.add(cellBg);
        costumeStack.add(costumeContainer);

        Label mainLabel = new Label(costumeName, skin, "listHeader");
        // NumUtil.Format turns the coin count into its display text; the price label below uses it
        // in the same way.
        Label subLabel = new Label(NumUtil.Format(coinNumber) + " coins", skin, "mediumSubText");

        //Price Label and buy
        Image priceIcon = new Image(skin, "iconGem");
        Label priceLabel = new Label(NumUtil.Format(price), skin, "dialogPriceLabel");

        TextButton buyButton = new TextButton("Buy", skin, "buyButton");
        buyButton.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                // The comparison is strict, so a balance equal to the price can buy and drops gems
                // to exactly 0. For example, 15 gems against a price of 20 opens the prompt, while
                // 20 gems buys the pack.
                if(app.currenciesController.gems.amount < price)
                {
                    app.PlayClickSound();
                    // The prompt uses app.skin, not the skin passed to this method.
                    final GenericDialog dialog = new GenericDialog(app, app.skin, "OOPS", "Not enough gems, do you want to go to the store to buy more?", "Go to shop", "Back");
                    dialog.listener = new GenericDialog.GenericDialogListener()
                    {
                        @Override
                        public void OnClosed(Boolean outPositive)
                        {
                            // A GemsShopDialog opens only on a positive close. Either way this
                            // shop stays open behind the prompt.
                            if(outPositive)
                            {
                                GemsShopDialog storeDialog = new GemsShopDialog(app, app.skin);
                                storeDialog.show();
                            }
                        }
                    };
                    dialog.show();
                    // Returning here skips the sound, the indicators and every balance change.
                    return;
                }

                app.PlayCollectSound();

                // Both indicators are spawned before the amounts change. The gem indicator gets a
                // negative delta to show the spend.
                app.hud.SpawnBarCollectIndicator(app.currenciesController.money, coinNumber);
                app.hud.SpawnBarCollectIndicator(app.currenciesController.gems, -price);
                app.currenciesController.gems.amount -= price;
                app.currenciesController.money.amount += coinNumber;
                // invalidate runs once, after both balances have been updated.
                app.gameStateController.invalidate();

                // The shop hides only after a successful purchase.
                gdxDialog.hide();
            }
        });

        Table priceTable = new Table(skin);
        priceTable.add(priceIcon).left().padLeft(8);
        // expandX on the price label takes the spare width, which pushes the Buy button to the
        // right edge of the row.
        priceTable.add(priceLabel).left().expandX().padLeft(4);
        priceTable.add(buyButton).right().padRight(12);

        Table costumeDetailsTable = new Table(skin);
        costumeDetailsTable.align(Align.top);
        costumeDetailsTable.add(mainLabel).left().expandX().padLeft(8);
        costumeDetailsTable.row().padTop(9);
        costumeDetailsTable.add(subLabel).fillX().expandX().left().padLeft(8);
        costumeDetailsTable.row().padTop(9);
        // The details column has three rows: pack name, coin count, then the icon-price-button row
        // filled to the full width.
        costumeDetailsTable.add(priceTable).fill().expandX().padBottom(0);

        Table cellTable = new Table(skin);
        cellTable.background("cellBg");
        cellTable.add(costumeStack).padLeft(16).padRight(8).align(Align.center).padBottom(4);
        cellTable.add(costumeDetailsTable).fill().expandX();

        return cellTable;
    }
}
