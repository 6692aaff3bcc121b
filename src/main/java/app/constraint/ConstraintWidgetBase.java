/*
 * Holds one value that belongs to a wrapper widget. offset starts at 0 and resolved at false until
 * the resolution code sets them.
 */
package app.constraint;

/**
 *  A value of a widget that is resolved once its inputs are known
 */
class ConstraintWidgetBase
{
    protected final ConstraintWidget widget;
    public int offset;
    public boolean resolved;

    public ConstraintWidgetBase(final ConstraintWidget widget)
    {
        this.widget = widget;
    }
}
