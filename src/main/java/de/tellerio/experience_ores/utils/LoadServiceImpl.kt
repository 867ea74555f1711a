package de.tellerio.experience_ores.utils

import java.lang.annotation.ElementType

import net.neoforged.fml.ModList
import net.neoforged.neoforgespi.language.ModFileScanData

class LoadServiceImpl : LoadService {
    override fun loadAll(packageName: String) {
        val fileInfo = ModList.get().getModFileById(ProjectProps.get("modId"));
        val scanData: ModFileScanData = fileInfo.file.scanResult;

        // Get all classes with the @LoadKt annotation
        val classNamesKt = scanData.getAnnotatedBy(LoadKt::class.java, ElementType.TYPE)
            .map { it.clazz().className }
            .toList();

        // Get all classes with the @LoadJ annotation
        val classNamesJ = scanData.getAnnotatedBy(LoadJ::class.java, ElementType.TYPE)
            .map { it.clazz().className }
            .toList();

        // Combine the lists of class names
        val allClassNames = classNamesKt + classNamesJ;

        // A class carrying both annotations is listed twice; processClass either skips the repeat
        // or rejects the class.
        for (className in allClassNames) {
            try {
                // Process each class
                LoadUtil.processClass(className);
            } catch (e: Exception) {
                // The first failure ends the loop, so later classes are not loaded; the message
                // keeps the class name.
                throw RuntimeException("Failed to process class $className", e);
            }
        }
    }
}
