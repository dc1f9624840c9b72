/*
 * Makes a still mob fixed at construction to one TradeType. It only looks at players and around,
 * and has no goals to move. A right-click by a server player calls BiomeRegistry.reset with this
 * mob. Only two damage types can hurt it, and its boolean checks all return false.
 */
package net.mcreator.voidcentury.ability;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class TraderMob extends PathfinderMob {
    public enum TradeType { CLOTHES, WEAPONS, SHIPS, BROKER }

    private final TradeType tradeType;

    public TraderMob(EntityType<? extends PathfinderMob> type, Level level, TradeType tradeType) {
        super(type, level);
        this.tradeType = tradeType;
        // m_21530_ is called for every trader when it is built.
        this.m_21530_();
    }

    public TradeType getTradeType() {
        return tradeType;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 20.0D)
                .m_22268_(Attributes.f_22279_, 0.0D)
                .m_22268_(Attributes.f_22278_, 1.0D);
    }

    protected void m_8099_() {
        // Only look goals are added; the trader has no movement goals at all.
        this.f_21345_.m_25352_(1, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(2, new RandomLookAroundGoal(this));
    }

    protected InteractionResult m_6071_(Player player, InteractionHand hand) {
        // Only a ServerPlayer triggers the reset, so on the client the call just returns its
        // result.
        if (player instanceof ServerPlayer sp) net.mcreator.voidcentury.support.BiomeRegistry.reset(sp, this);
        // The result is built from m_5776_, so each side reports its own outcome.
        return InteractionResult.m_19078_(this.m_9236_().m_5776_());
    }

    public boolean m_6469_(DamageSource source, float amount) {
        // Any other damage source returns false before reaching the parent, so ordinary hits leave
        // the trader unharmed.
        if (!source.m_276093_(DamageTypes.f_268724_) && !source.m_276093_(DamageTypes.f_286979_)) return false;
        return super.m_6469_(source, amount);
    }

    public boolean m_6094_() {
        return false;
    }

    public boolean m_6785_(double pDistanceToClosestPlayer) {
        return false;
    }

    public boolean m_6573_(Player player) {
        return false;
    }
}
