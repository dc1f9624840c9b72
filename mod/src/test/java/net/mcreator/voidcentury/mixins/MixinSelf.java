/*
 * Builds an object of a rewritten copy of a mixin class, so that a hook which casts this to its
 * target type succeeds and reads the target's state. ASM reads the mixin's bytecode, replaces its
 * superclass with the target's runtime class, clears the abstract flag and generic signature, and
 * drops its constructors. A fresh class loader defines the result, Unsafe allocates an instance
 * without running any constructor, and every instance field along the target's class chain is
 * copied from the target into it.
 */
package net.mcreator.voidcentury.mixins;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

/** For hooks that cast {@code this} to their target: the mixin's class made a subclass of the target (its own
 *  constructors dropped), holding the given target's field values, so the hook acts on that target's state. */
final class MixinSelf {
	private MixinSelf() {}

	static Object of(Class<?> mixin, Object target) throws Exception {
		byte[] bytes;
		// The class file is looked up by simple name next to the mixin, so this works for
		// top-level mixin classes; a nested class's file name would include its outer class.
		try (InputStream in = mixin.getResourceAsStream(mixin.getSimpleName() + ".class")) {
			// With flags 0, neither frames nor max sizes are recomputed, so method bodies are
			// copied exactly as read; only the class header and the set of methods change.
			ClassWriter writer = new ClassWriter(0);
			String superName = Type.getInternalName(target.getClass());
			new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9, writer) {
				@Override
				public void visit(int version, int access, String name, String signature, String superName0, String[] interfaces) {
					// Without the abstract flag allocateInstance can create the class; the generic
					// signature is dropped because it would still name the old superclass.
					super.visit(version, access & ~Opcodes.ACC_ABSTRACT, name, null, superName, interfaces);
				}

				@Override
				public MethodVisitor visitMethod(int access, String name, String descriptor, String signature, String[] exceptions) {
					// Constructors are removed because they would call the old superclass's
					// constructor; the instance is created without any constructor anyway.
					return name.equals("<init>") ? null : super.visitMethod(access, name, descriptor, signature, exceptions);
				}
			}, 0);
			bytes = writer.toByteArray();
		}
		// Each call defines the class in a new child loader, so the same mixin can be merged with
		// different targets. The name comes from the bytes, and the test loader as parent resolves
		// the target and the mixin's other types.
		Class<?> merged = new ClassLoader(MixinSelf.class.getClassLoader()) {
			Class<?> define() {
				return defineClass(null, bytes, 0, bytes.length);
			}
		}.define();
		Field theUnsafe = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
		theUnsafe.setAccessible(true);
		Object self = ((sun.misc.Unsafe) theUnsafe.get(null)).allocateInstance(merged);
		// Since merged extends the target's runtime class, every field declared from that class up
		// to Object exists in self; static fields are skipped because they are shared already.
		for (Class<?> c = target.getClass(); c != Object.class; c = c.getSuperclass())
			for (Field f : c.getDeclaredFields())
				if (!Modifier.isStatic(f.getModifiers())) {
					f.setAccessible(true);
					f.set(self, f.get(target));
				}
		return self;
	}
}
