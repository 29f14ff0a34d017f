package com.ixbetia.golfsense.util;

import android.content.res.Resources;

import com.ixbetia.golfsense.AppContext;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Singleton that reads club_static_data.plist once, on first getInstance. On an IOException both
 * library fields stay null and the getters return empty lists.
 */
public class ClubStaticDataProvider {
	
	private static final String TAG = ClubStaticDataProvider.class.getSimpleName();

	private static ClubStaticDataProvider instance = null;
	
	
	
	
	private com.b.a.b.a.a.d libraryArray = null;

	private com.b.a.b.a.a.g libraryRoot = null;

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
		InputStream is;
		try {
			is = AppContext.getAppContext().getResources().getAssets().open("club_static_data.plist");
			byte[] data = new byte[is.available()];
			is.read(data);
			// Decoded with the platform default charset.
			String xmlStr = new String(data);
			com.b.a.b.a.e xmlParser = new com.b.a.b.a.e();
			xmlParser.a(new com.b.a.b.a.b_2());
			xmlParser.a(xmlStr);

			libraryRoot = ((com.b.a.b.a.b_2) xmlParser.a()).a();

			if (libraryRoot != null) {
				libraryArray = (com.b.a.b.a.a.d) libraryRoot
						.a();
				com.b.a.b.a.a.d rootDict = libraryArray;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * One name per "club_length" entry, in file order.
	 */
	public List getClubNames()
	{
		List clubNames = new ArrayList();
		
		if(libraryArray != null)
		{
			com.b.a.b.a.a.a_2 clubLengths = libraryArray.c("club_length");
			for(int i=0;i<clubLengths.size();i++)
			{
				com.b.a.b.a.a.d clubLength = (com.b.a.b.a.a.d) clubLengths.b(i);
			
				clubNames.add(clubLength.b("type_name").a());
			}
		}

		return clubNames;
	}

	public List getClubTypes(int clubLength)
	{
		List clubTypes = new ArrayList();
		
		if(libraryArray != null)
		{
			com.b.a.b.a.a.a_2 clubLengths = libraryArray.c("club_length");
			
			// Only the upper bound is checked. An index at or past the end returns an empty list.
			if(clubLength < clubLengths.size())
			{
				com.b.a.b.a.a.d clubs = (com.b.a.b.a.a.d) clubLengths.b(clubLength);
				
				com.b.a.b.a.a.a_2 clubTypesArray = clubs.c("type_kind");
				
				for(int i=0;i<clubTypesArray.size();i++)
				{
					com.b.a.b.a.a.k clubType = (com.b.a.b.a.a.k)clubTypesArray.b(i);
					clubTypes.add(clubType.a());
				}
			}
		}

		return clubTypes;
	}
}
