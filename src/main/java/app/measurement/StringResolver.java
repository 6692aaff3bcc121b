/*
 * Interface with one method that takes two strings and returns a string.
 */
package app.measurement;

interface StringResolver {
    String resolve(String s1, String s2);
}
