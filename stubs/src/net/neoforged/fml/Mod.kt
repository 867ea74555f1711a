// Stand-in for NeoForge's @Mod annotation, not the real loader.
package net.neoforged.fml.common

import net.neoforged.api.distmarker.Dist

/** Marks a class that the loader constructs for mod [value] on the sides in [dist]. */
@Target(AnnotationTarget.CLASS)
annotation class Mod(val value: String, val dist: Array<Dist> = [Dist.CLIENT, Dist.DEDICATED_SERVER])
