package telrira.botania.compat.sophisticated;

import com.mojang.serialization.Codec;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.util.ExtraCodecs;

/**
 * The component types this integration needs. Each pairs a persistent codec with the stream codec
 * used to sync the value to clients.
 */
public final class SophisticatedComponents {
    /** Mana stored on an upgrade stack. */
    public static final DataComponentType<Integer> MANA = DataComponentType.<Integer>builder()
            .persistent(ExtraCodecs.NON_NEGATIVE_INT)
            .networkSynchronized(ByteBufCodecs.VAR_INT)
            .build();

    /** The state of a hosted station, stored on its upgrade stack. */
    public static final DataComponentType<StationState> STATION = DataComponentType.<StationState>builder()
            .persistent(StationState.CODEC)
            .networkSynchronized(StationState.STREAM_CODEC)
            .build();

    /** Pile discharge toggle. */
    public static final DataComponentType<Boolean> PILE_DISCHARGE = DataComponentType.<Boolean>builder()
            .persistent(Codec.BOOL)
            .networkSynchronized(ByteBufCodecs.BOOL)
            .build();

    /** Pile infusion toggle. */
    public static final DataComponentType<Boolean> PILE_INFUSION = DataComponentType.<Boolean>builder()
            .persistent(Codec.BOOL)
            .networkSynchronized(ByteBufCodecs.BOOL)
            .build();

    /**
     * Holder only; never instantiated. MANA's persistent codec rejects negative values when
     * loading, while its VAR_INT stream codec accepts any int. Both toggles pair Codec.BOOL with
     * ByteBufCodecs.BOOL.
     */
    private SophisticatedComponents() {}
}
