// Stand-in for NeoForge's mod file, not the real loader.
package net.neoforged.neoforgespi.locating

import net.neoforged.neoforgespi.language.ModFileScanData

interface IModFile {
    val scanResult: ModFileScanData
}
