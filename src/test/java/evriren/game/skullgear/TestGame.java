/*
 * Test helpers that start the game as Android does, call its static native methods as the engine
 * does and shape the device around it: installed apps and packages and the network state. Package
 * and network changes are made on the application's services, so they affect activities launched
 * before or after. Every engine call is followed by draining the main looper, so work that was
 * posted to the UI thread has finished before the test looks.
 */
package evriren.game.skullgear;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** Starts the game as Android does and calls it as the engine's C++ does through JNI. */
final class TestGame {
    static SkullGear launch() {
        // setup() runs create, start, resume and show, so onCreate's helpers, the billing setup
        // and the rate prompt have all run.
        return Robolectric.buildActivity(SkullGear.class).setup().get();
    }

    /** Calls a static native* method of the Java side, then lets the main looper run. */
    static Object engine(Class<?> owner, String name, Object... args) throws Exception {
        for (Method m : owner.getDeclaredMethods()) {
            // The first declared method that matches both the name and the argument count is
            // called; overloads with equal counts are not told apart.
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                // The receiver is null, so only static methods can be called; one that is not
                // static throws instead.
                Object result = m.invoke(null, args);
                idle();
                return result;
            }
        }
        // A name with no match, or the wrong number of arguments, ends here.
        throw new NoSuchMethodException(name);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the engine reaches through the reference the game hands it. */
    static Object field(Object owner, Class<?> declaring, String name) throws Exception {
        // getDeclaredField does not search superclasses, so the class that declares the field must
        // be given.
        Field f = declaring.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** The Twitter app, with its send activity, as a device would have it. */
    static void installTwitter() {
        installApp(new Intent(Intent.ACTION_SEND).setType("*/*"), "com.twitter.android",
                "com.twitter.android.composer.ComposerActivity");
    }

    /** The Facebook app, with its send activity, as a device would have it. */
    static void installFacebook() {
        // A send intent of type text/plain then resolves to this Facebook activity, which is what
        // the game's check for the Facebook app sees.
        installApp(new Intent(Intent.ACTION_SEND).setType("text/plain"), "com.facebook.katana",
                "com.facebook.composer.shareintent.ImplicitShareIntentHandler");
    }

    private static void installApp(Intent query, String packageName, String activityName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.name = activityName;
        info.activityInfo.packageName = packageName;
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(query, info);
    }

    static void installPackage(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // This makes the package look installed, for example the billing store, without any
        // activity of its own.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    static void network(boolean mobile, boolean wifi) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null leaves no info for that type, so the network type counts as absent.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile ? connected(ConnectivityManager.TYPE_MOBILE) : null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi ? connected(ConnectivityManager.TYPE_WIFI) : null);
    }

    private static NetworkInfo connected(int type) {
        // The network is connected and available, with subtype 0.
        return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED);
    }
}
