/*
 * Runs values through GenericSerializer into a tree of GenericElement wrappers and back through
 * GenericDeserializer, both with no attribute and under PATCH_JSON or PATCH_NBT, and checks
 * GenericUtils.unsuffix and the tags numbers make. Each small endec built with Endec.of calls one
 * serializer or deserializer method directly. THING puts them all in one struct, so a single tree
 * holds every wrapper kind.
 */
package brisavo.absops;

import brisavo.absops.convert.GenericUtils;
import brisavo.absops.convert.endec.GenericAttributes;
import brisavo.absops.convert.endec.GenericDeserializer;
import brisavo.absops.convert.endec.GenericSerializer;
import brisavo.absops.lib.GenericElement;

import io.wispforest.endec.Endec;
import io.wispforest.endec.SerializationContext;

import net.minecraft.class_2497;

import org.junit.jupiter.api.Test;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import static org.junit.jupiter.api.Assertions.*;

class GenericTreeTest {

    /**
     * NONE carries no attribute, so tests that use it show the unpatched result that the JSON and
     * NBT cases are compared against.
     */
    static final SerializationContext NONE = SerializationContext.empty();
    static final SerializationContext JSON = SerializationContext.attributes(GenericAttributes.PATCH_JSON);
    static final SerializationContext NBT = SerializationContext.attributes(GenericAttributes.PATCH_NBT);

    static final Endec<Integer> INT = Endec.of((c, s, v) -> s.writeInt(c, v), (c, d) -> d.readInt(c));
    static final Endec<Byte> BYTE = Endec.of((c, s, v) -> s.writeByte(c, v), (c, d) -> d.readByte(c));
    static final Endec<String> STRING = Endec.of((c, s, v) -> s.writeString(c, v), (c, d) -> d.readString(c));
    /**
     * Writes the buffer's backing array through writeBytes, and the first test expects that call
     * to come out as a BYTE-kind list rather than a list of ints.
     */
    static final Endec<ByteBuffer> BYTES = Endec.of((c, s, v) -> s.writeBytes(c, v.array()), (c, d) -> ByteBuffer.wrap(d.readBytes(c)));
    static final Endec<Optional<String>> OPTIONAL = Endec.of((c, s, v) -> s.writeOptional(c, STRING, v), (c, d) -> d.readOptional(c, STRING));
    static final Endec<List<Integer>> LIST = Endec.of((c, s, v) -> {
        // Closing the try block calls end on the sequence, so the list is finished before encode
        // returns; the map and struct below end the same way.
        try(var seq = s.sequence(c, INT, v.size())) {
            v.forEach(seq::element);
        }
    }, (c, d) -> {
        var out = new ArrayList<Integer>();
        // Reads until the iterator runs out, so the decoded list has exactly as many entries as
        // the list in the tree.
        d.sequence(c, INT).forEachRemaining(out::add);
        return out;
    });
    static final Endec<Map<String, Integer>> MAP = Endec.of((c, s, v) -> {
        try(var map = s.map(c, INT, v.size())) {
            v.forEach(map::entry);
        }
    }, (c, d) -> {
        // A LinkedHashMap keeps the entries in the order the tree gives them.
        var out = new LinkedHashMap<String, Integer>();
        d.map(c, INT).forEachRemaining(e -> out.put(e.getKey(), e.getValue()));
        return out;
    });

    /**
     * Record equality compares components with equals, and ByteBuffer.equals compares the
     * remaining bytes, so a decoded buffer with the same content equals the one in VALUE.
     */
    record Thing(int n, String s, Optional<String> present, Optional<String> empty, List<Integer> list, Map<String, Integer> map, ByteBuffer bytes) {}

    static final Endec<Thing> THING = Endec.of((c, s, v) -> {
        try(var struct = s.struct()) {
            struct.field("n", c, INT, v.n()).field("s", c, STRING, v.s()).field("present", c, OPTIONAL, v.present())
                .field("empty", c, OPTIONAL, v.empty()).field("list", c, LIST, v.list()).field("map", c, MAP, v.map())
                .field("bytes", c, BYTES, v.bytes());
        }
    }, (c, d) -> {
        var struct = d.struct();
        // Both optionals are read with Optional.empty() as the default, so the "empty" field,
        // which is missing from the compound, decodes as empty instead of throwing.
        return new Thing(struct.field("n", c, INT), struct.field("s", c, STRING), struct.field("present", c, OPTIONAL, Optional.empty()),
            struct.field("empty", c, OPTIONAL, Optional.empty()), struct.field("list", c, LIST), struct.field("map", c, MAP), struct.field("bytes", c, BYTES));
    });

    static final Thing VALUE = new Thing(5, "five", Optional.of("here"), Optional.empty(), List.of(1, 2), Map.of("a", 3), ByteBuffer.wrap(new byte[] {4, 2}));

    /**
     * Uses a new serializer for each call and takes its result only after encode has returned.
     */
    static <T> GenericElement<?, ?> encode(Endec<T> endec, SerializationContext ctx, T value) {
        var serializer = new GenericSerializer();
        endec.encode(ctx, serializer, value);
        return serializer.result();
    }

    static <T> T decode(Endec<T> endec, SerializationContext ctx, GenericElement<?, ?> tree) {
        return endec.decode(ctx, new GenericDeserializer(tree));
    }

