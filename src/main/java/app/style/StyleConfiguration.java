/*
 * Holds the fixed display time that Crouton.show passes to postDelayed. Instances come only from
 * Builder, whose duration starts at DURATION_SHORT, so a builder on which setDuration is never
 * called yields 3000 ms.
 */
package app.style;

/**
 * How long a Crouton stays on screen. Instances come from the Builder.
 */
public class StyleConfiguration {

    /**
     * 3 seconds, the default display time
     */
    public static final int DURATION_SHORT = 3000;

    /**
     * Crouton starts with this instance, so a crouton shown without setConfiguration is removed
     * after 3000 ms.
     */
    public static final StyleConfiguration DEFAULT = new Builder().setDuration(DURATION_SHORT).build();

    final int durationInMilliseconds;

    private StyleConfiguration(Builder builder) {
        this.durationInMilliseconds = builder.durationInMilliseconds;
    }

    @Override
    public String toString() {
        return "StyleConfiguration{durationInMilliseconds=" + durationInMilliseconds + '}';
    }

    public static class Builder {

        private int durationInMilliseconds = DURATION_SHORT;

        /**
         * The value is not range-checked; it is handed unchanged to postDelayed as the delay in
         * milliseconds.
         */
        public Builder setDuration(int duration) {
            this.durationInMilliseconds = duration;
            return this;
        }

        public StyleConfiguration build() {
            return new StyleConfiguration(this);
        }
    }
}
