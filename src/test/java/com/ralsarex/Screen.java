/*
 * Gives tests a user's-eye API over Robolectric: a shared stub server and sign-in, opening
 * activities, and advancing the main looper in simulated time while real threads get short sleeps.
 * Views are reached through windows(), which reads the window manager's private lists, and then
 * collect() walks each shown tree; find, texts, type and savePng all build on that pair. Touches
 * are real MotionEvents dispatched to a window's root view, so ordinary click and scroll handling
 * runs.
 */
package com.ralsarex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralsarex.stub.SignIn;
import com.ralsarex.stub.StubServer;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Drives the app's screens under Robolectric against the stub server, for the start and the tests. */
public class Screen {

    /**
     * Static, so every test class in the JVM shares one server; signIn resets it instead of
     * starting another.
     */
    private static StubServer server;

    /** The stub server of this JVM, started once; the app's server settings point at it. */
    public static StubServer server() throws Exception {
        // The properties are set only at the first start, so they never change afterwards.
        if (server == null) {
            server = StubServer.start();
            System.setProperty("xzs.base", server.url() + "/blackboard/if");
            System.setProperty("sxhjy.server", server.url());
        }
        return server;
    }

    /** Fresh stub data, and signed in through the stand-in, as before a screen opens; the phone's storage is mounted, its clock at 2026-12-15 20:00 UTC, the stub data's day. */
    public static StubServer signIn() throws Exception {
        // Storage and clock are set before the reset and the sign-in, so both of those steps
        // already see the mounted storage and the fixed clock.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SystemClock.setCurrentTimeMillis(1797364800000L);
        server().reset();
        SignIn.signIn(RuntimeEnvironment.getApplication(), server);
        return server;
    }

    private static final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

    /**
     * setup() takes the activity through create, start and resume and makes it visible. Its views
     * are therefore attached to a window before this returns, which windows() relies on.
     */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Destroys the screens opened, as Android does when they are left; for a test's end (their timers stop). */
    public static void closeAll() {
        for (ActivityController<?> controller : opened) {
            controller.destroy();
        }
        opened.clear();
    }

    /** Opens the screen that the app last started, or returns null when it started none. */
    public static Activity openStarted() throws Exception {
        // getNextStartedActivity takes the intent out of the shadow's record, so one start is
        // opened at most once. An implicit intent, such as a request to a gallery, has no
        // component and gives null.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return open(type, intent);
    }

