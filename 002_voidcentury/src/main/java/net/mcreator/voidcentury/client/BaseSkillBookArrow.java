/*
 * Changes minepiece's Select Technique screen each time it finishes initializing. It adds a 20x20
 * "▶" button at the bottom-right that opens the skill book. It moves the button labelled
 * HakminePiece to the same height at the left edge, and removes four technique buttons. Buttons
 * are matched by their displayed label text, so the matching follows whatever the active
 * language's translations render.
 */
package net.mcreator.voidcentury.client;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import net.mcreator.minepiece.client.gui.SelectTechniqueScreen;
import net.mcreator.voidcentury.client.SkillBookScreen;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Inserts a short "▶" button into the bottom-right corner of minepiece's Select
 * Technique screen, used to jump straight into the skill book.
 */
@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT)
public final class BaseSkillBookArrow {

    private BaseSkillBookArrow() {
    }

    @SubscribeEvent
    public static void onScreenInit(ScreenEvent.Init.Post event) {
        if (!(event.getScreen() instanceof SelectTechniqueScreen screen))
            return;

        // Right edge minus the 20-pixel button width and a 5-pixel margin: with guiLeft 100 and
        // xSize 176 this gives x = 251. The left-side button uses guiLeft - 25, which mirrors that
        // placement.
        int x = screen.getGuiLeft() + screen.getXSize() - 20 - 5;
        int y = screen.getGuiTop() + screen.getYSize() - 20 - 5;

        Button arrow = Button.m_253074_(Component.m_237113_("▶"),
                b -> openSkillsScreen())
                .m_252987_(x, y, 20, 20)
                .m_257505_(Tooltip.m_257550_(Component.m_237115_("gui.voidcentury.skills.title")))
                .m_253136_();
        // The new button is added before the removal pass, and its "▶" label matches none of the
        // removed texts, so it survives.
        event.addListener(arrow);

        // Move minepiece's "HakminePiece" button to the bottom-left corner as a "◀" arrow.
        repositionArrowButton(event, screen.getGuiLeft() - 20 - 5, y);

        // Remove minepiece's "pick technique" buttons (Celestial / Fishman / Lunarian / Giant).
        removeTechniqueButtons(event);
    }

    /**
     * These keys are translated each time the removal pass runs and are compared with widget
     * labels, not with the keys themselves.
     */
    private static final String[] techniqueButtonKeys = {
            "gui.minepiece.select_technique.button_celestial0",
            "gui.minepiece.select_technique.button_fishman000",
            "gui.minepiece.select_technique.button_lunarian00",
            "gui.minepiece.select_technique.button_giant00000"
    };

    private static void removeTechniqueButtons(ScreenEvent.Init event) {
        Set<String> toRemove = new HashSet<>();
        for (String key : techniqueButtonKeys)
            toRemove.add(Component.m_237115_(key).getString());

        // The loop walks a copy, so removeListener does not change the list while it is being
        // iterated.
        for (var listener : new ArrayList<>(event.getListenersList())) {
            if (listener instanceof AbstractWidget button
                    && toRemove.contains(button.m_6035_().getString()))
                event.removeListener(listener);
        }
    }

    // minepiece's button labelled "HakminePiece" gets the label "◀" and keeps
    // "HakminePiece" as its tooltip.
    private static final String hakminePieceLabel = "HakminePiece";

    private static void repositionArrowButton(ScreenEvent.Init event, int x, int y) {
        // No removal happens in this loop, so the live list is walked directly; the early return
        // means only the first matching button is changed.
        for (var listener : event.getListenersList()) {
            if (listener instanceof AbstractWidget button
                    && hakminePieceLabel.equals(button.m_6035_().getString())) {
                button.m_93666_(Component.m_237113_("◀"));
                button.m_257544_(Tooltip.m_257550_(Component.m_237113_(hakminePieceLabel)));
                button.m_252865_(x);
                button.m_253211_(y);
                button.m_93674_(20);
                button.setHeight(20);
                return;
            }
        }
    }

    private static void openSkillsScreen() {
        Minecraft mc = Minecraft.m_91087_();
        // With no player there is nothing to close, so the click does nothing.
        if (mc.f_91074_ == null)
            return;
        mc.f_91074_.m_6915_(); // close minepiece's selector before opening the book
        mc.m_91152_(new SkillBookScreen(null));
    }
}
