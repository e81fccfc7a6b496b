// Stand-in for Forge's ForgeConfigSpec: config values that hold their defaults and can be read once their spec is loaded.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.List;

public class ForgeConfigSpec {
    private boolean loaded;

    /**
     * Reads no file, unlike Forge; values keep their defaults.
     */
    public void acceptConfig() { loaded = true; }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();

        public Builder comment(String comment) { return this; }

        /**
         * Path, min and max are ignored here, as in the other define methods, while Forge keys
         * values by path and keeps them in range.
         */
        public IntValue defineInRange(String path, int value, int min, int max) { return add(new IntValue(value)); }

        public DoubleValue defineInRange(String path, double value, double min, double max) { return add(new DoubleValue(value)); }

        public BooleanValue define(String path, boolean value) { return add(new BooleanValue(value)); }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }

        public ForgeConfigSpec build() {
            ForgeConfigSpec spec = new ForgeConfigSpec();
            values.forEach(v -> v.spec = spec);
            return spec;
        }
    }

    public static class ConfigValue<T> {
        private ForgeConfigSpec spec;
        private T value;

        ConfigValue(T value) { this.value = value; }

        public T get() {
            if (!spec.loaded) throw new IllegalStateException("Cannot get config value before config is loaded.");
            return value;
        }

        public void set(T value) { this.value = value; }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(int value) { super(value); }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(double value) { super(value); }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(boolean value) { super(value); }
    }
}
