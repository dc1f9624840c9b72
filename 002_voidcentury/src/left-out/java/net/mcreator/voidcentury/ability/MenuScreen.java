/*
 * Main menu of the mod: a centered column of buttons, each opening a settings sub-screen with this
 * screen as parent, or, for the prefix entry, sending a packet to the server. init lays the rows
 * out top-down from a third of the screen height and records menuTop and buttonCount, which render
 * uses to size the parchment panel behind them. A small side button cycles the Gear 5 music track
 * stored in HudConfig.
 */
package net.mcreator.voidcentury.ability;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.feature.shichibukai.TitlePrefix;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class MenuScreen extends Screen {

    private static final int BUTTON_WIDTH = 220;

    /**
     * Top of the button column, set in init and read by render for the panel and the two header
     * lines above it.
     */
    private int menuTop;
    private int buttonCount;
    private Button musicButton;

    public MenuScreen() {
        super(Component.translatable("gui.voidcentury.menu.title"));
    }

    @Override
    protected void init() {
        super.init();
        int x = width / 2 - BUTTON_WIDTH / 2;
        int y = this.height / 3;
        this.menuTop = y;
        int i = 0;

        // Each call places a row and returns the next y; i++ hands the running index to the button
        // and ends up as the row count.
        y = addMenuButton(x, y, i++, "gui.voidcentury.menu.models", b -> minecraft.setScreen(new MorphScreen(this)));
        y = addMenuButton(x, y, i++, "gui.voidcentury.menu.variants", b -> minecraft.setScreen(new VariantsScreen(this)));
        y = addMenuButton(x, y, i++, "gui.voidcentury.menu.camera", b -> minecraft.setScreen(new CameraSettingsScreen(this)));
        y = addMenuButton(x, y, i++, "gui.voidcentury.menu.haoshoku_sound", b -> minecraft.setScreen(new HaoshokuSoundScreen(this)));
        y = addMenuButton(x, y, i++, "gui.voidcentury.menu.ryuo_color", b -> minecraft.setScreen(new RyuoColorScreen(this)));
        // Unlike the other rows, this one opens no sub-screen: it closes the menu, then asks the
        // server to handle the title prefix.
        y = addMenuButton(x, y, i++, "gui.voidcentury.menu.prefix", b -> {
            onClose();
            VoidCenturyMod.PACKET_HANDLER.sendToServer(new TitlePrefix.SetTitlePrefixPacket());
        });
        y = addMenuButton(x, y, i++, "gui.voidcentury.menu.hud", b -> minecraft.setScreen(new HudSettingsScreen(this)));
        y = addMenuButton(x, y, i++, "gui.voidcentury.menu.rules", b -> minecraft.setScreen(new RulesScreenConfig(this)));

        this.buttonCount = i;

        // Botão "♪": alterna entre as faixas 1 e 2 da música do Gear 5.
        this.musicButton = ParchmentGui.createCenteredButton(x + BUTTON_WIDTH + 4, menuTop, 28, 22,
                musicLabel(), btn -> {
                    // Flips between tracks 1 and 2: 1 % 2 + 1 = 2 and 2 % 2 + 1 = 1; label and
                    // tooltip are rebuilt because both show the track number.
                    HudConfig.setGear5Track(HudConfig.getGear5Track() % 2 + 1);
                    btn.setMessage(musicLabel());
                    btn.setTooltip(musicTooltip());
                });
        this.musicButton.setTooltip(musicTooltip());
        this.addRenderableWidget(this.musicButton);

        // Sits 14 px below the next free row; with 8 rows starting at top T, the loop leaves y = T
        // + 184, so Done is placed at T + 198.
        this.addRenderableWidget(ParchmentGui.createCenteredButton(width / 2 - 60, y + 14, 120, 20,
                Component.translatable("gui.done"), b -> onClose()));
    }

    private static Component musicLabel() {
        return Component.literal("♪" + HudConfig.getGear5Track());
    }

    private static Tooltip musicTooltip() {
        return Tooltip.create(Component
                .translatable("gui.voidcentury.gear5_track.tooltip",
                        Component.translatable("gui.voidcentury.gear5_track." + HudConfig.getGear5Track())));
    }

    private int addMenuButton(int x, int y, int index, String key,
            Button.OnPress action) {
        this.addRenderableWidget(ParchmentGui.createSizedButton(x, y, BUTTON_WIDTH, 22,
                Component.translatable(key), action, index));
        // Advances by 23 (18 + 4 + 1), one more than the 22 px button height, which leaves a 1 px
        // gap between rows.
        return y + 18 + 4 + 1;
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        renderBackground(graphics);
        // Panel height matches the rows: 23 per row minus the trailing 1 px gap, so 8 rows give
        // 183.
        ParchmentGui.drawPanel(graphics, width / 2 - BUTTON_WIDTH / 2, menuTop, BUTTON_WIDTH,
                buttonCount * 23 - 1);
        super.render(graphics, mouseX, mouseY, partialTick);
        ParchmentGui.drawTooltip(graphics, font, this.title, this.width / 2, menuTop - 30);
        ParchmentGui.drawTitle(graphics, font, Component.translatable("gui.voidcentury.menu.hint"),
                this.width / 2, menuTop - 18);
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

}
