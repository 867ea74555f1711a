/*
 * Reads experience_ores.json from the game's config directory and writes each top-level value into
 * the matching entry of Globals.configOptions. Each value gets a runtime type by trying int, then
 * float, then boolean, then string, and is stored only if that option's predicate accepts it. A
 * missing file leaves all options as they are, and unknown keys or rejected values are only
 * logged.
 */
package de.tellerio.experience_ores

import java.io.File
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.floatOrNull
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.float
import kotlinx.serialization.json.boolean
import net.neoforged.fml.loading.FMLPaths

public fun loadConfigOptions() {
    val configFile = File(FMLPaths.CONFIGDIR.get().toFile(), "experience_ores.json")

    if (!configFile.exists()) {
        Globals.logger.warn("Config file for experience_ores not found at ${configFile.absolutePath}. Using default values.")
        return
    }

    val configText = configFile.readText()

    val json = Json { ignoreUnknownKeys = true }

    // The top level must be a JSON object; a parse error here escapes uncaught because it happens
    // before the try.
    val values = json.parseToJsonElement(configText).jsonObject.toMap()

    info("Loaded ${values.size} config options for experience_ores from ${configFile.absolutePath}.")

    try {
        for((key, value) in values) {
            val actualValue = when {
                // The first match wins: 5 becomes Int, 5.5 becomes Float and true becomes Boolean,
                // while JSON null reaches the else branch and is skipped.
                value.jsonPrimitive.intOrNull != null -> value.jsonPrimitive.int
                value.jsonPrimitive.floatOrNull != null -> value.jsonPrimitive.float
                value.jsonPrimitive.booleanOrNull != null -> value.jsonPrimitive.boolean
                value.jsonPrimitive.contentOrNull != null -> value.jsonPrimitive.content
                else -> {
                    Globals.logger.warn("Unknown type for key '$key'")
                    continue
                }
            }

            val option = Globals.configOptions[key]
            if (option != null && option.predicate(actualValue)) {
                // Set the backing field through reflection, since the value's type is only known at runtime
                val valueField = option.javaClass.getDeclaredField("value")
                valueField.isAccessible = true
                valueField.set(option, actualValue)
            } else {
                Globals.logger.warn("Config option '$key' not found or value does not match predicate in experience_ores.")
            }
        }
    } catch (e: Exception) {
        // A nested object or array makes jsonPrimitive throw, and any options set before that keep
        // their new values.
        throw RuntimeException("Failed to parse config options for experience_ores", e)
    }
}
