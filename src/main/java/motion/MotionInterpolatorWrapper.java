/*
 * Acts as a MotionInterpolator that forwards every query to one of two stop engines, whichever was
 * configured last. config switches to the StopLogicEngine and sets it up. springConfig switches to
 * a SpringStopEngine, which is created on first use and reused afterwards. Until either method is
 * called, queries go to the unconfigured StopLogicEngine.
 */
package motion;

import androidx.constraintlayout.motion.widget.MotionInterpolator;

import androidx.constraintlayout.core.motion.utils.SpringStopEngine;
import androidx.constraintlayout.core.motion.utils.StopEngine;
import androidx.constraintlayout.core.motion.utils.StopLogicEngine;

public class MotionInterpolatorWrapper extends MotionInterpolator {

    private StopLogicEngine easing = new StopLogicEngine();
    private SpringStopEngine springEngine;

    /**
     * Current delegate for interpolation, velocity, debug and stop queries; it starts as easing.
     */
    private StopEngine engine= easing;

    @Override
    public float getInterpolation(float input) {
        return engine.getInterpolation(input);
    }

    @Override
    public float getVelocity() {
        return engine.getVelocity();
    }

    public void springConfig(
            float velocity,
            float initialPosition,
            float finalPosition,
            float mass,
            float stiffness,
            float dampingRatio,
            float stoppingThreshold,
            int numberOfSamples) {

        // Created only when a spring motion is first requested; later calls reconfigure the same
        // instance.
        if(springEngine==null){
            springEngine=new SpringStopEngine();
        }
        engine=springEngine;
        springEngine.springConfig(velocity, initialPosition, finalPosition, mass,stiffness,dampingRatio,stoppingThreshold,numberOfSamples);
    }

    public void config(
            float initialPosition,
            float targetPosition,
            float initialVelocity,
            float setMass,
            float setStiffness,
            float setDamping) {
         engine=easing;
        easing.config(
                initialPosition,
                targetPosition,
                initialVelocity,
                setMass,
                setStiffness,
                setDamping);
    }

    /**
     * Velocity of the active engine at position x, unlike the no-argument override.
     */
    public float getVelocity(float x) {
        return engine.getVelocity(x);
    }

    public String debug(String desc, float velocity) {
       return engine.debug(desc,velocity);
    }

    public boolean isStopped() {
        return engine.isStopped();
    }
}
