package app.constraint;

/**
 *  Drives the resolution of widget values
 */
class ConstraintSolver
{
}
