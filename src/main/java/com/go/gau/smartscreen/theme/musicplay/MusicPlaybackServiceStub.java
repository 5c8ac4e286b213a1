/*
 * Only isPlaying, play, pause, stop, next and getPosition reach the service. stop is mapped to
 * pause, and next to playNext. The fixed answers are -1 for ids, 0 for duration, seek, repeat and
 * shuffle modes, and null for strings and the queue. isQueueEmpty always says true, so a client
 * sees an empty queue whatever is playing.
 */
package com.go.gau.smartscreen.theme.musicplay;

/**
 * The binder that MusicPlaybackService returns from onBind. The service plays one file at a time
 * and keeps no queue, so only the playing state, play, pause, stop, next and the position are
 * answered by it; the queue, shuffle, repeat and track details give empty answers.
 */
class MusicPlaybackServiceStub extends Stub {
	private final MusicPlaybackService service;

	MusicPlaybackServiceStub(MusicPlaybackService service) {
		this.service = service;
	}

	@Override
	public void open(long[] list, int position) {
	}

	@Override
	public boolean isPlaying() {
		return service.isPlaying();
	}

	/**
	 * Resumes the current file.
	 */
	@Override
	public void play() {
		service.play(null);
	}

	@Override
	public void pause() {
		service.pause();
	}

	@Override
	public void stop() {
		// Handled exactly like pause; nothing is reset or released here.
		service.pause();
	}

	/**
	 * Asks the music item for the next track, as the end of a track does.
	 */
	@Override
	public void next() {
		service.playNext();
	}

	@Override
	public void prev() {
	}

	@Override
	public long getDuration() {
		return 0;
	}

	@Override
	public long getPosition() {
		return service.getPosition();
	}

	@Override
	public String getPath() {
		return null;
	}

	@Override
	public long seekTo(long pos) {
		// No seek is carried out: 0 comes back whatever pos is.
		return 0;
	}

	@Override
	public String getTitle() {
		return null;
	}

	@Override
	public long getAudioId() {
		return -1;
	}

	@Override
	public long getCurrentId() {
		return -1;
	}

	@Override
	public String getArtist() {
		return null;
	}

	@Override
	public String getAlbum() {
		return null;
	}

	@Override
	public long getAlbumId() {
		return -1;
	}

	@Override
	public void setShuffle(boolean shuffle) {
	}

	@Override
	public boolean isShuffle() {
		return false;
	}

	@Override
	public void setRepeatMode(int mode) {
	}

	@Override
	public int getRepeatMode() {
		return 0;
	}

	@Override
	public int getShuffleMode() {
		return 0;
	}

	@Override
	public long[] getQueue() {
		return null;
	}

	@Override
	public void enqueue(long[] list) {
	}

	@Override
	public void skipTo(long id) {
	}

	@Override
	public boolean isQueueEmpty() {
		// Always true, matching the null from getQueue.
		return true;
	}

	@Override
	public void setRepeat(boolean repeat) {
	}

	@Override
	public boolean isRepeat() {
		return false;
	}
}
