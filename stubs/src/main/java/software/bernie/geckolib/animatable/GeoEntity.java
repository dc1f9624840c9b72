// Stand-in for software.bernie.geckolib.animatable.GeoEntity (written from the mod's callers).
package software.bernie.geckolib.animatable;

public interface GeoEntity {
}
