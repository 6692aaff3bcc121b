/*
 * Declares a chainable registry that binds a class to either an object encoder or a value encoder.
 */
package app.encoder;

import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ObjectEncoder;

public interface EncoderRegistry {
    <U> EncoderRegistry registerEncoder(Class<U> uClass, ObjectEncoder encoderBuilder);

    <U> EncoderRegistry registerEncoder(Class<U> uClass, ValueEncoder encoder);
}
