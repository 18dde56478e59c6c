// Writes two values into generic trees, prints some nodes, reads them back and prints a Minecraft tag.
import brisavo.absops.*;
import brisavo.absops.convert.endec.*;
import io.wispforest.endec.*;
import java.util.*;

record Item(int count, String name, List<String> tags) {}

Endec<String> STRING = Endec.of((c, s, v) -> s.writeString(c, v), (c, d) -> d.readString(c));
Endec<List<String>> LIST = Endec.of((c, s, v) -> { try(var seq = s.sequence(c, STRING, v.size())) { v.forEach(seq::element); } },
    (c, d) -> { var out = new ArrayList<String>(); d.sequence(c, STRING).forEachRemaining(out::add); return out; });
Endec<Integer> INT = Endec.of((c, s, v) -> s.writeInt(c, v), (c, d) -> d.readInt(c));
Endec<Item> ITEM = Endec.of((c, s, v) -> { try(var st = s.struct()) { st.field("count", c, INT, v.count()).field("name", c, STRING, v.name()).field("tags", c, LIST, v.tags()); } },
    (c, d) -> { var st = d.struct(); return new Item(st.field("count", c, INT), st.field("name", c, STRING), st.field("tags", c, LIST)); });

var ctx = SerializationContext.empty();
for(var item : List.of(new Item(3, "apple", List.of("food")), new Item(64, "stone", List.of("block", "stackable")))) {
    var serializer = new GenericSerializer();
    ITEM.encode(ctx, serializer, item);
    var tree = (GenericCompound) serializer.result();
    for(var node : List.of(tree.get("count"), tree.get("name"), ((GenericList<?, ?>) tree.get("tags")).get(0)))
        System.out.println(node.getClass().getSimpleName() + ": " + node.get());
    System.out.println("read back: " + ITEM.decode(ctx, new GenericDeserializer(tree)));
}
System.out.println("tag of GenericInt 64: " + new GenericInt(64).toTag());
/exit
