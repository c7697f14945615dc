/*
 * The contract for writing a value through StreamingEncoder and reading one back from a
 * JsonDecoder.
 */
package unnamed;

public interface Serializer {
    Object getDescriptor();

    void serialize(StreamingEncoder encoder, Object value);

    Object deserialize(JsonDecoder decoder);
}
