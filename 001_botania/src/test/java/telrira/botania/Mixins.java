package telrira.botania;

import java.lang.invoke.MethodHandles;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

/** Runs mixin handlers the way the woven target would call them (Mixin cannot weave here). */
public final class Mixins {
	private Mixins() {
	}

	/** Calls the handler with this name on the mixin instance (null for a static handler). */
	public static Object call(Class<?> mixin, Object self, String handler, Object... args) throws Exception {
		for (Method method : mixin.getDeclaredMethods()) {
			if (method.getName().equals(handler)) {
				method.setAccessible(true);
				return method.invoke(self, args);
			}
		}
		throw new NoSuchMethodException(handler);
	}

	/** Sets a field the handler reads, as the target's own field would hold it. */
	public static void set(Class<?> owner, Object self, String name, Object value) throws Exception {
		Field field = owner.getDeclaredField(name);
		field.setAccessible(true);
		field.set(self, value);
	}

	/** An instance of an abstract mixin, with no constructor run; its fields start empty, as set on the target. */
	public static <T> T instance(Class<T> mixin) throws Exception {
		ClassWriter writer = new ClassWriter(0);
		String name = Type.getInternalName(mixin) + "Woven";
		writer.visit(Opcodes.V17, Opcodes.ACC_PUBLIC, name, null, Type.getInternalName(mixin), null);
		writer.visitEnd();
		Class<?> type;
		try {
			type = Class.forName(name.replace('/', '.'));
		} catch (ClassNotFoundException e) {
			type = MethodHandles.privateLookupIn(mixin, MethodHandles.lookup()).defineClass(writer.toByteArray());
		}
		Field unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
		unsafe.setAccessible(true);
		Object theUnsafe = unsafe.get(null);
		return mixin.cast(theUnsafe.getClass().getMethod("allocateInstance", Class.class).invoke(theUnsafe, type));
	}
}
