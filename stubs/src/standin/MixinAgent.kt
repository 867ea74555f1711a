// Stand-in for the Mixin runtime's accessors, not the real Mixin: a java agent that fills in static @Accessor methods.
package standin

import java.lang.instrument.ClassFileTransformer
import java.lang.instrument.Instrumentation
import java.security.ProtectionDomain
import org.objectweb.asm.ClassReader
import org.objectweb.asm.ClassWriter
import org.objectweb.asm.Opcodes
import org.objectweb.asm.Type
import org.objectweb.asm.tree.AnnotationNode
import org.objectweb.asm.tree.ClassNode
import org.objectweb.asm.tree.FieldInsnNode
import org.objectweb.asm.tree.InsnList
import org.objectweb.asm.tree.InsnNode

object MixinAgent : ClassFileTransformer {
    private const val MIXIN = "Lorg/spongepowered/asm/mixin/Mixin;"
    private const val ACCESSOR = "Lorg/spongepowered/asm/mixin/gen/Accessor;"

    @JvmStatic
    fun premain(args: String?, instrumentation: Instrumentation) = instrumentation.addTransformer(this)

    override fun transform(
        loader: ClassLoader?, name: String?, redefined: Class<*>?, domain: ProtectionDomain?, bytes: ByteArray,
    ): ByteArray? {
        if (!String(bytes, Charsets.ISO_8859_1).contains(MIXIN)) return null
        val node = ClassNode()
        ClassReader(bytes).accept(node, 0)
        val mixin = find(node.visibleAnnotations, node.invisibleAnnotations, MIXIN) ?: return null
        val target = (value(mixin, "value") as List<*>).single() as Type
        for (method in node.methods) {
            val accessor = find(method.visibleAnnotations, method.invisibleAnnotations, ACCESSOR) ?: continue
            // Only static accessors get a body here, and only as field getters named by the
            // annotation's value; real Mixin also makes instance accessors and setters and derives
            // the field name from the method name when value is absent.
            if (method.access and Opcodes.ACC_STATIC == 0) continue
            // The new body reads the target's static field: GETSTATIC, then return it.
            val type = Type.getReturnType(method.desc)
            method.instructions = InsnList().apply {
                add(FieldInsnNode(Opcodes.GETSTATIC, target.internalName, value(accessor, "value") as String, type.descriptor))
                add(InsnNode(type.getOpcode(Opcodes.IRETURN)))
            }
            method.tryCatchBlocks.clear()
            method.localVariables = null
            method.maxStack = type.size
            method.maxLocals = Type.getArgumentsAndReturnSizes(method.desc) shr 2
        }
        return ClassWriter(0).also { node.accept(it) }.toByteArray()
    }

    private fun find(visible: List<AnnotationNode>?, invisible: List<AnnotationNode>?, descriptor: String) =
        (visible.orEmpty() + invisible.orEmpty()).find { it.desc == descriptor }

    /** An annotation's values alternate name and value. */
    private fun value(annotation: AnnotationNode, name: String) =
        annotation.values.orEmpty().chunked(2).firstOrNull { it[0] == name }?.get(1)
}
