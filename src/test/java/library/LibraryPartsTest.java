/*
 * Unit-tests helper pieces of the app. A coroutine context built from keyed elements is checked
 * for lookup, replacement, removal, fold order and interceptor placement. A cached SQLite
 * statement and a static pool of bind-argument arrays are checked, along with a page-loading
 * lambda, window and drawable helpers, and a click listener that picks its action from an integer
 * kind. The bind-argument pool is static, so the tests that use it clear it first.
 */
package library;

import static org.junit.Assert.*;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.*;
import android.graphics.drawable.*;
import android.text.method.PasswordTransformationMethod;
import android.view.Window;
import android.widget.EditText;
import app.lock.*;
import app.pages.*;
import com.google.android.material.datepicker.l_2;
import com.quarira.eiffeltowerlocker.R;
import coroutine.context.*;
import db.cache.*;
import endicon.*;
import java.util.List;
import kotlin.coroutines.Continuation;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import requests.PageRequest;
import sqlite.*;

@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {
    /**
     * A named element whose toString is its name, so a combined context prints its elements in
     * order, as in "[A, B]".
     */
    static class E extends AbstractElement {
        final String n;
        E(Key k, String n) { super(k); this.n = n; }
        public String toString() { return n; }
    }
    /**
     * An element stored under the interceptor key, which the context keeps outermost.
     */
    static class I extends E implements ContinuationInterceptor {
        I() { super(InterceptorKey.instance, "I"); }
    }
    /**
     * Each anonymous Key is a distinct object, so the three keys never match one another.
     */
    static final Key KA = new Key() {}, KB = new Key() {}, KC = new Key() {};
    final E a = new E(KA, "A"), b = new E(KB, "B"), c = new E(KC, "C");

    static Activity act() { return Robolectric.buildActivity(Activity.class).setup().get(); }

    // plus/get/replace, empty and null operands
    @Test public void plusGetAndReplace() {
        CoroutineContext ab = a.plus(b);
        assertEquals("[A, B]", ab.toString());
        assertSame(a, ab.get(KA));
        assertSame(b, ab.get(KB));
        assertNull(ab.get(KC));
        // An element with an existing key replaces the old one in the same place, so B2 stays
        // second.
        assertEquals("[A, B2]", ab.plus(new E(KB, "B2")).toString());
        // Adding the empty context returns the same instance; adding null throws an NPE whose
        // message mentions "context".
        assertSame(ab, ab.plus(EmptyCoroutineContext.instance));
        assertTrue(assertThrows(NullPointerException.class, () -> ab.plus(null)).getMessage().contains("context"));
    }

    // interceptor outermost in any order
    @Test public void interceptorStaysOutermost() {
        I i = new I();
        String s = "";
        // Whatever the order of plus calls, the interceptor ends up as the outer CombinedContext's
        // element and prints last, so "A + I + B" gives "[A, B, I]".
        for (CoroutineContext x : List.of(i.plus(a), a.plus(i).plus(b), a.plus(b).plus(i))) {
            assertSame(i, ((CombinedContext) x).element);
            s += x;
        }
        assertEquals("[A, I][A, B, I][A, B, I]", s);
    }

    // minusKey cases; fold order
    @Test public void minusKeyAndFold() {
        CoroutineContext abc = a.plus(b).plus(c);
        assertEquals("[A, C]", abc.minusKey(KB).toString());
        // Removing one side of a pair returns the remaining element itself, not a wrapper. An
        // unknown key returns the same context, and removing a lone element's key gives the empty
        // context.
        assertSame(b, a.plus(b).minusKey(KA));
        assertSame(abc, abc.minusKey(new Key() {}));
        assertSame(EmptyCoroutineContext.instance, a.minusKey(KA));
        // fold visits elements from left to right, starting from the initial value: "x", then
        // "xA", "xAB", "xABC".
        assertEquals("xABC", abc.fold("x", (acc, el) -> acc + el.toString()));
    }

    // derived key finds/removes base elements if cast accepts
    @Test public void abstractKeyUsesBaseKeyAndCast() {
        // Both keys derive from KA. The cast function decides a match: yes passes the element
        // through, no returns null, so no neither finds nor removes A.
        Key yes = new AbstractKey(KA, el -> el) {}, no = new AbstractKey(KA, el -> null) {};
        CoroutineContext ab = a.plus(b);
        assertSame(a, ab.get(yes));
        // A key derived from a derived key still reaches A through the chain of base keys.
        assertSame(a, ab.get(new AbstractKey(yes, el -> el) {}));
        assertNull(ab.get(no));
        assertSame(b, ab.minusKey(yes));
        assertSame(ab, ab.minusKey(no));
    }

    // main-thread guard, statement reuse, binding, closed db
    @Test public void databaseStatementsAndBinding() {
        // create(null) gives an in-memory database.
        SQLiteDatabase sdb = SQLiteDatabase.create(null);
        sdb.execSQL("CREATE TABLE t(a,b,c,d,e)");
        Database db = new Database(new OpenHelper(sdb));
        String sql = "INSERT INTO t VALUES(?,?,?,?,?)";
        CachedStatement cs = new CachedStatement(db) { public String getSql() { return sql; } };
        // Under Robolectric the test runs on the main thread, so acquire throws until
        // allowMainThreadQueries is set.
        assertThrows(IllegalStateException.class, cs::acquire);
        db.allowMainThreadQueries = true;
        // The first acquire hands out the cached statement, and a second acquire while it is in
        // use compiles a new one. Releasing that extra one does not cache it; releasing s1 makes
        // it available again.
        CompiledStatement s1 = cs.acquire(), s2 = cs.acquire();
        assertSame(cs.statement, s1);
        assertNotSame(s1, s2);
        cs.release(s2);
        assertNotSame(s1, cs.acquire());
        cs.release(s1);
        assertSame(s1, cs.acquire());
        SqlBindArgs.pool.clear();
        SqlBindArgs x = SqlBindArgs.obtain(5, sql);
        x.bindLong(1, 42); x.bindNull(2); x.bindString(3, "s");
        // Types 3 and 5 are set directly to bind a double and a blob. Indexes start at 1 and match
        // columns a to e.
        x.types[4] = 3; x.doubles[4] = 1.5;
        x.types[5] = 5; x.blobs[5] = new byte[] {7, 8};
        x.bindTo(s1);
        s1.statement.executeInsert();
        Cursor r = sdb.rawQuery("SELECT * FROM t", null);
        assertTrue(r.moveToFirst());
        assertEquals(42, r.getLong(0));
        assertTrue(r.isNull(1));
        assertEquals("s", r.getString(2));
        assertEquals(1.5, r.getDouble(3), 0);
        assertArrayEquals(new byte[] {7, 8}, r.getBlob(4));
        r.close();
        // checkState passes while the database is open and throws IllegalStateException once it is
        // closed.
        db.checkState();
        sdb.close();
        assertThrows(IllegalStateException.class, db::checkState);
    }

    // smallest fit reused, else new; pool trimmed to 10 smallest
    @Test public void bindArgsPool() {
        SqlBindArgs.pool.clear();
        SqlBindArgs s4 = new SqlBindArgs(4), s8 = new SqlBindArgs(8);
        s8.recycle();
        s4.recycle();
        // The pool holds capacities 4 and 8. A request for 5 takes the smallest array that fits,
        // which is 8. A request for 9 fits neither, so a new array with capacity 9 and the given
        // SQL string instance is built. A request for 3 takes the array with capacity 4.
        assertSame(s8, SqlBindArgs.obtain(5, "q"));
        SqlBindArgs n = SqlBindArgs.obtain(9, "r");
        assertTrue(n != s4 && n.capacity == 9 && n.getSql() == "r");
        assertSame(s4, SqlBindArgs.obtain(3, "q"));
        // The pool is empty again here. Its size tracks i up to 15, and the sixteenth recycle
        // trims it to ten, keeping capacities 1 to 10, so the largest key is 10.
        for (int i = 1; i <= 16; i++) {
            new SqlBindArgs(i).recycle();
            assertEquals(i < 16 ? i : 10, SqlBindArgs.pool.size());
        }
        assertEquals(10, (int) SqlBindArgs.pool.lastKey());
    }

    // returns the load of its own request
    @Test public void pageLoadLambdaLoadsItsRequest() {
        PageRequest req = new PageRequest();
        PageLoader loader = new PageLoader() {
            public Object load(PageRequest r, Continuation<? super Object> k) { return List.of("page", r); }
        };
        // The loader returns without suspending, so invoke returns the loader's own result for the
        // same request object; the continuation is never resumed.
        assertEquals(List.of("page", req), new PageLoadLambda(new PageRepository(loader), req).invoke(new Continuation<Object>() {
            public kotlin.coroutines.CoroutineContext getContext() { return kotlin.coroutines.EmptyCoroutineContext.INSTANCE; }
            public void resumeWith(Object o) {}
        }));
    }

    // bars, outline, tint, transitions
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test public void windowUtils() {
        Window w = act().getWindow();
        WindowUtils.setStatusBarBlack(w);
        WindowUtils.setNavigationBarBlack(w);
        assertEquals(Color.BLACK, w.getStatusBarColor());
        assertEquals(Color.BLACK, w.getNavigationBarColor());
        Outline o = new Outline();
        WindowUtils.setRoundedOutline(o, 10, 20, 4f);
        Rect rect = new Rect();
        // The outline is a rectangle from (0,0) to the given width and height, with the given
        // corner radius.
        assertTrue(o.getRect(rect) && rect.equals(new Rect(0, 0, 10, 20)) && o.getRadius() == 4f);
        WindowUtils.makeOutlineTransparent(o);
        assertEquals(0f, o.getAlpha(), 0);
        ShapeDrawable sd = new ShapeDrawable();
        sd.setBounds(0, 0, 2, 2);
        WindowUtils.tintWhite(sd);
        Bitmap bmp = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        sd.draw(new Canvas(bmp));
        assertEquals(Color.WHITE, bmp.getPixel(1, 1));
        AnimatedStateListDrawable s = new AnimatedStateListDrawable();
        int[] on = {android.R.attr.state_checked}, mid = {android.R.attr.state_pressed}, off = {};
        s.addState(on, new ColorDrawable(), R.id.checked);
        s.addState(mid, new ColorDrawable(), R.id.indeterminate);
        s.addState(off, new ColorDrawable(), R.id.unchecked);
        AnimatedVectorDrawable t1 = new AnimatedVectorDrawable(), t2 = new AnimatedVectorDrawable();
        WindowUtils.addCheckedTransition(s, t1);
        WindowUtils.addIndeterminateTransition(s, t2);
        // Moving from checked to unchecked makes the checked transition current, and moving from
        // pressed to unchecked makes the indeterminate one current.
        s.setState(on);
        s.setState(off);
        assertSame(t1, s.getCurrent());
        s.setState(mid);
        s.setState(off);
        assertSame(t2, s.getCurrent());
    }

    // kinds 5, 6, 7: clear, action, password toggle
    @Test public void endIconClicks() {
        ClearTextIconDelegate clear = new ClearTextIconDelegate();
        clear.editText = new EditText(act());
        clear.editText.setText("abc");
        clear.iconVisible = true;
        // Kind 5 empties the field and refreshes the icon, which then hides because no text is
        // left.
        new PermissionClickListener(5, clear).onClick(null);
        assertTrue(clear.editText.length() == 0 && !clear.iconVisible);
        ClickableIconDelegate ci = new ClickableIconDelegate();
        boolean[] ran = {false};
        ci.action = () -> ran[0] = true;
        new PermissionClickListener(6, ci).onClick(null);
        assertTrue(ran[0]);
        PasswordToggleIconDelegate p = new PasswordToggleIconDelegate();
        EditText f = p.passwordField = new EditText(clear.editText.getContext());
        f.setText("secret");
        f.setTransformationMethod(PasswordTransformationMethod.getInstance());
        f.setSelection(2);
        // Kind 7 switches the password mask off and on again, keeping the cursor at 2 both times.
        PermissionClickListener l = new PermissionClickListener(7, p);
        l.onClick(null);
        assertTrue(f.getTransformationMethod() == null && p.textShown && f.getSelectionEnd() == 2);
        l.onClick(null);
        assertTrue(f.getTransformationMethod() instanceof PasswordTransformationMethod && !p.textShown);
        assertEquals(2, f.getSelectionEnd());
    }

    // kind 4 dismisses then throws
    @Test public void pickerClickDismissesThenThrows() {
        l_2 picker = new l_2(act());
        picker.show();
        assertTrue(picker.isShowing());
        // The picker is no longer showing after the throw, so kind 4 dismisses it before the
        // NullPointerException is raised.
        assertThrows(NullPointerException.class, () -> new PermissionClickListener(4, picker).onClick(null));
        assertFalse(picker.isShowing());
    }
}
