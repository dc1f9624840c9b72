// Stand-in for com.kleiders.kleidersplayerrenderer.KleidersIgnoreCancel (the Kleiders player renderer: a marker on its own renderers).
package com.kleiders.kleidersplayerrenderer;

public interface KleidersIgnoreCancel {
}
