/*
 * Holds app-wide session state in one lazily created instance: the current user, club and racquet,
 * the current, history and comparison swing ids, mode flags and settings. The constructor calls
 * loadPreferences, which reads the saved user id and settings from the app's shared preferences
 * and queries DatabaseManager for that user and the user's first club. setCurrentUser,
 * setHipRotation, setServiceCourt and the first-run markers write back to the same preferences
 * file with commit. Many methods are aliases of others and share one field; for example,
 * setLastSwingId and setSwingId both write swingId.
 */
package com.ixbetia.golfsense.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.ixbetia.golfsense.AppContext;
import com.ixbetia.golfsense.data.logic.Alignment;
import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.data.logic.MainTab;
import com.ixbetia.golfsense.data.models.SensorType;
import com.ixbetia.golfsense.data.models.SyncState;
import com.ixbetia.golfsense.data.models.ZGClubsBean;
import com.ixbetia.golfsense.data.models.ZGMy_racquetBean;
import com.ixbetia.golfsense.data.models.ZGUsersBean;
import com.ixbetia.golfsense.data.models.ZgSessionReportData;

import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class GlobalState {
	
	private static final String TAG = GlobalState.class.getSimpleName();
	private static GlobalState instance;
	
	
	/**
	 * Stays RIGHT_TYPE until setSensorType changes it.
	 */
	private SensorType mSensorType = SensorType.RIGHT_TYPE;
	
    private ZGClubsBean _currentClub;
    
	private ZGMy_racquetBean _currentRacquet;
	
	/**
	 * A concurrent map lets several threads update sync states; the getters hand out this live
	 * map, not a copy.
	 */
	private ConcurrentHashMap<Integer, SyncState> mSyncCache = new ConcurrentHashMap<Integer, SyncState>();
	
	public List mSessionList;
	public Integer SAMPLE_COUNT=3;
	private Boolean isMetric = false;
	
	private ZGUsersBean _currentUser;
	private ZGUsersBean _cachedUser;
	
	/**
	 * A static set shared across the whole process, independent of the instance.
	 */
	public  static HashSet set = new HashSet ();

	public ZGUsersBean selectedUser;
	
	public ZgSessionReportData sessionReport;
	
	private String _goalsCustomValue;
	
	private int _lastIndex = 0;
	
	public boolean autoSave = true;
	public boolean tipsEnabled = true;
	public boolean voiceEnabled = true;
	/**
	 * loadPreferences overwrites these flags during construction. Because impact_detect and
	 * hip_rotation default to false there, impactDetect and hipRotation start false on a fresh
	 * install despite the true initializers.
	 */
	public boolean impactDetect = true;
	public int powerSave = 3;
	/**
	 * This initializer is replaced in the constructor: loadPreferences reads golasPreset_save with
	 * default 0-1, so a fresh install ends with -1, not 4.
	 */
	public int golfPreset = 4;
	
	public boolean hipRotation = true;
	public boolean backPosition = true;
	public boolean planeComparison = true;
	public boolean wristRelease = true;
	
	/**
	 * -1 means no id. getSessionIdText treats only values above 0 as set.
	 */
	public long swingId = -1;
	public long sessionId = -1;
	public long historySwingId = -1;
	public long comparisonSwingId = -1;
	
	public boolean busy = false;
	public boolean locked = false;
	
	private long lastSwingId = -1;
	private long lastSessionId = -1;
	
	/**
	 * mode is read by the isModeZero, isModeOne, isModeOneStrict and isModeTwo checks.
	 */
	private int mode = 0;
	private int subMode = 0;
	
	public MainTab currentTab = MainTab.HOME;
	public Alignment viewMode = Alignment.CENTER;
	public String extraText = null;
	
	public int courtIndex = 0;
	public int zoneIndex = 0;
	
	public boolean ready = false;

	/**
	 * Name of the gear picture chosen during registration. Only stored here.
	 */
	private String imageUrl;
	
	/**
	 * Preferences and the database are read before getInstance returns, so the first call needs
	 * AppContext and DatabaseManager to be usable.
	 */
	private GlobalState(){
			loadPreferences();//initialize current user&club		
	}
	
	public SensorType getSensorType(){		
		return mSensorType;
	}
	
	public void setSensorType(SensorType type){
		this.mSensorType = type;
	}
	
	/**
	 * synchronized guards only the return of the reference; callers then use the map without this
	 * lock.
	 */
	public synchronized ConcurrentHashMap<Integer, SyncState> getSyncCache(){		
		return this.mSyncCache;
	}

	/**
	 * The same map as getSyncCache: sync state per local user id.
	 */
	public ConcurrentHashMap<Integer, SyncState> getSyncStates(){
		return getSyncCache();
	}
	
	/**
	 * Get current racquet
	 * This method would get the first element from the result of database query result, if current racquet is missing
	 * @return the current racquet, or a new empty racquet if the query returns nothing
	 */
	public ZGMy_racquetBean getCurrentRacquet()
	{
		// The racquet is cached after the first lookup. Setting it to null through
		// setCurrentRacquet makes the next call query the database again.
		if(_currentRacquet != null)
		{
			return _currentRacquet;
		}
		
		
		//use the 1st element of the queried result
		List queriedRacquets = DatabaseManager.getInstance().queryMyRacquets(null, null, null);
		// An empty or null result yields a fresh empty racquet bean. That bean is cached too, so
		// later calls do not query again until setCurrentRacquet replaces it.
		if(queriedRacquets == null || queriedRacquets.size() == 0)
		{
			_currentRacquet = new ZGMy_racquetBean();
			
		}
		else
		{
			
			_currentRacquet = (ZGMy_racquetBean) queriedRacquets.get(0);
			
		}
		
		return _currentRacquet;
		
	}
	
	public void setCurrentRacquet(ZGMy_racquetBean racquet)
	{
		_currentRacquet = racquet;
	}

	/**
	 * Same as getCurrentRacquet.
	 */
	public ZGMy_racquetBean getMyRacquet()
	{
		return getCurrentRacquet();
	}

	/**
	 * Same as setCurrentRacquet.
	 */
	public void setMyRacquet(ZGMy_racquetBean racquet)
	{
		setCurrentRacquet(racquet);
	}
	
	public long getSessionId(){
		LogUtil.logInfo(TAG,"获取当前session_id : "+sessionId);
		return sessionId;
	}
	
	public void setSessionId(long session){
		sessionId = session;
		LogUtil.logInfo(TAG,"设置当前session_id : "+session);
	}
	
	public long getSwingId(){
		LogUtil.logInfo(TAG,"获取当前swing_id : "+swingId);
		return swingId;
	}
	
	public void setSwingId(long swing){
		swingId = swing;
		LogUtil.logInfo(TAG,"设置当前swing_id : "+swing);
	}

	/**
	 * Same as getSwingId: the latest swing shown.
	 */
	public long getLastSwingId(){
		return getSwingId();
	}

	/**
	 * Same as setSwingId.
	 */
	public void setLastSwingId(long swing){
		setSwingId(swing);
	}

	public long getHistorySwingId() {
		return historySwingId;
	}

	public void setHistorySwingId(long historySwingId) {
		this.historySwingId = historySwingId;
		LogUtil.logInfo(TAG,"设置历史swing_id : "+historySwingId);
	}

	/**
	 * Same as getHistorySwingId.
	 */
	public long getViewingSwingId() {
		return getHistorySwingId();
	}

	/**
	 * Same as setHistorySwingId.
	 */
	public void setViewingSwingId(long swingId) {
		setHistorySwingId(swingId);
	}

	public long getComparisonSwingId() {
		return comparisonSwingId;
	}

	/**
	 * Any id above 0 also sets locked. Passing 0 or -1 leaves locked as it was, so clearing the
	 * comparison does not unlock it.
	 */
	public void setComparisonSwingId(long comparisonSwingId) {
		//lock global state when a comparison swing is set
		if(comparisonSwingId > 0){
			setLocked(true);
		}		
		this.comparisonSwingId = comparisonSwingId;
		LogUtil.logInfo(TAG,"设置对比swing_id : "+comparisonSwingId);
	}

	/**
	 * Same as setComparisonSwingId.
	 */
	public void setCompareSwingId(long swingId) {
		setComparisonSwingId(swingId);
	}

	public ZgSessionReportData getSessionReport() {
		return sessionReport;
	}

	public void setSessionReport(ZgSessionReportData sessionReport) {
		this.sessionReport = sessionReport;
	}

	public static GlobalState getInstance()
	{
		// Created lazily without locking; loadPreferences runs inside the first call.
		if (instance == null){
			instance = new GlobalState();
		}		
		return instance;
	}
	
	
	private void loadPreferences()
	{
		
		SharedPreferences sp = AppContext.getAppContext().getSharedPreferences("com.zepplab.golfsense", Context.MODE_PRIVATE);

		
		// The stored id is -1 when absent, and only ids above 0 are looked up.
		int currentUserID = sp.getInt("cur_user_id", -1);
      
		if(currentUserID > 0){
			
			
			// A selection on _id with the id bound as a string argument.
			String queryString = "_id" + " =? ";
			String[] queryArgv = new String[]{ Integer.toString(currentUserID)};		
        List users = DatabaseManager.getInstance().queryUsers(queryString, queryArgv, null);
       
        
        // If no row matches, _currentUser keeps its earlier value, which is null during
        // construction.
        if(users.size() > 0){
        	this._currentUser = (ZGUsersBean) users.get(0);
        	
        }
        
		}else{
			this._currentUser = null;
		}
		
		
		
		if(_currentUser != null){
			this._cachedUser = _currentUser;
			 // Clubs are sorted by type1 and then type2 ascending, so the first row is the lowest
			 // type.
			 List<ZGClubsBean> clubNumber = DatabaseManager.getInstance().queryClubs("user_id =? ", new String[]{Integer.toString(_currentUser.get__id())}, "type1 ASC , type2 ASC ");
			
		        LogUtil.logInfo("ZGGlobVar", "initGlobVar: current club number =  "+clubNumber.size());

		        
		        if(clubNumber != null && clubNumber.size() > 0)
		        {
		        	_currentClub = (ZGClubsBean) clubNumber.get(0);
		        }else{
		        	 // When the user has no clubs, the first club of user id 1 is copied and
		        	 // reassigned to the current user; this copy is not saved to the database
		        	 // here.
		        	 List zGclub = DatabaseManager.getInstance().queryClubs("user_id =? ", new String[]{Integer.toString(1)}, null);
		        	 ZGClubsBean club = new ZGClubsBean((ZGClubsBean)zGclub.get(0));
		        	 club.setUser_id(_currentUser.get__id());
		        	 _currentClub = club;
		        }
		}else{
			this._currentClub = null;
		}
        
		this.isMetric = sp.getBoolean("cur_is_metric", false);
		
		
		this.autoSave = sp.getBoolean("auto_save", true);
		
		this.tipsEnabled = sp.getBoolean("tips_pro", true);
		
		this.voiceEnabled = sp.getBoolean("voice_pro", true);
		
		this.impactDetect = sp.getBoolean("impact_detect", false);
				
		this.powerSave = sp.getInt("power_save", 3);
		
		this.golfPreset = sp.getInt("golasPreset_save", 0-1);
		
		this.hipRotation = sp.getBoolean("hip_rotation", false);
		
		this.backPosition = sp.getBoolean("back_position", true);
		
		this.planeComparison = sp.getBoolean("plane_comparison", true);
		
		this.wristRelease = sp.getBoolean("wrist_release", true);
		
		// Reads as "" when no custom value has been saved.
		this._goalsCustomValue = sp.getString("goals_custom_value", "");
		
	}
	
	public Boolean isMetric(){
		return this.isMetric;
	}
	
	
	public ZGUsersBean getCurrentUser(){
		return _currentUser;
	}
	
	/**
	 * A null user is saved as -1, which loadPreferences treats as no user because it looks up only
	 * ids above 0.
	 */
	public void setCurrentUser(ZGUsersBean user){
		this._currentUser = user;
		
		//save the id of the current user.
		
        SharedPreferences sp = AppContext.getAppContext().getSharedPreferences("com.zepplab.golfsense", Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        
        if(user != null)
        {
        	LogUtil.logInfo(TAG, "current user != null");
        	editor.putInt("cur_user_id", user.get__id());
        	
        }else{
        	LogUtil.logInfo(TAG, "current user is null");
        	editor.putInt("cur_user_id", -1);
        }
        // commit writes synchronously, so the id is on disk before this returns.
        editor.commit();
        
	}
	
	/**
	 * Returns the same field as getCurrentUser.
	 */
	public ZGUsersBean getActiveUser(){
		return _currentUser;
	}
	
	public void setCachedUser(ZGUsersBean user){
		_cachedUser = user;
	}
	
	
	public ZGClubsBean getCurrentClub(){
		return _currentClub;
	}
	
	public void setCurrentClub(ZGClubsBean club){
		this._currentClub = club;
	}
	
	public boolean isTipsEnabled(){
		return this.tipsEnabled;
	}
	
	public boolean isImpactDetect(){
		
		return this.impactDetect;
	}
	
	public void setHipRotation (boolean b){
		hipRotation = b;
		
		// Saves the flag immediately, so the next loadPreferences restores it.
		SharedPreferences sp = AppContext.getAppContext().getSharedPreferences("com.zepplab.golfsense", Context.MODE_PRIVATE);
		
		Editor editor = sp.edit();
		editor.putBoolean("hip_rotation", b);
		editor.commit();
		
	}
	
	public boolean isBusy(){
		return busy;
	}
	
	public void setBusy(boolean b){
		busy = b;
	}

	/**
	 * Same as isBusy: a history swing is being shown.
	 */
	public boolean isViewingHistory(){
		return isBusy();
	}
	
	public boolean isLocked() {
		return locked;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	/**
	 * Same as isLocked: a comparison is running.
	 */
	public boolean isComparing() {
		return isLocked();
	}

	/**
	 * Same as setLocked.
	 */
	public void setComparing(boolean comparing) {
		setLocked(comparing);
	}

	public void markFirstRecordDone(){
		SharedPreferences sp = AppContext.getAppContext().getSharedPreferences("com.zepplab.golfsense", Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		// Storing 0 marks the step done; isFirstRecord reads with default 1, so it is true until
		// this runs.
		editor.putInt("app_first_record", 0);
		editor.commit();
	}
	
	public boolean isFirstRecord(){
		SharedPreferences sp = AppContext.getAppContext().getSharedPreferences("com.zepplab.golfsense", Context.MODE_PRIVATE);
		return sp.getInt("app_first_record", 1) == 1;
	}
	
	public void markFirstIntoDone(){
		SharedPreferences sp = AppContext.getAppContext().getSharedPreferences("com.zepplab.golfsense", Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		// Same scheme as markFirstRecordDone, under its own key.
		editor.putInt("gl_first_into", 0);
		editor.commit();
		
	}
	
	public boolean isFirstInto(){
		
		SharedPreferences sp = AppContext.getAppContext().getSharedPreferences("com.zepplab.golfsense", Context.MODE_PRIVATE);
		return sp.getInt("gl_first_into", 1) == 1;
		
	}

	/**
	 * Same as isFirstInto.
	 */
	public boolean shouldShowOverlay(){
		return isFirstInto();
	}

	/**
	 * Same as markFirstIntoDone.
	 */
	public void markOverlayShown(){
		markFirstIntoDone();
	}
	
	public boolean isFirstSwing(){
		SharedPreferences sp = AppContext.getAppContext().getSharedPreferences("com.zepplab.golfsense", Context.MODE_PRIVATE);
		// Unlike the other first-run flags, this one defaults to 0, so it reads false unless
		// user_first_swing is stored as 1.
		return sp.getInt("user_first_swing", 0) == 1;
	}
	
	public boolean isModeOne(){
		return mode == 1;
	}
	
	public void setReserved(boolean b){
		// intentionally does nothing
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public int getSubMode() {
		return subMode;
	}

	public void setSubMode(int subMode) {
		this.subMode = subMode;
	}
	
	public int getServiceCourt(){
		SharedPreferences sp = AppContext.getAppContext().getSharedPreferences("com.zepplab.golfsense", Context.MODE_PRIVATE);
		// Defaults to 1 when setServiceCourt has never run.
		return sp.getInt("SERVICE_COURT", 1);
	}
	
	public boolean isModeZero() {
		return mode == 0;
	}

	public boolean isModeOneStrict() {
		return mode == 1;
	}

	public boolean isModeTwo() {
		return mode == 2;
	}

	/**
	 * Same as isModeTwo: the play (track) history is shown.
	 */
	public boolean isTrackMode() {
		return isModeTwo();
	}
	
	public void setServiceCourt(int sc){
		SharedPreferences sp = AppContext.getAppContext().getSharedPreferences("com.zepplab.golfsense", Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putInt("SERVICE_COURT", sc);
		editor.commit();
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public ZGUsersBean getSelectedUser() {
		return selectedUser;
	}

	public void setSelectedUser(ZGUsersBean selectedUser) {
		this.selectedUser = selectedUser;
	}
	
	public List getSessionList() {
		return mSessionList;
	}

	public void setSessionList(List sessionList) {
		this.mSessionList = sessionList;
	}

	public   String getSessionIdText(){
		
		
		String id = "";
		// While busy, a positive history swing id is returned; otherwise a positive current swing
		// id is returned; otherwise "". For example, busy with history 12 and swing 30 gives "12",
		// not busy gives "30", and both at -1 give "". The getInstance calls reach this same
		// object once it exists.
		if(GlobalState.getInstance().isBusy() && Long.toString(GlobalState.getInstance().getHistorySwingId()) != null && GlobalState.getInstance().getHistorySwingId()>0){
			id = String.valueOf(GlobalState.getInstance().getHistorySwingId());
		}
		else{
			if(Long.toString(GlobalState.getInstance().getSwingId())!= null && GlobalState.getInstance().getSwingId()>0)
			id = String.valueOf(GlobalState.getInstance().getSwingId());	
		}
		return id;
	}
	
	
}
