// Stand-in for software.bernie.geckolib.cache.object.GeoBone (GeckoLib, written from the mod's callers): a named bone
// keeping the rotation set on it, with its child bones and cubes (mutable lists).
package software.bernie.geckolib.cache.object;

import java.util.ArrayList;
import java.util.List;

import software.bernie.geckolib.core.animatable.model.CoreGeoBone;

public class GeoBone implements CoreGeoBone {
    private final GeoBone parent;
    private final String name;
    private float rotX;
    private float rotY;
    private final List<GeoBone> children = new ArrayList<>();
    private final List<GeoCube> cubes = new ArrayList<>();

    public GeoBone(String name) {
        this(null, name);
    }


    public GeoBone(GeoBone parent, String name) {
        this.parent = parent;
        this.name = name;
    }

    private boolean hidden;

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public GeoBone getParent() {
        return parent;
    }

    @Override
    public String getName() {
        return name;
    }

    public List<GeoBone> getChildBones() {
        return children;
    }

    public List<GeoCube> getCubes() {
        return cubes;
    }

    @Override
    public float getRotX() {
        return rotX;
    }

    @Override
    public float getRotY() {
        return rotY;
    }

    @Override
    public void setRotX(float rotation) {
        rotX = rotation;
    }

    @Override
    public void setRotY(float rotation) {
        rotY = rotation;
    }




    private boolean childrenHidden;

    public boolean isHidingChildren() {
        return childrenHidden;
    }

    public void setChildrenHidden(boolean hideChildren) {
        this.childrenHidden = hideChildren;
    }
}
