/*
 * A no-op effect: it accepts a config like the others but draw paints nothing.
 */
package app.visualeffect;

import android.graphics.Canvas;

import com.honor.vieweffect.hnvisualeffect.AbstractVisualEffect;

public class EmptyEffect extends AbstractVisualEffect {
    public EmptyEffect(EffectConfig props) {
        super(props);
    }

    @Override
    public void draw(Canvas canvas) {

    }
}
