package net.mcreator.voidcentury.feature.flight;

import java.util.Set;

import net.mcreator.voidcentury.ability.EntityIdResolver;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Concede voo limitado as formas Nidhogg e Terceira Forma de Im, e o retira
 * quando a forma deixa de estar ativa.
 *
 * <p>O jogador possui no maximo {@value #maxFlyDuration} ticks de voo. Enquanto
 * esta no chao e fora do cooldown, o efeito recarrega 15 ticks a cada
 * {@value #tickInterval} ticks.</p>
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class FormFlight {

    /** Efeito de voo do Minepiece. */
    private static final ResourceLocation flyEffect = new ResourceLocation("minepiece", "fly_effect");
    /** Efeito de cooldown do voo. */
    private static final ResourceLocation cooldownEffect = new ResourceLocation("minepiece", "cooldown_time_fly");

    /** IDs das formas que concedem voo. */
    private static final Set<String> flyFormIds = Set.of(
            "voidcentury:nidhogg",
            "voidcentury:imu_third_form"
    );

    /**
     * Chave em {@code getPersistentData()} que marca o voo concedido por esta
     * mecanica. Assim ela so remove o voo que ela mesma deu.
     */
    private static final String flyTag = "voidcentury_form_fly";

    /**
     * Declared but never read below; the check rate is set by tickInterval alone.
     */
    private static final int tickCheckDelay = 3;
    /** Duracao maxima do efeito de voo, em ticks. */
    private static final int maxFlyDuration = 209;
    /** Intervalo entre verificacoes, em ticks. */
    private static final int tickInterval = 5;

    private FormFlight() {
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer server)) return;
        // Runs on one tick in five per player, so a recharge of 15 ticks per check is 3 ticks of
        // flight per game tick on the ground.
        if (server.f_19797_ % tickInterval != 0) return;

        MobEffect fly = ForgeRegistries.MOB_EFFECTS.getValue(flyEffect);
        if (fly == null) return;

        ResourceLocation formId = EntityIdResolver.getEntityId(server);
        boolean inForm = formId != null && flyFormIds.contains(formId.toString());

        CompoundTag nbt = server.getPersistentData();
        if (inForm) {
            MobEffect cooldown = ForgeRegistries.MOB_EFFECTS.getValue(cooldownEffect);
            boolean onCooldown = cooldown != null && server.m_21023_(cooldown);

            // No chao e fora do cooldown: recarrega 15 ticks, sem passar do maximo.
            if (server.m_20096_() && !onCooldown) {
                MobEffectInstance fi = server.m_21124_(fly);
                // A missing effect counts as 0, so an empty bar starts refilling: 0, 15, 30 and so
                // on.
                int current = fi == null ? 0 : fi.m_19557_();
                if (current < maxFlyDuration) {
                    // Capped at maxFlyDuration: from 200 the new duration is 209, not 215. The
                    // effect is ambient-free, hides particles and keeps its icon.
                    server.m_7292_(new MobEffectInstance(fly,
                            Math.min(maxFlyDuration, current + 15), 0, false, false, true));
                }
            }

            // Written on every check while in form, so leaving the form is always seen by the
            // branch below.
            nbt.m_128379_(flyTag, true);
        } else if (nbt.m_128471_(flyTag)) {
            // Saiu da forma: remove o voo concedido por esta mecanica.
            nbt.m_128473_(flyTag);
            // The tag is cleared first, so the effect is removed once and later ticks skip this
            // branch.
            server.m_21195_(fly);
        }
    }
}
