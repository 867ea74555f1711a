/*
 * Client-only entry point that registers a config screen factory, so the mod's configuration opens
 * in NeoForge's generic ConfigurationScreen.
 */
package de.tellerio.experience_ores

import net.neoforged.api.distmarker.Dist
import net.neoforged.fml.ModContainer
import net.neoforged.fml.common.Mod
import net.neoforged.neoforge.client.gui.ConfigurationScreen
import net.neoforged.neoforge.client.gui.IConfigScreenFactory

@Mod(value = "experience_ores", dist = [Dist.CLIENT])
class ExperienceOresClient(container: ModContainer) {

    init {
        container.registerExtensionPoint(
            IConfigScreenFactory::class.java,
            IConfigScreenFactory { modContainer, parent ->
                ConfigurationScreen(
                    modContainer,
                    parent
                )
            }
        )
    }
}
