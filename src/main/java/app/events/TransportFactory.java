package app.events;

import com.google.android.datatransport.Transformer;

/** Factory class to create a Transport. */
public interface TransportFactory {

  /** Creates a {@code Transport} to send events to given {@code sourceName}. */
  @Deprecated
  <T> Transport getTransport(String sourceName, Class<T> messageClass,
      Transformer transformer);

  /** Creates a {@code Transport} to send events to given {@code endpointName}.
   *
   * @param endpointName the name of the endpoint being used.
   * @param encoding the encoding of the events.
   * @param transformer the transformer applied to the events.
   */
  <T> Transport getTransport(String endpointName,
      Class<T> messageClass, Encoding encoding, Transformer transformer);
}
