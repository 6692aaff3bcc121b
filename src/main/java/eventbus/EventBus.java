/*
 * Declares subscribing a handler to an event class, with or without an Executor, and unsubscribing
 * it.
 */
package eventbus;

import java.util.concurrent.Executor;

public interface EventBus {
  <T> void subscribe(Class<T> p_type, Executor p_executor, EventHandler p_handler);

  <T> void subscribe(Class<T> p_type, EventHandler p_handler);

  <T> void unsubscribe(Class<T> p_type, EventHandler p_handler);
}
