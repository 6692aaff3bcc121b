/*
 * Sends one Event; how it is delivered is left to implementations.
 */
package eventbus;

public interface EventPublisher {
  void publish(Event p_event);
}
