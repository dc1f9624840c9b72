// Stand-in for net.mcreator.minepiece.entity.EntityGomuArmEntity (the host's stretched Gomu arm; a type the mod's mixins name; bare).
package net.mcreator.minepiece.entity;

public class EntityGomuArmEntity {
}
