package evriren.game.skullgear;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.lansaria.utilities.ActivityUtilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class SkullGearTest {
    static Object engine(Class<?> owner, String name, Object... args) throws Exception {
        for (Method m : owner.getDeclaredMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                Object r = m.invoke(null, args);
                shadowOf(Looper.getMainLooper()).idle();
                return r;
            }
        }
        throw new NoSuchMethodException(name);
    }

    @Test
    public void startsAndAnswersTheEngine() throws Exception {
        SkullGear game = Robolectric.buildActivity(SkullGear.class).setup().get();
        System.out.println("online " + engine(ActivityUtilities.class, "nativeIsNetworkOnline"));
        System.out.println("toast " + ShadowToast.getTextOfLatestToast());
        engine(ActivityUtilities.class, "nativeShowMessage", "Hello");
        assertEquals("Hello", ShadowToast.getTextOfLatestToast());
    }
}
