package de.tellerio.experience_ores.utils

import java.util.Properties

/**
 * Reads project.properties, which ships beside this class.
 */
object ProjectProps {
    private val properties = Properties().apply {
        ProjectProps::class.java.getResourceAsStream("project.properties")!!.use { load(it) }
    }

    operator fun get(key: String): String = properties.getProperty(key)
}
