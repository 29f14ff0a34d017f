/*
 * Loads club_type.plist once into an array of type entries and serves them. findType scans for a
 * type_tag, and getTypeName turns that entry's type_key into a string resource name prefixed with
 * "str". getTypeDict exposes the raw array, which ClubSubTypeManager iterates to build its name
 * map.
 */
package com.ixbetia.golfsense.util;

import android.content.res.Resources;

import com.ixbetia.golfsense.AppContext;

/**
 * Singleton over club_type.plist. Unlike the other two plists, its root is cast to com.dd.plist.NSArray and
 * searched by type_tag.
 */
public class ClubTypeManager {
   private static final String tag = ClubTypeManager.class.getSimpleName();
   private static ClubTypeManager instance = null;
   private com.dd.plist.NSObject groupHolder = null;
   private com.dd.plist.NSDictionary dictHolder = null;
   private Resources resources = null;
   /**
    * Holds the parsed array; stays null if loading fails.
    */
   private com.dd.plist.NSArray typeDict = null;

   private ClubTypeManager() {
      this.resources = AppContext.getAppContext().getResources();
      this.typeDict = null;
      this.loadTypePlist();
   }

   public static ClubTypeManager getInstance() {
      if(instance == null) {
         instance = new ClubTypeManager();
      }

      return instance;
   }

   private void loadTypePlist() {
      try (java.io.InputStream in = AppContext.getAppContext().getResources().getAssets().open("club_type.plist")) {
         this.typeDict = (com.dd.plist.NSArray)com.dd.plist.PropertyListParser.parse(in);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public com.dd.plist.NSArray getTypeDict() {
      return this.typeDict;
   }

   /**
    * Returns the first entry whose type_tag parses to type, or null; each miss resets dict, so a
    * scan with no match ends with null.
    */
   public com.dd.plist.NSDictionary findType(int type) {
      com.dd.plist.NSDictionary dict = null;
      com.dd.plist.NSObject[] types = this.typeDict.getArray();
      int count = types.length;

      for(int index = 0; index < count; ++index) {
         dict = (com.dd.plist.NSDictionary)types[index];
         if(Integer.parseInt(dict.get((Object)"type_tag").toString()) == type) {
            break;
         }

         dict = null;
      }

      return dict;
   }

   /**
    * The type must exist, because findType's result is used directly; the name is resolved through
    * getIdentifier with the app's package name.
    */
   public String getTypeName(int type) {
      com.dd.plist.NSDictionary typedict = this.findType(type);
      String keyname = "str" + typedict.get((Object)"type_key").toString();
      Resources resources = AppContext.getAppContext().getResources();
      return resources.getString(resources.getIdentifier(keyname, "string", AppContext.getAppContext().getPackageName()));
   }
}
