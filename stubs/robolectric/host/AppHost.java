// Host program for the README's start command. Robolectric stands in for the device: this class is not part of the
// app. Like a device it starts the backend stand-in and the manifest's content providers, launches the manifest's
// launcher activity, lets the app run its own start chain (following every activity it starts, taking finished ones
// through pause/stop/destroy and resuming the one below), then prints the screen on top with its visible texts and
// writes a PNG of it to target/screen.png (Robolectric's native graphics).
// Like a device whose user allowed them, it grants the permissions the manifest asks for, and it runs the services the
// app starts. Its shared storage is mounted, with a media store (the album) and a media scanner that answer the app.
// Run: mvn -B test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false   (-Dhost.seconds=N: how long to follow)
// -Dhost.taps=FILE: a user's input, one step a line, each followed by a print of the screen on top:
//   tap <view id name or visible text> | type <view id name> <text> | sms <view id name> <phone> | back | wait <seconds>
//   | deny <permission> | location <latitude> <longitude> | scroll [view id name] | pull | photo <file> | pick <file>
// ("sms" types the code the backend stand-in kept for that phone, as the user reads it from the SMS; "deny" takes back
// a permission, as a user who refused it; "location" gives the device a position from an enabled GPS provider; "scroll"
// swipes the view, or the first one that can move on, down; "pull" swipes down over the screen, as a user pulls to
// refresh; "photo" puts the file in the device's album (its media store); "pick" answers the app's open request for a
// result from outside the app (album, file picker, camera, crop) with the file, "back" cancels it; '#' starts a
// comment line.)
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.Process;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = AppHost.MediaScanner.class)
public class AppHost {

    /** The activity stack, bottom first, and the state each has reached: RESUMED, PAUSED or STOPPED. */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Map<ActivityController<? extends Activity>, String> states = new HashMap<>();
    /** The running services, by class name; startId counts the starts handed to them. */
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private int startId;
    private Application app;
    private BackendServer server;
    private int toastsSeen;
    /** The device's media store, and the app's open request for a result from outside the app with its requester. */
    private MediaStoreProvider album;
    private Intent request;
    private ActivityController<? extends Activity> requester;

    @Test
    public void run() throws Exception {
        server = BackendServer.start();
        app = RuntimeEnvironment.getApplication();
        grantPermissions();
        startProviders();
        String taps = System.getProperty("host.taps");
        try {
            launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            follow(Long.getLong("host.seconds", 6) * 1000, false);
            if (taps != null) {
                printScreen();
                for (String line : Files.readAllLines(Paths.get(taps), StandardCharsets.UTF_8)) {
                    line = line.trim();
                    if (line.isEmpty() || line.startsWith("#")) {
                        continue;
                    }
                    System.out.println("== step: " + line);
                    step(line);
                    printScreen();
                }
            }
        } catch (Throwable e) {
            System.out.println("== stopped by: " + e);
            taps = null;
            throw e;
        } finally {
            if (taps == null) {
                printScreen();
            }
            writePng("target/screen.png");
            System.out.println("== PNG: target/screen.png");
        }
    }

