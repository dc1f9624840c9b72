// Stand-in for net.mcreator.minepiece.init.MinepieceModParticleTypes (written from the mod's callers).
package net.mcreator.minepiece.init;

public class MinepieceModParticleTypes {
}
