// Stand-in for NeoForge's mod file scan, not the real loader: reads the class-level annotations of every class with ASM.
package net.neoforged.neoforgespi.language

import java.lang.annotation.ElementType
import java.nio.file.Files
import java.nio.file.Path
import java.util.stream.Stream
import net.neoforged.neoforgespi.locating.IModFile
import org.objectweb.asm.AnnotationVisitor
import org.objectweb.asm.ClassReader
import org.objectweb.asm.ClassVisitor
import org.objectweb.asm.Opcodes
import org.objectweb.asm.Type

interface IModFileInfo {
    val file: IModFile
}

class ModFileScanData(private val annotations: List<AnnotationData>) {
    fun getAnnotatedBy(annotationType: Class<out Annotation>, targetType: ElementType): Stream<AnnotationData> =
        annotations.stream().filter { it.annotationType == Type.getType(annotationType) && it.targetType == targetType }

    class AnnotationData(val annotationType: Type, val targetType: ElementType, private val clazz: Type) {
        fun clazz() = clazz
    }

    companion object {
        /** Scans every .class file under [root], a folder or the root of a jar. */
        @JvmStatic
        fun scan(root: Path): ModFileScanData = Files.walk(root).use { paths ->
            val found = mutableListOf<AnnotationData>()
            paths.filter { it.toString().endsWith(".class") }.forEach { path ->
                ClassReader(Files.readAllBytes(path)).accept(object : ClassVisitor(Opcodes.ASM9) {
                    private lateinit var clazz: Type

                    override fun visit(version: Int, access: Int, name: String, signature: String?, superName: String?, interfaces: Array<String>?) {
                        clazz = Type.getObjectType(name)
                    }

                    // Records class annotations only, without member names or values; NeoForge's
                    // scan also records field and method annotations and their values.
                    override fun visitAnnotation(descriptor: String, visible: Boolean): AnnotationVisitor? {
                        found += AnnotationData(Type.getType(descriptor), ElementType.TYPE, clazz)
                        return null
                    }
                }, ClassReader.SKIP_CODE)
            }
            ModFileScanData(found)
        }
    }
}
