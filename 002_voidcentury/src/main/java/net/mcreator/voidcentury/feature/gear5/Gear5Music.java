package net.mcreator.voidcentury.feature.gear5;

import java.util.UUID;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.client.Gear5Fade;
import net.mcreator.voidcentury.feature.rules.ClientRules;
import net.mcreator.voidcentury.ability.MobBattleMusicCompat;
import net.mcreator.voidcentury.support.HakiOverlayState;
import net.mcreator.voidcentury.support.HakiClientState;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.mcreator.voidcentury.support.ModSounds;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

// Toca a música de Gear 5 seguindo o jogador ativado: o próprio jogador local (som relativo
// ao ouvinte) ou, senão, o jogador ativado mais próximo (até 32 blocos). Se não houver, para.
@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT)
public class Gear5Music {

    /**
     * Only one following music instance exists at a time; every switch stops the previous one
     * before a new one is created and queued.
     */
    private static FollowingMusic activeMusic;
    private static boolean lastGear5State;
    private static boolean gear5Active;
    // raio de busca do jogador com Gear 5
    private static final double fadeRadius = 32.0;
    // volume da música quando segue outro jogador
    private static final float fadeVolume = 2.0F;

    /**
     * Runs at lowest priority so that music other handlers start this tick can still be stopped
     * afterwards.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END)
            return;
        Minecraft mc = Minecraft.m_91087_();

        // Runs before gear5Active is refreshed, so the log compares against the state from the
        // previous tick.
        updateGear5State(mc);

        // o próprio jogador está com Gear 5?
        gear5Active = mc.f_91074_ != null && HakiClientState.isShared(mc.f_91074_.m_20148_());

        // A null target covers several cases: no local player, no level, the music rule off, or
        // the only candidates recently activated.
        Player targetPlayer = findTrackedPlayer(mc);
        if (targetPlayer == null) {
            if (activeMusic != null) {
                mc.m_91106_().m_120399_(activeMusic);
                activeMusic = null;
            }
            return;
        }
        // encaixou no mesmo player sem terminar: só mantém, cessando o que apareceu por cima
        if (activeMusic != null && !activeMusic.m_7801_() && activeMusic.isTracking(targetPlayer)
                && activeMusic.m_7904_().equals(getMusicEvent().m_11660_())) {
            // Even while the same track keeps playing, vanilla and battle music are stopped every
            // tick because they may start again on their own.
            mc.m_91397_().m_120186_();
            MobBattleMusicCompat.muteTracks(mc);
            return;
        }
        // terminou ou outro player com gear 5 apareceu/sumiu: troca (silencia o anterior)
        if (activeMusic != null)
            mc.m_91106_().m_120399_(activeMusic);
        // Clears music and records before queueing the new track, so the Gear 5 theme does not
        // overlap them.
        resetMusic(mc);
        activeMusic = new FollowingMusic(targetPlayer);
        mc.m_91106_().m_120367_(activeMusic);
    }

    // silencia outras músicas (música do jogo e discos)
    private static void resetMusic(Minecraft mc) {
        MobBattleMusicCompat.muteTracks(mc);
        mc.m_91397_().m_120186_();
        mc.m_91106_().m_120386_(null, SoundSource.MUSIC);
        mc.m_91106_().m_120386_(null, SoundSource.RECORDS);
    }

    // Só registra no log quando o estado de gear5 do próprio jogador muda (sem spam por tick).
    private static void updateGear5State(Minecraft mc) {
        boolean on = mc.f_91074_ != null && HakiClientState.isShared(mc.f_91074_.m_20148_());
        if (on == lastGear5State)
            return;
        lastGear5State = on;
        VoidCenturyMod.LOGGER.info("[gear5] gear5={} (efeito agora={}) regraMusica={}", on,
                mc.f_91074_ != null && PlayerSkillHelper.isGearFourth(mc.f_91074_), ClientRules.isRuleIEnabled());
    }

    // Player com gear 5 visível mais perto (até 32); tem prioridade o jogador local
    // ativado (fonte no jogador, base 100%); senão o ativado mais próximo (2x).
    static Player findTrackedPlayer(Minecraft mc) {
        if (mc.f_91074_ == null || mc.f_91073_ == null || !ClientRules.isRuleIEnabled())
            return null;
        // When the local player has Gear 5, other players are never searched; during the recent
        // activation window nothing plays at all.
        if (gear5Active)
            return Gear5Fade.isActive(mc.f_91074_) ? null : mc.f_91074_;
        Player nearest = null;
        // Squared distance avoids a square root; 32 blocks gives 1024. A player exactly at the
        // limit still counts because the comparison uses <=.
        double nearestSq = fadeRadius * fadeRadius;
        for (Player p : mc.f_91073_.m_6907_()) {
            // Players whose activation is still recent are skipped, which delays the music until
            // the fade check ends.
            if (p == mc.f_91074_ || !HakiClientState.isShared(p.m_20148_()) || Gear5Fade.isActive(p))
                continue;
            double d = p.m_20280_(mc.f_91074_);
            if (d <= nearestSq) {
                nearestSq = d;
                nearest = p;
            }
        }
        return nearest;
    }

    // Música conforme o modo configurado (2 = segunda música).
    static SoundEvent getMusicEvent() {
        // Any mode other than 2 falls back to the first track.
        return HakiOverlayState.getGear5Track() == 2 ? ModSounds.sound3013.get() : ModSounds.sound3014.get();
    }

    static class FollowingMusic extends AbstractTickableSoundInstance {

        /**
         * For the local player the UUID stays null, so a respawned local player object still
         * counts as the same target.
         */
        private final UUID trackedUuid; // null = o jogador local

        FollowingMusic(Player player) {
            // Uses the PLAYERS category, so the volume follows the player sound slider rather than
            // the music slider.
            super(Gear5Music.getMusicEvent(), SoundSource.PLAYERS, SoundInstance.m_235150_());
            boolean self = (player == Minecraft.m_91087_().f_91074_);
            this.trackedUuid = self ? null : player.m_20148_();
            this.f_119578_ = true; // música em loop
            this.f_119579_ = 0;
            this.f_119582_ = self; // jogador local: som relativo ao ouvinte
            // The value 2.0 makes a distant source audible farther away; the local player stays at
            // 1.0 because the sound is relative to them.
            this.f_119573_ = self ? 1.0F : fadeVolume;
            moveTo(player);
        }

        // Mesma pessoa: pelo UUID, ou o jogador local.
        boolean isTracking(Player player) {
            if (trackedUuid == null)
                return (player == Minecraft.m_91087_().f_91074_);
            return player.m_20148_().equals(trackedUuid);
        }

        private void moveTo(Player player) {
            // A relative sound sits at the listener, so its position stays at zero instead of
            // following world coordinates.
            if (this.f_119582_) {
                this.f_119575_ = 0;
                this.f_119576_ = 0;
                this.f_119577_ = 0;
            } else {
                this.f_119575_ = player.m_20185_();
                this.f_119576_ = player.m_20186_();
                this.f_119577_ = player.m_20189_();
            }
        }

        @Override
        public void m_7788_() {
            Player player = Gear5Music.findTrackedPlayer(Minecraft.m_91087_());
            // Stops itself once the nearest target changes or disappears, and the next client tick
            // then starts a new instance for the new target.
            if (player == null || !isTracking(player)) {
                this.m_119609_();
                return;
            }
            moveTo(player);
        }

    }

}
