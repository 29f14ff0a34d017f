/*
 * Loads two swings for side-by-side comparison off the main thread, then fills the fragment's
 * comparison panel. The background step reads each swing's motion data and its stored swing
 * record. The main-thread step passes the motions to updateCompareMotion. Then, for each record
 * that was found, it shows the owning user's portrait, name and impact speed. The ids given to
 * execute drive the load, while the constructor's two ids are only forwarded to
 * updateCompareMotion.
 */
package com.ixbetia.golfsense.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.ixbetia.golfsense.AppConstants;
import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.data.models.MotionData;
import com.ixbetia.golfsense.data.models.ZGUsersBean;
import com.ixbetia.golfsense.util.FileUtil;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.golfsense.util.UnitConverter;
import com.ixbetia.ztennis.R;

class HomeServeFragment$1 extends AsyncTask<Long, Void, MotionData[]>
{
  final HomeServeFragment fragment;
  /**
   * Forwarded with motions[0] as the first swing of the comparison. secondSwingId goes with
   * motions[1].
   */
  final long firstSwingId;
  final long secondSwingId;
  
  HomeServeFragment$1(HomeServeFragment fragment, long firstSwingId, long secondSwingId)
  {
    this.fragment = fragment;
    this.firstSwingId = firstSwingId;
    this.secondSwingId = secondSwingId;
  }
  
  @Override
  protected MotionData[] doInBackground(Long... swingIds)
  {
    return loadSwings(swingIds);
  }
  
  @Override
  protected void onPostExecute(MotionData[] motions)
  {
    updateViews(motions);
  }
  
  /**
   * Runs in the background. It also writes swingBeanA and swingBeanB on the
   * fragment, and updateViews reads them afterwards on the main thread. At least two ids must be
   * passed.
   */
  protected MotionData[] loadSwings(Long... swingIds)
  {
    // The returned array keeps the order of the ids: index 0 is the first swing and index 1 the
    // second, which updateViews relies on.
    MotionData firstMotion = HomeServeFragment.loadClubMotion(swingIds[0].longValue());
    MotionData secondMotion = HomeServeFragment.loadClubMotion(swingIds[1].longValue());
    // The id is bound as a query argument rather than pasted into the selection. updateViews
    // treats a null record as "no swing found" for that side.
    this.fragment.swingBeanA = DatabaseManager.getInstance().querySwingOne("l_id =? ", new String[] { Long.toString(swingIds[0].longValue()) }, null);
    this.fragment.swingBeanB = DatabaseManager.getInstance().querySwingOne("l_id =? ", new String[] { Long.toString(swingIds[1].longValue()) }, null);
    return new MotionData[] { firstMotion, secondMotion };
  }
  
