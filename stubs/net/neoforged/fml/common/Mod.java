// Stand-in for NeoForge's @Mod (net.neoforged.fml.common): marks a mod's entry class, optionally per side.
package net.neoforged.fml.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.neoforged.api.distmarker.Dist;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Mod {
    String value();

    /** The sides this entry class loads on; empty = both. */
    Dist[] dist() default {};
}
