/*
 * Wraps one core layout widget, kept as target, so the resolution code can work on it.
 */
package app.constraint;

/**
 *  Resolves the values of one layout widget (the target)
 */
class ConstraintWidget
{
    public final androidx.constraintlayout.core.widgets.ConstraintWidget target;

    public ConstraintWidget(final androidx.constraintlayout.core.widgets.ConstraintWidget target)
    {
        this.target = target;
    }
}
