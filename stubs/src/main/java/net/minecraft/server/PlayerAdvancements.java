// Stand-in for net.minecraft.server.PlayerAdvancements: a player's advancement progress; awarded criteria read back.
package net.minecraft.server;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.server.level.ServerPlayer;

public class PlayerAdvancements {
    private final ServerPlayer player;
    private final Map<Advancement, AdvancementProgress> progress = new HashMap<>();
    private final Map<Advancement, Set<String>> awarded = new HashMap<>();

    public PlayerAdvancements(ServerPlayer player) {
        this.player = player;
    }

    /** The progress on an advancement, started (empty) on first request. */
    public AdvancementProgress m_135996_(Advancement advancement) {
        return progress.computeIfAbsent(advancement, a -> {
            AdvancementProgress p = new AdvancementProgress();
            if (a.m_138325_() != null && a.m_138329_() != null)
                p.m_8198_(a.m_138325_(), a.m_138329_());
            return p;
        });
    }

    /** Awards a criterion; true if it was not awarded before. */
    public boolean m_135988_(Advancement advancement, String criterion) {
        AdvancementProgress p = m_135996_(advancement);
        p.m_8196_(criterion);
        // The result comes from this stub's own set, so an unknown criterion still gives true; the
        // game returns whether progress was granted, and also pays rewards and announces
        // completion.
        return awarded.computeIfAbsent(advancement, a -> new HashSet<>()).add(criterion);
    }

    /** Takes back a criterion; true if it was awarded. */
    public boolean m_135998_(Advancement advancement, String criterion) {
        AdvancementProgress p = m_135996_(advancement);
        p.m_8209_(criterion);
        Set<String> set = awarded.get(advancement);
        return set != null && set.remove(criterion);
    }

    /** The criteria awarded on an advancement here. */
    public Set<String> awardedCriteria(Advancement advancement) {
        return awarded.getOrDefault(advancement, Set.of());
    }

    public ServerPlayer getPlayer() {
        return player;
    }
}
