/*
 * Parses club_shaft.plist, an array of dictionaries, and maps each "type_tag" to its "type_key",
 * building that map once on first use. A key selects the Android string resource named "str" plus
 * the key. getShaftName resolves one tag, and getShaftNames returns every name in ascending
 * numeric tag order.
 */
package com.ixbetia.golfsense.util;

import android.content.res.Resources;

import com.ixbetia.golfsense.AppContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ShaftProvider {
	
	private static final String TAG = ShaftProvider.class.getSimpleName();
	
	private static ShaftProvider instance = null;
	private com.dd.plist.NSArray plist = null;
	Resources resources = AppContext.getAppContext().getResources();
	/**
	 * A lazy cache filled by getShaftKeyMap and reused on later calls.
	 */
	HashMap keyMap = null;
	private ShaftProvider()
	{
		loadPlist();
	}
	
	public static ShaftProvider getInstance()
	{
		if(instance == null)
		{
			instance = new ShaftProvider();
			
		}
		
		return instance;
	}
	
	private void loadPlist()
	{
		try (java.io.InputStream in = AppContext.getAppContext().getResources().getAssets().open("club_shaft.plist")) {
			
			//get the xml document and root element node of the document
			plist = (com.dd.plist.NSArray)com.dd.plist.PropertyListParser.parse(in);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	public HashMap getShaftKeyMap() {
		if (keyMap == null) {
			keyMap = new HashMap();
			com.dd.plist.NSObject[] entries = plist.getArray();
			for(com.dd.plist.NSObject item : entries){
				com.dd.plist.NSDictionary entry = (com.dd.plist.NSDictionary) item;
				String index = entry.get((Object) "type_tag").toString();
				String key = entry.get((Object) "type_key")
						.toString();
				LogUtil.logInfo(TAG, "getShaftStringKeyMap index="+index+";key="+key);
				// A repeated tag keeps the key from the later entry.
				keyMap.put(index, key);
			}
		}
		return keyMap;
	}
	
	public String getShaftName(int shaft){
		String shaftName = "";
		HashMap shaftKeyMap = getShaftKeyMap();
		
		String key = (String)shaftKeyMap.get(String.valueOf(shaft));
		LogUtil.logInfo(TAG, "getShaftString index="+shaft+";key="+key);
		// For a key "X" this looks up the resource "strX". getIdentifier returns 0 when no such
		// resource exists, and getString(0) then throws Resources.NotFoundException.
		int strId = resources.getIdentifier("str" + key, "string",
				 AppContext.getAppContext().getPackageName());
		shaftName = resources.getString(strId);
		return shaftName;
	}

	public List getShaftNames(){
		List shaftNames = new ArrayList();
		HashMap shaftKeyMap = getShaftKeyMap();		
		
		ArrayList intKey = new ArrayList();
		for(Object key : shaftKeyMap.keySet()){					
			// Tags are parsed to integers before sorting so that "10" comes after "2"; string
			// order would put it first. Every tag must be numeric.
			intKey.add(Integer.parseInt((String)key));
		}
		Collections.sort(intKey);
		for(Object key : intKey){
			int k = (Integer)key;
			int strId = resources.getIdentifier("str"+(String)shaftKeyMap.get(String.valueOf(k)), "string", AppContext.getAppContext().getPackageName());
			shaftNames.add(resources.getString(strId));
		}

		return shaftNames;
	}

}