    /** A device starts each content provider of the manifest, with its manifest info, before the first activity. */
    private void startProviders() throws Exception {
        ProviderInfo[] providers = app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers;
        for (ProviderInfo info : providers == null ? new ProviderInfo[0] : providers) {
            Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class)).create(info);
        }
        // and the device's own: its shared storage is mounted, its media store lists what is put there
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        album = Robolectric.buildContentProvider(MediaStoreProvider.class).create(MediaStore.AUTHORITY).get();
    }

    /**
     * A device's user allowed what the manifest asks for (uses-permission): the permission is held as the app's
     * context and its package manager report it.
     */
    private void grantPermissions() throws Exception {
        String[] asked = app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions;
        for (String permission : asked == null ? new String[0] : asked) {
            shadowOf(app).grantPermissions(permission);
            app.getPackageManager().grantRuntimePermission(app.getPackageName(), permission, Process.myUserHandle());
        }
    }

    private void step(String line) throws Exception {
        String[] words = line.split("\\s+", 3);
        switch (words[0]) {
            case "tap":
                tap(line.substring(3).trim());
                break;
            case "type":
                ((TextView) find(words[1], false)).setText(words.length > 2 ? words[2] : "");
                break;
            case "sms": {
                TextView field = (TextView) find(words[1], false);
                long end = System.currentTimeMillis() + 10000;
                while (server.lastSmsCode(words[2]) == null && System.currentTimeMillis() < end) {
                    follow(100, false);
                }
                if (server.lastSmsCode(words[2]) == null) {
                    throw new IllegalStateException("no SMS code was sent to " + words[2]);
                }
                field.setText(server.lastSmsCode(words[2]));
                break;
            }
            case "back": {
                // a device's back key goes to the window on top: a request outside the app is cancelled, a popup
                // closes, a dialog is cancelled
                PopupWindow popup = shadowOf(app).getLatestPopupWindow();
                if (request != null) {
                    answer(Activity.RESULT_CANCELED, null);
                } else if (windows().size() > 1 && popup != null && popup.isShowing()
                        && windows().get(0) == popup.getContentView().getRootView()) {
                    popup.dismiss();
                } else if (dialog() != null) {
                    dialog().onBackPressed();
                } else {
                    top().get().onBackPressed();
                }
                break;
            }
            case "wait":
                follow((long) (Double.parseDouble(words[1]) * 1000), false);
                return;
            case "deny":
                // the user turns the permission off in the system settings
                shadowOf(app).denyPermissions(words[1]);
                app.getPackageManager().revokeRuntimePermission(app.getPackageName(), words[1], Process.myUserHandle());
                return;
            case "scroll": {
                // a user's swipe up: the named view, else the first one on top that can move on, by most of its height
                View list = words.length > 1 ? find(words[1], false)
                        : first(windows().get(0), v -> v.canScrollVertically(1));
                if (list == null) {
                    throw new IllegalStateException("nothing on screen scrolls down");
                }
                if (list instanceof AbsListView) {
                    ((AbsListView) list).scrollListBy(list.getHeight() * 4 / 5);
                } else {
                    list.scrollBy(0, list.getHeight() * 4 / 5);
                }
                break;
            }
            case "pull": {
                // a user's swipe down over the window on top, from a quarter to three quarters of its height
                View root = windows().get(0);
                long at = SystemClock.uptimeMillis();
                float x = root.getWidth() / 2f;
                for (int i = 0; i <= 12; i++) {
                    int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 12 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
                    float y = root.getHeight() * (0.25f + 0.5f * Math.min(i, 11) / 11);
                    MotionEvent event = MotionEvent.obtain(at, at + i * 16, action, x, y, 0);
                    root.dispatchTouchEvent(event);
                    event.recycle();
                }
                break;
            }
            case "location": {
                LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
                Location position = new Location(LocationManager.GPS_PROVIDER);
                position.setLatitude(Double.parseDouble(words[1]));
                position.setLongitude(Double.parseDouble(words[2]));
                position.setTime(System.currentTimeMillis());
                shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
                shadowOf(manager).simulateLocation(position);
                return;
            }
            case "photo":
                album.put(line.substring(5).trim());
                return;
            case "pick": {
                if (request == null) {
                    throw new IllegalStateException("the app asks for nothing from outside it");
                }
                // a camera or a crop writes its picture where the app asks; an album or file picker gives the file's uri
                String file = line.substring(4).trim();
                Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                if (output != null) {
                    try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
                        Files.copy(Paths.get(file), out);
                    }
                }
                answer(Activity.RESULT_OK, new Intent().setData(output != null ? output : album.put(file)));
                break;
            }
            default:
                throw new IllegalArgumentException("unknown step: " + line);
        }
        // a user's next step comes after the screen has answered (and after Utils.isFastClick's second)
        follow(1200, true);
    }

    /** Taps the view (or the nearest clickable view around it); a ListView row goes through the list's item click. */
    private void tap(String what) throws Exception {
        View v = find(what, true);
        while (v != null) {
            if (v.getParent() instanceof AdapterView && !v.isClickable()) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
            // a RecyclerView keeps a touch on its row: the row clicks (or nothing does)
            if (v.isClickable() || v.hasOnClickListeners() || v.getParent() instanceof RecyclerView) {
                v.performClick();
                return;
            }
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        throw new IllegalStateException("nothing clickable at: " + what);
    }

    /** Waits (up to 10 s, as a user would) for a view to show, by id name or by text; see findNow. */
    private View find(String what, boolean byText) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            try {
                return findNow(what, byText);
            } catch (IllegalStateException notYet) {
                if (System.currentTimeMillis() > end) {
                    throw notYet;
                }
                follow(100, false);
            }
        }
    }

    /**
     * A shown view of the window on top (a popup or dialog keeps the user from the screen behind it), by id name or
     * by its text (exact first, then a part of it).
     */
    private View findNow(String what, boolean byText) {
        int id = app.getResources().getIdentifier(what, "id", app.getPackageName());
        for (int pass = 0; pass < (byText ? 3 : 1); pass++) {
            int by = pass;
            View found = first(windows().get(0), v -> by == 0 ? id != 0 && v.getId() == id
                    : words(v) != null && (by == 1 ? words(v).trim().equals(what) : words(v).contains(what)));
            if (found != null) {
                return found;
            }
        }
        throw new IllegalStateException("not on screen: " + what);
    }

    /** The words a view shows: a text view's text, or the word a picture shows (its content description). */
    private static String words(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        return v instanceof ImageView && v.getContentDescription() != null ? v.getContentDescription().toString() : null;
    }

    /** The first shown view, depth first, that passes the test. */
    private static View first(View v, Predicate<View> test) {
        if (!v.isShown()) {
            return null;
        }
        if (test.test(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = first(((ViewGroup) v).getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Runs the main looper by the clock for the given time, following started and finished activities; with
     * untilQuiet it goes on (up to 20 s more) while the app's background tasks run.
     */
    private void follow(long millis, boolean untilQuiet) throws Exception {
        long end = System.currentTimeMillis() + millis;
        ThreadPoolExecutor pool = (ThreadPoolExecutor) android.xutil.ThreadUtil.getExecutor();
        while (System.currentTimeMillis() < end
                || untilQuiet && (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty())
                && System.currentTimeMillis() < end + 20000) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                launch(next);
            }
            while ((next = shadowOf(app).getNextStartedService()) != null) {
                startService(next);
            }
            while ((next = shadowOf(app).getNextStoppedService()) != null) {
                if (next.getComponent() != null) {
                    stopService(next.getComponent().getClassName());
                }
            }
            for (Map.Entry<String, ServiceController<? extends Service>> s : new ArrayList<>(services.entrySet())) {
                if (shadowOf(s.getValue().get()).isStoppedBySelf()) {
                    stopService(s.getKey());
                }
            }
            for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
                if (c.get().isFinishing()) {
                    close(c, true);
                }
            }
        }
    }

    /** Creates the service when it is not running, then hands it the start, as a device does. */
    private void startService(Intent intent) throws Exception {
        ResolveInfo target = app.getPackageManager().resolveService(intent, 0);
        if (target == null || !app.getPackageName().equals(target.serviceInfo.packageName)) {
            System.out.println("== no such service on the device: " + intent);
            return;
        }
        String name = target.serviceInfo.name;
        ServiceController<? extends Service> c = services.get(name);
        if (c == null) {
            System.out.println("== start service " + name);
            c = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
            services.put(name, c);
        }
        c.withIntent(intent).startCommand(0, ++startId);
    }

    private void stopService(String name) {
        ServiceController<? extends Service> c = services.remove(name);
        if (c != null) {
            System.out.println("== stop service " + name);
            c.destroy();
        }
    }

    private ActivityController<? extends Activity> top() {
        return stack.get(stack.size() - 1);
    }

    /** Starts the activity as a device would: the one on top pauses, the new one shows, then the old one stops. */
    private void launch(Intent intent) throws Exception {
        if (intent.getComponent() == null) {
            ResolveInfo target = app.getPackageManager().resolveActivity(intent, 0);
            if (target == null || !app.getPackageName().equals(target.activityInfo.packageName)) {
                // (Intent's own text hides a tel: number; the user sees whom the call goes to)
                System.out.println("== outside the app: " + intent
                        + (intent.getDataString() != null ? " to " + intent.getDataString() : ""));
                // one started for a result waits for the user's answer (pick) or back, the app's screen behind it
                ShadowActivity.IntentForResult asked;
                while (!stack.isEmpty() && (asked = shadowOf(top().get()).getNextStartedActivityForResult()) != null) {
                    if (asked.intent == intent) {
                        request = intent;
                        requester = top();
                        stop(requester);
                    }
                }
                return;
            }
            intent.setClassName(target.activityInfo.packageName, target.activityInfo.name);
        }
        String name = intent.getComponent().getClassName();
        ActivityInfo info;
        try {
            info = app.getPackageManager().getActivityInfo(intent.getComponent(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            System.out.println("== not in the manifest, a device would refuse it: " + name);
            return;
        }
        boolean singleTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0
                || info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP || info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK;
        boolean clearTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
                || info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK;
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
                c.get().finish();
            }
        }
        for (int i = stack.size() - 1; clearTop && i >= 0; i--) {
            if (stack.get(i).get().getClass().getName().equals(name) && !stack.get(i).get().isFinishing()) {
                for (ActivityController<? extends Activity> c : new ArrayList<>(stack.subList(i + 1, stack.size()))) {
                    c.get().finish();
                    close(c, false);
                }
                if (singleTop) {
                    System.out.println("== new intent " + name);
                    top().newIntent(intent);
                    resume(top());
                    return;
                }
                stack.get(i).get().finish();
                break;
            }
        }
        if (!stack.isEmpty()) {
            pause(top());
        }
        System.out.println("== start " + name);
        ActivityController<? extends Activity> c =
                Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup();
        stack.add(c);
        states.put(c, "RESUMED");
        for (ActivityController<? extends Activity> old : new ArrayList<>(stack)) {
            if (old != c && old.get().isFinishing()) {
                close(old, false);
            } else if (old != c) {
                stop(old);
            }
        }
    }

    /**
     * Takes a finished activity through pause/stop/destroy; when it was on top, the one below gets its result and
     * (if asked) comes back to the front.
     */
    private void close(ActivityController<? extends Activity> c, boolean resumeBelow) {
        if (!stack.contains(c)) {
            return;
        }
        boolean wasTop = top() == c;
        System.out.println("== finish " + c.get().getClass().getName());
        stop(c);
        c.destroy();
        stack.remove(c);
        states.remove(c);
        if (wasTop && !stack.isEmpty()) {
            try {
                shadowOf(top().get()).receiveResult(c.getIntent(), shadowOf(c.get()).getResultCode(),
                        shadowOf(c.get()).getResultIntent());
            } catch (RuntimeException notForResult) {
                // started by startActivity: no result goes back
            }
            if (resumeBelow && !top().get().isFinishing()) {
                resume(top());
            }
        }
    }

    /** The user's answer to the open request from outside the app: the requester gets it and comes back to the front. */
    private void answer(int resultCode, Intent data) {
        shadowOf(requester.get()).receiveResult(request, resultCode, data);
        request = null;
        if (top() == requester && !requester.get().isFinishing()) {
            resume(requester);
        }
    }

    private void pause(ActivityController<? extends Activity> c) {
        if ("RESUMED".equals(states.get(c))) {
            c.pause();
            states.put(c, "PAUSED");
        }
    }

    private void stop(ActivityController<? extends Activity> c) {
        pause(c);
        if ("PAUSED".equals(states.get(c))) {
            c.stop();
            states.put(c, "STOPPED");
        }
    }

    private void resume(ActivityController<? extends Activity> c) {
        if ("STOPPED".equals(states.get(c))) {
            c.restart();
        }
        if (!"RESUMED".equals(states.get(c))) {
            c.resume();
            states.put(c, "RESUMED");
        }
    }

    /** The windows of the screen, the one on top first: a showing popup, a showing dialog, the top activity. */
    private List<View> windows() {
        List<View> roots = new ArrayList<>();
        if (stack.isEmpty()) {
            throw new IllegalStateException("the app has closed");
        }
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        if (popup != null && popup.isShowing() && ownedByTop(popup.getContentView().getContext())) {
            roots.add(popup.getContentView().getRootView());
        }
        if (dialog() != null) {
            roots.add(dialog().getWindow().getDecorView());
        }
        roots.add(top().get().getWindow().getDecorView());
        return roots;
    }

    /** Whether a window of this context shows over the top activity (one of no activity shows over any). */
    private boolean ownedByTop(Context owner) {
        while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
            owner = ((ContextWrapper) owner).getBaseContext();
        }
        return !(owner instanceof Activity) || owner == top().get();
    }

    /** The showing dialog of the top activity (or of no activity), the latest shown first. */
    private Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && ownedByTop(shown.get(i).getContext())) {
                return shown.get(i);
            }
        }
        return null;
    }

    private void printScreen() {
        if (stack.isEmpty()) {
            System.out.println("== on screen: nothing (the app has closed)");
            return;
        }
        Activity top = top().get();
        System.out.println("== on screen: " + top.getClass().getName() + (top.isFinishing() ? " (finishing)" : ""));
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            if (i < windows.size() - 1) {
                System.out.println(dialog() != null && windows.get(i) == dialog().getWindow().getDecorView()
                        ? "== dialog:" : "== popup:");
            }
            print(windows.get(i), "  ");
        }
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            // a toast with its own view shows that view's texts
            Toast toast = ShadowToast.getLatestToast();
            String text = ShadowToast.getTextOfLatestToast();
            if (text == null && toast.getView() != null) {
                StringBuilder texts = new StringBuilder();
                texts(toast.getView(), texts);
                text = texts.toString().trim();
            }
            System.out.println("== toast: " + text);
        }
    }

    /** The visible words of a view and its children, one after another. */
    private static void texts(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (words(v) != null && !words(v).isEmpty()) {
            out.append(words(v)).append(' ');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private void print(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = v instanceof EditText || v.isClickable() ? idName(v) : "";
        if (v instanceof TextView && (((TextView) v).getText().length() > 0 || v instanceof EditText)) {
            TextView t = (TextView) v;
            System.out.println(indent + v.getClass().getSimpleName() + id + ": " + t.getText()
                    + (t.getText().length() == 0 && t.getHint() != null ? "(" + t.getHint() + ")" : ""));
        } else if (v instanceof WebView) {
            // a web page: the address it loads (Robolectric draws no page)
            System.out.println(indent + "WebView" + idName(v) + ": " + shadowOf((WebView) v).getLastLoadedUrl());
        } else if (!id.isEmpty() && !(v instanceof ViewGroup)) {
            System.out.println(indent + v.getClass().getSimpleName() + id + (words(v) != null ? ": " + words(v) : ""));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i), indent);
            }
        }
    }

    /** " [id name]" of a view with an id from the resources, else "". */
    private String idName(View v) {
        try {
            return v.getId() > 0 ? " [" + app.getResources().getResourceEntryName(v.getId()) + "]" : "";
        } catch (android.content.res.Resources.NotFoundException generated) {
            return "";
        }
    }

    private void writePng(String path) throws Exception {
        if (stack.isEmpty()) {
            return;
        }
        List<View> windows = windows();
        View root = windows.get(windows.size() - 1);
        int w = root.getWidth() > 0 ? root.getWidth() : 480;
        int h = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        for (int i = windows.size() - 2; i >= 0; i--) {
            // a dialog shows in the middle, a popup (the app's are bottom sheets) at the bottom
            View window = windows.get(i);
            canvas.save();
            canvas.translate((w - window.getWidth()) / 2f, dialog() != null && window == dialog().getWindow().getDecorView()
                    ? (h - window.getHeight()) / 2f : h - window.getHeight());
            window.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * The device's media store (authority "media"): the files put on the device, newest first, each with its _ID, DATA
     * (its path on the device), MIME type, display name and the second it was added; the images' uri lists pictures.
     */
    public static class MediaStoreProvider extends ContentProvider {
        private static final List<String> COLUMNS = Arrays.asList(MediaStore.MediaColumns._ID,
                MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.DATE_ADDED);
        private final List<Object[]> rows = new ArrayList<>();

        /** Copies the file onto the device (a picture to DCIM, others to Download) and lists it; its content uri. */
        Uri put(String path) throws IOException {
            File file = new File(path);
            File copy = new File(Environment.getExternalStoragePublicDirectory(type(file.getName()).startsWith("image/")
                    ? Environment.DIRECTORY_DCIM : Environment.DIRECTORY_DOWNLOADS), file.getName());
            copy.getParentFile().mkdirs();
            Files.copy(file.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, copy.getPath());
            return insert(MediaStore.Files.getContentUri("external"), values);
        }

        private static String type(String name) {
            String type = URLConnection.guessContentTypeFromName(name);
            return type != null ? type : "application/octet-stream";
        }

        /** Lists the file at DATA (its type from its name); a picture's uri is under the images'. */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            File file = new File(values.getAsString(MediaStore.MediaColumns.DATA));
            long id = rows.size() + 1;
            rows.add(0, new Object[]{id, file.getPath(), type(file.getName()), file.getName(),
                    System.currentTimeMillis() / 1000});
            return ContentUris.withAppendedId(type(file.getName()).startsWith("image/")
                    ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : MediaStore.Files.getContentUri("external"), id);
        }

        /** A uri ending in an id is that file; a selection "column=?" keeps the rows whose column has the argument. */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection != null ? projection : COLUMNS.toArray(new String[0]));
            for (Object[] row : rows) {
                if (uri.getLastPathSegment().matches("\\d+") && !uri.getLastPathSegment().equals(row[0].toString())
                        || uri.getPathSegments().contains("images") && !row[2].toString().startsWith("image/")
                        || selection != null && !row[COLUMNS.indexOf(selection.replace("=?", "").trim())].toString()
                        .equals(args[0])) {
                    continue;
                }
                Object[] values = new Object[cursor.getColumnCount()];
                for (int i = 0; i < values.length; i++) {
                    int column = COLUMNS.indexOf(cursor.getColumnName(i));
                    values[i] = column >= 0 ? row[column] : null;
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            try (Cursor c = query(uri, new String[]{MediaStore.MediaColumns.MIME_TYPE}, null, null, null)) {
                return c.moveToFirst() ? c.getString(0) : null;
            }
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            try (Cursor c = query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                if (!c.moveToFirst()) {
                    throw new FileNotFoundException(uri.toString());
                }
                return ParcelFileDescriptor.open(new File(c.getString(0)), ParcelFileDescriptor.parseMode(mode));
            }
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The device's media scanner: a scanned file joins the media store, and the caller hears its path and uri. */
    @Implements(MediaScannerConnection.class)
    public static class MediaScanner {
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                                       MediaScannerConnection.OnScanCompletedListener callback) {
            for (String path : paths) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DATA, path);
                Uri uri = new File(path).exists()
                        ? context.getContentResolver().insert(MediaStore.Files.getContentUri("external"), values) : null;
                if (callback != null) {
                    callback.onScanCompleted(path, uri);
                }
            }
        }
    }
}
