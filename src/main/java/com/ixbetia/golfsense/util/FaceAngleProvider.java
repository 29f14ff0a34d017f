/*
 * Parses club_face_angle.plist once and turns its entries into maps from tag to name.
 * getFaceAngleMap builds one map for a make and face-angle value pair. findAngleKeyByName and
 * findNameByAngle search such a map by name or by numeric value, and getFaceAngleText looks up one
 * tag and appends a degree sign.
 */
package com.ixbetia.golfsense.util;

import com.ixbetia.golfsense.AppContext;

import java.util.HashMap;

public class FaceAngleProvider {

	private static final String TAG = FaceAngleProvider.class.getSimpleName();
	
	private static FaceAngleProvider instance = null;
	private com.dd.plist.NSDictionary plist = null;
	
	private FaceAngleProvider()
	{
		loadPlist();
	}
	
	public static FaceAngleProvider getInstance()
	{
		if(instance == null)
		{
			instance = new FaceAngleProvider();
			
		}
		
		return instance;
	}
	
	private void loadPlist()
	{
		java.io.InputStream in = null;
		try {
			
			//get the xml document and root element node of the document
			in = AppContext.getAppContext().getResources().getAssets().open("club_face_angle.plist");
			plist = (com.dd.plist.NSDictionary)com.dd.plist.PropertyListParser.parse(in);
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try { in.close(); } catch (java.io.IOException e) { }
			}
		}
		
	}
	
	public HashMap getFaceAngleMap(int clubMake, int faceAngleValue)
	{
		HashMap faceAngleMap = new HashMap();
		
		// For example, make 2 and value 1 give the key "2_1".
		String xmlKey = String.valueOf(clubMake) + "_" + String.valueOf(faceAngleValue);
		
		//get plist dictionary entry by key name
		com.dd.plist.NSArray faceAngleEntry = (com.dd.plist.NSArray) plist.get((Object) xmlKey);
		
		com.dd.plist.NSObject[] angleDictionaryArray = faceAngleEntry.getArray();
		
		int itemNum = angleDictionaryArray.length;
		for(int i=0;i<itemNum;i++)
		{
			com.dd.plist.NSDictionary angleDictionary = (com.dd.plist.NSDictionary) angleDictionaryArray[i];
			String key = angleDictionary.get((Object) "type_tag").toString();
			String value = angleDictionary.get((Object) "type_name").toString();
			// If a tag repeats, the name from the later item replaces the earlier one.
			faceAngleMap.put(key, value);
		}
		

		return faceAngleMap;
		
	}
	
	/**
	 * Searches the values and returns the matching tag parsed as an int, taking the first match in
	 * HashMap iteration order. It returns 0 when no name matches, so 0 is also what an unknown
	 * name yields.
	 */
	public int findAngleKeyByName(HashMap faceAngleMap, String angleName){
		int angle = 0;
		for (Object key : faceAngleMap.keySet()){
			String name = (String)faceAngleMap.get(key);
			if(angleName.equals(name)){
				angle = Integer.parseInt((String)key);
				break;
			}
		}
		return angle;
		
	}
	
	/**
	 * Every map value must parse as a double, because each one is compared exactly to value. For
	 * example, 2.0 matches a stored "2" or "2.0". The stored string is returned, or "" when
	 * nothing matches.
	 */
	public String findNameByAngle(HashMap faceAngleMap, double value){
		String name="";
		for (Object key : faceAngleMap.keySet()){
			//the map value is the angle
			double angle = Double.parseDouble((String)faceAngleMap.get(key));
			if(value == angle){				
				name = (String)faceAngleMap.get(key);	
				break;
			}
		}		
		return name;
	}
	
	public String getFaceAngleText(int clubMake, int faceAngleValue, String angleName)
	{
		HashMap faceAngleMap = getFaceAngleMap(clubMake,faceAngleValue);
		
		// angleName is used as the tag here. For example, tag "1" holding name "2" gives "2°".
		String result = (String)faceAngleMap.get(angleName) + "°";
		
		return result;
	}

}
