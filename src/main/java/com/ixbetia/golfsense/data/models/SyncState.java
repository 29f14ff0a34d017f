/*
 * Tracks the progress of a sync run: a result code from the SYNC_ constants, a stop flag, an error
 * value, and sets of swing ids to upload or download, including sub-swing and video ones.
 */
package com.ixbetia.golfsense.data.models;

import java.util.HashSet;
import java.util.Set;

public class SyncState {
	public static final int SYNC_DOING = 0;
	public static final int SYNC_SUCCESS = 1;
	public static final int SYNC_FAIL = 2;
	public static final int SYNC_STOP = 3;
	public static final int SYNC_CELLULAR_ABORT = 4;

	public boolean isStop = true;
	public long userSid = 0;
	public int error = 0;

	public int normalDone = 0;
	public Set uploadSwingIds = new HashSet();
	public Set downloadSwingIds = new HashSet();
	public Set downloadSubSwingIds = new HashSet();
	public Set uploadSubSwingIds = new HashSet();
	public Set downloadVideoSwingIds = new HashSet();
	public Set uploadVideoSwingIds = new HashSet();

	public Integer mSyncResult = SyncState.SYNC_STOP;

	/**
	 * The getter and setter lock on this object; code that reads or writes mSyncResult directly
	 * does not take that lock.
	 */
	public synchronized Integer getmSyncResult() {
		return mSyncResult;
	}

	public synchronized void setmSyncResult(int syncResult) {
		this.mSyncResult = syncResult;
	}
}
