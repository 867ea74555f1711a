/*
 * Checks the rules LoadUtil.processClass enforces on classes marked @LoadKt or @LoadJ, with
 * fixtures that each break one, and IntConfigOption's inclusive range check.
 */
package de.tellerio.experience_ores

import de.tellerio.experience_ores.utils.LoadJ
import de.tellerio.experience_ores.utils.LoadKt
import de.tellerio.experience_ores.utils.LoadUtil
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertFalse
import kotlin.test.assertTrue

/**
 * Each fixture through NotStatic breaks one rule, matched below to a fragment of the expected
 * error; Counted is valid and counts its load runs.
 */
@LoadKt @LoadJ object Both { fun load() {} }
class WithCompanion { @LoadKt companion object { fun load() {} } }
@LoadKt object WithParameter { fun load(times: Int) {} }
@LoadKt object WithResult { fun load() = 1 }
@LoadJ class NotStatic { fun load() {} }
@LoadKt object Counted { var runs = 0; fun load() { runs++ } }

class RulesTest {
    @Test
    fun `processClass refuses malformed load classes`() {
        mapOf(
            Both::class to "both LoadKt and LoadJ", WithCompanion.Companion::class to "companion object",
            WithParameter::class to "must not be null", WithResult::class to "must return Void", NotStatic::class to "must be static",
        ).forEach { (clazz, message) ->
            assertTrue(message in assertFailsWith<Exception> { LoadUtil.processClass(clazz.java.name) }.message!!, message)
        }
    }

    @Test
    fun `processClass runs a class's load only once`() {
        repeat(2) { LoadUtil.processClass(Counted::class.java.name) }
        assertEquals(1, Counted.runs)
    }

    @Test
    fun `IntConfigOption keeps an inclusive range of Ints`() {
        // Both bounds pass, while 0, 101, a Long 5 and the string "5" fail, so the value must be
        // an Int in range.
        val option = IntConfigOption(5, 1, 100)
        assertTrue(option.predicate(1) && option.predicate(100))
        assertFalse(option.predicate(0) || option.predicate(101) || option.predicate(5L) || option.predicate("5"))
        // A default outside the range is refused at construction.
        assertFailsWith<IllegalArgumentException> { IntConfigOption(0, 1, 100) }
    }
}
