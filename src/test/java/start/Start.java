/*
 * Runs the app headless and scripts it: main hands the nested App class to JUnit so Robolectric
 * builds the Android side, prints each failure's trace and exits 0 or 1. App.run starts
 * AdConfigServer on the port in the manifest's domain, opens the launch activity, grants the last
 * permissions it requested, and then works through the game property token by token. Host tokens
 * act on the front activity, and all others go to play, which picks a static method from the GAME
 * classes by reflection and invokes it. The static stack is shared by open, idle and top: open and
 * idle push activities, idle pops finished ones, and every pause or resume goes to its last entry.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import adconfig.AdConfigServer;

/** The app's start under Robolectric (not a test): Android's part, then the game calls named in -Dgame. */
public class Start {
    /**
     * play searches these in order and calls into the first that holds a fitting method; a name
     * like Helper.x keeps only entries ending in ".Helper", here the last one.
     */
    static final String[] GAME = {"com.brabedex.android.UnityJava", "com.dorbetor.config.Manage",
            "com.garlara.sdkwrapper.SDKWrapper", "com.brabedex.android.Helper"};
    /**
     * Controllers of the open activities, with the front one last; idle never pops the bottom one.
     */
    static final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    public static void main(String[] args) {
        System.setProperty("robolectric.logging", "stdout");
        Result r = new JUnitCore().run(App.class);
        r.getFailures().forEach(f -> say("failed: " + f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class App {
        @Test
        public void run() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            PackageManager pm = app.getPackageManager();
            say("Application " + app.getClass().getName());
            // Uri.getPort gives -1 when the domain has no port, and the server cannot bind that,
            // so the manifest's domain must name a port.
            AdConfigServer server = AdConfigServer.start(Uri.parse(pm.getApplicationInfo(app.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("domain")).getPort());
            Activity game = open(pm.getLaunchIntentForPackage(app.getPackageName()));
            idle(1);
            // Checked after one second of idling; only the last request made is answered, and all
            // of it is granted.
            var asked = shadowOf(game).getLastRequestedPermission();
            if (asked != null) {
                say("granting " + String.join(", ", asked.requestedPermissions));
                shadowOf(app).grantPermissions(asked.requestedPermissions);
                int[] grants = new int[asked.requestedPermissions.length]; // all 0, PERMISSION_GRANTED
                game.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, grants);
            }
            idle(8);
            // Tokens are 'single quoted', "double quoted" or bare non-space runs, so arguments
            // need quotes: -Dgame="pause 'setCoins 250'" gives pause and setCoins 250, while a
            // bare setCoins 250 gives two names.
            Matcher m = Pattern.compile("'([^']*)'|\"([^\"]*)\"|(\\S+)").matcher(System.getProperty("game", ""));
            while (m.find()) {
                String[] w = (m.group(1) != null ? m.group(1) : m.group(2) != null ? m.group(2) : m.group(3))
                        .split("\\s+", 2);
                if (w[0].matches("pause|resume|wait")) {
                    say("host: " + String.join(" ", w));
                }
                if (w[0].equals("pause")) top().pause();
                else if (w[0].equals("resume")) top().resume();
                else if (w[0].equals("wait")) idle(Integer.parseInt(w[1]) - 3);
                else play(w[0], w.length > 1 ? w[1] : "");
                // Three seconds pass after every token, so activities a call starts are opened
                // before the next token runs.
                idle(3);
            }
            server.stop();
        }
    }

    /** The first static method so named (Class.name picks the class) whose parameters the words fill:
     *  a lone String takes them all, numbers one each; a Context is the app (setApp gave it to the native
     *  side), a listener null; the fewest parameters win. */
    static void play(String name, String rest) throws Exception {
        int dot = name.lastIndexOf('.');
        String[] w = rest.isEmpty() ? new String[0] : rest.split("\\s+");
        for (String cls : GAME) {
            if (dot > 0 && !cls.endsWith("." + name.substring(0, dot))) continue;
            Method best = null;
            Object[] args = null;
            for (Method m : Class.forName(cls).getDeclaredMethods()) {
                Class<?>[] p = m.getParameterTypes();
                // Only static methods of the name are tried; once one fits, another is built only
                // if it has fewer parameters than the best.
                if (!m.getName().equals(name.substring(dot + 1)) || !Modifier.isStatic(m.getModifiers())
                        || best != null && p.length >= args.length) continue;
                Object[] a = new Object[p.length];
                int used = 0;
                // a becomes null at the first parameter that is not a lone String with words, an
                // int or long with an integer word left, a Context or an interface; interface
                // parameters stay null.
                for (int i = 0; i < p.length && a != null; i++) {
                    if (p.length == 1 && p[i] == String.class && w.length > 0) { a[i] = rest; used = w.length; }
                    else if ((p[i] == long.class || p[i] == int.class) && used < w.length && w[used].matches("-?\\d+"))
                        a[i] = p[i] == long.class ? (Object) Long.parseLong(w[used++]) : Integer.parseInt(w[used++]);
                    else if (p[i] == android.content.Context.class) a[i] = RuntimeEnvironment.getApplication();
                    else if (!p[i].isInterface()) a = null;
                }
                // Every word must be used: for the words 7 abc, foo(int) uses one of two and is
                // dropped, while foo(String) takes both.
                if (a != null && used == w.length) { best = m; args = a; }
            }
            if (best != null) {
                say("game: " + cls.substring(cls.lastIndexOf('.') + 1) + "." + best.getName()
                        + Arrays.toString(args).replace('[', '(').replace(']', ')'));
                best.setAccessible(true); // the game calls through JNI, which ignores Java access
                Object back = best.invoke(null, args);
                if (best.getReturnType() != void.class) say("-> " + back);
                return;
            }
        }
        say("no game call " + name + " " + rest);
    }

    /**
     * Only called once open has pushed the launch activity; an empty stack would throw.
     */
    static ActivityController<? extends Activity> top() {
        return stack.get(stack.size() - 1);
    }

    /** Android starts an activity: the front one pauses, the new one is created and comes to the front. */
    @SuppressWarnings("unchecked")
    static Activity open(Intent intent) throws ClassNotFoundException {
        say("starting " + intent.getComponent().getClassName());
        if (!stack.isEmpty()) top().pause();
        stack.add(Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup());
        return top().get();
    }

    /** Time passes on the looper's clock and the real one (HTTP, Timer threads), 100 ms a step; activities
     *  the app asks for are started, a finished one is closed and the one below it resumed. */
    static void idle(int seconds) throws Exception {
        // Ten 100 ms steps a second, so idle(8) runs 80 steps; zero or fewer seconds run none.
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
            // Each call takes one started intent off the queue, so activities started together are
            // opened on successive steps.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) open(next);
            else if (next != null) say("not an app activity: " + next.getAction()); // the permission request
            // At most one activity closes per step, and never the bottom one, even if it finishes.
            if (stack.size() > 1 && top().get().isFinishing()) {
                say("closing " + top().get().getClass().getName());
                stack.remove(stack.size() - 1).pause().stop().destroy();
                top().resume();
            }
        }
    }

    static void say(String s) {
        System.out.println("[start] " + s);
    }
}
