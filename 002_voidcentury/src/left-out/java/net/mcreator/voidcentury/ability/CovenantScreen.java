/*
 * Builds a client-side menu with one row per Covenant constant, then sends the chosen covenant to
 * the server and closes. The constructor takes the player's current covenant and rank. m_7856_
 * turns them into each row's enabled flag and tooltip, and stores listY so m_88315_ can draw the
 * backing panel at the same height. Rows are CovenantButton instances: the inner class reads
 * playerCovenant from the enclosing screen while drawing its status chip, and calls back into
 * onSelect when pressed.
 */
package net.mcreator.voidcentury.ability;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Tela de escolha do pacto: um botão por pacto, liberado conforme o rank e o pacto
 * atual do jogador.
 */
@OnlyIn(Dist.CLIENT)
public class CovenantScreen extends Screen {
    /**
     * Shared by the layout, the panel and every row, so the column, its panel and the chip
     * position stay aligned; changing it moves all three together.
     */
    private static final int BUTTON_WIDTH = 260;

    /**
     * Read by CovenantButton while drawing, to decide whether a row shows the sworn chip.
     */
    final int playerCovenant;
    private final int playerRank;
    /**
     * Top of the first row, written during layout and read when drawing the panel; it holds 0
     * until m_7856_ has run.
     */
    private int listY;

    public CovenantScreen(int playerCovenant, int playerRank) {
        super(Component.m_237115_("gui.voidcentury.covenant.title"));
        this.playerCovenant = playerCovenant;
        this.playerRank = playerRank;
    }

    public static void open(int playerCovenant, int playerRank) {
        Minecraft.m_91087_().m_91152_(new CovenantScreen(playerCovenant, playerRank));
    }

    @Override
    protected void m_7856_() {
        // Centers the column: if f_96543_ is 400, x = 200 - 130 = 70. The list starts 30 px above
        // the vertical middle.
        int x = this.f_96543_ / 2 - BUTTON_WIDTH / 2;
        int y = this.f_96544_ / 2 - 30;
        this.listY = y;
        int index = 0;
        for (Covenant covenant : Covenant.values()) {
            CovenantButton button = new CovenantButton(x, y, covenant, index++);
            boolean unlocked = covenant.isUnlockedIn(playerRank);
            // A row is clickable only when isLevel matches the player's covenant and the rank has
            // unlocked it. A row failing either test is still shown but stays disabled.
            button.f_93623_ = covenant.isLevel(playerCovenant) && unlocked;
            // Tooltip com a descrição; se o caminho ainda está trancado, diz o rank que falta.
            Component lore = Component.m_237115_(covenant.getLoreKey());
            // The missing-rank line is appended only for paths that are locked by rank and that
            // the player has not already reached, so reached paths keep the plain description.
            if (!unlocked && !covenant.reachedAtLeast(playerCovenant))
                lore = lore.m_6881_().m_130946_("\n").m_7220_(Component
                        .m_237110_("gui.voidcentury.covenant.needs_rank", Component.m_237115_(covenant.getTitleKey()))
                        .m_130940_(ChatFormatting.RED));
            button.m_257544_(Tooltip.m_257550_(lore));
            m_142416_(button);
            // Rows are 18 px tall (set in CovenantButton) with a 23 px step, leaving 5 px between
            // them.
            y += 23;
        }

        // Cancel sits 6 px below where the next row would start, so it moves with the number of
        // covenants.
        m_142416_(ParchmentGui.createCenteredButton(x, y + 6, BUTTON_WIDTH, 20,
                Component.m_237115_("gui.cancel"), button -> m_7379_()));
    }

    /**
     * Only the chosen constant goes to the server; the screen closes right away without waiting
     * for a reply.
     */
    void onSelect(Covenant covenant) {
        VoidCenturyMod.PACKET_HANDLER.sendToServer(new CovenantOath.CovenantRequestPacket(covenant));
        m_7379_();
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(graphics);
        // Panel height tracks the row count: with 3 covenants it is 3 * 23 - 4 = 65 px, starting
        // at listY.
        ParchmentGui.drawPanel(graphics, this.f_96543_ / 2 - BUTTON_WIDTH / 2, this.listY, BUTTON_WIDTH,
                Covenant.values().length * 23 - 4);
        ParchmentGui.drawTooltip(graphics, this.f_96547_, this.f_96539_, this.f_96543_ / 2, this.f_96544_ / 2 - 70);
        ParchmentGui.drawTitle(graphics, this.f_96547_, Component.m_237115_("gui.voidcentury.covenant.hint"),
                this.f_96543_ / 2, this.f_96544_ / 2 - 54);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    class CovenantButton extends ParchmentGui.ParchmentButton {
        private final Covenant covenant;

        CovenantButton(int x, int y, Covenant covenant, int index) {
            super(x, y, BUTTON_WIDTH, 18, Component.m_237115_(covenant.getTitleText()).m_130940_(covenant.getTitle().getColor()),
                    button -> CovenantScreen.this.onSelect(covenant), index, false);
            this.covenant = covenant;
        }

        @Override
        protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
            int left = m_252754_(), top = m_252907_();
            ParchmentGui.drawRow(graphics, left, top, this.f_93618_, this.f_93619_, m_274382_(), this.fillColor);

            // Room left for the name after reserving 44 px for the chip plus margins: with the 260
            // px width, 260 - 44 - 16 - 8 = 192 px, beyond which trimText shortens the text.
            int nameWidth = this.f_93618_ - 44 - 16 - 8;
            graphics.m_280056_(CovenantScreen.this.f_96547_,
                    ParchmentGui.trimText(CovenantScreen.this.f_96547_, m_6035_(), nameWidth),
                    left + 8, top + (this.f_93619_ - 8) / 2, this.f_93623_ ? 0xFFF0E2C0 : 0xFF8E7C62, false);

            // Chip priority: sworn when the player's covenant has reached this one, otherwise open
            // or locked according to the row's enabled flag. The colors follow the same order.
            boolean selected = covenant.reachedAtLeast(CovenantScreen.this.playerCovenant);
            MutableComponent chip = Component.m_237115_(selected ? "gui.voidcentury.covenant.sworn"
                    : this.f_93623_ ? "gui.voidcentury.covenant.open" : "gui.voidcentury.covenant.locked");
            int chipColor = selected ? 0xFF2F5A2A : this.f_93623_ ? 0xFF7A1F1F : 0xFF4A4038;
            // The chip starts 52 px in from the row's right edge and 3 px below its top.
            ParchmentGui.drawListEntry(graphics, CovenantScreen.this.f_96547_,
                    left + this.f_93618_ - 44 - 8, top + 3, 12, chip, chipColor);
        }
    }
}
