/*
 * Extends the target enum's bytecode at class load, and only when the storage mod is installed.
 * transform picks the tiers whose required mod is present and returns the class unchanged if any
 * chosen tier already exists or the expected methods are absent. Otherwise it declares one enum
 * field per tier and constructs each one in the static initializer, using a supplier from the
 * Botania config class. It then rewrites $values() so the array it returns lists the old constants
 * followed by the new ones. The other overrides vote YES and target that single class.
 */
package telrira.botania.coremod.sophisticated;

import cpw.mods.modlauncher.api.ITransformer;
import cpw.mods.modlauncher.api.ITransformerVotingContext;
import cpw.mods.modlauncher.api.TargetType;
import cpw.mods.modlauncher.api.TransformerVoteResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.neoforged.fml.loading.LoadingModList;

import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.FieldNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.IntInsnNode;
import org.objectweb.asm.tree.LdcInsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.TypeInsnNode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Adds the Botania fluid tank tiers to Sophisticated Storage's {@code TankTier} enum.
 * <p>
 * New constants are constructed in the enum's static initializer and the compiler-synthesized
 * {@code $values()} method is rebuilt to include them. The new tiers are appended after the existing
 * constants so existing ordinals stay unchanged.
 */
final class TankTierTransformer implements ITransformer<ClassNode> {
	/**
	 * Logger name is fixed, so these messages group under botania/tank_tiers rather than under
	 * this class.
	 */
	private static final Logger LOGGER = LoggerFactory.getLogger("botania/tank_tiers");

	private static final String TARGET = "net.p3pp3rf1y.sophisticatedstorage.block.TankTier";
	private static final String STORAGE_MOD = "sophisticatedstorage";
	private static final String SUPPLIER = "java/util/function/Supplier";
	private static final String CONFIGS = "telrira/botania/compat/sophisticated/storage/BotaniaTankConfigs";

	/** Tier id plus the mod it requires, or {@code null} if it is always added. */
	private static final String[][] TIERS = {
		{ "manasteel", null },
		{ "elementium", null },
		{ "terrasteel", null },
		{ "gaia", null },
		{ "alfsteel", "masterfulbotany" },
	};