    @Test
    void encodesIntoMatchingWrappers() {
        var tree = (GenericCompound) encode(THING, NONE, VALUE);

        assertEquals(5, ((GenericInt) tree.get("n")).get());
        assertEquals("five", ((GenericString) tree.get("s")).get());
        assertEquals("here", ((GenericString) tree.get("present")).get());
        // An empty Optional writes no entry at all, so the key is missing rather than holding a
        // null.
        assertFalse(tree.containsKey("empty"));
        var list = (GenericList<?, ?>) tree.get("list");
        assertEquals(GenericList.Kind.ANY, list.kind());
        assertEquals(2, ((GenericInt) list.get(1)).get());
        assertEquals(3, ((GenericInt) ((GenericCompound) tree.get("map")).get("a")).get());
        var bytes = (GenericList<?, ?>) tree.get("bytes");
        assertEquals(GenericList.Kind.BYTE, bytes.kind());
        assertEquals((byte) 4, ((GenericByte) bytes.get(0)).get());
    }

    @Test
    void decodesTheTreeBack() {
        assertEquals(VALUE, decode(THING, NONE, encode(THING, NONE, VALUE)));
    }

    @Test
    void patchNbtTurnsZeroAndOneIntoBooleans() {
        // Under PATCH_NBT the byte 0 becomes false and 1 becomes true, 2 stays a GenericByte, and
        // NONE keeps 1 as a byte; decoding the boolean back under NBT gives the byte 1 again.
        assertEquals(false, ((GenericBoolean) encode(BYTE, NBT, (byte) 0)).get());
        assertEquals(true, ((GenericBoolean) encode(BYTE, NBT, (byte) 1)).get());
        assertEquals((byte) 2, ((GenericByte) encode(BYTE, NBT, (byte) 2)).get());
        assertInstanceOf(GenericByte.class, encode(BYTE, NONE, (byte) 1));
        assertEquals((byte) 1, decode(BYTE, NBT, encode(BYTE, NBT, (byte) 1)));
    }

    @Test
    void patchJsonWritesSuffixedStringsAsNumbers() {
        assertEquals((byte) 5, ((GenericByte) encode(STRING, JSON, "5b")).get());
        // The string "five" ends in 'e', which unsuffix does not accept, so it gives null and the
        // value stays a string.
        assertEquals("five", ((GenericString) encode(STRING, JSON, "five")).get());
        assertEquals("5b", ((GenericString) encode(STRING, NONE, "5b")).get());
    }

    @Test
    void patchJsonReadsSuffixedStringsAsNumbers() {
        assertEquals(7, decode(INT, JSON, new GenericString("7i")));
        // Without PATCH_JSON, reading an int from a GenericString fails with a ClassCastException.
        assertThrows(ClassCastException.class, () -> decode(INT, NONE, new GenericString("7i")));
    }

    @Test
    void readAnyReplaysTheTree() {
        var replay = new GenericSerializer();
        // readAny replays the decoded tree into a second serializer, which builds an equal tree.
        new GenericDeserializer(encode(THING, NONE, VALUE)).readAny(NONE, replay);

        assertEquals(GenericList.Kind.BYTE, ((GenericList<?, ?>) ((GenericCompound) replay.result()).get("bytes")).kind());
        assertEquals(VALUE, decode(THING, NONE, replay.result()));

        // The same serializer is used again, and its result is replaced. With NONE, the string
        // "3d" still comes out as the double 3.0.
        new GenericDeserializer(new GenericString("3d")).readAny(NONE, replay);
        assertEquals(3.0, ((GenericDouble) replay.result()).get());
    }

    @Test
    void unsuffixReadsEachTypeLetter() {
        for(var letter : List.of("b", "B", "s", "S", "i", "I", "l", "L", "f", "F", "d", "D")) {
            var expected = Map.of("b", GenericByte.class, "s", GenericShort.class, "i", GenericInt.class,
                "l", GenericLong.class, "f", GenericFloat.class, "d", GenericDouble.class).get(letter.toLowerCase());
            // "12" parses as every one of the six types, so each result has intValue 12.
            assertEquals(12, ((Number) assertInstanceOf(expected, GenericUtils.unsuffix("12" + letter)).get()).intValue());
        }

        // "12" and "12x" end in no type letter, "ab" and "1.5i" fail to parse, "300b" is above the
        // byte maximum of 127, "1e999f" parses to infinity, and "" is caught by the empty check.
        for(var bad : List.of("12", "12x", "ab", "1.5i", "300b", "1e999f", ""))
            assertNull(GenericUtils.unsuffix(bad), bad);
    }

    @Test
    void numbersKnowTheirTags() {
        assertEquals(new class_2497(7), new GenericInt(7).toTag());
    }

    @Test
    void absentStructFieldsThrowUnlessDefaulted() {
        var struct = new GenericDeserializer(new GenericCompound()).struct();

        // With no default, a missing field throws a NullPointerException with this message; with a
        // default of 9, the same read gives 9.
        assertEquals("no such field", assertThrows(NullPointerException.class, () -> struct.field("n", NONE, INT)).getMessage());
        assertEquals(9, struct.field("n", NONE, INT, 9));
    }
}
