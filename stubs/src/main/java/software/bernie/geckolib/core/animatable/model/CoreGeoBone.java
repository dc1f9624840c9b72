// Stand-in for software.bernie.geckolib.core.animatable.model.CoreGeoBone (GeckoLib, written from the mod's callers): a model bone whose rotation can be set.
package software.bernie.geckolib.core.animatable.model;

public interface CoreGeoBone {
    String getName();

    float getRotX();

    float getRotY();

    void setRotX(float rotation);

    void setRotY(float rotation);
}
