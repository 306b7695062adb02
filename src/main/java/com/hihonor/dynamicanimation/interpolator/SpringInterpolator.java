/*
 * Maps an animation's elapsed fraction to the normalized position of a spring model (a
 * SelectionHelper) that is snapped to 0 and aimed at an end position, so it can act as an Android
 * Interpolator. getInterpolation turns the fraction into seconds using getDuration, reads the
 * model's position and divides it by the travel distance. An optional tag reshapes that result.
 * Tag 1 lengthens the duration and hands the final stretch to a second Interpolator. Tag 2 follows
 * the spring until it first reaches 1, then continues with a nested rebound SpringInterpolator.
 * getDuration must run before the rebound blend, because it computes and caches the apex time that
 * the blend reads.
 */
package com.hihonor.dynamicanimation.interpolator;

import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

import com.hihonor.dynamicanimation.FloatPropertyCompat;
import com.hihonor.dynamicanimation.FloatValueHolder;
import com.hihonor.dynamicanimation.PhysicalModelBase;
import com.hihonor.dynamicanimation.ViewUtils;
import com.hihonor.dynamicanimation.SelectionHelper;

import utils.FloatUtils;

public class SpringInterpolator extends PhysicalInterpolatorBase<SpringInterpolator> {
    private static final String TAG = "b";
    private static final int CURRENT_TIME = -1;
    /**
     * Optimize tags: 0 leaves the curve unchanged, 1 selects curveTailOptimize and 2 selects
     * curveReboundOptimize.
     */
    private static final int TRAIL_OPTIMIZE_TAG = 1;
    private static final int REBOUND_OPTIMIZE_TAG = 2;
    /**
     * Step, in seconds, of the apex scan in getApexDuration.
     */
    private static final float MIN_TIME_SPAN = 0.0001f;
    /**
     * Velocity below which the apex scan lets the loop stop, once the position has reached 1.
     */
    private static final float MIN_VELOCITY = 1.0E-5f;
    private static final float ONE_SECOND = 1000.0f;
    /**
     * Fallback tail curve when tag 1 is given no interpolator.
     */
    private static final PathInterpolator DEFAULT_TAIL_INTERPOLATOR =
            new PathInterpolator(0.51f, 0.86f, 0.7f, 0.93f);
    private Interpolator mTailInterpolator = null;
    /**
     * Extra milliseconds appended to the base duration under tag 1.
     */
    private int mCurveTailDuration = 0;
    private int mOptimizeTag = 0;
    /**
     * Set once getApexDuration has run, so later getDuration calls return the cached
     * mReboundTotalTime instead of scanning again.
     */
    private boolean mHasCalTime = false;
    /**
     * Model time, in seconds, at which the apex scan stopped; the rebound blend starts after it.
     */
    private float mReboundTopTime = 0.0f;
    /**
     * Rebound duration in milliseconds: the apex time times 1000 plus the nested rebound
     * interpolator's duration.
     */
    private float mReboundTotalTime = 0.0f;
    /**
     * Tag 2 reads this field, and only the constructor taking an Interpolator assigns it.
     */
    private SpringInterpolator mReboundInterpolator = null;

    public SpringInterpolator(FloatValueHolder fv) {
        super(fv,null);
        // Defaults: stiffness 800 and damping 15, moving from 0 to 1 with no initial velocity.
        SelectionHelper model = new SelectionHelper(800f, 15f, getValueThreshold());
        // The threshold is scaled to the travel distance, which is 1 here.
        model.setValueThreshold(SelectionHelper.DEFAULT_VALUE_THRESHOLD * Math.abs(1.0f));
        model.snap(0.0f);
        model.setEndPosition(1.0f,0,-1);
        setModel(model);
    }

    @Override
    public SpringInterpolator setValueThreshold(float threshold) {
        PhysicalModelBase model = getModel();
        if (model == null) {
            return this;
        } else {
            // The model gets 75% of the requested threshold, the same scaling the
            // explicit-threshold constructors apply. With no model set yet, the call changes
            // nothing.
            model.setValueThreshold(threshold * 0.75f);
            return this;
        }
    }

    public SpringInterpolator() {
        this(new FloatValueHolder(0));
    }

    public SpringInterpolator(FloatValueHolder fv, float stiffness, float damping) {
        super(fv,null);
        SelectionHelper model = new SelectionHelper(stiffness, damping, getValueThreshold());
        model.setValueThreshold(SelectionHelper.DEFAULT_VALUE_THRESHOLD * Math.abs(1.0f));
        model.snap(0.0f);
        model.setEndPosition(1.0f, 0,-1);
        setModel(model);
    }

    public SpringInterpolator(float stiffness,float damping) {
        this(new FloatValueHolder(0),stiffness,damping);
    }

