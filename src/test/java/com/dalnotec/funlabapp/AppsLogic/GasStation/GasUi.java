package com.dalnotec.funlabapp.AppsLogic.GasStation;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.dalnotec.host.GLDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** Finds the HUD's and dialogs' widgets and taps them on the screen, as a player does. */
final class GasUi {
    final GasStationApp app;
    final GLDevice device;

    GasUi(GasStationApp app, GLDevice device) {
        this.app = app;
        this.device = device;
    }

    List<Actor> all(Predicate<Actor> test) {
        List<Actor> found = new ArrayList<>();
        collect(app.hud.hudStage.getRoot(), test, found);
        return found;
    }

    private static void collect(Actor actor, Predicate<Actor> test, List<Actor> found) {
        if (!actor.isVisible()) return;
        if (test.test(actor)) found.add(actor);
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) collect(child, test, found);
        }
    }

    /** The last (topmost) visible text button with this text. */
    TextButton button(String text) {
        List<Actor> found = all(a -> a instanceof TextButton && ((TextButton) a).getText().toString().equals(text));
        if (found.isEmpty()) throw new AssertionError("no button " + text);
        return (TextButton) found.get(found.size() - 1);
    }

    /** The first (uppermost in its list) visible text button with this text. */
    TextButton firstButton(String text) {
        return (TextButton) all(a -> a instanceof TextButton && ((TextButton) a).getText().toString().equals(text)).get(0);
    }

    Button styled(String styleName) {
        Object style = app.skin.has(styleName, TextButton.TextButtonStyle.class)
                ? app.skin.get(styleName, TextButton.TextButtonStyle.class) : app.skin.get(styleName, Button.ButtonStyle.class);
        List<Actor> found = all(a -> a instanceof Button && ((Button) a).getStyle() == style);
        if (found.isEmpty()) throw new AssertionError("no button of style " + styleName);
        return (Button) found.get(found.size() - 1);
    }

    /** The topmost visible image that shows this skin drawable. */
    Image image(String drawableName) {
        Object drawable = app.skin.getDrawable(drawableName);
        List<Actor> found = all(a -> a instanceof Image && ((Image) a).getDrawable() == drawable);
        if (found.isEmpty()) throw new AssertionError("no image " + drawableName);
        return (Image) found.get(found.size() - 1);
    }

    /** The button with this text in the same row (table) as a label with the given text. */
    TextButton buttonInRow(String labelText, String buttonText) {
        for (Actor label : all(a -> a instanceof Label && ((Label) a).getText().toString().equals(labelText))) {
            for (Group row = label.getParent(); row != null; row = row.getParent()) {
                List<Actor> buttons = new ArrayList<>();
                collect(row, a -> a instanceof TextButton && ((TextButton) a).getText().toString().equals(buttonText), buttons);
                if (!buttons.isEmpty()) return (TextButton) buttons.get(0);
            }
        }
        throw new AssertionError("no " + buttonText + " button by " + labelText);
    }

    boolean showsText(String text) {
        return !all(a -> a instanceof Label && ((Label) a).getText().toString().contains(text)).isEmpty()
                || !all(a -> a instanceof com.badlogic.gdx.scenes.scene2d.ui.Window
                && ((com.badlogic.gdx.scenes.scene2d.ui.Window) a).getTitleLabel().getText().toString().contains(text)).isEmpty();
    }

    /**
     * Scrolls the actor into its list if it lies in one, then taps the first point of it (from
     * the centre outwards) that a touch there reaches, as a player taps the part that shows.
     */
    void tap(Actor actor) {
        for (Actor a = actor.getParent(); a != null; a = a.getParent()) {
            if (a instanceof ScrollPane) {
                ScrollPane pane = (ScrollPane) a;
                Vector2 p = actor.localToAscendantCoordinates(pane.getActor(), new Vector2());
                pane.scrollTo(p.x, p.y, actor.getWidth(), actor.getHeight());
                pane.updateVisualScroll();
                // A scroll pane moves its list only when it draws.
                device.frames(1);
            }
        }
        Stage stage = app.hud.hudStage;
        float[] fractions = {0.5f, 0.75f, 0.25f, 0.9f, 0.1f};
        for (float fy : fractions) {
            for (float fx : fractions) {
                Vector2 c = actor.localToStageCoordinates(new Vector2(actor.getWidth() * fx, actor.getHeight() * fy));
                Actor hit = stage.hit(c.x, c.y, true);
                if (hit != null && (hit == actor || hit.isDescendantOf(actor))) {
                    stage.stageToScreenCoordinates(c);
                    device.tap(c.x, c.y);
                    return;
                }
            }
        }
        throw new AssertionError("no part of " + actor + " can be touched");
    }

    void tap(String buttonText) {
        tap(button(buttonText));
    }

    /** Taps, then lets the dialog that opens or closes finish fading. */
    void tapAndSettle(Actor actor) {
        tap(actor);
        settle();
    }

    void tapAndSettle(String buttonText) {
        tapAndSettle(button(buttonText));
    }

    /** Closes the open dialogs, topmost first, with their close buttons. */
    void closeDialogs() {
        Button.ButtonStyle close = app.skin.get("closeButton", Button.ButtonStyle.class);
        List<Actor> open;
        while (!(open = all(a -> a instanceof Button && ((Button) a).getStyle() == close)).isEmpty()) {
            tap(open.get(open.size() - 1));
            settle();
        }
    }

    /** Lets the dialogs' fade actions finish. */
    void settle() {
        device.run(0.5f);
    }
}
