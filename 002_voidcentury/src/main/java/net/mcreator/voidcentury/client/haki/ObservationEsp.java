package net.mcreator.voidcentury.client.haki;

import java.util.HashSet;
import java.util.Set;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.support.OverlayRegistrar;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.mcreator.voidcentury.feature.haki.ObservationNetwork;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Observation Haki — ESP. Com a arte no nível 2+, marca os seres vivos no raio
 * que estão fora da linha de visão ({@link #isHighlighted}) e escolhe como alvo
 * o que estiver mais alinhado com o olhar; o painel ({@link #renderSight})
 * mostra nome, vida, vontade (vinda do servidor) e distância do alvo.
 */
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT)
public final class ObservationEsp {

    // Raio do scan: blocos por nível da arte, com teto.
    private static final int BLOCKS_PER_LEVEL = 5;
    /**
     * Level 4 gives 20 blocks; from level 10 the range stays at 50.
     */
    private static final int MAX_RANGE = 50;

    // Freq do scan de alvo (ticks).
    private static final int SCAN_INTERVAL = 4;
    // Alinhamento mínimo (produto escalar com o olhar) para virar alvo.
    private static final double MIN_AIM_DOT = 0.92;
    // Pontos do corpo testados no cone (fração da altura a partir dos pés):
    // pés, tronco e cabeça; vale o mais alinhado dos 3.
    private static final double[] AIM_HEIGHTS = {0.1, 0.5, 0.9};
    // Cor das linhas de vida e vontade do painel.
    private static final int LEADER_COLOR = 0xFFECE6FF;
    // Cor do nome do alvo no painel.
    private static final int ENEMY_COLOR = 0xFF9A7BFF;

    // Alvo atual e a vontade dele recebida do servidor ([[#updateWill]]).
    private static int targetId = -1;
    /**
     * Zero until the server answers for the current target.
     */
    private static int shownWill;
    // Ids destacados no último scan; consultado por [[#isHighlighted]].
    private static final Set<Integer> highlightedIds = new HashSet<>();

    private ObservationEsp() {}

    // Com a arte despertada (level >= 2).
    private static boolean canUseSight(Player player) {
        return PlayerSkillHelper.hasObservationHaki(player) && PlayerSkillHelper.getObservationHakiLevel(player) >= 2;
    }

    // A entidade foi destacada no último scan?
    public static boolean isHighlighted(Entity entity) {
        // Called with an entity; the set is refilled only every SCAN_INTERVAL ticks, so results
        // can be up to 3 ticks old.
        return !highlightedIds.isEmpty() && highlightedIds.contains(entity.m_19879_());
    }

    // Vontade do alvo recebida do servidor; ignora respostas de um alvo antigo.
    public static void updateWill(int id, int will) {
        // Answers for a target that was replaced are dropped, so the panel never shows another
        // entity's value.
        if (id == targetId) shownWill = will;
    }

    // Nenhum estado sobrevive ao descarregar o mundo.
    @SubscribeEvent
    public static void onLevelUnload(LevelEvent.Unload event) { reset(); }

    private static void reset() {
        highlightedIds.clear();
        targetId = -1;
        shownWill = 0;
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null) return;

        // Losing the ability also clears the highlights and the target, so nothing stays on
        // screen.
        if (!canUseSight(mc.f_91074_)) { reset(); return; } // arte sumiu => limpa tudo

        // O scan de alvo não precisa rodar todo tick.
        if (mc.f_91074_.f_19797_ % SCAN_INTERVAL != 0) return;

        double range = Math.min(MAX_RANGE, PlayerSkillHelper.getObservationHakiLevel(mc.f_91074_) * BLOCKS_PER_LEVEL);
        double side = range;
        // The box is only a coarse filter; the squared distance in the predicate limits the result
        // to a sphere of radius range.
        AABB box = mc.f_91074_.m_20191_().m_82400_(side);
        Vec3 eye = mc.f_91074_.m_146892_();
        Vec3 look = mc.f_91074_.m_20252_(1f);

        highlightedIds.clear();

        // Alvo: o mais alinhado com o olhar acima de MIN_AIM_DOT.
        LivingEntity best = null;
        // Starting at the threshold means only entities scoring above 0.92 (within about 23
        // degrees of the view) can become the target.
        double bestDot = MIN_AIM_DOT;
        for (LivingEntity e : mc.f_91073_.m_6443_(LivingEntity.class, box,
                x -> x != mc.f_91074_ && x.m_6084_() && isSightTarget(x)
                        && x.m_20280_(mc.f_91074_) <= range * range)) {
            // Destaca só quem está fora da linha de visão direta.
            if (!mc.f_91074_.m_142582_(e)) highlightedIds.add(e.m_19879_());
            double dot = aimScore(e, eye, look);
            if (dot > bestDot) { bestDot = dot; best = e; }
        }

        setTarget(best); // pede will do novo alvo / limpa
    }

    // Melhor alinhamento com o olhar entre os pontos do corpo (ver AIM_HEIGHTS).
    private static double aimScore(LivingEntity e, Vec3 eye, Vec3 look) {
        double best = -1;
        for (double frac : AIM_HEIGHTS) {
            Vec3 point = e.m_20182_().m_82520_(0, e.m_20206_() * frac, 0);
            // Cosine of the angle between the view and the direction to that point; ranges from -1
            // to 1.
            best = Math.max(best, point.m_82546_(eye).m_82541_().m_82526_(look));
        }
        return best;
    }

    private static void setTarget(LivingEntity best) {
        int id = best == null ? -1 : best.m_19879_();
        // Same target as before: no new packet is sent and the shown will is kept.
        if (id == targetId) return;
        targetId = id;
        shownWill = 0;
        // Only a real target makes the server request; -1 just clears the panel.
        if (id >= 0) VoidCenturyMod.PACKET_HANDLER.sendToServer(new ObservationNetwork.Ask(id));
    }

    // Qualquer jogador e mobs com IA ligada.
    private static boolean isSightTarget(LivingEntity e) {
        if (e instanceof Player) return true;
        // Mobs with their AI turned off are skipped.
        if (e instanceof Mob mob) return !mob.m_21525_();
        return false;
    }

    // Registro do painel acima do chat, no barramento do mod, só no cliente.
    @OnlyIn(Dist.CLIENT)
    @Mod.EventBusSubscriber(modid = "voidcentury",
            bus = Mod.EventBusSubscriber.Bus.MOD,
            value = Dist.CLIENT)
    public static final class EspSetup {
        private EspSetup() {}

        @SubscribeEvent
        public static void register(RegisterGuiOverlaysEvent event) {
            // Registered above the chat panel, so chat does not cover the text.
            OverlayRegistrar.registerAboveOverlay(event, VanillaGuiOverlay.CHAT_PANEL.id(), "observation_sight",
                    (gui, graphics, partialTick, sw, sh) ->
                            ObservationEsp.renderSight(graphics, sh));
        }
    }

    static void renderSight(GuiGraphics graphics, int screenHeight) {
        Minecraft mc = Minecraft.m_91087_();
        // Also hidden when the HUD is hidden.
        if (targetId < 0 || mc.f_91073_ == null || mc.f_91074_ == null || mc.f_91066_.f_92062_) return;
        // A target that is no longer loaded, not living, or dead draws nothing, even though the id
        // stays until the next scan.
        if (!(mc.f_91073_.m_6815_(targetId) instanceof LivingEntity e) || !e.m_6084_()) return;
        // Três linhas à esquerda, a partir do meio da tela: nome; vida/vida
        // máxima; vontade + distância.
        Font f = mc.f_91062_;
        int x = 6;
        int lineH = f.f_92714_ + 1;
        // The first line sits one line above the middle of the screen, so the three lines end up
        // near the middle.
        int baseY = screenHeight / 2 - lineH;
        graphics.m_280614_(f, e.m_7755_().m_6881_().m_130940_(ChatFormatting.BOLD),
                x, baseY, ENEMY_COLOR, true);
        graphics.m_280614_(f, Component.m_237110_("voidcentury.hud.sight_health",
                        (int) Math.ceil(e.m_21223_()), (int) Math.ceil(e.m_21233_())),
                x, baseY + lineH, LEADER_COLOR, true);
        // Square root of the squared distance, rounded to whole blocks.
        int dist = (int) Math.round(java.lang.Math.sqrt(e.m_20280_(mc.f_91074_)));
        Component distC = Component.m_237113_("  " + dist + "m").m_130940_(ChatFormatting.DARK_GRAY);
        graphics.m_280614_(f, Component.m_237110_("voidcentury.hud.sight_will", shownWill).m_7220_(distC),
                x, baseY + lineH * 2, LEADER_COLOR, true);
    }
}