    public SpringInterpolator(FloatValueHolder fv, float stiffness, float damping, float finalPosition) {
        super(fv,null);
        SelectionHelper model = new SelectionHelper(stiffness, damping, getValueThreshold());
        // The threshold scales with distance: a finalPosition of 2 gives twice
        // DEFAULT_VALUE_THRESHOLD.
        model.setValueThreshold(SelectionHelper.DEFAULT_VALUE_THRESHOLD * Math.abs(finalPosition - 0.0f));
        model.snap(0.0f);
        model.setEndPosition(finalPosition, 0,-1);
        setModel(model);
    }

    public SpringInterpolator(float stiffness, float damping, float finalPosition) {
        this(new FloatValueHolder(0),stiffness,damping,finalPosition);
    }

    public SpringInterpolator(FloatValueHolder fv, float stiffness, float damping, float finalPosition, float velocity) {
        super(fv,null);
        SelectionHelper model = new SelectionHelper(stiffness, damping, getValueThreshold());
        model.setValueThreshold(SelectionHelper.DEFAULT_VALUE_THRESHOLD * Math.abs(finalPosition - 0.0f));
        model.snap(0.0f);
        model.setEndPosition(finalPosition, velocity,-1);
        setModel(model);
    }

    public SpringInterpolator(float stiffness, float damping, float finalPosition, float velocity) {
        this(new FloatValueHolder(0),stiffness,damping,finalPosition,velocity);
    }

    /**
     * @param stiffness 刚度
     * @param damping   阻尼
     * @param finalPosition 最终位移
     * @param velocity 初始速度
     * @param valueThreshold 阈值
     * @param optimizeTag 优化方案标记
     * @param tailInterpolator 优化方案插值器
     * @param curveTailTime 优化方案时长
     */
    public SpringInterpolator(float stiffness, float damping, float finalPosition, float velocity, float valueThreshold, int optimizeTag, Interpolator tailInterpolator, int curveTailTime) {
        // Delegates to the explicit-threshold constructor, then records the tail settings. A null
        // tailInterpolator is replaced by DEFAULT_TAIL_INTERPOLATOR on first use.
        this(new FloatValueHolder(0), stiffness, damping, finalPosition, velocity, valueThreshold);
        this.mOptimizeTag = optimizeTag;
        this.mTailInterpolator = tailInterpolator;
        this.mCurveTailDuration = curveTailTime;
    }

    public SpringInterpolator(float stiffness, float damping, int optimizeTag, Interpolator springInterpolator) {
        this(new FloatValueHolder(0), stiffness, damping);
        this.mOptimizeTag = optimizeTag;
        // A null or non-spring argument fails instanceof, so a 621/50 spring is used for the
        // rebound instead.
        if (springInterpolator instanceof SpringInterpolator) {
            this.mReboundInterpolator = (SpringInterpolator) springInterpolator;
        } else {
            this.mReboundInterpolator = new SpringInterpolator(621.0f, 50.0f);
        }
    }

    public SpringInterpolator(FloatValueHolder fv, float stiffness, float damping, float finalPosition, float velocity, float valueThreshold) {
        super(fv,null);
        // An explicit threshold is scaled by 0.75 here rather than derived from the travel
        // distance.
        SelectionHelper model = new SelectionHelper(stiffness, damping, valueThreshold * 0.75f);
        model.snap(0.0f);
        model.setEndPosition(finalPosition, velocity,CURRENT_TIME);
        setModel(model);
    }

    public SpringInterpolator(float stiffness, float damping, float finalPosition, float velocity, float valueThreshold) {
        this(new FloatValueHolder(0),stiffness,damping,finalPosition,velocity,valueThreshold);
    }

    public SpringInterpolator(FloatValueHolder fv, float stiffness, float damping, float finalPosition, float velocity, float valueThreshold, float mass) {
        super(fv,null);
        SelectionHelper model = new SelectionHelper(stiffness, damping, valueThreshold * 0.75f, mass);
        model.snap(0.0f);
        model.setEndPosition(finalPosition, velocity,CURRENT_TIME);
        setModel(model);
    }

    public SpringInterpolator(float stiffness, float damping, float finalPosition, float velocity, float valueThreshold, float mass) {
        this(new FloatValueHolder(0),stiffness,damping,finalPosition,velocity,valueThreshold,mass);
    }

    public <K> SpringInterpolator(FloatValueHolder fv, SelectionHelper model) {
        super(fv,model);
        setModel(model);
    }

    public <K> SpringInterpolator(FloatPropertyCompat<K> property){
        super(property,null);
        // Property-bound constructors keep the base class's threshold instead of scaling it to the
        // distance.
        SelectionHelper model = new SelectionHelper(800f, 15f, getValueThreshold());
        model.snap(0.0f);
        model.setEndPosition(1.0f,0,CURRENT_TIME);
        setModel(model);
    }

