/*
 * Declares a Kotlin reflection view of a function that joins KCallable and KAnnotatedElement,
 * redeclaring inherited members with raw List types.
 */
package app.reflect;

import java.util.List;
import java.util.Map;

import kotlin.reflect.KAnnotatedElement;
import kotlin.reflect.KCallable;
import kotlin.reflect.KType;
import kotlin.reflect.KVisibility;

public interface ReflectFunction extends KCallable, KAnnotatedElement {
    @Override
    List getAnnotations();

    @Override
    String getName();

    @Override
    List getParameters();

    @Override
    KType getReturnType();

    @Override
    List getTypeParameters();

    @Override
    KVisibility getVisibility();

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
