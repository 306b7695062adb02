/*
 * Runs a FlingModel that starts at a given value and velocity on the X property, and samples it
 * across the interpolator's duration. getInterpolateData turns an input fraction into model time
 * and reads position, velocity and acceleration there.
 */
package com.hihonor.dynamicanimation.interpolator;

import com.hihonor.dynamicanimation.DynamicAnimation;
import com.hihonor.dynamicanimation.FlingModel;
import com.hihonor.dynamicanimation.ViewUtils;

public class FlingInterpolator extends PhysicalInterpolatorBase<FlingInterpolator> {
    public FlingInterpolator(float startValue, float velocity) {
        super(DynamicAnimation.X, new FlingModel(startValue, velocity));
        ((FlingModel) getModel()).setValueThreshold(getValueThreshold());
    }

    @Override
    public FlingInterpolator setValueThreshold(float threshold) {
        // The model gets 75% of the requested threshold.
        getModel().setValueThreshold(threshold * 0.75f);
        return this;
    }

    @Override
    public float getDeltaX() {
        return getEndOffset();
    }

    public ViewUtils getInterpolateData(float input) {
        // Duration is divided by 1000 to get seconds: a duration of 500 at input 0.5 samples the
        // model at 0.25.
        float deltaTime = (getDuration() * input) / 1000.0f;
        float position = getModel().getPosition(deltaTime);
        float velocity = getModel().getVelocity(deltaTime);
        float acceleration = getModel().getAcceleration(deltaTime);
        return new ViewUtils(deltaTime, position, velocity, acceleration);
    }
}
