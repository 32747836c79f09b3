/*
 * Finds the launcher activity through the package manager, starts it with the launcher intent, and
 * then starts the Home page from the intent of the tab currently selected. The tab labels and the
 * names of the Home grid's items are collected into one text and printed before they are counted,
 * so the printout appears even when a count assertion fails.
 */
package com.valmedor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.valmedor.ui.HomePageActivity;
import com.valmedor.ui.R;
import com.valmedor.ui.UpBeforeLogin;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTabHost;

/** The start: the launcher activity, its Home tab and the grid it shows. Run alone, it prints the first screen. */
public class StartTest extends AppTest {
	@Test
	public void startShowsTabsAndHomeGrid() {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// The first activity in this package that answers MAIN with LAUNCHER must be
		// UpBeforeLogin.
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
		assertEquals(UpBeforeLogin.class.getName(), launcher.activityInfo.name);
		UpBeforeLogin tabs = start(UpBeforeLogin.class, main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name));
		RadioGroup group = (RadioGroup) tabs.findViewById(R.id.main_radio_first);
		StringBuilder screen = new StringBuilder("Tabs:");
		for (int i = 0; i < group.getChildCount(); i++)
			screen.append(" [").append(((TextView) group.getChildAt(i)).getText()).append(']');
		TabHost host = tabs.getTabHost();
		// The tab host's current spec is the tab shown first; its content intent is used so that
		// Home starts as that tab would start it.
		ShadowTabHost.ShadowTabSpec home = shadowOf(shadowOf(host).getCurrentTabSpec());
		HomePageActivity page = start(HomePageActivity.class, home.getContentAsIntent());
		GridView grid = (GridView) page.findViewById(R.id.gv_apps);
		screen.append("\nHome:");
		for (int i = 0; i < grid.getChildCount(); i++)
			screen.append(" [").append(((TextView) grid.getChildAt(i).findViewById(R.id.gv_itemappname)).getText()).append(']');
		System.out.println(screen);
		assertEquals(5, group.getChildCount());
		assertEquals(9, grid.getChildCount());
		// Clicks the eighth cell (position and id 7), which is expected to open a dialog whose
		// message starts with the under-construction notice.
		grid.performItemClick(grid.getChildAt(7), 7, 7);
		assertEquals(true, String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).startsWith("此模块正在建设中"));
	}
}
