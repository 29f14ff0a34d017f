/*
 * Loads club_sub_type_model.plist from the app assets once and answers lookups into its nested
 * structure. The structure is a dictionary keyed by type1 as a string, whose values are
 * dictionaries keyed by type2, each holding an array of make entries with Make_ID and a Model_Type
 * array of model entries with Model_ID. findModel walks type1, type2, make and model in that
 * order, and the image, loft, length, shaft and flex getters each read one field from the entry it
 * returns. Image names fall back to the default model of the same type pair, then get a "club"
 * prefix and are resolved to drawable ids.
 */
package com.ixbetia.golfsense.util;

import android.content.res.Resources;

import com.ixbetia.golfsense.AppContext;
import com.ixbetia.ztennis.R;

import java.util.Locale;

public class ClubModelManager {
   private static final String tag = ClubModelManager.class.getSimpleName();
   private static ClubModelManager instance = null;
   /**
    * Root of the parsed plist; stays null if the asset cannot be opened or parsed, because
    * loadModelPlist only prints the exception.
    */
   private com.dd.plist.NSDictionary modelDict = null;
   private Resources resources = null;

   /**
    * Private so that getInstance is the only way in; the plist is parsed here, once, when the
    * single instance is made.
    */
   private ClubModelManager() {
      this.resources = AppContext.getAppContext().getResources();
      this.modelDict = null;
      this.loadModelPlist();
   }

   /**
    * Creates the instance on the first call and hands back that same instance on every later call.
    */
   public static ClubModelManager getInstance() {
      if(instance == null) {
         instance = new ClubModelManager();
      }

      return instance;
   }

