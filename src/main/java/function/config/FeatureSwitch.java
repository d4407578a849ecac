/*
 * Pairs one feature constant with an on/off value in public mutable fields.
 */
package function.config;

public class FeatureSwitch {
    public FuncFeature feature;

    public boolean enabled;
}
