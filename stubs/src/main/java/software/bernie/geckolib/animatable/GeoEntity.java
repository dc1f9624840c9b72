// Stand-in for software.bernie.geckolib.animatable.GeoEntity (written from the mod's callers).
package software.bernie.geckolib.animatable;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

public interface GeoEntity extends GeoAnimatable {
}
