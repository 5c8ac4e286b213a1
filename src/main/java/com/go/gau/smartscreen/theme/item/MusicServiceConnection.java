/*
 * Keeps the owning MusicItem's service reference, bound flag and mPlaying in step with the
 * playback service's connection. It sends message 0 on the owner's handler after connecting.
 */
package com.go.gau.smartscreen.theme.item;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.go.gau.smartscreen.theme.musicplay.Stub;

class MusicServiceConnection implements ServiceConnection {
	final MusicItem owner;

	MusicServiceConnection(MusicItem musicItem) {
		owner = musicItem;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {

		owner.mMusicService = Stub.asInterface(service);

		if (owner.mMusicService != null) {
			owner.mServiceBound = true;
			// An item built while music plays shows it once the service answers.
			try {
				owner.mPlaying = owner.mMusicService.isPlaying();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			owner.handler.sendEmptyMessage(0);
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		// Only the service fields are cleared; mPlaying keeps its last value.
		owner.mMusicService = null;
		owner.mServiceBound = false;
	}

}
