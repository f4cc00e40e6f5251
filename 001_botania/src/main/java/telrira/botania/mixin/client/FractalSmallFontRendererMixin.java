package telrira.botania.mixin.client;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.text.Normalizer;

import net.minecraft.client.Minecraft;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Pseudo
@Mixin(targets = "de.dafuqs.fractal.impl.client.SmallFontRenderer")
public class FractalSmallFontRendererMixin {

    // Replaces accented Latin letters with their base letter. When every non-ASCII character is a base letter plus
    // marks and no control character is present, supported base+accent pairs are instead replaced by a marker char
    // (the 1-based index into BASE_GLYPHS), which botania$drawAccentedGlyph draws as the base letter plus accent pixels.
    @ModifyVariable(
            method = "draw",
            at = @At("HEAD"),
            argsOnly = true,
            require = 0 // optional: the target class may be absent
    )
    private static String botania$stripLatinAccents(String text) {
        if (text == null) {
            return null;
        }
	        // Common path: printable ASCII is returned unchanged.
	        int firstNonAscii = 0;
	        while (firstNonAscii < text.length()) {
	            char c = text.charAt(firstNonAscii);
	            if (c < 0x20 || c > 0x7F) {
	                break;
            }
            firstNonAscii++;
        }
        // Pure printable ASCII returns the same instance without allocating either builder.
        if (firstNonAscii == text.length()) {
            return text;
        }
	        StringBuilder ascii = new StringBuilder(text.length());
	        StringBuilder rendered = new StringBuilder(text.length());
	        ascii.append(text, 0, firstNonAscii);
	        rendered.append(text, 0, firstNonAscii);
	        // Becomes false on any real control character or non-decomposable non-ASCII character;
	        // then only the ASCII-folded text is returned.
	        boolean onlyRenderableAccents = true;
        for (int i = firstNonAscii; i < text.length(); i++) {
	            char c = text.charAt(i);
            if (c <= 0x7F) {
                if (c < 0x20) {
                    // Markers are control characters themselves, so real control characters disable them.
                    onlyRenderableAccents = false;
                }
	                ascii.append(c);
	                rendered.append(c);
                continue;
            }

            String decomposed = Normalizer.normalize(String.valueOf(c), Normalizer.Form.NFD);
            if (decomposed.length() > 1
                    && decomposed.charAt(0) <= 0x7F
                    && botania$onlyMarks(decomposed)) {
	                char base = decomposed.charAt(0);
	                ascii.append(base);
	                // Only a single mark can become a marker; letters with two or more marks fall
	                // back to the bare base letter.
	                int accentIndex = decomposed.length() == 2 ? botania$marker(base, decomposed.charAt(1)) : 0;
	                rendered.append(accentIndex > 0 ? (char) accentIndex : base);
            } else {
                ascii.append(c);
                rendered.append(c);
	                // Any other non-ASCII character disables marker output for the whole string.
	                onlyRenderableAccents = false;
	            }
	        }
	        // Markers are only used when the font is not forced to Unicode.
	        if (onlyRenderableAccents && !Minecraft.getInstance().isEnforceUnicode()) {
	            return rendered.toString();
	        }
	        return ascii.toString();
	    }

