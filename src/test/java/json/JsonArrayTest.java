package json;

import static org.junit.Assert.assertEquals;

import java.util.Collections;

import org.junit.Test;

public class JsonArrayTest {

    private static JsonArray array(JsonValue... values) {
        JsonArray a = new JsonArray(null);
        Collections.addAll(a.elements, values);
        return a;
    }

    @Test
    public void formatsCompactAndOverLines() {
        JsonArray wide = array();
        for (int i = 0; i < 30; i++) wide.elements.add(array());
        JsonArray root = array(array(), array(array(), array()), wide);

        assertEquals("[[], []]", root.elements.get(1).toFormattedJSON(0, 0));
        // Top level breaks (lineBreakSize 1); the 120-character child breaks for its length.
        assertEquals("[\n  [],\n  [[], []],\n  [\n"
                + String.join(",\n", Collections.nCopies(30, "    []")) + "\n  ]\n]",
                root.toFormattedJSON(0, 1));
    }
}
