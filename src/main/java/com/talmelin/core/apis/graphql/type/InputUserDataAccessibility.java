/*
 * Immutable GraphQL input value of six settings, each wrapped in Apollo's Optional so each can be
 * left absent on its own. builder() returns a Builder whose fields all start absent; each setter
 * marks one field present, and build() passes them to the constructor. equals and hashCode compare
 * and mix all six fields, and hashCode and toString cache their results after the first call.
 */
package com.talmelin.core.apis.graphql.type;

import com.apollographql.apollo3.api.Optional;

@SuppressWarnings({"deprecation"})
public class InputUserDataAccessibility {

    // Every field is Optional, so a builder with no setters called yields an instance whose fields
    // are all absent rather than null.
    public final Optional<Boolean> altMediaEnabled;

    public final Optional<String> contrastName;

    public final Optional<String> fontName;

    public final Optional<Integer> fontSize;

    public final Optional<Double> speechRate;

    public final Optional<Double> volume;

    // Parameter order differs from field declaration order, and build() must keep matching it.
    // volume and speechRate share Optional<Double>, and contrastName and fontName share
    // Optional<String>, so swapping either pair still compiles.
    public InputUserDataAccessibility(Optional<String> contrastName, Optional<String> fontName, Optional<Integer> fontSize, Optional<Double> volume, Optional<Double> speechRate, Optional<Boolean> altMediaEnabled) {
        this.contrastName = contrastName;
        this.fontName = fontName;
        this.fontSize = fontSize;
        this.volume = volume;
        this.speechRate = speechRate;
        this.altMediaEnabled = altMediaEnabled;
    }

    public static Builder builder() {
        return new InputUserDataAccessibility.Builder();
    }

    private transient volatile String $toString;
    private transient volatile int $hashCode;
    private transient volatile boolean $hashCodeMemoized;

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof InputUserDataAccessibility) {
            InputUserDataAccessibility that = (InputUserDataAccessibility) o;
            // Because Optional values are compared, an absent setting never matches a present one,
            // even when every other setting agrees.
            return ((this.contrastName == null) ? (that.contrastName == null) : this.contrastName.equals(that.contrastName))
                    && ((this.fontName == null) ? (that.fontName == null) : this.fontName.equals(that.fontName))
                    && ((this.fontSize == null) ? (that.fontSize == null) : this.fontSize.equals(that.fontSize))
                    && ((this.volume == null) ? (that.volume == null) : this.volume.equals(that.volume))
                    && ((this.speechRate == null) ? (that.speechRate == null) : this.speechRate.equals(that.speechRate))
                    && ((this.altMediaEnabled == null) ? (that.altMediaEnabled == null) : this.altMediaEnabled.equals(that.altMediaEnabled));
        }
        return false;
    }

    @Override
    public int hashCode() {
        if (!$hashCodeMemoized) {
            // Example: with contrastName null, the first step leaves h at 1 * 1000003 = 1000003.
            // The next field multiplies that by 1000003 again, wrapping in int, before XORing in
            // its own hash.
            int h = 1;
            h *= 1000003;
            h ^= (contrastName == null) ? 0 : contrastName.hashCode();
            h *= 1000003;
            h ^= (fontName == null) ? 0 : fontName.hashCode();
            h *= 1000003;
            h ^= (fontSize == null) ? 0 : fontSize.hashCode();
            h *= 1000003;
            h ^= (volume == null) ? 0 : volume.hashCode();
            h *= 1000003;
            h ^= (speechRate == null) ? 0 : speechRate.hashCode();
            h *= 1000003;
            h ^= (altMediaEnabled == null) ? 0 : altMediaEnabled.hashCode();
            $hashCode = h;
            $hashCodeMemoized = true;
        }
        return $hashCode;
    }

    @Override
    public String toString() {
        if ($toString == null) {
            // Fields appear in constructor order, not declaration order; the string is built once
            // and reused.
            $toString = "InputUserDataAccessibility{"
                    + "contrastName=" + contrastName + ", "
                    + "fontName=" + fontName + ", "
                    + "fontSize=" + fontSize + ", "
                    + "volume=" + volume + ", "
                    + "speechRate=" + speechRate + ", "
                    + "altMediaEnabled=" + altMediaEnabled
                    + "}";
        }
        return $toString;
    }

    public static final class Builder {

        private Optional<Boolean> altMediaEnabled = Optional.absent();

        private Optional<String> contrastName = Optional.absent();

        private Optional<String> fontName = Optional.absent();

        private Optional<Integer> fontSize = Optional.absent();

        private Optional<Double> speechRate = Optional.absent();

        private Optional<Double> volume = Optional.absent();

        Builder() {
        }

        /**
         * Any call yields a present value, so altMediaEnabled(false) produces a different instance
         * from never calling it.
         */
        public Builder altMediaEnabled(Boolean altMediaEnabled) {
            this.altMediaEnabled = Optional.present(altMediaEnabled);
            return this;
        }

        public Builder contrastName(String contrastName) {
            this.contrastName = Optional.present(contrastName);
            return this;
        }

        public Builder fontName(String fontName) {
            this.fontName = Optional.present(fontName);
            return this;
        }

        public Builder fontSize(Integer fontSize) {
            this.fontSize = Optional.present(fontSize);
            return this;
        }

        public Builder speechRate(Double speechRate) {
            this.speechRate = Optional.present(speechRate);
            return this;
        }

        public Builder volume(Double volume) {
            this.volume = Optional.present(volume);
            return this;
        }

        public InputUserDataAccessibility build() {
            // Fields whose setters were not called stay absent. The builder can still be modified
            // afterwards without changing the returned instance.
            return new InputUserDataAccessibility(contrastName, fontName, fontSize, volume, speechRate, altMediaEnabled);
        }

    }

}
