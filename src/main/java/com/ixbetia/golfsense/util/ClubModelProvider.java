/*
 * Parses club_model.plist once into a two-level dictionary: make-index keys lead to dictionaries
 * whose model-index keys hold each model's details. getModelName goes through getModelEntry and
 * then getModelDetail, using both indices as string keys. It returns the model's "type_name", or
 * "" when no detail dictionary exists for the model index.
 */
package com.ixbetia.golfsense.util;

import android.content.res.Resources;

import java.io.IOException;
import java.io.InputStream;

import com.ixbetia.golfsense.AppContext;

public class ClubModelProvider {
	private static final String TAG = ClubModelProvider.class.getSimpleName();

	private static ClubModelProvider instance = null;

	private com.dd.plist.NSDictionary libraryArray = null;

	private com.dd.plist.NSObject libraryRoot = null;

	private Resources resources = AppContext.getAppContext().getResources();

	private com.dd.plist.NSDictionary plist = null;

	private ClubModelProvider() {
		loadPlist();
	}

	public static ClubModelProvider getInstance() {
		if (instance == null) {
			instance = new ClubModelProvider();
		}

		return instance;
	}
	
		/**
		 * The stream is closed in finally whether parsing succeeds or throws; on failure plist
		 * stays null.
		 */
		private void loadPlist()
		{
			InputStream in = null;
			try {
				
				//get the xml document and root element node of the document
				in = AppContext.getAppContext().getResources().getAssets().open("club_model.plist");
				plist = (com.dd.plist.NSDictionary)com.dd.plist.PropertyListParser.parse(in);
				
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		
	}

	/**
	 * makeIndex 2 reads the entry stored under key "2".
	 */
	public com.dd.plist.NSDictionary getModelEntry(int makeIndex) {

		// get plist dictionary entry by key name
		com.dd.plist.NSDictionary modelEntry = (com.dd.plist.NSDictionary) plist
				.get((Object) String.valueOf(makeIndex));

		return modelEntry;
	}

	/**
	 * For example, make 2 and model 5 read plist["2"]["5"].
	 */
	public com.dd.plist.NSDictionary getModelDetail(int makeIndex, int modelIndex) {

		com.dd.plist.NSDictionary modelEntry = getModelEntry(makeIndex);

		com.dd.plist.NSDictionary detail = (com.dd.plist.NSDictionary) modelEntry
				.get((Object) String.valueOf(modelIndex));

		return detail;
	}

	public String getModelName(int makeIndex, int modelIndex) {
		// This default is returned when getModelDetail finds no detail dictionary.
		String model_name = "";

		com.dd.plist.NSDictionary detail = getModelDetail(makeIndex, modelIndex);

		//make sure detail is not null
		if(detail!=null)
		{
			model_name = detail.get((Object) "type_name").toString();
		}

		return model_name;
	}
}
