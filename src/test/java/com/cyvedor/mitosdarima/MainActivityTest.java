/*
 * Robolectric tests that check the app's packaged resources and launch setup rather than any
 * behavior. The first test resolves the launcher intent and confirms it targets MainActivity under
 * the splash theme. It then builds the activity and reads back AppTheme's attributes. The second
 * test walks every nested class of R by reflection and checks that each id maps back to its type
 * and name. The third inspects the splash theme, the launcher icon, a bundled image, the raw fonts
 * and the dev-server settings.
 */
package com.cyvedor.mitosdarima;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AdaptiveIconDrawable;
import java.io.InputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final Resources res = app.getResources();

  @Test
  public void launcherStartsMainActivityFromSplashIntoAppTheme() throws Exception {
    var pm = app.getPackageManager();
    // If no launcher activity is declared, this intent is null and getComponent below fails.
    Intent launch = pm.getLaunchIntentForPackage(app.getPackageName());
    var info = pm.getActivityInfo(launch.getComponent(), 0);
    assertEquals(MainActivity.class.getName(), info.name);
    assertEquals("mitosdarima", info.loadLabel(pm).toString());
    assertEquals(R.style.Theme_App_SplashScreen, info.getThemeResource());

    // setup() drives the lifecycle through onCreate, so the theme read below is the one
    // MainActivity sets, not the splash theme.
    MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    assertEquals(R.style.AppTheme, activity.getThemeResId());
    var theme = activity.obtainStyledAttributes(
        new int[] {android.R.attr.colorPrimary, android.R.attr.editTextBackground});
    assertEquals(app.getColor(R.color.colorPrimary), theme.getColor(0, 0));
    assertEquals(R.drawable.rn_edit_text_material, theme.getResourceId(1, 0));
  }

  @Test
  public void everyFieldOfRIsTheResourceOfItsTypeAndName() throws Exception {
    for (Class<?> type : R.class.getDeclaredClasses()) {
      for (Field field : type.getDeclaredFields()) {
        int id = field.getInt(null);
        assertEquals(type.getSimpleName(), res.getResourceTypeName(id));
        // R field names replace the dots of resource names with underscores, so the entry name is
        // mapped the same way; for example, style Theme.App.SplashScreen becomes
        // Theme_App_SplashScreen.
        assertEquals(field.getName(), res.getResourceEntryName(id).replace('.', '_'));
      }
    }
  }

  @Test
  public void splashIconImagesFontsAndDevServer() throws Exception {
    Resources.Theme splash = res.newTheme();
    splash.applyStyle(R.style.Theme_App_SplashScreen, true);
    var a = splash.obtainStyledAttributes(new int[] {
        android.R.attr.windowSplashScreenBackground, android.R.attr.windowSplashScreenAnimatedIcon});
    assertEquals(app.getColor(R.color.splashscreen_background), a.getColor(0, 1));
    assertEquals(R.drawable.splashscreen_logo, a.getResourceId(1, 0));
    assertTrue(res.getDrawable(R.mipmap.ic_launcher_round, null) instanceof AdaptiveIconDrawable);

    int back = R.drawable.node_modules_reactnavigation_elements_src_assets_backicon;
    assertEquals(96, BitmapFactory.decodeResource(res, back).getWidth());
    for (Field font : R.raw.class.getDeclaredFields()) {
      // keep is exempt from this check; every other raw entry must begin with the same four bytes.
      if (font.getName().equals("keep")) continue;
      try (InputStream in = res.openRawResource(font.getInt(null))) {
        assertArrayEquals(font.getName(), new byte[] {0, 1, 0, 0}, in.readNBytes(4));
      }
    }
    assertEquals("localhost", res.getString(R.string.react_native_dev_server_ip));
    assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
  }
}
