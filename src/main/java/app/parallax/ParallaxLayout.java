/*
 * Receives a float offset, which ParallaxFragment forwards to the first implementing view.
 */
package app.parallax;

public interface ParallaxLayout {
    void setOffset(float offset);
}
