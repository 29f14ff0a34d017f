/*
 * Parses club_sub_shaft.plist, a dictionary from shaft type to an array of flex entries.
 * getSubShaftMap builds a new tag-to-key map for one shaft type on every call. getFlexString
 * resolves one tag to the string resource "str" plus the key, and getFlexStrings resolves every
 * tag of a shaft type in ascending numeric order. Apart from the parsed plist, nothing is cached.
 */
package com.ixbetia.golfsense.util;

import android.content.res.Resources;

import com.ixbetia.golfsense.AppContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class SubShaftProvider {
	
	private static final String TAG = SubShaftProvider.class.getSimpleName();
	
	private static SubShaftProvider instance = null;
	private com.dd.plist.NSDictionary plist = null;
	Resources resources = AppContext.getAppContext().getResources();
	
	
	private SubShaftProvider()
	{
		loadPlist();
	}
	
	public static SubShaftProvider getInstance()
	{
		if(instance == null)
		{
			instance = new SubShaftProvider();
			
		}
		
		return instance;
	}
	
	private void loadPlist()
	{
		try (java.io.InputStream in = AppContext.getAppContext().getResources().getAssets().open("club_sub_shaft.plist")) {
			
			//get the xml document and root element node of the document
			plist = (com.dd.plist.NSDictionary)com.dd.plist.PropertyListParser.parse(in);
			
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
	/**
	 * Shaft type 1 reads plist["1"], which must be an array of dictionaries each holding type_tag
	 * and type_key. A repeated tag keeps the later key.
	 */
	public HashMap getSubShaftMap(int subShaftValue)
	{
		HashMap faceAngleMap = new HashMap();
		
		//get plist dictionary entry by key name
		com.dd.plist.NSArray faceAngleEntry = (com.dd.plist.NSArray) plist.get((Object) String.valueOf(subShaftValue));
		
		com.dd.plist.NSObject[] angleDictionaryArray = faceAngleEntry.getArray();
		
		int itemNum = angleDictionaryArray.length;
		for(int i=0;i<itemNum;i++)
		{
			com.dd.plist.NSDictionary angleDictionary = (com.dd.plist.NSDictionary) angleDictionaryArray[i];
			String key = angleDictionary.get((Object) "type_tag").toString();
			String value = angleDictionary.get((Object) "type_key").toString();
			faceAngleMap.put(key, value);
		}
		return faceAngleMap;
	}
	
	public String getFlexString(int type_shaft, int subShaftIndex)
	{
		HashMap faceAngleMap = getSubShaftMap(type_shaft);
		//get the string key of the flex string according to its index
		String faceAngleKey = (String)faceAngleMap.get(String.valueOf(subShaftIndex));
		LogUtil.logInfo(TAG, "getFlexString index="+subShaftIndex+";key="+faceAngleKey);
		// getIdentifier returns 0 when no "str" plus key resource exists, and getString(0) then
		// throws Resources.NotFoundException.
		int strId = resources.getIdentifier("str"+faceAngleKey, "string", AppContext.getAppContext().getPackageName());
		
		return resources.getString(strId);
	}
	
	public List getFlexStrings(int type_shaft)
	{
		List flexStrings = new ArrayList();
		HashMap flexMap = getSubShaftMap(type_shaft);
		ArrayList intKey = new ArrayList();
		for(Object key : flexMap.keySet()){
			
			// The integer sort orders tag "10" after "2"; every tag must parse as an int.
			intKey.add(Integer.parseInt((String)key));
		}
		Collections.sort(intKey);
		for(Object key : intKey){
			int k = (Integer)key;
			int strId = resources.getIdentifier("str"+(String)flexMap.get(String.valueOf(k)), "string", AppContext.getAppContext().getPackageName());
			flexStrings.add(resources.getString(strId));
		}
		
		return flexStrings;
	}
	
}
