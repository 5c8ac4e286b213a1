package com.go.gau.smartscreen.theme.item;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.go.gau.smartscreen.theme.musicplay.MusicServiceStub;

/**
 * Publishes the bound service to the owner. mServiceBound is true only while a non-null interface
 * is held.
 */
class MusicServiceConnection implements ServiceConnection {
	final MusicItem owner;

	MusicServiceConnection(MusicItem musicItem) {
		owner = musicItem;
	}

	@Override
	public void onServiceConnected(ComponentName componentname, IBinder ibinder) {

		owner.mMusicService = MusicServiceStub.asInterface(ibinder);

		if (owner.mMusicService != null) {
			owner.mServiceBound = true;
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName componentname) {
		owner.mMusicService = null;
		owner.mServiceBound = false;
	}

}
