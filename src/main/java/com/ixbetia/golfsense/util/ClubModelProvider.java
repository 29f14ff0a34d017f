package com.ixbetia.golfsense.util;

import android.content.res.Resources;

import com.ixbetia.golfsense.AppContext;

/**
 * Singleton that reads club_model.plist once, on first getInstance. Entries are keyed first by
 * make, then by model.
 */
public class ClubModelProvider {
	private static final String TAG = ClubModelProvider.class.getSimpleName();

	private static ClubModelProvider instance = null;

	private com.b.a.b.a.a.d libraryArray = null;

	private com.b.a.b.a.a.g libraryRoot = null;

	private Resources resources = AppContext.getAppContext().getResources();

	private com.a.a.g plist = null;

	private ClubModelProvider() {
		loadPlist();
	}

	public static ClubModelProvider getInstance() {
		if (instance == null) {
			instance = new ClubModelProvider();
		}

		return instance;
	}
	
		private void loadPlist()
		{
			try {
				
				//get the xml document and root element node of the document
				plist = (com.a.a.g)com.a.a.l.a(AppContext.getAppContext().getResources().getAssets().open("club_model.plist"));
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		
	}

	public com.a.a.g getModelEntry(int makeIndex) {

		// get plist dictionary entry by key name
		com.a.a.g modelEntry = (com.a.a.g) plist
				.a((Object) String.valueOf(makeIndex));

		return modelEntry;
	}

	/**
	 * Both indices become decimal string keys, e.g. make 2 and model 5 look up "2", then "5".
	 */
	public com.a.a.g getModelDetail(int makeIndex, int modelIndex) {

		com.a.a.g modelEntry = getModelEntry(makeIndex);

		com.a.a.g detail = (com.a.a.g) modelEntry
				.a((Object) String.valueOf(modelIndex));

		return detail;
	}

	/**
	 * Returns "" when no detail is found for the model index.
	 */
	public String getModelName(int makeIndex, int modelIndex) {
		String model_name = "";

		com.a.a.g detail = getModelDetail(makeIndex, modelIndex);

		//make sure detail is not null
		if(detail!=null)
		{
			model_name = detail.a((Object) "type_name").toString();
		}

		return model_name;
	}
}
