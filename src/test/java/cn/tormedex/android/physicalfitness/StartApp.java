/*
 * Prints, rather than asserts, what the app shows first. It resolves the launch intent, builds
 * that activity, and writes out its title and class and any user rows in android.R.id.list. It
 * also prints the latest toast and the next activity started, when there is one.
 */
package cn.tormedex.android.physicalfitness;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command: Robolectric, as the app's host, starts the manifest's launcher activity and
 * this prints what its first screen shows. Named to stay out of surefire's default test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		// The launcher is looked up from the manifest through the package manager, so the run
		// follows whatever activity the manifest declares.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(pkg);
		// The component's class name is loaded and narrowed with asSubclass to an Activity class;
		// the launch intent is also passed as the starting intent.
		Activity first = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
		System.out.println("== " + first.getTitle() + " (" + first.getClass().getSimpleName() + ")");
		ListAdapter users = ((ListView) first.findViewById(android.R.id.list)).getAdapter();
		// A screen without a list adapter prints no rows instead of failing.
		for (int i = 0; users != null && i < users.getCount(); i++) {
			View row = users.getView(i, null, null);
			System.out.println(((TextView) row.findViewById(R.id.name)).getText() + "  "
					+ ((TextView) row.findViewById(R.id.sex)).getText() + "  "
					+ ((TextView) row.findViewById(R.id.age)).getText());
		}
		// The toast line appears only when the screen raised a toast.
		if (ShadowToast.getTextOfLatestToast() != null) {
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
		Intent next = shadowOf(first).getNextStartedActivity();
		// The next screen is printed only when the first one started another activity, as it does
		// when no users exist.
		if (next != null) {
			System.out.println("next screen: " + next.getComponent().getShortClassName());
		}
	}
}
