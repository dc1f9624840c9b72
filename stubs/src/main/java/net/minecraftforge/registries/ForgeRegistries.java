// Stand-in for net.minecraftforge.registries.ForgeRegistries (written from the mod's callers): the
// Forge registries the mod names, filled by RegisterEvent. Declared in the order their register
// events are posted, so a registry's objects may use those of the registries before it.
package net.minecraftforge.registries;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.levelgen.feature.Feature;

public class ForgeRegistries {
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = GameData.add(new ForgeRegistry<>("sound_event", () -> Keys.SOUND_EVENTS));
    public static final IForgeRegistry<MobEffect> MOB_EFFECTS = GameData.add(new ForgeRegistry<>("mob_effect", () -> Keys.MOB_EFFECTS));
    public static final IForgeRegistry<Block> BLOCKS = GameData.add(new ForgeRegistry<>("block", () -> Keys.BLOCKS));
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = GameData.add(new ForgeRegistry<EntityType<?>>("entity_type", () -> Keys.ENTITY_TYPES).unregisteredKey(EntityType::standInBuildId));
    public static final IForgeRegistry<Attribute> ATTRIBUTES = GameData.add(new ForgeRegistry<>("attribute", () -> Keys.ATTRIBUTES));
    public static final IForgeRegistry<Item> ITEMS = GameData.add(new ForgeRegistry<>("item", () -> Keys.ITEMS));
    public static final IForgeRegistry<Feature<?>> FEATURES = GameData.add(new ForgeRegistry<>("worldgen/feature", () -> Keys.FEATURES));
    public static final IForgeRegistry<net.minecraft.core.particles.ParticleType<?>> PARTICLE_TYPES = GameData.add(new ForgeRegistry<>("particle_type", () -> Keys.PARTICLE_TYPES));
    public static final IForgeRegistry<net.minecraft.world.level.block.entity.BlockEntityType<?>> BLOCK_ENTITY_TYPES = GameData.add(new ForgeRegistry<>("block_entity_type", () -> Keys.BLOCK_ENTITY_TYPES));
    public static final IForgeRegistry<net.minecraft.world.inventory.MenuType<?>> MENU_TYPES = GameData.add(new ForgeRegistry<>("menu", () -> Keys.MENU_TYPES));

    /** The registries' keys, in the same order. */
    public static final class Keys {
        /**
         * Keys here are typed ResourceKey<?>, whereas Forge's carry their registry's type, such as
         * ResourceKey<Registry<Block>>.
         */
        public static final ResourceKey<?> SOUND_EVENTS = key("sound_event");
        public static final ResourceKey<?> MOB_EFFECTS = key("mob_effect");
        public static final ResourceKey<?> BLOCKS = key("block");
        /** The key the mod's entity-type tags use. */
        public static final ResourceKey<net.minecraft.core.Registry<EntityType<?>>> ENTITY_TYPES = Registries.f_256939_;
        public static final ResourceKey<?> ATTRIBUTES = key("attribute");
        @SuppressWarnings("unchecked")
        public static final ResourceKey<net.minecraft.core.Registry<Item>> ITEMS = (ResourceKey<net.minecraft.core.Registry<Item>>) key("item");
        public static final ResourceKey<?> FEATURES = key("worldgen/feature");
        public static final ResourceKey<?> PARTICLE_TYPES = key("particle_type");
        public static final ResourceKey<?> MENU_TYPES = key("menu");
        public static final ResourceKey<?> BLOCK_ENTITY_TYPES = key("block_entity_type");
        /**
         * This key sits in the minecraft namespace and no registry is made for it; Forge's is
         * forge:global_loot_modifier_serializers, with a registry behind it.
         */
        public static final ResourceKey<?> GLOBAL_LOOT_MODIFIER_SERIALIZERS = key("global_loot_modifier_serializers");

        /**
         * The key naming the registry minecraft:name. ResourceKey stands in another domain, so its
         * registry-key factory (a static method taking only a ResourceLocation) is found by reflection,
         * falling back to m_135785_ with no parent registry.
         */
        private static ResourceKey<?> key(String name) {
            ResourceLocation location = new ResourceLocation("minecraft", name);
            try {
                for (java.lang.reflect.Method m : ResourceKey.class.getDeclaredMethods())
                    if (java.lang.reflect.Modifier.isStatic(m.getModifiers()) && ResourceKey.class.isAssignableFrom(m.getReturnType())
                            && m.getParameterCount() == 1 && m.getParameterTypes()[0] == ResourceLocation.class) {
                        m.setAccessible(true);
                        return (ResourceKey<?>) m.invoke(null, location);
                    }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Can't make the registry key " + location, e);
            }
            return ResourceKey.m_135785_(null, location);
        }
    }
}
