/*
 * Exposes the "club_length" array of club_static_data.plist. getClubNames lists each element's
 * "type_name", and getClubTypes lists the "type_kind" strings of the one element at the given
 * position. Both build a new list on every call from the dictionary parsed in loadPlist.
 */
package com.ixbetia.golfsense.util;

import android.content.res.Resources;

import com.ixbetia.golfsense.AppContext;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Singleton that reads club_static_data.plist once, on first getInstance. On a read or parse error both
 * library fields stay null and the getters return empty lists.
 */
public class ClubStaticDataProvider {
	
	private static final String TAG = ClubStaticDataProvider.class.getSimpleName();

	private static ClubStaticDataProvider instance = null;
	
	
	
	
	private com.dd.plist.NSDictionary libraryArray = null;

	private com.dd.plist.NSObject libraryRoot = null;

	private Resources resources = AppContext.getAppContext().getResources();
	
	private ClubStaticDataProvider()
	{
		loadPlist();
	}

	public static ClubStaticDataProvider getInstance() {
		if (instance == null) {
			instance = new ClubStaticDataProvider();
		}

		return instance;
	}
	
	private void loadPlist()
	{
		InputStream is = null;
		try {
			is = AppContext.getAppContext().getResources().getAssets().open("club_static_data.plist");
			// The buffer is sized from available() and filled by one read call. The bytes pass
			// through a String and back to bytes before parsing.
			byte[] data = new byte[is.available()];
			is.read(data);
			String xmlStr = new String(data);
			libraryRoot = com.dd.plist.PropertyListParser.parse(xmlStr.getBytes());

			if (libraryRoot != null) {
				libraryArray = (com.dd.plist.NSDictionary) libraryRoot;
				com.dd.plist.NSDictionary rootDict = libraryArray;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException ignored) {
				}
			}
		}

	}
	
	public List getClubNames()
	{
		List clubNames = new ArrayList();
		
		if(libraryArray != null)
		{
			com.dd.plist.NSArray clubLengths = (com.dd.plist.NSArray) libraryArray.objectForKey("club_length");
			// Names come out in the same order as the plist array.
			for(int i=0;i<clubLengths.count();i++)
			{
				com.dd.plist.NSDictionary clubLength = (com.dd.plist.NSDictionary) clubLengths.objectAtIndex(i);
			
				clubNames.add(clubLength.objectForKey("type_name").toString());
			}
		}

		return clubNames;
	}

	public List getClubTypes(int clubLength)
	{
		List clubTypes = new ArrayList();
		
		if(libraryArray != null)
		{
			com.dd.plist.NSArray clubLengths = (com.dd.plist.NSArray) libraryArray.objectForKey("club_length");
			
			// Only a position below the array count is read. For example, with 4 elements, 0 to 3
			// return types and 4 returns an empty list.
			if(clubLength < clubLengths.count())
			{
				com.dd.plist.NSDictionary clubs = (com.dd.plist.NSDictionary) clubLengths.objectAtIndex(clubLength);
				
				com.dd.plist.NSArray clubTypesArray = (com.dd.plist.NSArray) clubs.objectForKey("type_kind");
				
				for(int i=0;i<clubTypesArray.count();i++)
				{
					com.dd.plist.NSString clubType = (com.dd.plist.NSString)clubTypesArray.objectAtIndex(i);
					// getContent gives the raw string held by the plist string node.
					clubTypes.add(clubType.getContent());
				}
			}
		}

		return clubTypes;
	}
}
