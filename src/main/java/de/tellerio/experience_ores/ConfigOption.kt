/*
 * The shared shape of an option: a default, a mutable value and a type check.
 */
package de.tellerio.experience_ores

sealed interface ConfigOption<T : Any> {

    val defaultValue: T

    var value: T

    fun predicate(new: Any): Boolean

    public fun reset() {
        this.value = this.defaultValue
    }
}
