/*
 * Shows a textured panel with one button per entry of Skills.ALL, laid out in a 5-column grid,
 * plus a back arrow. Clicking a skill only sends a ChoosePacket with its index and changes no
 * local state. Every render then rebuilds all labels from Skills.current, so the green arrow
 * follows whatever the client state currently reports. Whether each button is enabled comes from
 * the skill's available() test, evaluated once when the widgets are built. The arrow sends a
 * SyncRequestPacket and calls m_91152_ with null, while m_7379_ returns to the parent screen.
 */
package net.mcreator.voidcentury.client;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.support.HakiClientState;
import net.mcreator.voidcentury.feature.character.Skills;
import net.mcreator.voidcentury.support.ChoosePacket;
import net.mcreator.voidcentury.support.SyncRequestPacket;
import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * Livro de Habilidades (Skill Book): uma grade de botoes, um por tecnica,
 * sobre o fundo select_technique.png. Tecnicas indisponiveis ficam
 * desativadas e a atual e marcada em verde.
 */
public class SkillBookScreen extends Screen {

    private static final ResourceLocation PANEL = new ResourceLocation("minepiece", "textures/screens/select_technique.png");
    private static final int PANEL_WIDTH = 419;
    private static final int PANEL_HEIGHT = 242;

    private static final int BUTTON_WIDTH = 77;
    private static final int BUTTON_HEIGHT = 20;
    /** Grade de botoes: 5 colunas de 81 pixels. */
    private static final int GRID_X = 11;
    private static final int GRID_Y = 5;
    /**
     * 77 px of button plus a 4 px gap.
     */
    private static final int COLUMN_STEP = 81;
    private static final int COLUMNS = 5;
    /** Passo entre linhas em decimos de pixel (22.5 px). */
    private static final int ROW_STEP_TENTHS = 225;

    /** Botao de voltar, canto inferior direito. */
    static final int ARROW_SIZE = 20;
    static final int ARROW_MARGIN = 5;

    private final Screen parent;
    private final List<Row> rows = new ArrayList<>();
    private int left;
    private int top;

    public SkillBookScreen(Screen parent) {
        super(Component.m_237115_("gui.voidcentury.skills.title"));
        this.parent = parent;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        rows.clear();
        this.left = (this.f_96543_ - PANEL_WIDTH) / 2;
        this.top = (this.f_96544_ - PANEL_HEIGHT) / 2;

        List<Skills.Skill> all = Skills.ALL;
        for (int i = 0; i < all.size(); i++) {
            // A per-iteration copy, because the click lambda can only capture an effectively final
            // variable.
            int index = i;
            Skills.Skill skill = all.get(i);
            // Multiplying before dividing keeps the half pixel from piling up. Index 7 lands in
            // column 2, row 1 at left + 173, top + 27, and row 3 sits at 675 / 10 = 67 px, not 3 *
            // 22 = 66.
            Button button = Button.m_253074_(label(index), button1 -> choose(index))
                    .m_252987_(left + GRID_X + (i % COLUMNS) * COLUMN_STEP, top + GRID_Y + (i / COLUMNS) * ROW_STEP_TENTHS / 10, BUTTON_WIDTH, BUTTON_HEIGHT)
                    .m_257505_(Tooltip.m_257550_(skill.hint()))
                    .m_253136_();
            // Availability is tested against the local player only when widgets are built, not on
            // every frame.
            button.f_93623_ = skill.available().test(this.f_96541_.f_91074_);
            rows.add(new Row(index, button));
            this.m_142416_(button);
        }

        this.m_142416_(Button.m_253074_(Component.m_237113_("\u25c0"), button -> back())
                .m_252987_(left + PANEL_WIDTH - ARROW_SIZE - ARROW_MARGIN, top + PANEL_HEIGHT - ARROW_SIZE - ARROW_MARGIN, ARROW_SIZE, ARROW_SIZE)
                .m_257505_(Tooltip.m_257550_(Component.m_237115_("gui.voidcentury.skills.back")))
                .m_253136_());
    }

    private void choose(int index) {
        // The position in Skills.ALL is the only thing sent to identify the skill.
        VoidCenturyMod.PACKET_HANDLER.sendToServer(new ChoosePacket(index));
    }

    private void back() {
        VoidCenturyMod.PACKET_HANDLER.sendToServer(new SyncRequestPacket());
        if (this.f_96541_ != null) {
            this.f_96541_.m_91152_(null);
        }
    }

    /** Indice da tecnica atualmente equipada, -1 se nao houver jogador. */
    private int currentIndex() {
        LocalPlayer player = this.f_96541_ == null ? null : this.f_96541_.f_91074_;
        if (player == null) {
            return -1;
        }
        // The infused flag comes from HakiClientState, keyed by player.m_20148_().
        return Skills.current(player, HakiClientState.isInfused(player.m_20148_()));
    }

    private Component label(int index) {
        Component name = Skills.ALL.get(index).name();
        // Runs once per button on every frame. A result of -1 matches no index, so no button is
        // marked.
        if (index == currentIndex()) {
            // Marca a habilidade em uso com uma seta verde.
            return Component.m_237113_("\u25b6 ").m_7220_(name).m_130940_(ChatFormatting.GREEN);
        }
        return name;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(graphics);

        // Resets the shader colour to white before drawing the panel, so a tint left by earlier
        // drawing does not colour it.
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        graphics.m_280163_(PANEL, left, top, 0.0F, 0.0F, PANEL_WIDTH, PANEL_HEIGHT, PANEL_WIDTH, PANEL_HEIGHT);
        RenderSystem.disableBlend();

        // Refreshing labels here moves the green marker as soon as the client state changes,
        // without rebuilding the screen.
        for (Row row : rows) {
            row.button().m_93666_(label(row.index()));
        }

        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public void m_7379_() {
        // Returns to the parent screen and falls back to the default handling only when there is
        // no client instance.
        if (this.f_96541_ != null) {
            this.f_96541_.m_91152_(parent);
        } else {
            super.m_7379_();
        }
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    /**
     * Pairs each button with its skill index so the render loop can relabel it.
     */
    private record Row(int index, Button button) {
    }
}
