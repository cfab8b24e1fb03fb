/*
 * Starts the program under Robolectric, the host here: launches TitleActivity as the launcher
 * does and writes what its screen shows to target/title.png. Run it with the README's start
 * command; it is not one of the tests.
 */
package com.meltaria.mano.pipe.stub;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.meltaria.mano.pipe.activity.TitleActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;

@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() throws Exception {
		TitleActivity title = Robolectric.setupActivity(TitleActivity.class);
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup layout = (ViewGroup) ((ViewGroup) title.findViewById(android.R.id.content)).getChildAt(0);
		ShadowDisplaySurface surface = Shadow.extract((SurfaceView) layout.getChildAt(0));
		try (FileOutputStream out = new FileOutputStream("target/title.png")) {
			surface.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Title screen written to target/title.png");
	}
}
