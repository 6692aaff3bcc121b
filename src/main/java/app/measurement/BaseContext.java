/*
 * Empty abstract class with no members, fields or methods.
 */
package app.measurement;

abstract class BaseContext {}
