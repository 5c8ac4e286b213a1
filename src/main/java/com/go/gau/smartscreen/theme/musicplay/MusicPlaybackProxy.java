/*
 * Each method is one synchronous binder transaction. newData starts the request with the interface
 * token, the method writes its arguments, and transact sends them and checks the remote status. A
 * typed helper then reads one result. Parcels come from the pool, and every path returns them:
 * transact always recycles the request, and each reader recycles the reply in finally. Booleans
 * travel as ints, with nonzero meaning true. Codes 1 to 28 are fixed per method, so a new method
 * needs a new code on both sides.
 */
package com.go.gau.smartscreen.theme.musicplay;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of IMusicPlaybackService for a binder in another process. Each call writes the
 * interface token and its arguments in the order Stub.onTransact reads them, under the same
 * transaction code, then reads the exception status and the result.
 */
class MusicPlaybackProxy implements IMusicPlaybackService {
	/**
	 * Written at the start of every request as the interface token.
	 */
	private static final String DESCRIPTOR = "com.go.gau.smartscreen.theme.musicplay.IMusicPlaybackService";

	private final IBinder remote;

	MusicPlaybackProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

	/**
	 * Every request starts here, so the token always comes before the arguments.
	 */
	private Parcel newData() {
		Parcel data = Parcel.obtain();
		data.writeInterfaceToken(DESCRIPTOR);
		return data;
	}

	/**
	 * Sends data (and recycles it) and returns the reply, positioned after the exception status.
	 * The caller reads the result and recycles the reply.
	 */
	private Parcel transact(int code, Parcel data) throws RemoteException {
		// A fresh reply parcel per call; ownership passes to the caller on success.
		Parcel reply = Parcel.obtain();
		try {
			remote.transact(code, data, reply, 0);
			// Rethrows an exception the service wrote into the reply. Otherwise it steps past the
			// status, so the next read is the result.
			reply.readException();
		} catch (RemoteException | RuntimeException e) {
			// The caller never receives the reply on failure, so it is recycled here before
			// rethrowing.
			reply.recycle();
			throw e;
		} finally {
			// Runs on every path, so callers must not touch data after passing it in.
			data.recycle();
		}
		return reply;
	}

	/**
	 * For calls with no result; the reply is read only for its status.
	 */
	private void call(int code, Parcel data) throws RemoteException {
		transact(code, data).recycle();
	}

	/**
	 * Sends a request with no arguments and reads back one int.
	 */
	private int callInt(int code) throws RemoteException {
		Parcel reply = transact(code, newData());
		try {
			return reply.readInt();
		} finally {
			reply.recycle();
		}
	}

	/**
	 * Takes a ready parcel, unlike callInt and callString, so seekTo can add its position
	 * argument.
	 */
	private long callLong(int code, Parcel data) throws RemoteException {
		Parcel reply = transact(code, data);
		try {
			return reply.readLong();
		} finally {
			reply.recycle();
		}
	}

	private String callString(int code) throws RemoteException {
		Parcel reply = transact(code, newData());
		try {
			return reply.readString();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public void open(long[] list, int position) throws RemoteException {
		Parcel data = newData();
		// writeLongArray writes the length first (-1 for null), then the elements, and the
		// position follows.
		data.writeLongArray(list);
		data.writeInt(position);
		call(1, data);
	}

	@Override
	public boolean isPlaying() throws RemoteException {
		// The service sends the boolean as an int; nonzero is true.
		return callInt(2) != 0;
	}

	@Override
	public void play() throws RemoteException {
		call(3, newData());
	}

	@Override
	public void pause() throws RemoteException {
		call(4, newData());
	}

	@Override
	public void stop() throws RemoteException {
		call(5, newData());
	}

	@Override
	public void next() throws RemoteException {
		call(6, newData());
	}

	@Override
	public void prev() throws RemoteException {
		call(7, newData());
	}

	@Override
	public long getDuration() throws RemoteException {
		return callLong(8, newData());
	}

	@Override
	public long getPosition() throws RemoteException {
		return callLong(9, newData());
	}

	@Override
	public long seekTo(long pos) throws RemoteException {
		Parcel data = newData();
		data.writeLong(pos);
		// Returns whatever long the service writes back for the seek.
		return callLong(10, data);
	}

	@Override
	public String getPath() throws RemoteException {
		return callString(11);
	}

	@Override
	public String getTitle() throws RemoteException {
		return callString(12);
	}

	@Override
	public long getAudioId() throws RemoteException {
		return callLong(13, newData());
	}

	@Override
	public String getArtist() throws RemoteException {
		return callString(14);
	}

	@Override
	public String getAlbum() throws RemoteException {
		return callString(15);
	}

	@Override
	public long getAlbumId() throws RemoteException {
		return callLong(16, newData());
	}

	@Override
	public void setShuffle(boolean shuffle) throws RemoteException {
		Parcel data = newData();
		// Sent as 1 or 0, matching how isShuffle reads booleans back.
		data.writeInt(shuffle ? 1 : 0);
		call(17, data);
	}

	@Override
	public boolean isShuffle() throws RemoteException {
		return callInt(18) != 0;
	}

	@Override
	public void setRepeatMode(int mode) throws RemoteException {
		Parcel data = newData();
		data.writeInt(mode);
		call(19, data);
	}

	@Override
	public int getRepeatMode() throws RemoteException {
		return callInt(20);
	}

	@Override
	public int getShuffleMode() throws RemoteException {
		return callInt(21);
	}

	@Override
	public long[] getQueue() throws RemoteException {
		// createLongArray reads the length, then the elements. It gives null when the service sent
		// a null array.
		Parcel reply = transact(22, newData());
		try {
			return reply.createLongArray();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public void enqueue(long[] list) throws RemoteException {
		Parcel data = newData();
		data.writeLongArray(list);
		call(23, data);
	}

	@Override
	public void skipTo(long id) throws RemoteException {
		Parcel data = newData();
		data.writeLong(id);
		call(24, data);
	}

	@Override
	public long getCurrentId() throws RemoteException {
		return callLong(25, newData());
	}

	@Override
	public void setRepeat(boolean repeat) throws RemoteException {
		Parcel data = newData();
		data.writeInt(repeat ? 1 : 0);
		// Same 1-or-0 encoding as setShuffle.
		call(26, data);
	}

	@Override
	public boolean isRepeat() throws RemoteException {
		return callInt(27) != 0;
	}

	@Override
	public boolean isQueueEmpty() throws RemoteException {
		return callInt(28) != 0;
	}
}
