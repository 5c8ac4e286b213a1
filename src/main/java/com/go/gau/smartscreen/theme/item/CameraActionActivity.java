/*
 * Starts the system camera to take one photo into a timestamped JPEG in the DCIM/Camera folder of
 * external storage, then adds that file to the media store, asks the media scanner to index it and
 * closes. The file name is picked in onCreate, saved and restored under the key imageFileName
 * across recreation, and read in onActivityResult, so these steps must use the same key.
 */
package com.go.gau.smartscreen.theme.item;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CameraActionActivity extends Activity {

	private Intent scanIntent;
	private static final String dcimCameraPath = Environment
			.getExternalStorageDirectory() + "/DCIM/Camera/";
	private String imageFileName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Recreated while the camera app is in front: its result still comes here, for the file
		// named before.
		if (savedInstanceState != null) {
			imageFileName = savedInstanceState.getString("imageFileName");
			return;
		}
		Intent intent = new Intent();
		intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
		// With no app able to take the picture, the activity closes at once and no file name is
		// set.
		if (getPackageManager().resolveActivity(intent, 0) != null) {

			imageFileName = formatTimestamp() + ".jpg";
			Uri uri = Uri
					.fromFile(new File(dcimCameraPath, imageFileName));
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			startActivityForResult(intent, 1);
		} else {
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// Runs for every result code, cancelled captures included; a missing file only prints
			// the stack trace, and the scan broadcast is sent anyway.
			MediaStore.Images.Media.insertImage(getContentResolver(),
					dcimCameraPath + imageFileName, imageFileName, "");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		scanIntent.setData(Uri.fromFile(new File(dcimCameraPath
				+ imageFileName)));
		sendBroadcast(scanIntent);
		finish();

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("imageFileName", imageFileName);
	}

	public String formatTimestamp() {
		// Fields run from year down to second, separated by underscores, so a shot at 14:05:09
		// gives a name ending in 14_05_09.
		return new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(new Date());
	}

}
