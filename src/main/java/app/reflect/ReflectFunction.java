package app.reflect;

import java.util.List;
import java.util.Map;

import app.reflect.ReflectAnnotated;

/**
 * Combines callable and annotated behaviour. The external, infix, inline and operator flags are
 * declared only here and are not inherited.
 */
public interface ReflectFunction extends ReflectCallable, ReflectAnnotated {
    @Override
    List getAnnotations();

    @Override
    String getName();

    @Override
    List getParameters();

    @Override
    ReflectType getReturnType();

    @Override
    List getTypeParameters();

    @Override
    ReflectVisibility getVisibility();

    @Override
    boolean isAbstract();

    boolean isExternal();

    @Override
    boolean isFinal();

    boolean isInfix();

    boolean isInline();

    @Override
    boolean isOpen();

    boolean isOperator();

    @Override
    boolean isSuspend();

    @Override
    Object call(Object... args);

    @Override
    Object callBy(Map args);
}
