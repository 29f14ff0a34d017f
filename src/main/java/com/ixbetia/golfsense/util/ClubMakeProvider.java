/*
 * Parses club_make.plist from the app assets once, when the singleton is first built, and looks up
 * club make entries by an integer index used as a string key. getMakeName goes through
 * getMakeEntry and returns that entry's "type_name" as text.
 */
package com.ixbetia.golfsense.util;

import android.content.res.Resources;

import com.ixbetia.golfsense.AppContext;

public class ClubMakeProvider {
	
	private static final String TAG = ClubMakeProvider.class.getSimpleName();

	private static ClubMakeProvider instance = null;
	
	
	
	
	private com.dd.plist.NSDictionary libraryArray = null;

	private com.dd.plist.NSObject libraryRoot = null;

	private Resources resources = AppContext.getAppContext().getResources();
	
	private com.dd.plist.NSDictionary plist = null;
	
	private ClubMakeProvider()
	{
		loadPlist();
	}

	public static ClubMakeProvider getInstance() {
		// Created lazily without locking; the first call is the one that parses the plist.
		if (instance == null) {
			instance = new ClubMakeProvider();
		}

		return instance;
	}
	
	private void loadPlist()
	{
		// try-with-resources closes the asset stream; on any failure plist stays null.
		try (java.io.InputStream in = AppContext.getAppContext().getResources().getAssets().open("club_make.plist")) {
			
			//get the xml document and root element node of the document
			plist = (com.dd.plist.NSDictionary)com.dd.plist.PropertyListParser.parse(in);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	public com.dd.plist.NSDictionary getPlist() {
		return plist;
	}

	/**
	 * Keys in the plist are strings, so index 3 is looked up as "3".
	 */
	public com.dd.plist.NSDictionary getMakeEntry(int index)
	{
	

		//get plist dictionary entry by key name
		com.dd.plist.NSDictionary makeEntry = (com.dd.plist.NSDictionary) plist.get((Object) String.valueOf(index));
		
		
		return makeEntry;
	}

	public String getMakeName(int index)
	{
		com.dd.plist.NSDictionary makeEntry = getMakeEntry(index);
	
		
		// toString of the stored plist object gives the make's name text.
		String makeName = makeEntry.get((Object) "type_name").toString();
		
		
		return makeName;
	}
}
