/*
 * Checks under Robolectric what DefaultSupplier returns for each kind. The checks cover which
 * kinds map to which ValueSupplier kind, which give fixed constants or null, and which throw for
 * lack of a default. Two kinds are also checked to find SQLite methods by reflection.
 */
package app.factory;

import static org.junit.Assert.*;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cancellation.Cancellation;
import glancestate.GlanceStore;
import supply.ValueSupplier;

@RunWith(RobolectricTestRunner.class)
public class DefaultSupplierTest {

    private static Object supply(int kind) {
        return new DefaultSupplier(kind).invoke();
    }

    @Test
    public void eachKindBuildsItsDefault() {
        // kind -> the ValueSupplier's kind; 26 is the last branch.
        int[][] suppliers = {{1, 0}, {2, 2}, {3, 1}, {6, 3}, {7, 4}, {8, 5}, {9, 5}, {13, 6}, {23, 7}, {24, 7}, {26, 8}};
        // Several kinds share a supplier kind, e.g. 8 and 9 both give 5, and 23 and 24 both give
        // 7.
        for (int[] pair : suppliers) {
            assertEquals("kind " + pair[0], pair[1], ((ValueSupplier) supply(pair[0])).kind);
        }
        assertEquals(33554432, supply(0));
        assertNull(supply(4));
        assertNull(supply(5));
        assertNull(supply(18));
        assertSame(GlanceStore.DEFAULT, supply(20));
        assertSame(kotlin.Unit.INSTANCE, supply(21));
        assertEquals(Boolean.TRUE, supply(22));
        assertTrue(supply(25) instanceof Cancellation);
        // Kind 10 is drawn 50 times, and each draw must be at least 65536.
        for (int i = 0; i < 50; i++) {
            int id = (Integer) supply(10);
            assertTrue(String.valueOf(id), id >= 65536);
        }
    }

    @Test
    public void localsWithoutDefaultThrow() {
        // Each of these kinds must throw IllegalStateException; returning normally reaches fail.
        for (int kind : new int[] {16, 17, 19}) {
            try {
                supply(kind);
                fail("kind " + kind);
            } catch (IllegalStateException expected) {
                assertTrue(expected.getMessage().startsWith("No default"));
            }
        }
    }

    @Test
    public void hiddenSqliteMethodsAreFoundThroughTheThreadSession() {
        Method session = (Method) supply(11);
        assertEquals("getThreadSession", session.getName());
        Method begin = (Method) supply(12);
        assertEquals("beginTransaction", begin.getName());
        // The begin method must be declared on the class that getThreadSession returns, so kind 12
        // is looked up on the session's type.
        assertSame(session.getReturnType(), begin.getDeclaringClass());
    }
}
