/*
 * A boolean option that starts at its default and accepts only Boolean values.
 */
package de.tellerio.experience_ores

class BooleanConfigOption(override val defaultValue: Boolean = false) : ConfigOption<Boolean> {

    override var value: Boolean = defaultValue

    override fun predicate(new: Any): Boolean = new is Boolean

    override fun toString(): String = value.toString()

    override fun reset() {
        // Delegates to the interface default, restoring defaultValue.
        super.reset()
    }

}
