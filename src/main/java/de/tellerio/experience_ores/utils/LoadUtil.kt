package de.tellerio.experience_ores.utils

import java.lang.reflect.Method
import java.util.ServiceLoader

import org.objectweb.asm.AnnotationVisitor
import org.objectweb.asm.ClassReader
import org.objectweb.asm.ClassVisitor
import org.objectweb.asm.Opcodes

object LoadUtil {
    fun loadAll(packageName: String) {
        val loader = ServiceLoader.load(LoadService::class.java);
        for (service in loader) {
            // Use the service to load all classes in the specified package
            service.loadAll(packageName);
        }
    }

    /**
     * Names are added before any checks run, so a class that failed once is skipped on later calls
     * rather than retried.
     */
    private val loadedClasses: MutableSet<String> = mutableSetOf();

    // Logic for checking the method
    // Should check: No parameters, returns void

    private fun checkMethod(method : Method?) {
        if (method == null) {
            throw Exception("Method must not be null");
        }
        if (method.parameterCount != 0) {
            throw Exception("Method ${method.name} in class ${method.declaringClass} must have no parameters");
        }
        if (method.returnType != Void.TYPE) {
            throw Exception("Method ${method.name} in class ${method.declaringClass} must return Void");
        }
    }

    fun processClass(className: String, classLoader: ClassLoader = Thread.currentThread().contextClassLoader) {
        // Check if the class has already been loaded to avoid duplicates
        if (className in loadedClasses) {
            return;
        }
        loadedClasses.add(className);
        // The annotation is read from the class bytes before loadClass, so an unannotated class is
        // never loaded or initialized here.
        if (hasAnnotation(className, "Lde/tellerio/${ProjectProps.get("modId")}/utils/LoadKt;")) {
            // If the class has the LoadKt annotation, we can load it using the class loader
            val clazz = classLoader.loadClass(className);

            // Check if the class is also annotated with LoadJ
            if (clazz.isAnnotationPresent(LoadJ::class.java)) {
                throw Exception("Class $clazz cannot be annotated with both LoadKt and LoadJ");
            }

            // Kotlin companions are weird. We will continue to use them, but we will not allow them to be annotated with LoadKt
            if (clazz.kotlin.isCompanion) {
                throw Exception("Class $clazz cannot be a companion object. Please keep the companion object and move the annotation to the class.");
            }

            // Assert that the class has a field `Companion` or `INSTANCE` - this is static
            val instance = try {
                // A Kotlin object keeps its single instance in the static field INSTANCE;
                // Companion is only tried when INSTANCE is absent.
                clazz.getDeclaredField("INSTANCE")
            } catch (e: NoSuchFieldException) {
                try {
                    clazz.getDeclaredField("Companion")
                } catch (e: NoSuchFieldException) {
                    null
                }
            } ?: throw Exception("Class $clazz annotated with LoadKt must have a field named INSTANCE or Companion");

            // Check if the field is static
            if (!java.lang.reflect.Modifier.isStatic(instance.modifiers)) {
                throw Exception("Field INSTANCE or Companion in class $clazz annotated with LoadKt must be static");
            }

            // The class must now have a method named `load` on the instance that works like described above
            val loadMethod = try {
                // getDeclaredMethod ignores inherited methods, so load must be declared on the
                // field's own type.
                instance.type.getDeclaredMethod("load");
            } catch (e: NoSuchMethodException) {
                null;
            }

            // Check if the method is valid
            checkMethod(loadMethod);
            // checkMethod() already rejects a null method
            loadMethod!!.invoke(instance.get(null));
            return;
        } else if (hasAnnotation(className, "Lde/tellerio/${ProjectProps.get("modId")}/utils/LoadJ;")) {
            val clazz = classLoader.loadClass(className);

            // If so, we will assert that
            // the class has a static `load` method
            val loadMethod = try {
                clazz.getDeclaredMethod("load");
            } catch (e: NoSuchMethodException) {
                throw Exception("Class $clazz annotated with LoadJ must have a method named load");
            }

            // Check if the method is valid
            checkMethod(loadMethod);

            // invoke(null) below only works for a static method.
            if (!java.lang.reflect.Modifier.isStatic(loadMethod.modifiers)) {
                throw Exception("Method ${loadMethod.name} in class ${loadMethod.declaringClass} must be static");
            }

            // Call the load method
            loadMethod.invoke(null);
        }
    }

    @Throws(Exception::class)
    fun hasAnnotation(className: String, annotationDescriptor: String): Boolean {
        var found = false
        // This reads through this class's own loader, not the classLoader argument of
        // processClass. If the file is missing, the reader fails and that failure is reported
        // below.
        val classStream = this.javaClass.classLoader
            .getResourceAsStream(className.replace('.', '/') + ".class");

        val classReader = try {
            classStream.use { ClassReader(it) };
        } catch (e: Exception) {
            throw Exception("Class $className not found or cannot be read");
        }
        // With flags 0 the whole class is parsed, but only class-level annotations reach
        // visitAnnotation; annotations on fields or methods do not count.
        classReader.accept(object : ClassVisitor(Opcodes.ASM9) {
            override fun visitAnnotation(desc: String, visible: Boolean): AnnotationVisitor? {
                // Descriptors are in internal form, such as Lpkg/Name;, so callers must pass that
                // form and not a dotted class name.
                if (desc == annotationDescriptor) found = true
                return super.visitAnnotation(desc, visible)
            }
        }, 0)
        return found
    }
}