    public <K> SpringInterpolator(FloatPropertyCompat<K> property, float stiffness, float damping){
        super(property,null);
        SelectionHelper model = new SelectionHelper(stiffness, damping, getValueThreshold());
        model.snap(0.0f);
        model.setEndPosition(1.0f,0,CURRENT_TIME);
        setModel(model);
    }

    public <K> SpringInterpolator(FloatPropertyCompat<K> property, float stiffness, float damping,float finalPosition) {
        super(property,null);
        SelectionHelper model = new SelectionHelper(stiffness, damping, getValueThreshold());
        model.snap(0.0f);
        model.setEndPosition(finalPosition,0,CURRENT_TIME);
        setModel(model);
    }

    public <K> SpringInterpolator(FloatPropertyCompat<K> property, float stiffness, float damping,float finalPosition,float velocity) {
        super(property,null);
        SelectionHelper model = new SelectionHelper(stiffness, damping, getValueThreshold());
        model.snap(0.0f);
        model.setEndPosition(finalPosition,velocity,CURRENT_TIME);
        setModel(model);
    }

    public <K> SpringInterpolator(FloatPropertyCompat<K> property, SelectionHelper model){
        super(property,model);
        setModel(model);
    }

    public SpringInterpolator(AttributeSet attrs) {
        super(new FloatValueHolder(0),null);
        float stiffness = 800f;
        float damping = 15f;
        float endPos = 1.0f;
        float velocity = 0.0f;
        float valueThreshold = 0.0f;
        // Attributes are matched by name. A repeated name keeps its last value, and unknown names
        // are only logged.
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("stiffness".equals(attrs.getAttributeName(i))) {
                stiffness = attrs.getAttributeFloatValue(i, 800f);
            } else if ("damping".equals(attrs.getAttributeName(i))) {
                damping = attrs.getAttributeFloatValue(i, 15f);
            } else if ("endPos".equals(attrs.getAttributeName(i))) {
                endPos = attrs.getAttributeFloatValue(i, 1.0f);
            } else if("velocity".equals(attrs.getAttributeName(i))) {
                velocity = attrs.getAttributeFloatValue(i, 0.0f);
            } else if ("valueThreshold".equals(attrs.getAttributeName(i))) {
                valueThreshold = attrs.getAttributeFloatValue(i, 0.0f);
            } else {
                Log.d(TAG, " attributeName:" + attrs.getAttributeName(i));
            }
        }
        Log.d(TAG, " stiffness:" + stiffness + " damping:" + damping + " endPos:" + endPos + " velocity:" + velocity + " valueThreshold:" + valueThreshold);
        // Zero means unset, so the threshold then scales with |endPos|; otherwise the supplied
        // value is scaled by 0.75, as in the other explicit-threshold constructors.
        if (valueThreshold == 0.0f) {
            valueThreshold = SelectionHelper.DEFAULT_VALUE_THRESHOLD * Math.abs(endPos - 0);
        } else {
            valueThreshold = valueThreshold * 0.75f;
        }
        SelectionHelper model = new SelectionHelper(stiffness, damping, valueThreshold);
        model.snap(0.0f);
        model.setEndPosition(endPos, velocity,CURRENT_TIME);
        setModel(model);
    }

    /**
     * 曲线拖尾优化插值
     *
     * @param interTime    interpolator的插值结果
     * @param interpolator 输入的时间比例
     */
    private float curveTailOptimize(float interTime, float interpolator) {
        // Ratio of the spring's own duration to the lengthened one. With a base of 600 and
        // mCurveTailDuration of 400 it is 0.6, and a zero tail length gives 1.
        float durationScale = super.getDuration() / getDuration();
        // 到此为止，曲线已和未优化无区别
        if (durationScale == 1) {
            return interTime;
        }
        // The base duration in seconds is where the tail takes over; curveInput is the spring
        // position reached at that moment.
        float breakPoint = super.getDuration() / ONE_SECOND;
        float curveInput = getModel().getPosition(breakPoint);

        if (interpolator >= durationScale) {
            // Rescales the remaining input to 0..1. With a ratio of 0.6, input 0.8 gives 0.5, and
            // the tail interpolator then blends from curveInput toward 1.
            float optimizePro = (interpolator - durationScale) / (1 - durationScale);
            if (mTailInterpolator == null) {
                // 给个默认的插值器
                mTailInterpolator = DEFAULT_TAIL_INTERPOLATOR;
            }
            return curveInput + (1 - curveInput) * mTailInterpolator.getInterpolation(optimizePro);
        }
        return interTime;
    }

    /**
     * 曲线回弹优化的插值器
     *
     * @param interpolator interpolator的返回值
     */
    private float curveReboundOptimize(float interTime, float interpolator) {
        // interTime is model time in seconds. Up to the apex, the spring output is returned
        // unchanged.
        if (interTime <= mReboundTopTime) {
            return interpolator;
        }
        if (interTime > mReboundTopTime) {
            float rebBreakPoint = getModel().getPosition(this.mReboundTopTime);
            // The nested spring is sampled from its own time 0 at the apex. Its 0..1 progress
            // fills the gap between the apex position and 1.
            float immediatePro = mReboundInterpolator.getModel().getPosition((interTime - this.mReboundTopTime));
            immediatePro = rebBreakPoint + (1 - rebBreakPoint) * immediatePro;
            return immediatePro;
        }
        return interpolator;
    }

    private float getApexDuration() {
        // Despite its name, this is the base duration in seconds, and it caps the scan.
        float dampedFreq = super.getDuration() / ONE_SECOND;
        float currentDuration = 0.001f;
        float startVal = getModel().getPosition(currentDuration);
        float currentVal = getModel().getVelocity(currentDuration);
        // Steps forward 0.1 ms at a time until the position is at least 1 and the velocity is
        // below MIN_VELOCITY, or until the cap is reached.
        while ((startVal < 1)||(currentVal>=MIN_VELOCITY)) {
            currentDuration += MIN_TIME_SPAN;
            startVal = getModel().getPosition(currentDuration);
            currentVal = getModel().getVelocity(currentDuration);
            if (currentDuration >= dampedFreq) {
                break;
            }
        }
        this.mHasCalTime = true;
        this.mReboundTopTime = currentDuration;
        // The total is in milliseconds: an apex at 0.2 s with a 500 ms rebound spring gives 700.
        this.mReboundTotalTime = this.mReboundTopTime * ONE_SECOND + mReboundInterpolator.getDuration();
        return this.mReboundTotalTime;
    }

    /**
     * 获取曲线插值器时长
     */
    public float curveTailCutDuraiton() {
        // Base duration plus the tail length, both in milliseconds.
        return super.getDuration() + mCurveTailDuration;
    }

    @Override
    public float getDuration() {
        // Tag 2 computes the apex on the first call only; later calls reuse the cached total.
        if (mOptimizeTag == TRAIL_OPTIMIZE_TAG) {
            return curveTailCutDuraiton();
        } else if (mOptimizeTag == REBOUND_OPTIMIZE_TAG) {
            if (!mHasCalTime) {
                return getApexDuration();
            }
            return this.mReboundTotalTime;
        } else {
            return super.getDuration();
        }
    }

    @Override
    public float getEndOffset() {
        // Signed travel distance, negative when the end lies below the start.
        return getModel().getEndPosition() - getModel().getStartPosition();
    }

    public ViewUtils getInterpolateData(float input){
        // Uses the overridden getDuration, so tags 1 and 2 stretch the sampled model time.
        float deltaTime = (getDuration() * input) / ONE_SECOND;
        float position = getModel().getPosition(deltaTime);
        float velocity = getModel().getVelocity(deltaTime);
        float acceleration = getModel().getAcceleration(deltaTime);
        return new ViewUtils(deltaTime,position,velocity,acceleration);
    }

    @Override
    public float getInterpolation(float input) {
        // The base result is discarded, and this method computes its own.
        super.getInterpolation(input);

        float position = 1.0f;
        // An input of exactly 1 returns 1, so the curve ends on the target whatever the model
        // reports.
        if (Float.compare(input, 1.0f) != 0) {
            //计算出实际的插值点
            float deltaTime = getDuration() * input / ONE_SECOND;
            float velocity;
            // Despite its name, velocity holds the model's position at deltaTime.
            velocity = getModel().getPosition(deltaTime);

            // The equilibrium check only logs; it does not stop or clamp the output.
            if (getModel().isAtEquilibrium(deltaTime)) {
                Log.i(TAG, "done at" + deltaTime);
            }

            float offset = getModel().getEndPosition() - getModel().getStartPosition();
            float totalOffset = offset;
            if (getModel() instanceof SelectionHelper) {
                // 加上第一个极值点的偏移
                totalOffset += Math.abs(((SelectionHelper) getModel()).getFirstExtremumX());
            }
            // With zero travel, the result is normalized by the first extremum's size, giving 1
            // plus position over that size. Otherwise it is position over travel, so 0.5 of a
            // travel of 1 gives 0.5.
            if (FloatUtils.isZero(offset)) {
                position = (velocity + totalOffset) / totalOffset;
            } else {
                position = velocity / offset;
            }

            // Both reshaping paths receive the normalized value. The tail path also needs the raw
            // input fraction, and the rebound path needs the model time in seconds.
            if (mOptimizeTag == TRAIL_OPTIMIZE_TAG) {
                position = curveTailOptimize(position, input);
            } else if (mOptimizeTag == REBOUND_OPTIMIZE_TAG) {
                position = curveReboundOptimize(deltaTime, position);
            }
        }
        return position;
    }
}
