// Stand-in for net.mcreator.minepiece.entity.EthanbaronVNusjuroEntity (written from the mod's callers).
package net.mcreator.minepiece.entity;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** The host mod's Ethanbaron V. Nusjuro. */
public class EthanbaronVNusjuroEntity extends Monster {
    /** The animation the host procedures play (read back by the mod's animated subclasses). */
    public String animationprocedure = "empty";

    public EthanbaronVNusjuroEntity(EntityType<? extends EthanbaronVNusjuroEntity> type, Level world) {
        super(type, world);
    }

    /** The mob's attributes: the mob defaults plus health, attack and armor. */
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 20.0)
                .m_22268_(Attributes.f_22281_, 3.0)
                .m_22268_(Attributes.f_22284_, 0.0);
    }

    /** The form the mob is in (synched; 0 until a form is set). */
    public static final net.minecraft.network.syncher.EntityDataAccessor<Integer> DATA_form =
            net.minecraft.network.syncher.SynchedEntityData.m_135353_(EthanbaronVNusjuroEntity.class, net.minecraft.network.syncher.EntityDataSerializers.f_135028_);

    /** The texture the mob is drawn with (null: its default). */
    private String texture;

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_form, 0);
    }

    public String getTexture() {
        return texture;
    }

    public void setTexture(String texture) {
        this.texture = texture;
    }
}
