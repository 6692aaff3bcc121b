/*
 * Callback that receives each Event delivered to it.
 */
package eventbus;

public interface EventHandler {
  void handle(Event p_event);
}
