/*
 * Builds a non-movable staff-purchase dialog with two offers in a vertically scrolling list: one
 * priced in money from the staff controller and one priced at 10 gems. Each offer row comes from
 * getBuyCell, and its Buy button checks the player's balance. If funds are short, a GenericDialog
 * opens that can lead to the matching shop dialog. With enough funds, a NewStaffDialog opens for
 * that currency and this dialog closes. The optional listener is told when the dialog closes
 * through the close button or after a successful purchase, but not when a purchase is refused.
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

public class BuyStaffDialog extends GSDialog {

    public interface BuyStaffDialogListener{
        void OnClosed();
    }

    /**
     * May stay null, since both callers check it before calling OnClosed. It is read at click
     * time, so assigning it after construction still takes effect.
     */
    public BuyStaffDialogListener listener;


    public BuyStaffDialog(final Skin skin, final GasStationApp app){
        this.app = app;

        gdxDialog = new Dialog("BUY STAFF", skin, "buyStaff")   ;
        gdxDialog.setMovable(false);

        // Offsets the title inside the dialog's title table, which the close button added below
        // also shares.
        gdxDialog.getTitleTable().getCell(gdxDialog.getTitleLabel()).padTop(85).padLeft(80);
        gdxDialog.getTitleLabel().setAlignment(Align.top | Align.center);

        Button closeButton = new Button(skin, "closeButton");
        closeButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y){
                app.PlayClickSound();
                if ( listener != null){
                    listener.OnClosed();
                }

                gdxDialog.hide();
            }
        });

        gdxDialog.getTitleTable().add(closeButton).padRight(0).padTop(100);

        Table container = new Table();

        // The money price is read once here, so the label and the balance check in this row both
        // use the value from construction time. Currency id 0 selects money.
        Table cell0 = getBuyCell( skin, "Level 1 to 3 employee", app.staffController.getNextStaffPrice(), 0, "Receive a random empoyee between level 1 and 3.");
        container.add(cell0).padTop(16);
        container.row();

        // Fixed price of 10 with currency id 1, which getBuyCell treats as gems.
        Table cell1 = getBuyCell( skin, "Level 3 to 5 employee", 10, 1,"Receive a random empoyee between level 3 and 5.");
        container.add(cell1).padTop(16).padBottom(12);


        ScrollPane pane = new ScrollPane(container);
        // Horizontal scrolling is off and vertical is on, so the fixed 520-wide pane only scrolls
        // up and down.
        pane.setScrollingDisabled(true, false);
        pane.layout();

        gdxDialog.getContentTable().add(pane).size(520,428).align(Align.top | Align.center).padTop(36);
        gdxDialog.pack();

    }

    /**
     * Builds one offer row: an icon stack on the left, then a text column with the title, the
     * wrapped description and a price line holding the currency icon, formatted price and Buy
     * button. A currencyId of 0 means money. Any other value shows the gem icon, but only 1 is
     * checked against the gem balance.
     */
    private Table getBuyCell( Skin skin, String title, int price, int currencyId, String description){

        Image cellBg = new Image(skin, "cellImageBg");
        Image cellImageBg = new Image(skin, "staffUnknownBg");

        Container iconContainer = new Container();
        iconContainer.setActor(cellImageBg);
        iconContainer.setSize(75,75);
        iconContainer.align(Align.center);

        Stack cellStack = new Stack();
        cellStack.add(cellBg);
        cellStack.add(iconContainer);



        Label titleLabel = new Label(title,skin, "listHeader");

        Label mediumSubTextLabel = new Label(description,skin, "mediumSubText");
        mediumSubTextLabel.setWrap(true);


        Image currencyImage = new Image(skin, (currencyId == 0) ? "iconMoney" : "iconGem");


        Label priceLabel = new Label(NumUtil.Format(price),skin, "dialogPriceLabel");
        TextButton buyButton = new TextButton("Buy", skin, "buyButton");
        buyButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y){

                // The comparison is strict, so a balance equal to the price passes: money 500
                // against a price of 500 goes on to the hire step. The return leaves this dialog
                // open behind the prompt.
                if( currencyId == 0 && app.currenciesController.money.amount < price){
                    app.PlayClickSound();
                    GenericDialog dialog = new GenericDialog(app, app.skin, "OOPS", "Not enough money, do you want to go to the store to buy more?", "Go to shop", "Back");
                    dialog.listener = new GenericDialog.GenericDialogListener(){
                        @Override
                        public void OnClosed( Boolean setting){
                            if (setting){
                                MoneyShopDialog dialog = new MoneyShopDialog( app, app.skin );
                                dialog.show();
                            }
                        }
                    };
                    dialog.show();
                    return;
                }


                if( currencyId == 1 && app.currenciesController.gems.amount < price){
                    app.PlayClickSound();
                    GenericDialog dialog = new GenericDialog(app, app.skin, "OOPS", "Not enough gems, do you want to go to the store to buy more?", "Go to shop", "Back");
                    dialog.listener = new GenericDialog.GenericDialogListener(){
                        @Override
                        public void OnClosed( Boolean setting){
                            if (setting){
                                GemsShopDialog dialog = new GemsShopDialog( app, app.skin );
                                dialog.show();
                            }
                        }
                    };
                    dialog.show();
                    return;
                }


                app.PlayCollectSound();

                // currencyId is passed on to NewStaffDialog. This handler itself changes no
                // balance.
                NewStaffDialog hiredDialog = new NewStaffDialog(app.skin, app, currencyId );
                hiredDialog.show();

                // Hides this dialog after showing the new one, then notifies the listener. This is
                // the same order as the close button, with the collect sound in place of the click
                // sound.
                gdxDialog.hide();

                if (listener != null)
                {
                    listener.OnClosed();
                }
            }

        });

        int padBottom = 8;
        int padRight = 0;
        Table priceLine = new Table(skin);
        priceLine.add(currencyImage).align(Align.left).padLeft(8);
        priceLine.add(priceLabel).align(Align.left).expandX().padLeft(4);
        priceLine.add(buyButton).align(Align.right).padRight(padRight+12);

        Table textTable = new Table(skin);
        textTable.align(Align.top);


        textTable.add(titleLabel).align(Align.left).expandX().padLeft(8);
        textTable.row();

        int mediumSubTextRightPad = 12;
        textTable.add(mediumSubTextLabel).align(Align.left).fillX().expandX().padLeft(8).padRight(mediumSubTextRightPad);
        textTable.row();
        textTable.add(priceLine).padBottom(padBottom).fill().expandX();



        Table cell = new Table(skin);
        cell.background("cellBg");

        cell.add(cellStack).align(Align.center).padLeft(16).padRight(8).padBottom(4);
        cell.add(textTable).fill().expandX();

        return cell;
    }
}
