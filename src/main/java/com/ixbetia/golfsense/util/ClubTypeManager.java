package com.ixbetia.golfsense.util;

import android.content.res.Resources;

import com.ixbetia.golfsense.AppContext;

/**
 * Singleton over club_type.plist. Unlike the other two plists, its root is cast to com.a.a.d and
 * searched by type_tag.
 */
public class ClubTypeManager {
   private static final String tag = ClubTypeManager.class.getSimpleName();
   private static ClubTypeManager instance = null;
   private com.b.a.b.a.a.g groupHolder = null;
   private com.b.a.b.a.a.d dictHolder = null;
   private Resources resources = null;
   private com.a.a.d typeDict = null;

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
      try {
         this.typeDict = (com.a.a.d)com.a.a.l.a(AppContext.getAppContext().getResources().getAssets().open("club_type.plist"));
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * ClubSubTypeManager.getSubTypeNameMap walks every type in this list.
    */
   public com.a.a.d getTypeDict() {
      return this.typeDict;
   }

   /**
    * Returns the first entry whose type_tag matches, or null.
    */
   public com.a.a.g findType(int type) {
      com.a.a.g dict = null;
      com.a.a.i[] types = this.typeDict.a();
      int count = types.length;

      for(int index = 0; index < count; ++index) {
         dict = (com.a.a.g)types[index];
         if(Integer.parseInt(dict.a((Object)"type_tag").toString()) == type) {
            break;
         }

         dict = null;
      }

      return dict;
   }

   /**
    * The type must exist. The resource name is "str" + type_key, and a missing string throws
    * Resources.NotFoundException.
    */
   public String getTypeName(int type) {
      com.a.a.g typedict = this.findType(type);
      String keyname = "str" + typedict.a((Object)"type_key").toString();
      Resources resources = AppContext.getAppContext().getResources();
      return resources.getString(resources.getIdentifier(keyname, "string", AppContext.getAppContext().getPackageName()));
   }
}