    // Draws marker codes 1..BASE_GLYPHS.length() of the 64x48 atlas (4x6 glyphs) as their base letter plus accent
    // pixels, each pixel taken from a solid texel of the atlas. All other quads pass through unchanged.
    @WrapOperation(
            method = "draw",
            at = @At(value = "INVOKE", target = "Lde/dafuqs/fractal/impl/client/SmallFontRenderer;quad(Lorg/joml/Matrix4f;Lcom/mojang/blaze3d/vertex/VertexConsumer;FFFFFFFF)V"),
            require = 0 // optional: the target class may be absent
    )
    private static void botania$drawAccentedGlyph(Matrix4f pose, VertexConsumer consumer,
            float x, float y, float glyphU, float glyphV, float width, float height, float textureWidth, float textureHeight, Operation<Void> original) {
        // Only 4x6 glyphs on the 64x48 atlas in its first two rows (codes 0 to 31) can be markers.
        if (textureWidth != 64 || textureHeight != 48 || width != 4 || height != 6 || !(glyphV < 12)) {
            original.call(pose, consumer, x, y, glyphU, glyphV, width, height, textureWidth, textureHeight);
            return;
        }

        // Atlas position back to character code: 16 glyphs per row, 4x6 pixels each.
        int code = (int) (glyphV / 6) * 16 + (int) (glyphU / 4);
        // Example: marker 2 sits at u=8, v=0, giving code 2; code 0 and codes past 26 are ordinary
        // glyphs.
        if (code < 1 || code > BASE_GLYPHS.length()) {
            original.call(pose, consumer, x, y, glyphU, glyphV, width, height, textureWidth, textureHeight);
            return;
        }

        // For 'E' (69) this gives u=20, v=24, the letter's own atlas cell.
        char base = BASE_GLYPHS.charAt(code - 1);
        original.call(pose, consumer, x, y, (float) (base % 16 * 4), (float) (base / 16 * 6), width, height, textureWidth, textureHeight);
        int[] pixels = botania$accentPixels(ACCENT_MARKERS.charAt(code - 1));
        for (int i = 0; i < pixels.length; i += 2) {
            // Each accent pixel is a 1x1 quad from the solid texel (SOLID_U, SOLID_V).
            original.call(pose, consumer, x + pixels[i], y + pixels[i + 1], SOLID_U, SOLID_V, 1F, 1F, textureWidth, textureHeight);
        }
    }

    // Marker code k + 1 stands for BASE_GLYPHS[k] combined with ACCENT_MARKERS[k].
    @Unique
    private static final String BASE_GLYPHS = "AEIOUYAEIOUAEIOUAEIOUYANOC";
    /**
     * Must stay as long as BASE_GLYPHS; both strings are read with the same index k.
     */
    @Unique
    private static final String ACCENT_MARKERS = "\u0301\u0301\u0301\u0301\u0301\u0301\u0300\u0300\u0300\u0300\u0300\u0302\u0302\u0302\u0302\u0302\u0308\u0308\u0308\u0308\u0308\u0308\u0303\u0303\u0303\u0327";
    // Atlas texel used for single accent pixels.
    @Unique
    private static final float SOLID_U = 20F;
    @Unique
    private static final float SOLID_V = 24F;

    @Unique
    private static int botania$marker(char base, char accentMark) {
        // Case is folded, so 'é' and 'É' map to the same marker and draw the same uppercase glyph.
        char normalizedBase = Character.toUpperCase(base);
        for (int i = 0; i < BASE_GLYPHS.length(); i++) {
            if (BASE_GLYPHS.charAt(i) == normalizedBase && ACCENT_MARKERS.charAt(i) == accentMark) {
                return i + 1;
            }
        }
        return 0;
    }

    // Accent pixels as (x, y) offset pairs relative to the glyph's top-left corner; negative y lies above the letter.
    @Unique
    private static int[] botania$accentPixels(char marker) {
        return switch (marker) {
            case '\u0300' -> new int[] {0, -2, 1, -1}; // grave
            case '\u0301' -> new int[] {3, -2, 2, -1}; // acute
            case '\u0302' -> new int[] {0, -1, 1, -2, 2, -1}; // circumflex
            case '\u0303' -> new int[] {0, -1, 1, -2, 2, -1, 3, -2}; // tilde
            case '\u0308' -> new int[] {0, -2, 2, -2}; // diaeresis
            // y=5 is the glyph's bottom row, so the cedilla stays inside the 6-pixel cell.
            case '\u0327' -> new int[] {1, 5}; // cedilla
            default -> new int[0];
        };
    }

    // True if every character after the first is a non-spacing mark.
    @Unique
    private static boolean botania$onlyMarks(String nfd) {
        for (int i = 1; i < nfd.length(); i++) {
            if (Character.getType(nfd.charAt(i)) != Character.NON_SPACING_MARK) {
                return false;
            }
        }
        return true;
    }
}
