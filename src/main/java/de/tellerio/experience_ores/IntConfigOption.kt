/*
 * Integer config option whose default must lie in the inclusive min–max range, or construction
 * throws.
 */
package de.tellerio.experience_ores

open class IntConfigOption(override val defaultValue: Int = 0, private val minValue: Int = Int.MIN_VALUE, private val maxValue: Int = Int.MAX_VALUE)
    : ConfigOption<Int> {
    override var value: Int = defaultValue

    init {
        if (defaultValue < minValue || defaultValue > maxValue) {
            throw IllegalArgumentException("Default value must be between $minValue and $maxValue")
        }
    }

    /**
     * Accepts only Int instances in range, so a Long 5 or a Double 5.0 is rejected.
     */
    override fun predicate(new: Any): Boolean {
        if (new is Int) {
            if (new in minValue..maxValue) {
                return true
            }
        }
        return false
    }

    override fun toString(): String {
        return value.toString()
    }

    /**
     * Takes any Number and truncates it, so 3.9 sets 3.
     */
    @JvmName("setValueFromNumber")
    fun setValue(o: Any) {
        value = (o as Number).toInt()
    }

}
