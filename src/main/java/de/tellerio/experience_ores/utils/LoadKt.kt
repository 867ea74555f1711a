package de.tellerio.experience_ores.utils

/**
 * This is used to mark a class that needs to be loaded at startup.
 * It should only be used in Kotlin classes.
 */
@Target(AnnotationTarget.CLASS)
annotation class LoadKt()