   /**
    * The cast expects the plist root to be a dictionary; any failure, including a different root
    * type, is caught and printed, leaving modelDict null.
    */
   private void loadModelPlist() {
      try (java.io.InputStream in = AppContext.getAppContext().getResources().getAssets().open("club_sub_type_model.plist")) {
         this.modelDict = (com.dd.plist.NSDictionary)com.dd.plist.PropertyListParser.parse(in);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Returns the model entry matching all four keys, or null when type1 is absent, no make has
    * Make_ID equal to makeid, or no model has Model_ID equal to modelid. IDs are compared by
    * parsing each stored value's string form as an int.
    */
   public com.dd.plist.NSDictionary findModel(int type1, int type2, int makeid, int modelid) {
      com.dd.plist.NSDictionary dict = null;
      LogUtil.logInfo(this.tag, String.format(Locale.US, "getclubdict type1, type2, makeid,modelid= %d, %d,%d,%d", new Object[]{Integer
              .valueOf(type1), Integer.valueOf(type2), Integer.valueOf(makeid), Integer.valueOf(modelid)}));
      com.dd.plist.NSDictionary typedict = (com.dd.plist.NSDictionary)this.modelDict.get((Object)String.valueOf(type1));
      if(typedict != null) {
         com.dd.plist.NSArray subtypearray = (com.dd.plist.NSArray)typedict.get((Object)String.valueOf(type2));
         com.dd.plist.NSObject[] subtypes = subtypearray.getArray();
         int subtypeCount = subtypes.length;
         int subtypedict = 0;

         com.dd.plist.NSDictionary makeDict;
         while(true) {
            // Linear scan for the first make whose Make_ID equals makeid; running off the end sets
            // makeDict to null so the check below returns early.
            if(subtypedict >= subtypeCount) {
               makeDict = null;
               break;
            }

            makeDict = (com.dd.plist.NSDictionary)subtypes[subtypedict];
            if(Integer.parseInt(makeDict.get((Object)"Make_ID").toString()) == makeid) {
               break;
            }

            ++subtypedict;
         }

         if(makeDict == null) {
            return null;
         }

         com.dd.plist.NSArray modelArray = (com.dd.plist.NSArray)makeDict.get((Object)"Model_Type");
         com.dd.plist.NSObject[] models = modelArray.getArray();
         int modelCount = models.length;

         for(int index = 0; index < modelCount; ++index) {
            dict = (com.dd.plist.NSDictionary)models[index];
            if(Integer.parseInt(dict.get((Object)"Model_ID").toString()) == modelid) {
               break;
            }

            // Cleared after each miss so that a scan with no match ends with null instead of the
            // last model checked.
            dict = null;
         }
      }

      return dict;
   }

   /**
    * Returns the first make entry under type1/type2 whose Make_ID equals makeid, or null if none
    * does; both type keys must be present in the plist.
    */
   public com.dd.plist.NSDictionary findModelByMake(int type1, int type2, int makeid) {
      com.dd.plist.NSDictionary dict = null;
      com.dd.plist.NSDictionary typedict = (com.dd.plist.NSDictionary)this.modelDict.get((Object)String.valueOf(type1));
      com.dd.plist.NSArray subtypearray = (com.dd.plist.NSArray)typedict.get((Object)String.valueOf(type2));
      com.dd.plist.NSObject[] makes = subtypearray.getArray();
      int count = makes.length;

      for(int index = 0; index < count; ++index) {
         dict = (com.dd.plist.NSDictionary)makes[index];
         if(Integer.parseInt(dict.get((Object)"Make_ID").toString()) == makeid) {
            break;
         }

         dict = null;
      }

      return dict;
   }

   /**
    * Picks the make whose Make_ID is 0 under type1/type2 and returns the first entry of its
    * Model_Type array, which must be non-empty; returns null when no make has Make_ID 0 or the
    * array of makes is empty.
    */
   public com.dd.plist.NSDictionary findDefaultModel(int type1, int type2) {
      com.dd.plist.NSDictionary dict = null;
      com.dd.plist.NSDictionary typedict = (com.dd.plist.NSDictionary)this.modelDict.get((Object)String.valueOf(type1));
      com.dd.plist.NSArray subtypearray = (com.dd.plist.NSArray)typedict.get((Object)String.valueOf(type2));
      com.dd.plist.NSObject[] makes = subtypearray.getArray();
      int count = makes.length;
      int index = 0;

      com.dd.plist.NSDictionary entry;
      while(true) {
         if(index < count) {
            entry = (com.dd.plist.NSDictionary)makes[index];
            // Non-zero makes are skipped; the first make with Make_ID 0 becomes dict and control
            // falls through to the null check below.
            if(Integer.parseInt(entry.get((Object)"Make_ID").toString()) != 0) {
               ++index;
               continue;
            }

            dict = entry;
         }

         // dict is still null here only after the scan ran out of makes.
         if(dict == null) {
            return null;
         }

         com.dd.plist.NSArray models = (com.dd.plist.NSArray)dict.get((Object)"Model_Type");
         entry = (com.dd.plist.NSDictionary)models.getArray()[0];
         break;
      }

      return entry;
   }

   /**
    * Uses the default model only, ignoring make and model: for icon_index 7 and res "x" it returns
    * "7_x".
    */
   public String getIconName(int type1, int type2, String res) {
      com.dd.plist.NSDictionary dict = this.findDefaultModel(type1, type2);
      return dict.get((Object)"icon_index").toString() + "_" + res;
   }

   public String getImageName(int type1, int type2, int makeid, int modelid, String res) {
      LogUtil.logInfo(this.tag, "getImageByModel type1=" + type1 + " type2=" + type2 + " makeId=" + makeid + " modelId" + modelid + " res=" + res);
      com.dd.plist.NSDictionary dict = this.findModel(type1, type2, makeid, modelid);
      // When the exact model is not found it falls back to getIconName, so an unknown make or
      // model id still yields the type pair's default icon name.
      return dict == null?this.getIconName(type1, type2, res):dict.get((Object)"icon_index").toString() + "_" + res;
   }

   public int getImageResId(int type1, int type2, int makeid, int modelid, String res) {
      Resources rs = AppContext.getAppContext().getResources();
      String iconname = "club" + this.getImageName(type1, type2, makeid, modelid, res);
      // getIdentifier returns 0 when no drawable of that name exists in this package; for icon
      // name "7_x" the drawable looked up is "club7_x".
      int resid = rs.getIdentifier(iconname, "drawable", AppContext.getAppContext().getPackageName());
      return resid;
   }

   /**
    * Same lookup as getImageResId with the fixed arguments 4, 0, 0 and 13.
    */
   public int getDefaultImageResId(String res) {
      Resources rs = AppContext.getAppContext().getResources();
      String iconname = "club" + this.getImageName(4, 0, 0, 13, res);
      int resid = rs.getIdentifier(iconname, "drawable", AppContext.getAppContext().getPackageName());
      return resid;
   }

   /**
    * Like getImageResId with type1 fixed at 4 and type2 at 0; an unmatched make/model pair gets
    * that type pair's default icon.
    */
   public int getImageResIdForMake(int makeid, int modelid, String res) {
      Resources rs = AppContext.getAppContext().getResources();
      String iconname = "club" + this.getImageName(4, 0, makeid, modelid, res);
      int resid = rs.getIdentifier(iconname, "drawable", AppContext.getAppContext().getPackageName());
      return resid;
   }

   /**
    * Reads Loft from the exact model; the model must exist, because findModel's result is used
    * without a null check.
    */
   public int getLoft(int type1, int type2, int makeid, int modelid) {
      com.dd.plist.NSDictionary dict = this.findModel(type1, type2, makeid, modelid);
      int loft = Integer.parseInt(dict.get((Object)"Loft").toString());
      return loft;
   }

   /**
    * Hands the loft, as a string, and the type pair to FaceAngleProvider to produce the display
    * text.
    */
   public String getLoftText(int type1, int type2, int makeid, int modelid) {
      int loft = this.getLoft(type1, type2, makeid, modelid);
      return FaceAngleProvider.getInstance().getFaceAngleText(type1, type2, String.valueOf(loft));
   }

   /**
    * Length is parsed as a double from the model's Length value; as with getLoft, the model must
    * exist.
    */
   public double getLength(int type1, int type2, int makeid, int modelid) {
      com.dd.plist.NSDictionary dict = this.findModel(type1, type2, makeid, modelid);
      double length = Double.parseDouble(dict.get((Object)"Length").toString());
      return length;
   }

   /**
    * Uses the current user's unit setting and the resources captured in the constructor for the
    * unit suffix, which is joined with two spaces.
    */
   public String formatLength(double length) {
      String lengthstring = "";
      if(GlobalState.getInstance().getCurrentUser().getUnit() == 1) {
         // Unit 1 rounds half up to a whole number with no conversion: 114.6 becomes 115.
         int len = (int)(length + 0.5D);
         lengthstring = String.format(Locale.US, "%d", new Object[]{Integer.valueOf(len)}) + "  " + this.resources.getString(R.string.str1_48);
      } else {
         // whole inches plus the fraction rounded to the nearest quarter
         double len1 = length * 1.0D / 2.54F;
         int len2 = (int)Math.floor(len1);
         double frlen = len1 - (double)len2;
         int fenshu;
         // The buckets are centred on 0, .25, .5 and .75; for example, length 115 gives 45.276
         // inches, a fraction of 0.276 and bucket 1.
         if(frlen < 0.125D) {
            fenshu = 0;
         } else if(frlen < 0.375D) {
            fenshu = 1;
         } else if(frlen < 0.625D) {
            fenshu = 2;
         } else if(frlen < 0.875D) {
            fenshu = 3;
         } else {
            // A fraction of 0.875 or more carries into the whole part, so 45.9 prints as 46.0.
            fenshu = 0;
            ++len2;
         }

         // fenshu*100/4 turns the bucket into 0, 25, 50 or 75, so the 115 example prints "45.25"
         // and a zero fraction prints "45.0".
         lengthstring = String.format(Locale.US, "%d.%d", new Object[]{Integer.valueOf(len2), Integer.valueOf(fenshu * 100 / 4)}) + "  " + this.resources.getString(R.string.str1_49);
      }

      LogUtil.logInfo(this.tag, String.format(Locale.US, "%f --- %s----%f", new Object[]{Double.valueOf(length), lengthstring, Double.valueOf(length / 2.54D)}));
      return lengthstring;
   }

   /**
    * Shaft is read as an int from the exact model, which must exist.
    */
   public int getShaft(int type1, int type2, int makeid, int modelid) {
      com.dd.plist.NSDictionary dict = this.findModel(type1, type2, makeid, modelid);
      int shaft = Integer.parseInt(dict.get((Object)"Shaft").toString());
      return shaft;
   }

   /**
    * The numeric shaft value is turned into its name by ShaftProvider.
    */
   public String getShaftText(int type1, int type2, int makeid, int modelid) {
      int shaft = this.getShaft(type1, type2, makeid, modelid);
      return ShaftProvider.getInstance().getShaftName(shaft);
   }

   public int getFlex(int type1, int type2, int makeid, int modelid) {
      com.dd.plist.NSDictionary dict = this.findModel(type1, type2, makeid, modelid);
      int flex = Integer.parseInt(dict.get((Object)"Flex").toString());
      return flex;
   }

   /**
    * subtypeid goes only to SubShaftProvider together with the flex value; the model lookup itself
    * uses type2.
    */
   public String getFlexText(int type1, int type2, int makeid, int modelid, int subtypeid) {
      int flex = this.getFlex(type1, type2, makeid, modelid);
      return SubShaftProvider.getInstance().getFlexString(subtypeid, flex);
   }
}
