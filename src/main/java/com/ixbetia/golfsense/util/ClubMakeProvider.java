package com.ixbetia.golfsense.util;

import android.content.res.Resources;

import com.ixbetia.golfsense.AppContext;

/**
 * Singleton that reads club_make.plist once, on first getInstance.
 */
public class ClubMakeProvider {
	
	private static final String TAG = ClubMakeProvider.class.getSimpleName();

	private static ClubMakeProvider instance = null;
	
	
	
	
	private com.b.a.b.a.a.d libraryArray = null;

	private com.b.a.b.a.a.g libraryRoot = null;

	private Resources resources = AppContext.getAppContext().getResources();
	
	private com.a.a.g plist = null;
	
	private ClubMakeProvider()
	{
		loadPlist();
	}

	public static ClubMakeProvider getInstance() {
		if (instance == null) {
			instance = new ClubMakeProvider();
		}

		return instance;
	}
	
	private void loadPlist()
	{
		try {
			
			//get the xml document and root element node of the document
			plist = (com.a.a.g)com.a.a.l.a(AppContext.getAppContext().getResources().getAssets().open("club_make.plist"));
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	public com.a.a.g getPlist() {
		return plist;
	}

	/**
	 * The key is the decimal form of index, e.g. 7 gives "7".
	 */
	public com.a.a.g getMakeEntry(int index)
	{
	

		//get plist dictionary entry by key name
		com.a.a.g makeEntry = (com.a.a.g) plist.a((Object) String.valueOf(index));
		
		
		return makeEntry;
	}

	/**
	 * Returns the "type_name" of the entry for this index, as a string.
	 */
	public String getMakeName(int index)
	{
		com.a.a.g makeEntry = getMakeEntry(index);
	
		
		String makeName = makeEntry.a((Object) "type_name").toString();
		
		
		return makeName;
	}
}
