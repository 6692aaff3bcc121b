/*
 * Pairs a widget wrapper with one resolvable value, its baseline, which points back at this
 * wrapper.
 */
package app.constraint;

/**
 *  A widget with a baseline
 */
class BaselineWidget extends ConstraintWidget
{
    public final ConstraintWidgetBase baseline = new ConstraintWidgetBase(this);

    public BaselineWidget(final androidx.constraintlayout.core.widgets.ConstraintWidget target)
    {
        super(target);
    }
}
