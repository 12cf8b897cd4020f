/*
 * Immutable options object carrying one enabled flag, created only through its Builder; the shared
 * DEFAULT instance is built with the flag left at false.
 */
package unnamed;

import org.bson.BsonWriter;

public final class CodecOptions {
    private static final CodecOptions DEFAULT = builder().build();


    private final boolean enabled;

    private CodecOptions(final Builder builder) {
        enabled = builder.enabled;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Hands the codec the shared DEFAULT options no matter which instance this is called on, so
     * the enabled value of this instance is not what the encoder receives.
     */
    public <T> void encode(Encoder<T> codec, BsonWriter writer, T value) {
        codec.encode(writer, value, DEFAULT);
    }

    public CodecOptions getDefault() {
        return DEFAULT;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public static final class Builder {
        private boolean enabled;

        private Builder() {}

        public Builder setEnabled(final boolean isEnabled) {
            this.enabled = isEnabled;
            return this;
        }

        public CodecOptions build() {
            return new CodecOptions(this);
        }
    }
}
