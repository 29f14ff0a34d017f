/*
 * Loads club_sub_type.plist once: a dictionary keyed by club type as a string, whose values are
 * arrays of sub-type entries. findSubType locates an entry by its type_tag. The getSubTypeName
 * methods read one of that entry's type_key fields, prefix it with "str" and resolve the result as
 * a string resource. getSubTypeNameMap combines this with the type list from ClubTypeManager into
 * a cached map from type to a map of sub-type to name.
 */
package com.ixbetia.golfsense.util;

import android.content.res.Resources;

import com.ixbetia.golfsense.AppContext;

import java.util.HashMap;

public class ClubSubTypeManager {
   private static final String tag = ClubSubTypeManager.class.getSimpleName();
   private static ClubSubTypeManager instance = null;
   private com.dd.plist.NSDictionary subTypeDict = null;
   /**
    * Static cache filled on the first getSubTypeNameMap call and never rebuilt; later calls return
    * the same map object.
    */
   static HashMap nameMap = null;

   private ClubSubTypeManager() {
      this.subTypeDict = null;
      this.loadSubTypePlist();
   }

   public static ClubSubTypeManager getInstance() {
      if(instance == null) {
         instance = new ClubSubTypeManager();
      }

      return instance;
   }

   private void loadSubTypePlist() {
      try (java.io.InputStream in = AppContext.getAppContext().getResources().getAssets().open("club_sub_type.plist")) {
         // The root must be a dictionary; on any failure the exception is printed and subTypeDict
         // stays null.
         this.subTypeDict = (com.dd.plist.NSDictionary)com.dd.plist.PropertyListParser.parse(in);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Linear search of the array for type, returning the entry whose type_tag equals subtype, or
    * null if none does; the type key must exist in the plist.
    */
   public com.dd.plist.NSDictionary findSubType(int type, int subtype) {
      com.dd.plist.NSDictionary dict = null;
      com.dd.plist.NSArray subtypearray = (com.dd.plist.NSArray)this.subTypeDict.get((Object)String.valueOf(type));
      com.dd.plist.NSObject[] subtypes = subtypearray.getArray();
      int count = subtypes.length;

      for(int index = 0; index < count; ++index) {
         dict = (com.dd.plist.NSDictionary)subtypes[index];
         if(Integer.parseInt(dict.get((Object)"type_tag").toString()) == subtype) {
            break;
         }

         dict = null;
      }

      return dict;
   }

   public String getSubTypeName1(int type, int subtype) {
      com.dd.plist.NSDictionary subtypedict = this.findSubType(type, subtype);
      // For a type_key_1 value of 12 the resource name is "str12"; the entry must exist, and an
      // unknown name gives identifier 0, which makes getString throw.
      String keyname = "str" + subtypedict.get((Object)"type_key_1").toString();
      Resources resources = AppContext.getAppContext().getResources();
      return resources.getString(resources.getIdentifier(keyname, "string", AppContext.getAppContext().getPackageName()));
   }

   public String getSubTypeName2(int type, int subtype) {
      com.dd.plist.NSDictionary subtypedict = this.findSubType(type, subtype);
      String keyname = "str" + subtypedict.get((Object)"type_key_2").toString();
      Resources resources = AppContext.getAppContext().getResources();
      return resources.getString(resources.getIdentifier(keyname, "string", AppContext.getAppContext().getPackageName()));
   }

   public String getSubTypeName4(int type, int subtype) {
      com.dd.plist.NSDictionary subtypedict = this.findSubType(type, subtype);
      String keyname = "str" + subtypedict.get((Object)"type_key_4").toString();
      Resources resources = AppContext.getAppContext().getResources();
      return resources.getString(resources.getIdentifier(keyname, "string", AppContext.getAppContext().getPackageName()));
   }

   /**
    * The display name is the one built from type_key_2.
    */
   public String getSubTypeDisplayName(int type, int subtype) {
      return this.getSubTypeName2(type, subtype);
   }

   /**
    * Built on the first call. For each entry in ClubTypeManager's type array, its type_tag selects
    * the sub-type array here, and each sub-type tag is mapped to its type_key_1 name. Every type
    * listed there needs an array in this plist.
    */
   public HashMap getSubTypeNameMap() {
      if(nameMap == null) {
         nameMap = new HashMap();
         com.dd.plist.NSArray typearray = ClubTypeManager.getInstance().getTypeDict();
         com.dd.plist.NSObject[] types = typearray.getArray();
         int typeCount = types.length;

         for(int typeIndex = 0; typeIndex < typeCount; ++typeIndex) {
            com.dd.plist.NSDictionary typedict = (com.dd.plist.NSDictionary)types[typeIndex];
            int type = Integer.parseInt(typedict.get((Object)"type_tag").toString());
            HashMap typemap = new HashMap();
            com.dd.plist.NSArray subtypearray = (com.dd.plist.NSArray)this.subTypeDict.get((Object)String.valueOf(type));
            com.dd.plist.NSObject[] subtypes = subtypearray.getArray();
            int subtypeCount = subtypes.length;
            int subtypeIndex = 0;

            while(true) {
               if(subtypeIndex >= subtypeCount) {
                  // A type's inner map is stored only after all of its sub-types have been named.
                  nameMap.put(Integer.valueOf(type), typemap);
                  break;
               }

               com.dd.plist.NSDictionary subtypedict = (com.dd.plist.NSDictionary)subtypes[subtypeIndex];
               int subtype = Integer.parseInt(subtypedict.get((Object)"type_tag").toString());
               String name = this.getSubTypeName1(type, subtype);
               typemap.put(Integer.valueOf(subtype), name);
               LogUtil.logInfo("getClubNameList", name);
               ++subtypeIndex;
            }
         }
      }

      return nameMap;
   }
}