	@Override
	public ClassNode transform(ClassNode node, ITransformerVotingContext context) {
		LoadingModList mods = LoadingModList.get();
		// A null mod list or a missing storage mod leaves the class untouched; no tier is added.
		if (mods == null || mods.getModFileById(STORAGE_MOD) == null) {
			return node;
		}

		List<String> tiers = new ArrayList<>();
		for (String[] tier : TIERS) {
			// A null second entry means no mod is required, so the first four tiers are always
			// kept, and alfsteel only when masterfulbotany is loaded.
			if (tier[1] == null || mods.getModFileById(tier[1]) != null) {
				tiers.add(tier[0]);
			}
		}
		if (tiers.isEmpty()) {
			return node;
		}

		String enumType = node.name;
		List<String> vanillaConstants = new ArrayList<>();
		// Only fields flagged ACC_ENUM are constants, so helper fields such as $VALUES are not
		// counted toward ordinals.
		for (FieldNode field : node.fields) {
			if ((field.access & Opcodes.ACC_ENUM) != 0) {
				vanillaConstants.add(field.name);
			}
		}
		// Finding any chosen tier among the existing constants means the class was already
		// patched, so returning early stops duplicate fields.
		for (String tier : tiers) {
			String constant = tier.toUpperCase(Locale.ROOT);
			if (vanillaConstants.contains(constant)) {
				// Already patched.
				return node;
			}
		}

		// Matched by name alone, so the first method with that name is used whatever its
		// descriptor.
		MethodNode clinit = find(node, "<clinit>");
		MethodNode values = find(node, "$values");
		if (clinit == null || values == null) {
			LOGGER.warn("TankTier has an unexpected layout, Botania tank tiers were not added");
			return node;
		}

		// The new constants are constructed right before the static initializer calls $values().
		AbstractInsnNode valuesCall = null;
		// Only the first static $values call counts, and it must exist so the new fields are set
		// before $values() reads them into the cached array.
		for (AbstractInsnNode insn : clinit.instructions) {
			if (insn instanceof MethodInsnNode call
				&& call.getOpcode() == Opcodes.INVOKESTATIC
				&& call.name.equals("$values")) {
				valuesCall = insn;
				break;
			}
		}
		if (valuesCall == null) {
			LOGGER.warn("TankTier static initializer has an unexpected layout, Botania tank tiers were not added");
			return node;
		}

		String self = "L" + enumType + ";";
		// Ordinals continue from the existing count, so with three existing constants manasteel
		// gets 3 and elementium 4.
		int ordinal = vanillaConstants.size();
		InsnList constants = new InsnList();
		List<String> allConstants = new ArrayList<>(vanillaConstants);
		for (String tier : tiers) {
			String constant = tier.toUpperCase(Locale.ROOT);
			node.fields.add(new FieldNode(Opcodes.ACC_PUBLIC | Opcodes.ACC_STATIC | Opcodes.ACC_FINAL | Opcodes.ACC_ENUM,
				constant, self, null, null));

			constants.add(new TypeInsnNode(Opcodes.NEW, enumType));
			constants.add(new InsnNode(Opcodes.DUP));
			constants.add(new LdcInsnNode(constant));
			// The stack here is the new object, its copy, the name and the ordinal, and the tier
			// id is then pushed for the supplier call.
			constants.add(push(ordinal));
			constants.add(new LdcInsnNode(tier));
			constants.add(new MethodInsnNode(Opcodes.INVOKESTATIC, CONFIGS, "supplier",
				"(Ljava/lang/String;)L" + SUPPLIER + ";", false));
			constants.add(new MethodInsnNode(Opcodes.INVOKESPECIAL, enumType, "<init>",
				"(Ljava/lang/String;IL" + SUPPLIER + ";)V", false));
			constants.add(new FieldInsnNode(Opcodes.PUTSTATIC, enumType, constant, self));
			allConstants.add(constant);
			ordinal++;
		}
		clinit.instructions.insertBefore(valuesCall, constants);
		// One constant needs at most five stack slots, so a floor of 8 covers the inserted code
		// without lowering the original limit.
		clinit.maxStack = Math.max(clinit.maxStack, 8);

		InsnList valuesBody = new InsnList();
		// Builds the array from scratch: length, then for each index a dup, the index, the field
		// value and AASTORE.
		valuesBody.add(push(allConstants.size()));
		valuesBody.add(new TypeInsnNode(Opcodes.ANEWARRAY, enumType));
		for (int i = 0; i < allConstants.size(); i++) {
			valuesBody.add(new InsnNode(Opcodes.DUP));
			valuesBody.add(push(i));
			valuesBody.add(new FieldInsnNode(Opcodes.GETSTATIC, enumType, allConstants.get(i), self));
			valuesBody.add(new InsnNode(Opcodes.AASTORE));
		}
		valuesBody.add(new InsnNode(Opcodes.ARETURN));
		values.instructions = valuesBody;
		// The old body's handlers and local variable entries point at labels no longer in the
		// method, so they are dropped.
		values.tryCatchBlocks.clear();
		if (values.localVariables != null) {
			values.localVariables.clear();
		}
		// Array reference, its copy, index and element make four slots at the peak.
		values.maxStack = Math.max(values.maxStack, 4);

		LOGGER.info("Added Botania tank tiers to Sophisticated Storage: {}", tiers);
		return node;
	}

	private static MethodNode find(ClassNode node, String name) {
		for (MethodNode method : node.methods) {
			if (method.name.equals(name)) {
				return method;
			}
		}
		return null;
	}

	/** Pushes an int constant with ICONST for -1..5 and BIPUSH otherwise. */
	private static AbstractInsnNode push(int value) {
		// ICONST_0 plus the value gives ICONST_M1 through ICONST_5 for -1 to 5, so 6 uses BIPUSH
		// 6.
		if (value >= -1 && value <= 5) {
			return new InsnNode(Opcodes.ICONST_0 + value);
		}
		return new IntInsnNode(Opcodes.BIPUSH, value);
	}

	@Override
	public TransformerVoteResult castVote(ITransformerVotingContext context) {
		// Always YES, since transform itself decides whether anything changes.
		return TransformerVoteResult.YES;
	}

	@Override
	public Set<Target<ClassNode>> targets() {
		return Set.of(Target.targetClass(TARGET));
	}

	@Override
	public TargetType<ClassNode> getTargetType() {
		return TargetType.CLASS;
	}
}