  /**
   * Runs on the main thread after loadSwings. It fills the A side (swing* views) and then the B
   * side (compare* views), using the same steps for each.
   */
  protected void updateViews(MotionData[] motions)
  {
    this.fragment.updateCompareMotion(this.firstSwingId, this.secondSwingId, motions[0], motions[1]);
    if (this.fragment.swingBeanA != null)
    {
      ZGUsersBean user = DatabaseManager.getInstance().queryUserOne("_id =? ", new String[] { Long.toString(this.fragment.swingBeanA.getUser_id()) }, null);
      Bitmap portrait;
      // User id 1 always gets the bundled default portrait. Other users get a bitmap loaded by
      // their id, and when that load returns null, the default is used instead.
      if (user.get__id() == 1) {
        portrait = BitmapFactory.decodeResource(HomeServeFragment.homeActivity.getResources(), R.drawable.ct_0_default_portrait_mid);
      } else {
        portrait = FileUtil.loadBitmap(String.valueOf(user.get__id()));
      }
      if (portrait != null) {
        this.fragment.swingUserImg.setBackgroundDrawable(new BitmapDrawable(portrait));
      } else {
        this.fragment.swingUserImg.setBackgroundDrawable(new BitmapDrawable(BitmapFactory.decodeResource(HomeServeFragment.homeActivity.getResources(), R.drawable.ct_0_default_portrait_mid)));
      }
      // With both names present the result is "LAST, FIRST". Otherwise an empty or null part
      // contributes nothing and a single space joins the parts: last name "ab" alone gives "AB "
      // and first name "cd" alone gives " CD".
      if ((!TextUtils.isEmpty(user.getLname())) && (!TextUtils.isEmpty(user.getFname()))) {
        this.fragment.swingNameText.setText(user.getLname().toUpperCase() + ", " + user.getFname().toUpperCase());
      } else {
        this.fragment.swingNameText.setText((user.getLname() == null ? "" : user.getLname().toUpperCase()) + " " + (user.getFname() == null ? "" : user.getFname().toUpperCase()));
      }
      double speed;
      // Unit 1 shows the impact velocity converted by UnitConverter.convertSpeed and labelled KPH.
      // Any other unit shows the stored value unchanged, labelled MPH.
      if (GlobalState.getInstance().getCurrentUser().getUnit() == 1)
      {
        speed = UnitConverter.convertSpeed(this.fragment.swingBeanA.getImpact_vel());
        this.fragment.swingBarSpeedUnit.setText("KPH");
      }
      else
      {
        speed = this.fragment.swingBeanA.getImpact_vel();
        this.fragment.swingBarSpeedUnit.setText("MPH");
      }
      // %.0f rounds to a whole number, so 87.6 shows as "88".
      this.fragment.swingBarSpeedText.setText(String.format("%.0f", Double.valueOf(speed)));
      this.fragment.swingBarSpeedText.setTextColor(AppConstants.colorLime);
    }
    else
    {
      // Without a record, only the colour is set; the speed text and unit label keep whatever they
      // showed before.
      this.fragment.swingBarSpeedText.setTextColor(AppConstants.colorLime);
    }
    // Mirrors the A side for swingBeanB, writing to the compare* views and using the current
    // user's unit setting again.
    if (this.fragment.swingBeanB != null)
    {
      ZGUsersBean user = DatabaseManager.getInstance().queryUserOne("_id =? ", new String[] { Long.toString(this.fragment.swingBeanB.getUser_id()) }, null);
      Bitmap portrait;
      if (user.get__id() == 1) {
        portrait = BitmapFactory.decodeResource(HomeServeFragment.homeActivity.getResources(), R.drawable.ct_0_default_portrait_mid);
      } else {
        portrait = FileUtil.loadBitmap(String.valueOf(user.get__id()));
      }
      if (portrait != null) {
        this.fragment.compareSwingUserImg.setBackgroundDrawable(new BitmapDrawable(portrait));
      } else {
        this.fragment.compareSwingUserImg.setBackgroundDrawable(new BitmapDrawable(BitmapFactory.decodeResource(HomeServeFragment.homeActivity.getResources(), R.drawable.ct_0_default_portrait_mid)));
      }
      if ((!TextUtils.isEmpty(user.getLname())) && (!TextUtils.isEmpty(user.getFname()))) {
        this.fragment.compareSwingNameText.setText(user.getLname().toUpperCase() + ", " + user.getFname().toUpperCase());
      } else {
        this.fragment.compareSwingNameText.setText((user.getLname() == null ? "" : user.getLname().toUpperCase()) + " " + (user.getFname() == null ? "" : user.getFname().toUpperCase()));
      }
      double speed;
      if (GlobalState.getInstance().getCurrentUser().getUnit() == 1)
      {
        speed = UnitConverter.convertSpeed(this.fragment.swingBeanB.getImpact_vel());
        this.fragment.compareBarSpeedUnit.setText("KPH");
      }
      else
      {
        speed = this.fragment.swingBeanB.getImpact_vel();
        this.fragment.compareBarSpeedUnit.setText("MPH");
      }
      this.fragment.compareBarSpeedText.setText(String.format("%.0f", Double.valueOf(speed)));
      this.fragment.compareBarSpeedText.setTextColor(AppConstants.colorLime);
    }
    else
    {
      // When the B record is missing, the colour is set from an explicit RGB value instead of
      // AppConstants.colorLime.
      this.fragment.compareBarSpeedText.setTextColor(Color.rgb(164, 212, 102));
    }
  }
}
