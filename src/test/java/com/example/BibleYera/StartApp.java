/*
 * Test utilities plus a runnable walk-through that boot the app inside Robolectric the way the
 * launcher would. startResolved turns an intent into a running activity through the package
 * manager, and waitForNextStart polls for the intent that activity fires. findList locates the
 * first ListView in a view tree so its adapter items can be printed.
 */
package com.example.BibleYera;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android would, with Robolectric as the host: the launcher activity, then,
 * after the splash's timer, the screen its intent resolves to, whose rows are printed.
 * Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Intent fired = waitForNextStart(startResolved(launch));
		System.out.println("Splash fired: " + fired.getAction());
		ListView list = findList(startResolved(fired).getWindow().getDecorView());
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			System.out.println(list.getAdapter().getItem(i));
		}
	}

	/** Waits, up to 15 s, for the activity to start another one, and returns that intent. */
	static Intent waitForNextStart(Activity activity) throws InterruptedException {
		Intent fired = null;
		// Polls every 100 ms of real time until an intent appears or 15000 ms pass; on timeout the
		// loop ends with fired still null, and that null is returned.
		for (long end = System.currentTimeMillis() + 15000; fired == null && System.currentTimeMillis() < end; Thread.sleep(100)) {
			fired = shadowOf(activity).getNextStartedActivity();
		}
		return fired;
	}

	/** Starts the activity that the package manager resolves the intent to. */
	static Activity startResolved(Intent intent) throws Exception {
		ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo;
		// The class is loaded by the name the manifest resolved, and setup drives it through
		// creation to a resumed, visible state.
		return Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), intent).setup().get();
	}

	static ListView findList(View view) {
		// The search is depth-first with children in order, so the first ListView it meets wins,
		// and it returns null when the tree has none.
		if (view instanceof ListView) return (ListView) view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				ListView found = findList(((ViewGroup) view).getChildAt(i));
				if (found != null) return found;
			}
		}
		return null;
	}
}
