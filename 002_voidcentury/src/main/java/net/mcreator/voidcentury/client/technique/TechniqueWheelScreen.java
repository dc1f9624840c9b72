package net.mcreator.voidcentury.client.technique;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.List;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.mcreator.voidcentury.feature.technique.TechniqueWheel;
import net.mcreator.voidcentury.feature.technique.TechniqueWheelNetwork;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.joml.Matrix4f;

/**
 * A roda de técnicas do jogador. Não pausa o jogo.
 *
 * <p>Desenha sem imagem nenhuma: 100% vetorial, via Tesselator.
 */
@OnlyIn(Dist.CLIENT)
public class TechniqueWheelScreen extends Screen {

    private static final float INNER = 46f;
    private static final float OUTER = 116f;
    private static final float HOVER_GROW = 8f;

    /** Graus de folga entre setores vizinhos, metade de cada lado: é o que separa
     *  os setores. */
    private static final float GAP = 1.2f;
    /** Graus por passo ao desenhar o arco de um setor. */
    private static final int SMOOTH = 4;

    // Paleta (ARGB).
    private static final int FILL = 0xC0141018;
    private static final int FILL_HOVER = 0xE03A2A48;
    private static final int FILL_CURRENT = 0xD0231A30;
    private static final int EDGE = 0xFF8A6BFF;
    private static final int TEXT = 0xFFECE6FF;
    private static final int TEXT_DIM = 0xFF9A8FA5;
    private static final int ACCENT = 0xFFE05050;

    private final List<TechniqueWheel.Entry> entries;
    /**
     * Held as a double because the compared slot comes from the MinePiece bridge; entries match it
     * by exact equality.
     */
    private final double current;

    /** Setor sob o mouse, ou -1 fora do anel. */
    private int hovered = -1;
    /**
     * Set once a choice was sent or Esc cancelled, so closing after that never sends a second
     * pick.
     */
    private boolean settled;

    public TechniqueWheelScreen() {
        super(Component.m_237115_("voidcentury.technique.wheel"));
        this.entries = ClientTechniques.entries();
        // O "atual" vem do MinePiece (getSelectNumber): é o slot armado, não a
        // posição no anel.
        this.current = PlayerSkillHelper.getSelectNumber(Minecraft.m_91087_().f_91074_);
    }

    @Override
    public boolean m_7043_() { // isPauseScreen
        return false;
    }

    // Clique esquerdo escolhe o setor sob o mouse e fecha a roda.
    @Override
    public boolean m_6375_(double x, double y, int button) {
        // Picking first and closing second matters: close also calls pick, which is then a no-op
        // because settled is already true.
        if (button == 0 && pick()) {
            m_7379_();
            return true;
        }
        return super.m_6375_(x, y, button);
    }

    // Fechar escolhe o setor sob o mouse, a menos que já se tenha escolhido ou
    // cancelado com Esc (settled já veio true e o pick vira no-op).
    @Override
    public void m_7379_() {
        pick();
        super.m_7379_();
    }

    @Override
    public boolean m_7933_(int key, int scan, int mods) {
        if (key == 256) { // Esc
            // Marked settled before closing so the close path does not send the sector under the
            // mouse.
            settled = true;
            m_7379_();
            return true;
        }
        return super.m_7933_(key, scan, mods);
    }

    private boolean pick() {
        // Hovered is refreshed only while rendering, so it can lag the mouse by a frame; the size
        // check guards a catalog that changed since then.
        if (settled || hovered < 0 || hovered >= entries.size()) return false;
        settled = true;
        // O PRÓPRIO slot do catálogo, nunca a posição no anel.
        VoidCenturyMod.PACKET_HANDLER.sendToServer(new TechniqueWheelNetwork.Pick(entries.get(hovered).slot()));
        return true;
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Véu escurecendo o mundo ao fundo.
        g.m_280024_(0, 0, this.f_96543_, this.f_96544_, 0x60000000, 0xA0000000);

        float cx = this.f_96543_ / 2f;
        float cy = this.f_96544_ / 2f;

        if (entries.isEmpty()) {
            g.m_280653_(this.f_96547_, Component.m_237115_("voidcentury.technique.wheel.empty"),
                    (int) cx, (int) cy - 4, TEXT_DIM);
            return;
        }

        // Hover is recomputed every frame here, and clicks and closing rely on this value.
        hovered = slotAt(mouseX - cx, mouseY - cy);

        float arc = 360f / entries.size();
        for (int i = 0; i < entries.size(); i++) {
            boolean hot = (i == hovered);
            // Compares the catalog slot, not the ring index, so the armed technique stays marked
            // even when slots have gaps.
            boolean atual = entries.get(i).slot() == current;
            // Half of GAP on each side, so with 4 entries (arc 90) each sector spans 88.8 degrees.
            float a0 = angleOf(i, arc) + GAP / 2f;
            float a1 = a0 + arc - GAP;
            float outer = hot ? OUTER + HOVER_GROW : OUTER;

            sector(g, cx, cy, INNER, outer, a0, a1, hot ? FILL_HOVER : atual ? FILL_CURRENT : FILL);
            if (hot) {
                sector(g, cx, cy, outer - 2f, outer, a0, a1, EDGE);
            } else if (atual) {
                sector(g, cx, cy, outer - 2f, outer, a0, a1, ACCENT);
            }

            label(g, cx, cy, i, arc, hot);
        }

        center(g, (int) cx, (int) cy);
        super.m_88315_(g, mouseX, mouseY, partialTick);
    }

