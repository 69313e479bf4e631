package com.dalnotec.funlabapp.AppsLogic.GasStation.Dialogs;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.dalnotec.funlabapp.AppsLogic.GasStation.BuildingController.Building;
import com.dalnotec.funlabapp.AppsLogic.GasStation.GasStationApp;

public class FinanceDialog extends GSDialog {

    public FinanceDialog(final Skin skin, final GasStationApp app){
        this.app = app;


        //content table
        Table contentTable = new Table();

        Label descriptionLabel = new Label("Use the sliders to set a price offset per department, you\u2019ll lose customers if you\u2019re more expensive as the competition", skin, "financeDescription");
        descriptionLabel.setWrap(true);
        descriptionLabel.setAlignment(Align.center);
        contentTable.add(descriptionLabel).width(520).padTop(26);
        contentTable.row();


        //dialog
        gdxDialog = new Dialog("FINANCE", skin, "finance")   ;
        gdxDialog.setMovable(false);

        gdxDialog.getTitleTable().getCell(gdxDialog.getTitleLabel()).padTop(85).padLeft(80);
        gdxDialog.getTitleLabel().setAlignment(Align.top | Align.center);

        Button closeButton = new Button(skin, "closeButton");
        closeButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y){
                app.PlayClickSound();
                gdxDialog.hide();
            }
        });

        gdxDialog.getTitleTable().add(closeButton).padRight(0).padTop(100);


        //buildings
        Table container = new Table();
        // Tracks the most recently added row so that only the last one gets extra bottom padding.
        // It stays null, and no padding is applied, when no building is built.
        Cell lastCell = null;

        if (app.buildingController.shop.isBuild()){
            Table cell = getBuildingCell( skin, "shop", Building.ShopId);
            lastCell = container.add(cell).padTop(16);
            container.row();
        }

        if (app.buildingController.pump0.isBuild()){
            Table cell = getBuildingCell( skin, "pump", Building.Pump0Id);
            lastCell = container.add(cell).padTop(16);
            container.row();
        }

        if (app.buildingController.garage.isBuild()){
            Table cell = getBuildingCell( skin, "garage", Building.GarageId);
            lastCell = container.add(cell).padTop(16);
            container.row();
        }

        if (app.buildingController.dealer.isBuild()){
            Table cell = getBuildingCell( skin, "dealership", Building.DealerId);
            lastCell = container.add(cell).padTop(16);
            container.row();
        }

        if (app.buildingController.carwash.isBuild()){
            Table cell = getBuildingCell( skin, "carwash", Building.CarwashId);
            lastCell = container.add(cell).padTop(16);
            container.row();
        }

        if (app.buildingController.restaurant.isBuild()){
            Table cell = getBuildingCell( skin, "restaurant", Building.RestaurantId);
            lastCell = container.add(cell).padTop(16);
            container.row();
        }

        if (app.buildingController.motel.isBuild()){
            // This is the last possible row, so no row() call follows it.
            Table cell = getBuildingCell( skin, "motel", Building.MotelId);
            lastCell = container.add(cell).padTop(16);
        }

        if ( lastCell != null ){
            lastCell.padBottom(12);
        }

        ScrollPane pane = new ScrollPane(container);
        // Horizontal scrolling is off and vertical is on, inside a fixed 520 by 392 area.
        pane.setScrollingDisabled(true, false);
        pane.layout();

        contentTable.add(pane).size(520,392).align(Align.top | Align.center).padTop(12);




        gdxDialog.getContentTable().add(contentTable);
        gdxDialog.pack();

    }



    /**
     * iconName is a drawable name in the skin, and buildingId selects the Building whose settings
     * the row shows and edits. The competition label text is read once here, so it does not
     * refresh while the dialog is open.
     */
    private Table getBuildingCell(Skin skin, String iconName, int buildingId){

        Building building = app.buildingController.getBuilding(buildingId);

        Image cellBg = new Image(skin, "cellImageBg");
        Image cellImageBg = new Image(skin, iconName);

        Stack cellStack = new Stack();
        cellStack.add(cellBg);
        cellStack.add(cellImageBg);



        Label titleLabel = new Label(building.getName(),skin, "listHeader");

        Label mediumSubTextLabel = new Label("Competition: "+Integer.toString(building.financeCompetitionSetting) + "%",skin, "mediumSubText");


        Label subLabel1 = new Label("-10", skin, "mediumSubText");
        Label subLabel2 = new Label("+10", skin, "mediumSubText");

        final Slider financeSlider = new Slider(-10, 10, 1, false, skin, "financeSlider");
        // The initial value is set before the listener is attached, so loading the stored setting
        // neither rewrites it nor invalidates the game state.
        financeSlider.setValue(building.financeSetting);
        financeSlider.addListener(new ChangeListener(){
            @Override
            public void changed(ChangeEvent event, Actor actor){
                // The slider steps by 1 between -10 and 10, so the float value is always whole and
                // the cast only drops the fraction: 3.0 becomes 3.
                int newSetting = (int) financeSlider.getValue();
                building.financeSetting = newSetting;
                app.gameStateController.invalidate();
            }
        });



        Table sliderTextTable = new Table(skin);
        sliderTextTable.add(subLabel1).align(Align.left).padLeft(8).expandX();
        sliderTextTable.add(subLabel2).align(Align.right).padRight(8);


        Table textTable = new Table(skin);
        textTable.align(Align.top);


        textTable.add(titleLabel).align(Align.left).expandX().padLeft(8);
        // Padding set on row() applies to the cells of the row it starts, which gives 5 above the
        // competition label and 13 above the slider.
        textTable.row().padTop(5);

        textTable.add(mediumSubTextLabel).align(Align.left).fillX().expandX().padLeft(8);
        textTable.row().padTop(13);
        textTable.add(financeSlider).fillX().expandX().padRight(20);
        textTable.row();
        // The negative top pad tucks the -10 and +10 labels up against the slider.
        textTable.add(sliderTextTable).fill().expandX().padRight(18).padTop(-2);



        Table cell = new Table(skin);
        cell.background("cellBg");

        cell.add(cellStack).align(Align.center).padLeft(16).padRight(8).padBottom(4);
        cell.add(textTable).fill().expandX();

        return cell;
    }

}
