/*
 * Adjusts another mod's SelectTechniqueScreen each time it finishes initialising on the client. It
 * adds a small corner button that switches to this mod's TechniqueScreen. It moves and relabels
 * one existing button to the opposite corner. It then drops every widget whose shown text matches
 * a fixed set of translated labels. All three steps work on the listener list of the same
 * Init.Post event, so they run after the screen has built its own widgets.
 */
package net.mcreator.voidcentury.client;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.mcreator.minepiece.client.gui.SelectTechniqueScreen;
import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.support.StringDecoder;
import net.mcreator.voidcentury.support.TechniqueScreen;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = VoidCenturyMod.MODID, value = Dist.CLIENT)
public final class BaseSkillBookArrow {

    private static final String modName = "HakminePiece";

    private BaseSkillBookArrow() {}

    @SubscribeEvent
    public static void onScreenInit(ScreenEvent.Init.Post event) {
        var screen = event.getScreen();

        // Other screens pass through untouched, and the pattern variable gives access to the gui
        // bounds used for placement.
        if (screen instanceof SelectTechniqueScreen skillScreen) {
            // Bottom-right: button that opens the technique screen
            final int buttonX1 = skillScreen.getGuiLeft() + skillScreen.getXSize() - 20 - 5;
            // Both corners share this y: the bottom edge minus a 20-pixel button and a 5-pixel
            // gap, so a screen with top 40 and height 166 puts the buttons at y 181.
            final int buttonY = skillScreen.getGuiTop() + skillScreen.getYSize() - 20 - 5;

            Button newButton = Button
                    .m_253074_(Component.m_237113_(StringDecoder.lookup(140)), btn -> reopenScreen())
                    .m_252987_(buttonX1, buttonY, 20, 20)
                    .m_257505_(Tooltip.m_257550_(
                            Component.m_237115_(StringDecoder.lookup(141))))
                    .m_253136_();
            event.addListener(newButton);

            // Move the matching button to the bottom-left
            final int buttonX2 = skillScreen.getGuiLeft() - 20 - 5;
            // The x is the left edge minus 25, which places the 20-wide button 5 pixels outside
            // the panel; a left edge of 100 gives x 75. The move runs before the removal step, so
            // the relabelled button is tested against the removal set with its new text.
            repositionButton(event, buttonX2, buttonY);

            // Remove the listed buttons entirely
            removeLabeledButtons(event);
        }
    }

    /** Translation keys of buttons to remove from the SelectTechniqueScreen */
    private static final String[] removedButtonLabels = { StringDecoder.lookup(144), StringDecoder.lookup(145), StringDecoder.lookup(146), StringDecoder.lookup(147) };

    /** Remove buttons whose displayed text matches one of the removedButtonLabels */
    private static void removeLabeledButtons(ScreenEvent.Init event) {
        // Keys are turned into displayed text on every init, so the match follows the current
        // language rather than the raw keys.
        Set<String> removeSet = new HashSet<>();
        for (String key : removedButtonLabels) {
            removeSet.add(Component.m_237115_(key).getString());
        }

        List<GuiEventListener> toRemove = new ArrayList<>();
        // The loop walks a copy and only collects matches, so removing through the event never
        // changes the list while it is being iterated.
        for (GuiEventListener listener : new ArrayList<>(event.getListenersList())) {
            if (listener instanceof AbstractWidget btn) {
                // Any widget counts, not only buttons, and every widget with a matching message is
                // removed, duplicates included.
                if (removeSet.contains(btn.m_6035_().getString())) {
                    toRemove.add(listener);
                }
            }
        }
        for (GuiEventListener listener : toRemove) {
            event.removeListener(listener);
        }
    }

    /** Find the first button with the matching label, relabel it and move it to the given position. */
    private static void repositionButton(ScreenEvent.Init event, int newX, int newY) {
        // The live list is walked here because the loop only changes widget properties and stops
        // at the first match.
        for (GuiEventListener listener : event.getListenersList()) {
            if (!(listener instanceof AbstractWidget btn))
                continue;
            String label = btn.m_6035_().getString();
            // The comparison uses the literal string rather than a translated key, so it matches
            // only that exact text.
            if (StringDecoder.lookup(142).equals(label)) {
                // Change text
                btn.m_93666_(Component.m_237113_(StringDecoder.lookup(143)));
                // Old label becomes the tooltip
                btn.m_257544_(Tooltip.m_257550_(
                        Component.m_237113_(StringDecoder.lookup(142))));
                // Reposition
                btn.m_252865_(newX);
                btn.m_253211_(newY);
                // The size is forced to 20 by 20 so this button mirrors the one added at the
                // opposite corner.
                btn.m_93674_(20);
                btn.setHeight(20);
                // Only the first match is moved; any later widget with the same label keeps its
                // place.
                break;
            }
        }
    }

    /** Close the current container and open a fresh TechniqueScreen. */
    private static void reopenScreen() {
        Minecraft mc = Minecraft.m_91087_();
        // Without a local player the click does nothing.
        if (mc.f_91074_ == null)
            return;

        mc.f_91074_.m_6915_();
        // A new TechniqueScreen is built on every click with null as its argument, so no state
        // carries over from the screen being left.
        mc.m_91152_(new TechniqueScreen(null));
    }
}
