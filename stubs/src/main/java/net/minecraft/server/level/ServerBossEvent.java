// Stand-in for net.minecraft.server.level.ServerBossEvent: a boss bar shown to a set of players (name, progress and
// players read back; nothing is drawn).
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

public class ServerBossEvent extends BossEvent {
    private final List<ServerPlayer> players = new ArrayList<>();
    private final BossEvent.BossBarColor color;
    private final BossEvent.BossBarOverlay overlay;
    private Component name;
    private float progress = 1.0F;
    private boolean visible = true;

    public ServerBossEvent(Component name, BossEvent.BossBarColor color, BossEvent.BossBarOverlay overlay) {
        this.name = name;
        this.color = color;
        this.overlay = overlay;
    }

    /** Sets the progress (0..1). */
    public void m_142711_(float progress) {
        // Only stored here; the game's setProgress also sends a changed value to every player
        // watching the bar.
        this.progress = progress;
    }

    public float m_142717_() {
        return progress;
    }

    /** Sets the title. */
    public void m_6456_(Component name) {
        this.name = name;
    }

    public Component m_18861_() {
        return name;
    }

    public BossEvent.BossBarColor getColorValue() {
        return color;
    }

    public BossEvent.BossBarOverlay getOverlayValue() {
        return overlay;
    }

    /** Shows the bar to a player. */
    public void m_6543_(ServerPlayer player) {
        // Only listed here; the game also sends the bar to the player when it is visible.
        if (!players.contains(player))
            players.add(player);
    }

    /** Hides the bar from a player. */
    public void m_6539_(ServerPlayer player) {
        players.remove(player);
    }

    /** Hides the bar from everyone. */
    public void m_7706_() {
        players.clear();
    }

    public void m_8321_(boolean visible) {
        this.visible = visible;
    }

    public boolean m_8323_() {
        return visible;
    }

    /** The players who see the bar. */
    public Collection<ServerPlayer> m_8324_() {
        return Collections.unmodifiableList(players);
    }
}
