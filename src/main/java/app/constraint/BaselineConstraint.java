/*
 * Sets the baseline anchor's offset to the target widget's baseline distance, then marks this
 * constraint resolved.
 */
package app.constraint;

/**
 *  Helper class for baselines
 */
class BaselineConstraint extends ConstraintWidgetBase
{
    public BaselineConstraint(final ConstraintWidget constraintWidget)
    {
        super(constraintWidget);
    }

    public void update(final ConstraintSolver solver)
    {
        // The cast requires the wrapped widget to be a BaselineWidget.
        final BaselineWidget baselineWidget = (BaselineWidget) widget;
        baselineWidget.baseline.offset = widget.target.getBaselineDistance();
        resolved = true;
    }
}
