package app.encoder;

import app.encoding.ScalarEncoder;
import app.encoding.StructuredEncoder;

/**
 * Overloaded on encoder kind: a structured encoder or a single scalar encoder for a class.
 */
public interface EncoderRegistry {
    <U> EncoderRegistry registerEncoder(Class<U> uClass, StructuredEncoder encoderBuilder);

    <U> EncoderRegistry registerEncoder(Class<U> uClass, ScalarEncoder encoder);
}
