/*
 * Server side of the music playback Binder interface. The constructor attaches this object under
 * the interface descriptor, so asInterface hands back the object itself to callers in the same
 * process. Callers elsewhere get a MusicPlaybackProxy around the raw binder. onTransact turns each
 * incoming code from 1 to 28 into one abstract interface call: it checks the descriptor, reads the
 * arguments in order, calls the method, then writes the no-exception header followed by any
 * result. A subclass supplies the methods, and the proxy must write arguments in exactly the order
 * read here.
 */
package com.go.gau.smartscreen.theme.musicplay;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class Stub extends Binder implements IMusicPlaybackService {
	
	public Stub() {
		// With this registration, queryLocalInterface on this binder returns this object instead
		// of null.
		attachInterface(this, "com.go.gau.smartscreen.theme.musicplay.IMusicPlaybackService");
	}
	
	public static IMusicPlaybackService asInterface(IBinder binder) {
		if (binder == null) {
			return null;
		}
		IInterface iInterface = binder.queryLocalInterface("com.go.gau.smartscreen.theme.musicplay.IMusicPlaybackService");
		// A local interface of another type falls through to a proxy, just like a remote binder.
		if (iInterface != null && iInterface instanceof IMusicPlaybackService) {
			return (IMusicPlaybackService) iInterface;			
		}
		// A new proxy is created on every call; nothing is cached.
		return new MusicPlaybackProxy(binder);
	}
	
	@Override
	public IBinder asBinder() {
		return this;
	}
	
	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		boolean ret = false;
		switch (code) {
		case 1:
			// enforceInterface throws SecurityException if the caller wrote a different descriptor
			// token. Every numbered case checks it before reading any argument.
			data.enforceInterface("com.go.gau.smartscreen.theme.musicplay.IMusicPlaybackService");
			// createLongArray reads a length followed by that many longs, so the proxy must write
			// the array before the int position.
			open(data.createLongArray(), data.readInt());
			// The no-exception header must come before any result, because the proxy reads it
			// first.
			reply.writeNoException();
			ret = true;
			break;
		case 2:
			data.enforceInterface("com.go.gau.smartscreen.theme.musicplay.IMusicPlaybackService");
			boolean result2 = isPlaying();
			reply.writeNoException();
			// Booleans travel as ints, 1 for true and 0 for false.
			reply.writeInt(result2 ? 1 : 0);
			ret = true;
			break;
		case 3:
			data.enforceInterface("com.go.gau.smartscreen.theme.musicplay.IMusicPlaybackService");			
			play();
			reply.writeNoException();
			ret = true;
			break;
		case 4:
			data.enforceInterface("com.go.gau.smartscreen.theme.musicplay.IMusicPlaybackService");			
			pause();
			reply.writeNoException();
			ret = true;
			break;
		case 5:
			data.enforceInterface("com.go.gau.smartscreen.theme.musicplay.IMusicPlaybackService");			
			stop();
			reply.writeNoException();
			ret = true;
			break;
		case 6:
			data.enforceInterface("com.go.gau.smartscreen.theme.musicplay.IMusicPlaybackService");			
			next();
			reply.writeNoException();
			ret = true;
			break;
		case 7:
			data.enforceInterface("com.go.gau.smartscreen.theme.musicplay.IMusicPlaybackService");			
			prev();
			reply.writeNoException();
			ret = true;
			break;			
		case 8:
			data.enforceInterface("com.go.gau.smartscreen.theme.musicplay.IMusicPlaybackService");
			long result8 = getDuration();
			reply.writeNoException();
			reply.writeLong(result8);
			ret = true;
			break;
		case 9:
			data.enforceInterface("com.go.gau.smartscreen.theme.musicplay.IMusicPlaybackService");
			long result9 = getPosition();
			reply.writeNoException();
			reply.writeLong(result9);
			ret = true;
			break;
		case 10:
			data.enforceInterface("com.go.gau.smartscreen.theme.musicplay.IMusicPlaybackService");
			long pos = data.readLong();
			long result10 = seekTo(pos);
			reply.writeNoException();
			reply.writeLong(result10);
			ret = true;
			break;
		case 11:
			data.enforceInterface("com.go.gau.smartscreen.theme.musicplay.IMusicPlaybackService");
			String result11 = getPath();
			reply.writeNoException();
			reply.writeString(result11);			
			ret = true;
			break;			
		case 12:
			data.enforceInterface("com.go.gau.smartscreen.theme.musicplay.IMusicPlaybackService");
			String result12 = getTitle();
			reply.writeNoException();
			reply.writeString(result12);					
			ret = true;
			break;
		case 13:
			data.enforceInterface("com.go.gau.smartscreen.theme.musicplay.IMusicPlaybackService");			
			long result13 = getAudioId();
			reply.writeNoException();
			reply.writeLong(result13);
			ret = true;
			break;
		case 14:
			data.enforceInterface("com.go.gau.smartscreen.theme.musicplay.IMusicPlaybackService");			
			String result14 = getArtist();
			reply.writeNoException();
			reply.writeString(result14);
			ret = true;
			break;
			
		case 15:
			data.enforceInterface("com.go.gau.smartscreen.theme.musicplay.IMusicPlaybackService");			
			String result15 = getAlbum();
			reply.writeNoException();
			reply.writeString(result15);			
			ret = true;
			break;
		case 16:			
			data.enforceInterface("com.go.gau.smartscreen.theme.musicplay.IMusicPlaybackService");			
			long result16 = getAlbumId();
			reply.writeNoException();
			reply.writeLong(result16);
			ret = true;
			break;
		case 17: 
			data.enforceInterface("com.go.gau.smartscreen.theme.musicplay.IMusicPlaybackService");
			// Any non-zero int is read as true.
			boolean shuffle = data.readInt() != 0;
			setShuffle(shuffle);
			reply.writeNoException();			
			ret = true;
			break;
		case 18:
			data.enforceInterface("com.go.gau.smartscreen.theme.musicplay.IMusicPlaybackService");
			boolean result18 = isShuffle();
			reply.writeNoException();
			reply.writeInt(result18 ? 1 : 0);						
			ret = true;
			break;
		case 19:
			data.enforceInterface("com.go.gau.smartscreen.theme.musicplay.IMusicPlaybackService");			
			 int mode = data.readInt();
			 setRepeatMode(mode);
			 reply.writeNoException();
			ret = true;
			break;
		case 20:
			data.enforceInterface("com.go.gau.smartscreen.theme.musicplay.IMusicPlaybackService");
			int result20 = getRepeatMode();
			reply.writeNoException();
			reply.writeInt(result20);			
			ret = true;
			break;
		case 21:
			data.enforceInterface("com.go.gau.smartscreen.theme.musicplay.IMusicPlaybackService");
			int result21 = getShuffleMode();
			reply.writeNoException();
			reply.writeInt(result21);
			ret = true;
			break;
		case 22:
			data.enforceInterface("com.go.gau.smartscreen.theme.musicplay.IMusicPlaybackService");
			long[] result22 = getQueue();
			reply.writeNoException();
			// A null queue is written as length -1, which createLongArray on the reading side
			// turns back into null.
			reply.writeLongArray(result22);
			ret = true;
			break;
		case 23:
			data.enforceInterface("com.go.gau.smartscreen.theme.musicplay.IMusicPlaybackService");
			// This can be null if the proxy wrote a null array.
			long[] list = data.createLongArray();
			enqueue(list);
			reply.writeNoException();
			ret = true;
			break;
		case 24:
			data.enforceInterface("com.go.gau.smartscreen.theme.musicplay.IMusicPlaybackService");			
			long id = data.readLong();
			skipTo(id);
			reply.writeNoException();
			ret = true;
			break;
		case 25:
			data.enforceInterface("com.go.gau.smartscreen.theme.musicplay.IMusicPlaybackService");
			long result25 = getCurrentId();
			reply.writeNoException();
			reply.writeLong(result25);
			ret = true;
			break;
		case 26:
			data.enforceInterface("com.go.gau.smartscreen.theme.musicplay.IMusicPlaybackService");
			boolean repeat = data.readInt() != 0;
			setRepeat(repeat);
			reply.writeNoException();
			ret = true;
			break;
		case 27:
			data.enforceInterface("com.go.gau.smartscreen.theme.musicplay.IMusicPlaybackService");
			boolean result27 = isRepeat();
			reply.writeNoException();
			reply.writeInt(result27 ? 1 : 0);			
			ret = true;
			break;
		case 28:
			data.enforceInterface("com.go.gau.smartscreen.theme.musicplay.IMusicPlaybackService");
			boolean result28 = isQueueEmpty();
			reply.writeNoException();
			reply.writeInt(result28 ? 1 : 0);
			ret = true;
			break;
		// This reply carries only the descriptor, with no enforceInterface check and no exception
		// header; Binder uses it to answer interface-descriptor queries.
		case IBinder.INTERFACE_TRANSACTION:
			reply.writeString("com.go.gau.smartscreen.theme.musicplay.IMusicPlaybackService");
			ret = true;
			break;
		default:
			// Codes not handled here go to Binder's own handling, which returns false for codes it
			// does not know either.
			ret = super.onTransact(code, data, reply, flags);
			break;
		}	
		return ret;
	}

}
