/*
 * Tests ConstraintAction and ConstraintTask against a small NodeTable that each test fills through
 * composer(): the path found for a slot value, visits over a HashedSet, composer fields left as
 * they were after a task throws, and a group path running from an anchored group into a second,
 * inserted table. The table field is shared within a test, so later writers and readers open on
 * the same layout.
 */
package work.constraints;

import static org.junit.Assert.*;

import inspection.CompositionInspector;
import inspection.PathElement;
import java.util.*;
import nodes.*;
import org.junit.Test;
import scatter.HashedSet;

public class SlotTableTest {
    final NodeTable table = new NodeTable();

    /**
     * Writes group 100 (slot a) holding group 200 (slot b) and node 300, whose group 400 holds
     * slots x and target, in the order 100, 200, 300, 400; enabled false makes every lookup come
     * back empty.
     */
    NodeComposer composer(boolean enabled) {
        NodeWriter w = table.openWriter();
        w.startGroup(100); w.appendSlot("a");
        w.startGroup(200); w.appendSlot("b"); w.endGroup();
        w.startNode(300, "node");
        w.startGroup(400); w.appendSlot("x"); w.appendSlot("target"); w.endGroup();
        w.endGroup(); w.endGroup();
        return new NodeComposer(table, enabled);
    }

    Object find(NodeComposer c, Object value) {
        return new ConstraintAction(2, new CompositionInspector(c), value).invoke();
    }

    @Test
    public void pathOfAValue() {
        NodeComposer c = composer(true);
        // target is slot 1 of group 400 inside node 300; only groups 0, 2 and 3 are read, so group
        // 200, written second, is passed over.
        assertEquals(List.of(1, 400, 300), find(c, "target"));
        assertEquals("{0, 2, 3}", table.readGroups.toString());
        assertEquals(Arrays.asList(null, 300), find(c, "node"));
        assertEquals(List.of(0), find(c, null));
        assertEquals(List.of(), find(c, "missing"));
        assertEquals(List.of(), find(composer(false), "target"));
    }

    @Test
    public void scatterSetVisit() {
        HashedSet set = new HashedSet();
        List<Object> visited = new ArrayList<>();
        // An empty set visits nothing.
        new ConstraintAction(99, set, (ValueVisitor) visited::add).invoke();
        assertEquals(List.of(), visited);
        for (int i = 0; i < 20; i++) set.add(i);
        // Adding 5 again still leaves 20 elements, each visited once, and the visit order must
        // match SetView's iteration order.
        set.add(5);
        new ConstraintAction(99, set, (ValueVisitor) visited::add).invoke();
        assertEquals(20, new HashSet<>(visited).size());
        List<Object> iterated = new ArrayList<>();
        new collection.SetView(set).forEach(iterated::add);
        assertEquals(visited, iterated);
    }

    @Test
    public void composerStateRestored() {
        NodeComposer c = composer(true);
        NodeReader reader = table.openReader();
        tracking.ChangeData data = new tracking.ChangeData();
        // State the task must hand back: although it throws on its null last argument, the same
        // reader, change data, frozen flag and pending indices must be in place afterwards.
        c.reader = reader;
        c.changeTracker.data = data;
        c.changeTracker.frozen = true;
        c.pendingIndices = new int[] {1};
        assertThrows(NullPointerException.class, () -> new ConstraintTask(c, new tracking.ChangeData(), table.openReader(), null).invoke());
        assertSame(reader, c.reader);
        assertSame(data, c.changeTracker.data);
        assertTrue(c.changeTracker.frozen);
        assertArrayEquals(new int[] {1}, c.pendingIndices);
    }

    @Test
    public void groupPath() {
        composer(true);
        NodeTable inserted = new NodeTable();
        NodeWriter w = inserted.openWriter();
        w.startGroup(500); w.startGroup(600); w.endGroup(); w.endGroup();
        // anchor(3) points at group 400, the fourth group written, and the cursor starts at index
        // 1 of the inserted table, where group 600 was written inside 500.
        List<PathElement> path = (List) new ConstraintTask(table.anchor(3), table.openWriter(), new tracking.TableCursor(inserted, 1), 4).invoke();
        // 300 has index 1 because group 200 precedes it as a child of 100.
        assertEquals(List.of("100:0", "300:1", "400:0", "null:0", "600:0"), path.stream().map(e -> e.key + ":" + e.index).toList());
        // With the writer at the table's end (no anchor) the path holds no group past the table.
        path = (List) new ConstraintTask(null, table.openWriter(), new tracking.TableCursor(inserted, 1), 4).invoke();
        assertEquals(List.of("500:0", "600:0"), path.stream().map(e -> e.key + ":" + e.index).toList());
    }
}
