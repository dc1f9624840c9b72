/*
 * A pathfinding mob disguised as a block: the mimicked block state is kept in synced entity data,
 * while the anchor position, a replaced top block and the target and owner ids live only on the
 * server and are saved to NBT. create fills these in; it sets no position and does not place the
 * entity. Every 10 ticks the server dissolves the mimic once the owner's spike field is inactive
 * or the target is gone, dead or beyond 96 blocks. A removal whose reason passes m_146965_ puts
 * the mimicked block back near the anchor, with the stored top block above it.
 */
package net.mcreator.voidcentury.misc;

import java.util.UUID;

import javax.annotation.Nullable;

import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class BlockMimic extends PathfinderMob {
    /**
     * Synced state; holds the default from m_8097_ until create or loaded NBT replaces it.
     */
    private static final EntityDataAccessor<BlockState> blockState =
            SynchedEntityData.m_135353_(BlockMimic.class, EntityDataSerializers.f_268618_);

    /**
     * Passed to dealSkillDamage as its third argument on every hit.
     */
    static final double attackReach = 12.0;
    private BlockPos anchorPos;
    private BlockState storedState;
    @Nullable private UUID targetId;
    @Nullable private UUID ownerId;

    public BlockMimic(EntityType<? extends PathfinderMob> type, Level level) { super(type, level); this.f_21364_ = 0; }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 60.0)
                .m_22268_(Attributes.f_22279_, 0.3)
                .m_22268_(Attributes.f_22281_, 1.0)
                .m_22268_(Attributes.f_22284_, 10.0)
                .m_22268_(Attributes.f_22277_, 24.0)
                .m_22268_(Attributes.f_22278_, 0.5);
    }

    /**
     * Returns null when the entity type yields no instance; originalTop is the block later put
     * back above the restored block.
     */
    public static BlockMimic create(ServerLevel level, BlockState mimicked, BlockPos anchorPos,
                                    BlockState originalTop, @Nullable UUID targetId, @Nullable UUID ownerId) {
        BlockMimic mimic = net.mcreator.voidcentury.init.VoidCenturyModEntities.blockMimicEntity.get().m_20615_(level);
        if (mimic == null) return null;
        mimic.f_19804_.m_135381_(blockState, mimicked);
        mimic.anchorPos = anchorPos;
        mimic.storedState = originalTop;
        mimic.targetId = targetId;
        mimic.ownerId = ownerId;
        return mimic;
    }

    @Override
    protected void m_8097_() { super.m_8097_(); this.f_19804_.m_135372_(blockState, Blocks.f_50493_.m_49966_()); }

    public BlockState getBlockState() { return this.f_19804_.m_135370_(blockState); }

    @Nullable
    public UUID getTargetId() { return targetId; }

    @Nullable
    private LivingEntity getTargetEntity() {
        // Works only on a server level; on the client, or when the UUID no longer resolves to a
        // living entity, the result is null.
        if (targetId == null || !(m_9236_() instanceof ServerLevel level)) return null;
        return level.m_8791_(targetId) instanceof LivingEntity living ? living : null;
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.3, true));
        this.f_21345_.m_25352_(6, new WaterAvoidingRandomStrollGoal(this, 0.8));
        this.f_21345_.m_25352_(7, new LookAtPlayerGoal(this, Player.class, 8.0f));
        this.f_21345_.m_25352_(8, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Checks run server side once every 10 ticks, and are skipped while m_21224_ reports true.
        if (m_9236_().m_5776_() || this.f_19797_ % 10 != 0) return;
        if (m_21224_()) return;
        LivingEntity target = getTargetEntity();
        boolean active = ownerId != null && SpikeFieldSpawner.isActive(ownerId);
        // The distance is compared squared, hence 96 * 96; a null owner counts as inactive, so a
        // mimic without an owner dissolves on its first check.
        if (!active || target == null || !target.m_6084_() || m_20280_(target) > 96.0 * 96.0) {
            dissolve();
        }
    }

    @Override
    public boolean m_7327_(Entity entity) {
        if (!(entity instanceof LivingEntity living) || !living.m_6084_()) return false;
        // Damage is credited to the resolved target entity, else to the mimic itself; knockback
        // strength 0.6 uses the horizontal offset between mimic and victim.
        LivingEntity source = getTargetEntity();
        PlayerSkillHelper.dealSkillDamage(source != null ? source : this, living, attackReach);
        living.m_147240_(0.6, this.m_20185_() - living.m_20185_(), this.m_20189_() - living.m_20189_());
        m_5496_(getBlockState().m_60827_().m_56778_(), 1.4f, 0.6f);
        this.m_21335_(living);
        return true;
    }

    public void dissolve() {
        if (m_213877_()) return;
        // Plays level event 2001 with the id of the mimicked state at the mimic's block position
        // before the entity is removed.
        m_9236_().m_46796_(2001, m_20183_(), Block.m_49956_(getBlockState()));
        this.m_146870_();
    }

    @Override
    public void m_142687_(Entity.RemovalReason reason) {
        // Restores only on the server and only for removal reasons where m_146965_ holds.
        if (!m_9236_().m_5776_() && reason.m_146965_()) restoreBlock();
        super.m_142687_(reason);
    }

    private void restoreBlock() {
        BlockPos anchor = this.anchorPos;
        // Clearing anchorPos before any work makes the restore happen at most once per mimic.
        this.anchorPos = null;
        if (anchor == null) return;
        // Scans the anchor and the three blocks above it and fills the first that m_247087_
        // accepts; the stored top goes above it only if that spot passes m_60795_. If none of the
        // four qualifies, nothing is restored.
        for (int y = 0; y <= 3; y++) {
            BlockPos pos = anchor.m_6630_(y);
            if (m_9236_().m_8055_(pos).m_247087_()) {
                m_9236_().m_7731_(pos, getBlockState(), 3);
                if (storedState != null && m_9236_().m_8055_(pos.m_7494_()).m_60795_()) {
                    m_9236_().m_7731_(pos.m_7494_(), storedState, 3);
                }
                return;
            }
        }
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Keys come from StringTable; the mimicked state is always written, the other fields only
        // when set, and m_7378_ reads them back under the same keys.
        tag.m_128365_(StringTable.getString(2390), NbtUtils.m_129202_(getBlockState()));
        if (storedState != null) tag.m_128365_(StringTable.getString(2391), NbtUtils.m_129202_(storedState));
        if (anchorPos != null) tag.m_128365_(StringTable.getString(2392), NbtUtils.m_129224_(anchorPos));
        if (targetId != null) tag.m_128362_(StringTable.getString(2393), targetId);
        if (ownerId != null) tag.m_128362_(StringTable.getString(2394), ownerId);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Saved block states are resolved through the level's block registry lookup.
        HolderLookup<Block> blockLookup = m_9236_().m_246945_(Registries.f_256747_);
        if (tag.m_128441_(StringTable.getString(2390))) {
            this.f_19804_.m_135381_(blockState, NbtUtils.m_247651_(blockLookup, tag.m_128469_(StringTable.getString(2390))));
        }
        // A missing key resets the optional fields to null, while a missing block-state key leaves
        // the current synced state in place.
        this.storedState = tag.m_128441_(StringTable.getString(2391))
                ? NbtUtils.m_247651_(blockLookup, tag.m_128469_(StringTable.getString(2391))) : null;
        this.anchorPos = tag.m_128441_(StringTable.getString(2392))
                ? NbtUtils.m_129239_(tag.m_128469_(StringTable.getString(2392))) : null;
        this.targetId = tag.m_128403_(StringTable.getString(2393)) ? tag.m_128342_(StringTable.getString(2393)) : null;
        this.ownerId = tag.m_128403_(StringTable.getString(2394)) ? tag.m_128342_(StringTable.getString(2394)) : null;
    }

    @Override
    protected net.minecraft.sounds.SoundEvent m_7975_(net.minecraft.world.damagesource.DamageSource source) {
        // This and the next two sound overrides read the mimicked block's sound type, so they
        // follow whatever state is synced.
        return getBlockState().m_60827_().m_56778_();
    }

    @Override
    protected net.minecraft.sounds.SoundEvent m_5592_() {
        return getBlockState().m_60827_().m_56775_();
    }

    @Override
    protected void m_7355_(BlockPos pos, BlockState state) {
        this.m_5496_(getBlockState().m_60827_().m_56776_(), 0.5f, 0.8f);
    }

    @Override public boolean m_142535_(float fall, float mult, net.minecraft.world.damagesource.DamageSource src) { return false; }
    @Override public boolean m_6785_(double dist) { return false; }
    @Override public boolean m_6072_() { return false; }
    @Override protected boolean m_6125_() { return false; }
}
