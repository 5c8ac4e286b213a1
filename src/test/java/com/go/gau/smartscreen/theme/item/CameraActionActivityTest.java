package com.go.gau.smartscreen.theme.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraActionActivityTest {

	private void installCaptureApp() {
		ShadowPackageManager pm = shadowOf(
				RuntimeEnvironment.getApplication().getPackageManager());
		ComponentName capture = new ComponentName("com.example.snap", "com.example.snap.Capture");
		pm.addActivityIfNotPresent(capture);
		IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		pm.addIntentFilterForActivity(capture, filter);
	}

	@Test
	public void asksForAPhotoInDcimCameraAndRegistersIt() throws Exception {
		installCaptureApp();
		Activity activity = Robolectric.buildActivity(CameraActionActivity.class).setup().get();
		ShadowActivity shadow = shadowOf(activity);
		ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
		Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		File photo = new File(output.getPath());
		assertEquals("Camera", photo.getParentFile().getName());
		assertEquals("DCIM", photo.getParentFile().getParentFile().getName());
		assertTrue(photo.getName().matches("\\d{4}(_\\d\\d){5}\\.jpg"));

		// The camera app writes the photo, then the result comes back.
		photo.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(photo);
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
				.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		shadow.receiveResult(request.intent, Activity.RESULT_OK, null);

		List<Intent> broadcasts = shadowOf(activity.getApplication()).getBroadcastIntents();
		Intent scan = broadcasts.get(broadcasts.size() - 1);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
		assertEquals(output, scan.getData());
		assertEquals(1, shadowOf(activity.getContentResolver()).getInsertStatements().size());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void finishesWhenNoAppTakesPhotos() {
		Activity activity = Robolectric.buildActivity(CameraActionActivity.class).setup().get();
		assertTrue(activity.isFinishing());
		assertEquals(null, shadowOf(activity).getNextStartedActivityForResult());
	}
}
