/*
 * Builds the mod's main menu as one centred column of eight buttons, each opening another screen
 * or sending a request. It also adds a small side button that switches the Gear 5 music track
 * between 1 and 2. Setup stores the column's top and its row count, and rendering reuses both to
 * size the backing panel and to place the heading.
 */
package net.mcreator.voidcentury.support;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.client.HakiColorTargetScreen;
import net.mcreator.voidcentury.client.RuleGroupsScreen;
import net.mcreator.voidcentury.feature.shichibukai.TitlePrefix;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.network.chat.Component;
import net.minecraft.client.gui.screens.Screen;

/**
 * Main menu hub: a centered, vertically STACKED column of menu buttons,
 * plus a small side button that cycles the Gear 5 music track.
 */
public class MainMenuScreen extends Screen {
    /**
     * Shared by the column, its panel and the music button's x offset.
     */
    private static final int BUTTON_WIDTH = 220;
    /**
     * Top of the first row, set during setup and read when rendering.
     */
    private int menuY;
    /**
     * A row count, not pixels; rendering multiplies it by 23.
     */
    private int menuHeight;

    private Button musicButton;

    public MainMenuScreen() {
        super(Component.m_237115_(StringDecoder.lookup(767)));
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        int x = this.f_96543_ / 2 - BUTTON_WIDTH / 2;
        // The column starts one third of the way down the screen.
        int y = this.f_96544_ / 3;
        this.menuY = y;

        // Counts rows. It is passed to each button as its index, and its final value (8) becomes
        // menuHeight.
        int i = 0;
        y = addMenuButton(x, y, i++, StringDecoder.lookup(768), b -> this.f_96541_.m_91152_(new MorphSelectScreen(this)));
        y = addMenuButton(x, y, i++, StringDecoder.lookup(769), b -> this.f_96541_.m_91152_(new GuideScreen(this)));
        y = addMenuButton(x, y, i++, StringDecoder.lookup(770), b -> this.f_96541_.m_91152_(new MorphSizeScreen(this)));
        y = addMenuButton(x, y, i++, StringDecoder.lookup(771), b -> this.f_96541_.m_91152_(new net.mcreator.voidcentury.client.HaoshokuSoundScreen(this)));
        y = addMenuButton(x, y, i++, StringDecoder.lookup(772), b -> this.f_96541_.m_91152_(new HakiColorTargetScreen(this)));
        // Closes the menu first and opens no screen of its own; it only sends the request to the
        // server.
        y = addMenuButton(x, y, i++, StringDecoder.lookup(773), b -> {
            this.m_7379_();
            VoidCenturyMod.PACKET_HANDLER.sendToServer(new TitlePrefix.Request());
        });
        y = addMenuButton(x, y, i++, StringDecoder.lookup(774), b -> this.f_96541_.m_91152_(new HudSettingsScreen(this)));
        y = addMenuButton(x, y, i++, StringDecoder.lookup(775), b -> this.f_96541_.m_91152_(new RuleGroupsScreen(this)));
        this.menuHeight = i;
        // Music track button, just right of the column's first row.
        int musicX = x + BUTTON_WIDTH + 4;
        // Placed 4 px right of the column (x + 224), level with the first row.
        this.musicButton = GuiPanels.createCenteredButton(
                musicX, this.menuY, 28, 22, musicLabel(), b -> {
            // Cycle between tracks 1 and 2, then refresh the label and tooltip.
            int nextTrack = HakiOverlayState.getGear5Track() % 2 + 1;
            // The formula maps 1 to 2 and 2 to 1; any other stored value v becomes v % 2 + 1, so 0
            // gives 1 and 3 gives 2.
            HakiOverlayState.setGear5Track(nextTrack);
            // The label and tooltip are built from the current track, so both must be rebuilt
            // after each change.
            b.m_93666_(musicLabel());
            b.m_257544_(musicTooltip());
        });
        this.musicButton.m_257544_(musicTooltip());
        m_142416_(this.musicButton);
        // Centred close button, 14 px below the point where a ninth row would start.
        m_142416_(GuiPanels.createCenteredButton(
                this.f_96543_ / 2 - 60, y + 14, 120, 20,
                Component.m_237115_(StringDecoder.lookup(252)),
                b -> m_7379_()));
    }

    private static Component musicLabel() {
        return Component.m_237113_("\u266A" + HakiOverlayState.getGear5Track());
    }

    private static Tooltip musicTooltip() {
        // The translated text takes the current track's name as its argument.
        return Tooltip.m_257550_(
                Component.m_237110_(StringDecoder.lookup(776),
                        Component.m_237115_(
                                "gui.voidcentury.gear5_track."
                                        + HakiOverlayState.getGear5Track())));
    }

    /** Adds one menu row; returns the next row's y. */
    private int addMenuButton(int x, int y, int index, String descriptionKey, Button.OnPress onPress) {
        m_142416_(GuiPanels.createButton(
                x, y, BUTTON_WIDTH, 22, Component.m_237115_(descriptionKey),
                onPress, index));
        // The row step is 23 px for a 22 px button, which leaves a 1 px gap.
        return y + 18 + 4 + 1;
    }

    @Override
    public void m_88315_(GuiGraphics gfx, int mouseX, int mouseY, float partialTick) {
        m_280273_(gfx);
        // 8 rows × 23 − 1 = 183 px, which reaches exactly the bottom of the last button (7 × 23 +
        // 22).
        GuiPanels.drawPanel(gfx, this.f_96543_ / 2 - BUTTON_WIDTH / 2,
                this.menuY, BUTTON_WIDTH, this.menuHeight * 23 - 1);
        super.m_88315_(gfx, mouseX, mouseY, partialTick);
        // The heading goes 30 px above the column and the subtitle 18 px above it.
        GuiPanels.drawTooltip(gfx, this.f_96547_, this.f_96539_,
                this.f_96543_ / 2, this.menuY - 30);
        GuiPanels.drawCenteredText(gfx, this.f_96547_,
                Component.m_237115_(StringDecoder.lookup(777)), this.f_96543_ / 2, this.menuY - 18);
    }

    @Override
    public boolean m_7043_() { return false; }
}
