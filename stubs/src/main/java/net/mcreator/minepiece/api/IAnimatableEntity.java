// Stand-in for net.mcreator.minepiece.api.IAnimatableEntity (written from the mod's callers).
package net.mcreator.minepiece.api;

public interface IAnimatableEntity {
}