    /** Lets the main looper (its clock in 100 ms steps) and the network run for the given time. */
    public static void run(long millis) throws Exception {
        // Each round moves the simulated clock 100 ms and sleeps 10 ms of real time so network
        // threads can post their replies. For example, run(3000) is 30 rounds and about 300 ms of
        // real sleep.
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the looper and the network until the text shows; false after 10 s of real time. */
    public static boolean untilText(final String text) throws Exception {
        return until(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return texts().contains(text);
            }
        });
    }

    /** Runs the looper and the network until the latest toast says the text; false after 10 s of real time. */
    public static boolean untilToast(final String text) throws Exception {
        return until(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Runs the looper and the network until the list holds the count of items; false after 10 s of real time. */
    public static boolean untilCount(final AdapterView<?> list, final int count) throws Exception {
        return until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getCount() == count;
            }
        });
    }

    /** Runs the looper and the network until the stub data's item holds the value in the field; false after 10 s of real time. */
    public static boolean untilValue(final JSONObject item, final String field, final String value) throws Exception {
        return until(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return value.equals(item.getString(field));
            }
        });
    }

    /** Scrolls the list to its end, then a finger pulls it further up. */
    public static void pullUp(ListView list) throws Exception {
        // Selecting the last item and running 100 ms lets the list lay out at its end, so the 300
        // px upward pull starts from the bottom.
        list.setSelection(list.getCount() - 1);
        run(100);
        drag(list, 0, -300);
    }

    /** Runs the looper (its clock in 10 ms steps) and the network until the condition holds; false after 10 s of real time. */
    public static boolean until(Callable<Boolean> condition) throws Exception {
        // Each round idles, tests, advances the clock 10 ms and sleeps at least 5 ms. At most 2000
        // rounds fit in the 10 s deadline, so simulated time moves at most about 20 s. Because
        // idling comes first, a condition that already holds costs no simulated time.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
        return false;
    }

    /** The windows on top: the last activity's, then its dialogs and popups. */
    @SuppressWarnings("unchecked")
    public static List<View> windows() throws Exception {
        // WindowManagerGlobal keeps each added window's root view in mViews and its layout params
        // in mParams at the same index, in the order the windows were added.
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        Field views = global.getDeclaredField("mViews");
        Field params = global.getDeclaredField("mParams");
        views.setAccessible(true);
        params.setAccessible(true);
        List<View> roots = (List<View>) views.get(instance);
        List<WindowManager.LayoutParams> types = (List<WindowManager.LayoutParams>) params.get(instance);
        List<View> result = new ArrayList<View>();
        for (int i = 0; i < roots.size(); i++) {
            // Each activity window drops what came before it, so only the last activity and the
            // dialogs or popups added after it remain. For example, activity A, its dialog, then
            // activity B leaves only B.
            if (types.get(i).type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION) {
                result.clear();
            }
            // Roots that are not shown are left out, even when one is the activity window itself.
            if (roots.get(i).isShown()) {
                result.add(roots.get(i));
            }
        }
        return result;
    }

    /** The last shown view, in the top window first, whose text, description, id name or class name is the given one. */
    public static View find(String name) throws Exception {
        List<View> windows = windows();
        // Windows are searched top first, and each tree from its last collected view backwards. A
        // dialog's button therefore beats a same-named view under it, and a later view in a tree
        // beats an earlier one.
        for (int i = windows.size() - 1; i >= 0; i--) {
            List<View> all = new ArrayList<View>();
            collect(windows.get(i), all);
            for (int j = all.size() - 1; j >= 0; j--) {
                View view = all.get(j);
                // Only exact matches count. An EditText never matches by its typed text, because
                // label reads its content description instead.
                if (name.equals(label(view)) || name.equals(idName(view)) || name.equals(view.getClass().getSimpleName())) {
                    return view;
                }
            }
        }
        throw new AssertionError("no view " + name + " on screen: " + texts());
    }

    /** A finger's tap on the middle of the view, through its window as a touch goes; a view out of sight is scrolled to first. */
    public static void tap(View view) throws Exception {
        // Passing true asks the parents to scroll at once; the 100 ms idle lets any posted scroll
        // settle before the location is read.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // A drag of 0, 0 sends only DOWN and UP, 120 ms apart in event time: a tap, not a long
        // press.
        drag(view, 0, 0);
    }

    /** A finger put on the middle of the view, moved by dx, dy in ten steps, and lifted. */
    public static void drag(View view, int dx, int dy) throws Exception {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View root = view.getRootView();
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Example: a view at 100, 400 sized 200 by 80 has its centre at 200, 440. With dy -300,
        // each of the ten moves adds -30, and UP comes at 200, 140.
        int steps = dx == 0 && dy == 0 ? 0 : 10;
        for (int i = 1; i <= steps; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, x + dx * i / 10f, y + dy * i / 10f, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        // The idle lets posted clicks, scrolls and animations run before the next step reads the
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** The texts shown in every window, one line each. */
    public static String texts() throws Exception {
        StringBuilder text = new StringBuilder();
        for (View window : windows()) {
            List<View> all = new ArrayList<View>();
            collect(window, all);
            for (View view : all) {
                String label = view instanceof TextView ? ((TextView) view).getText().toString() : null;
                // An empty EditText shows its hint in brackets, such as [Search], so a blank field
                // can still be told apart by its prompt.
                if (view instanceof EditText && label.isEmpty() && ((EditText) view).getHint() != null) {
                    label = "[" + ((EditText) view).getHint() + "]";
                }
                if (label != null && !label.trim().isEmpty()) {
                    text.append(label.trim()).append('\n');
                }
            }
        }
        return text.toString();
    }

    /** Draws every window at its place on the screen into a PNG file. */
    public static void savePng(String path) throws Exception {
        List<View> windows = windows();
        // The first window sets the picture's size, kept at least 1 by 1 px so createBitmap never
        // gets a zero size before layout.
        View first = windows.get(0);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(first.getWidth(), 1), Math.max(first.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View window : windows) {
            int[] at = new int[2];
            // Each window is drawn at its screen location, so a centred dialog lands over the
            // activity as it would on a phone.
            window.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            window.draw(canvas);
            canvas.restore();
        }
        FileOutputStream out = new FileOutputStream(path);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    private static void collect(View view, List<View> all) {
        // isShown is false when this view or any ancestor is not visible, so a hidden subtree is
        // skipped as a whole.
        if (!view.isShown()) {
            return;
        }
        // Views are added parent first, then children in index order; find and type depend on this
        // order when they scan backwards.
        all.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), all);
            }
        }
    }

    private static String label(View view) {
        if (view instanceof TextView && !(view instanceof EditText)) {
            return ((TextView) view).getText().toString();
        }
        return view.getContentDescription() == null ? null : view.getContentDescription().toString();
    }

    private static String idName(View view) {
        try {
            // Views without an id give null. getResourceEntryName throws for ids that do not come
            // from resources, such as generated ones, and those also give null.
            return view.getId() == View.NO_ID ? null : view.getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            return null;
        }
    }

    /** Puts the text into the view that has focus, else into the first shown EditText. */
    public static void type(String text) throws Exception {
        // Only the first window, normally the activity's, is searched, so fields inside a dialog
        // are not reached.
        View focus = windows().get(0).findFocus();
        if (!(focus instanceof EditText)) {
            List<View> all = new ArrayList<View>();
            collect(windows().get(0), all);
            // The backward scan keeps overwriting, so the EditText finally chosen is the first one
            // in tree order.
            for (int i = all.size() - 1; i >= 0; i--) {
                if (all.get(i) instanceof EditText) {
                    focus = all.get(i);
                }
            }
        }
        ((EditText) focus).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
