/*
 * Shows gem packs sold through the platform store, plus an optional free rewarded-video row, and
 * credits gems when the platform reports a result. The constructor asks for the local prices of
 * the four SKUs, builds the dialog and registers it as app.gemsShopDialogListener.
 * OnLocalPricesLoaded stores the prices in the static LocalPrices and rebuilds the rows, so later
 * instances show those prices before their own request returns. Buy buttons only call BuyIAP; gems
 * are added in OnIAPSucceeded, which maps each SKU to the same amount its row shows.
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

import java.util.ArrayList;
import java.util.HashMap;

public class GemsShopDialog extends GSDialog
{
    private Skin skin;

    private Table rootTable;

    /**
     * Gems granted per completed video, added straight to the balance.
     */
    private int gemsFromVideo = 3;

    /**
     * Store product IDs; OnIAPSucceeded and the LocalPrices lookup both match on these exact
     * strings.
     */
    public final static String SmallGemsPackSkuId = "com.builditgames.gasstation.smallgemspack";
    public final static String MediumGemsPackSkuId = "com.builditgames.gasstation.mediumgemspack";
    public final static String LargeGemsPackSkuId = "com.builditgames.gasstation.largegemspack";
    public final static String ExtraLargeGemsPackSkuId = "com.builditgames.gasstation.extralargegemspack";

    /**
     * Static and shared by every instance; it stays null until the first price load, and until
     * then paid rows read "Not available".
     */
    public static HashMap<String, String> LocalPrices;


    public GemsShopDialog(final GasStationApp app, final Skin skin) {
        this.skin = skin;
        this.app = app;

        ArrayList<String> ids = new ArrayList<String>();
        ids.add(SmallGemsPackSkuId);
        ids.add(MediumGemsPackSkuId);
        ids.add(LargeGemsPackSkuId);
        ids.add(ExtraLargeGemsPackSkuId);
        // The request goes out before the rows are built, so the first build uses whatever
        // LocalPrices already holds.
        app.funLabApp.listener.RequestIAPLocalPrices(ids);

        gdxDialog = new Dialog("BUY GEMS", skin, "default");
        gdxDialog.setMovable(false);

        gdxDialog.getTitleTable().getCell(gdxDialog.getTitleLabel()).padTop(85f).padLeft(80f);
        gdxDialog.getTitleLabel().setAlignment(Align.top | Align.center);

        Button closeButton = new Button(skin, "closeButton");
        closeButton.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                app.PlayClickSound();
                // Clears the registration made at the end of the constructor.
                app.gemsShopDialogListener = null;
                gdxDialog.hide();
            }
        });
        gdxDialog.getTitleTable().add(closeButton).padRight(0f).padTop(100f);

        rootTable = new Table();
        RefreshRootTable(false);

        ScrollPane sp = new ScrollPane(rootTable);
        sp.setScrollingDisabled(true, false);
        sp.layout();

        gdxDialog.getContentTable().add(sp).size(520, 428).align(Align.top | Align.center).padTop(16);
        gdxDialog.pack();

        app.gemsShopDialogListener = this;

        if (!app.funLabApp.listener.IsRewardedVideoAvailable())
            app.funLabApp.listener.RequestRewardedVideo();
    }


    /**
     * Called both from the constructor and after prices load. reset clears table-level settings as
     * well as children, and the final layout and pack resize the dialog to fit the new price
     * labels.
     */
    private void RefreshRootTable(boolean removeVideoOption)
    {
        rootTable.reset();

        if (!removeVideoOption && app.funLabApp.listener.IsRewardedVideoAvailable())
        {
            // The SKU is empty because the video row never reaches BuyIAP or the price lookup;
            // price 0 selects the video branch.
            Table cell = getBuyGemsCell(skin, "Watch a video", "iconGem", 0, gemsFromVideo, "");
            rootTable.add(cell).padTop(16);
            rootTable.row();
        }

        // The float price is only compared with 0 in getBuyGemsCell; the label shows the string
        // from LocalPrices, so these numbers change nothing on screen unless set to 0.
        Table cell1 = getBuyGemsCell(skin, "Small Pack", "gemSet1", 0.99f, 10, SmallGemsPackSkuId);
        rootTable.add(cell1).padTop(16);
        rootTable.row();


        Table cell2 = getBuyGemsCell(skin, "Medium Pack", "gemSet2", 1.99f, 100, MediumGemsPackSkuId);
        rootTable.add(cell2).padTop(16);
        rootTable.row();


        Table cell3 = getBuyGemsCell(skin, "Large Pack", "gemSet3", 4.99f, 1000, LargeGemsPackSkuId);
        rootTable.add(cell3).padTop(16);
        rootTable.row();


        Table cell4 = getBuyGemsCell(skin, "Extra Large Pack", "gemSet4", 9.99f, 10000, ExtraLargeGemsPackSkuId);
        rootTable.add(cell4).padTop(16).padBottom(12);


        rootTable.layout();
        gdxDialog.pack();
    }


    /**
     * Builds one pack row with the same layout as the fuel shop, minus the gem icon. Price 0 gives
     * a Watch button; any other price gives a Buy button for skuId.
     */
    private Table getBuyGemsCell(Skin skin, String name, String iconRegionName, float price, final int gemsAmount, final String skuId)
    {
        Image bg = new Image(skin, "cellImageBg");

        Image icon = new Image(skin, iconRegionName);
        Container<Actor> iconContainer = new Container<Actor>();
        iconContainer.setActor(icon);
        iconContainer.align(Align.center);

        Stack imageStk = new Stack();
        imageStk.add(bg);
        imageStk.add(iconContainer);

        // Writes each row's name and description to the app log as the row is built.
        this.app.Log("NAME:" + name);
        this.app.Log("SUB:" + NumUtil.Format(gemsAmount) + (gemsAmount > 1 ? " gems" : " gem"));

        Label nameLabel = new Label(name, skin, "listHeader");
        // The plural is used only above 1, so 10 reads "10 gems" (in NumUtil format) and 1 would
        // read "1 gem".
        Label descLabel = new Label(NumUtil.Format(gemsAmount) + (gemsAmount > 1 ? " gems" : " gem"), skin, "mediumSubText");

        Label priceLabel;
        if (price == 0)
            priceLabel = new Label("FREE", skin, "dialogPriceLabel");
        else {
            // The label shows the store's own formatted string for this SKU, not the price
            // argument.
            String localPrice = LocalPrices == null ? "Not available" : LocalPrices.get(skuId);
            priceLabel = new Label(localPrice, skin, "dialogPriceLabel");
        }

        TextButton btn;
        if (price == 0)
        {
            btn = new TextButton("Watch", skin, "buyButton");
            btn.addListener(new ClickListener() {
                public void clicked(InputEvent event, float x, float y) {
                    GemsShopDialog.this.app.PlayClickSound();
                    // Rebuilding without the video row removes this Watch button while the video
                    // plays.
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
                    GemsShopDialog.this.app.PlayClickSound();
                    // Nothing is credited here; the outcome arrives later through OnIAPSucceeded,
                    // OnIAPFailed or OnIAPCancelled.
                    app.funLabApp.listener.BuyIAP(skuId);
                }
            });
        }


        Table bottomCell = new Table(skin);
        bottomCell.add(priceLabel).align(Align.left).expandX().padLeft(8);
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


    public void rewardedVideoNotAvailable() {

    }

    public void rewardedVideoAvailable() {

    }

    public void rewardedVideoError(String error) {

        GenericDialog dialog = new GenericDialog(app, skin, "OOPS",
                "The video failed to play, please try again later.", "Ok", null);
        dialog.show();
    }

    /**
     * Adds gemsFromVideo to the balance and shows ReceivedGemsDialog with false, whereas a
     * purchase passes true.
     */
    public void rewardedVideoCompleted() {

        app.PlayCollectSound();
        app.hud.SpawnBarCollectIndicator(app.currenciesController.gems, gemsFromVideo);
        app.currenciesController.gems.amount += gemsFromVideo;
        app.gameStateController.invalidate();

        ReceivedGemsDialog dialog = new ReceivedGemsDialog(skin, app, gemsFromVideo, false);
        dialog.show();
    }

    public void rewardedVideoCancelled() {

    }

    /**
     * Stores the store's SKU-to-price map statically, then rebuilds the rows; the video row comes
     * back if a video is loaded.
     */
    public void OnLocalPricesLoaded(HashMap<String, String> priceList) {

        LocalPrices = priceList;
        RefreshRootTable(false);
    }

    public void OnIAPSucceeded(String productSku) {
        // Starts at 0, so an unknown SKU credits nothing and shows no dialog; these amounts must
        // stay equal to the ones given to the rows in RefreshRootTable.
        int gemsToGiveAmount = 0;
        if (productSku.equals(SmallGemsPackSkuId))
            gemsToGiveAmount = 10;
        else if (productSku.equals(MediumGemsPackSkuId))
            gemsToGiveAmount = 100;
        else if (productSku.equals(LargeGemsPackSkuId))
            gemsToGiveAmount = 1000;
        else if (productSku.equals(ExtraLargeGemsPackSkuId))
            gemsToGiveAmount = 10000;

        if (gemsToGiveAmount > 0)
        {
            app.PlayCollectSound();
            app.hud.SpawnBarCollectIndicator(app.currenciesController.gems, gemsToGiveAmount);
            app.currenciesController.gems.amount += gemsToGiveAmount;
            app.gameStateController.invalidate();

            ReceivedGemsDialog dialog = new ReceivedGemsDialog(skin, app, gemsToGiveAmount, true);
            dialog.show();
        }
    }
    /**
     * Failure shows a one-button notice and credits nothing; OnIAPCancelled below does nothing at
     * all.
     */
    public void OnIAPFailed()
    {
        GenericDialog dialog = new GenericDialog(app, skin, "OOPS",
                "Failed to buy the gems, please try again later.", "Ok", null);
        dialog.show();
    }
    public void OnIAPCancelled() {

    }
}