    private void label(GuiGraphics g, float cx, float cy, int i, float arc, boolean hot) {
        double a = Math.toRadians(angleOf(i, arc) + arc / 2f);
        float r = (INNER + OUTER) / 2f;
        int x = (int) (cx + Math.cos(a) * r);
        int y = (int) (cy + Math.sin(a) * r);

        Component c = nameOf(entries.get(i));
        // Nome maior que o setor não cabe: encurta antes de estourar.
        int max = (int) Math.max(40, (2 * Math.PI * r) / entries.size() - 8);
        String name = this.f_96547_.m_92834_(c.getString(), max);
        g.m_280056_(this.f_96547_, name, x - this.f_96547_.m_92895_(name) / 2, y - 4, hot ? TEXT : TEXT_DIM, true);
    }

    private void center(GuiGraphics g, int cx, int cy) {
        if (hovered >= 0 && hovered < entries.size()) {
            TechniqueWheel.Entry e = entries.get(hovered);
            g.m_280653_(this.f_96547_, nameOf(e), cx, cy - 12, TEXT);
            g.m_280653_(this.f_96547_, Component.m_237110_("voidcentury.technique.wheel.cost",
                    String.format("%.0f", e.cost())), cx, cy, ACCENT);
            String tag = e.passive() ? "voidcentury.technique.wheel.passive"
                    : e.physical() ? "voidcentury.technique.wheel.physical" : null;
            if (tag != null) g.m_280653_(this.f_96547_, Component.m_237115_(tag), cx, cy + 12, TEXT_DIM);
            return;
        }
        // Sem setor sob o mouse: título e dica no centro.
        g.m_280653_(this.f_96547_, this.f_96539_, cx, cy - 8, TEXT);
        // Push and pop around the scale so the 0.7 shrink affects only the hint text.
        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(cx, cy + 5, 0);
        g.m_280168_().m_85841_(0.7f, 0.7f, 1f);
        g.m_280653_(this.f_96547_, Component.m_237115_("voidcentury.technique.wheel.hint"), 0, 0, TEXT_DIM);
        g.m_280168_().m_85849_();
    }

    /** O catálogo guarda chaves de tradução; a roda traduz na tela. */
    private static Component nameOf(TechniqueWheel.Entry e) {
        return Component.m_237115_(e.name());
    }

    private static float angleOf(int i, float arc) {
        // Setor 0 fica centrado no ponto mais alto.
        return -90f - arc / 2f + arc * i;
    }

    /** Setor sob um ponto relativo ao centro da tela, ou -1 fora do anel. */
    private int slotAt(double dx, double dy) {
        double r = Math.sqrt(dx * dx + dy * dy);
        // The outer limit of 136 is wider than OUTER plus HOVER_GROW (124), so the mouse can move
        // past the grown sector and still hover it.
        if (r < INNER || r > 136f) return -1;
        float arc = 360f / entries.size();
        double a = Math.toDegrees(Math.atan2(dy, dx)) - angleOf(0, arc);
        // Double modulo brings negative angles into the range 0 to 360.
        a = ((a % 360) + 360) % 360;
        // The clamp covers rounding where the angle lands exactly on 360 after the float division.
        return Math.min((int) (a / arc), entries.size() - 1);
    }

    /**
     * Um setor da roda: faixa de triângulos entre dois arcos, numa só cor.
     */
    private static void sector(GuiGraphics g, float cx, float cy, float r0, float r1,
                               float a0, float a1, int argb) {
        float a = (argb >>> 24 & 0xFF) / 255f, r = (argb >> 16 & 0xFF) / 255f,
                gr = (argb >> 8 & 0xFF) / 255f, b = (argb & 0xFF) / 255f;
        Matrix4f m = g.m_280168_().m_85850_().m_252922_();
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShader(GameRenderer::m_172811_);
        Tesselator t = Tesselator.m_85913_();
        BufferBuilder buf = t.m_85915_();
        buf.m_166779_(VertexFormat.Mode.TRIANGLE_STRIP, DefaultVertexFormat.f_85815_);
        // At least 2 steps so even thin sectors get a curved edge; a 88.8 degree sector gets 22
        // steps.
        int steps = Math.max(2, (int) ((a1 - a0) / SMOOTH));
        for (int k = 0; k <= steps; k++) {
            double rad = Math.toRadians(a0 + (a1 - a0) * k / steps);
            float cos = (float) Math.cos(rad), sin = (float) Math.sin(rad);
            // Outer then inner vertex per step, which is the order a triangle strip needs to fill
            // the band.
            buf.m_252986_(m, cx + cos * r1, cy + sin * r1, 0).m_85950_(r, gr, b, a).m_5752_();
            buf.m_252986_(m, cx + cos * r0, cy + sin * r0, 0).m_85950_(r, gr, b, a).m_5752_();
        }
        t.m_85914_();
        RenderSystem.disableBlend();
    }
}
