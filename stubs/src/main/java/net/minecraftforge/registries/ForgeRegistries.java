// Stand-in for net.minecraftforge.registries.ForgeRegistries (written from the mod's callers): the
// Forge registries the mod names, filled by RegisterEvent. Declared in the order their register
// events are posted, so a registry's objects may use those of the registries before it.
package net.minecraftforge.registries;

import net.minecraft.core.registries.Registries;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.levelgen.feature.Feature;

public class ForgeRegistries {
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = GameData.add(new ForgeRegistry<>("sound_event", null));
    public static final IForgeRegistry<MobEffect> MOB_EFFECTS = GameData.add(new ForgeRegistry<>("mob_effect", null));
    public static final IForgeRegistry<Block> BLOCKS = GameData.add(new ForgeRegistry<>("block", null));
    /** Its vanilla key is the one the mod's entity-type tags use. */
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = GameData.add(new ForgeRegistry<>("entity_type", () -> Registries.f_256939_));
    public static final IForgeRegistry<Attribute> ATTRIBUTES = GameData.add(new ForgeRegistry<>("attribute", null));
    public static final IForgeRegistry<Item> ITEMS = GameData.add(new ForgeRegistry<>("item", null));
    public static final IForgeRegistry<Feature<?>> FEATURES = GameData.add(new ForgeRegistry<>("worldgen/feature", null));
}
