/*
 * Lists the playback operations a client can call on the music service through a Binder. Every
 * method declares RemoteException because the call may cross process boundaries. Stub decodes each
 * operation from a numbered transaction code, 1 to 28, and the proxy side has to use the same
 * codes and the same argument order.
 */
package com.go.gau.smartscreen.theme.musicplay;

import android.os.IInterface;
import android.os.RemoteException;

public interface IMusicPlaybackService extends IInterface {
	
	/**
	 * Sent as transaction 1: the id array first, then the index into it.
	 */
	void open(long[] list, int position) throws RemoteException;
	
	boolean isPlaying() throws RemoteException;
	
    void play() throws RemoteException;
    
    void pause() throws RemoteException;

    void stop() throws RemoteException;

    void next() throws RemoteException;

    void prev() throws RemoteException;
    

    long getDuration() throws RemoteException;

    long getPosition() throws RemoteException;
    
    String getPath() throws RemoteException;
    
    /**
     * Transaction 10 reads a single long and writes the returned long back.
     */
    long seekTo(long pos) throws RemoteException;


    
    String getTitle() throws RemoteException;

    
    long getAudioId() throws RemoteException;
    
    long getCurrentId() throws RemoteException;

    
    String getArtist() throws RemoteException;

    String getAlbum() throws RemoteException;

    long getAlbumId() throws RemoteException;
    
    void setShuffle(boolean shuffle) throws RemoteException;
    
    boolean isShuffle() throws RemoteException;
   
    void setRepeatMode(int mode) throws RemoteException;
    
    int getRepeatMode() throws RemoteException;

    int getShuffleMode() throws RemoteException;
    
    long[] getQueue() throws RemoteException;
    
    void enqueue(long[] list) throws RemoteException;
    
     /**
      * Takes an id, sent as a long in transaction 24, not a position in the queue.
      */
     void skipTo(long id) throws RemoteException;
  
    boolean isQueueEmpty() throws RemoteException;
    /**
     * Transaction 26 carries the flag as an int, and any non-zero value means true.
     */
    void setRepeat(boolean repeat) throws RemoteException;
    
    boolean isRepeat() throws RemoteException;
	
    
    
}
