/*
 * Background task that loads two swings for side-by-side comparison and fills in the compare
 * screen. On the worker thread it loads the motion data and the swing record for both ids. The
 * records are stored in the fragment's swingBeanA and swingBeanB fields, and onPostExecute later
 * reads them back on the main thread. The main-thread half passes both motions to the fragment's
 * compare view. For each swing whose record was found, it then shows the owner's portrait, name
 * and impact speed in the user's chosen unit.
 */
package com.ixbetia.golfsense.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.ixbetia.golfsense.AppConstants;
import com.ixbetia.golfsense.util.FileUtil;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.golfsense.util.UnitConverter;
import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.data.models.MotionData;
import com.ixbetia.golfsense.data.models.ZGUsersBean;
import com.ixbetia.ztennis.R;

class HomeServeFragment$42 extends AsyncTask
{

    final HomeServeFragment fragment;

    @Override
    protected Object doInBackground(Object aobj[])
    {
        // The raw AsyncTask entry point only casts the parameters to Long[] and delegates to the
        // typed overload.
        return doInBackground((Long[])aobj);
    }

    /**
     * Expects at least two ids: along[0] is the primary swing and along[1] the comparison swing. A
     * shorter array throws ArrayIndexOutOfBoundsException on the worker thread.
     */
    protected MotionData[] doInBackground(Long along[])
    {
        MotionData motions[] = new MotionData[] {
            HomeServeFragment.loadClubMotion(along[0].longValue()), HomeServeFragment.loadClubMotion(along[1].longValue())
        };
        // These records are written here on the worker thread and read in showResults. The
        // fragment fields are the hand-off between the two threads.
        fragment.swingBeanA = DatabaseManager.getInstance().querySwingOne("l_id =? ", new String[] {
            Long.toString(along[0].longValue())
        }, null);
        fragment.swingBeanB = DatabaseManager.getInstance().querySwingOne("l_id =? ", new String[] {
            Long.toString(along[1].longValue())
        }, null);
        return motions;
    }

    @Override
    protected void onPostExecute(Object obj)
    {
        showResults((MotionData[])obj);
    }

    /**
     * The two motion slots keep the order of the input ids. Slot 0 fills the primary row and slot
     * 1 fills the compare row.
     */
    protected void showResults(MotionData amotiondata[])
    {
        // The swing ids passed on come from GlobalState, not from the ids this task was started
        // with.
        fragment.updateCompareMotion(GlobalState.getInstance().getSwingId(), GlobalState.getInstance().getComparisonSwingId(), amotiondata[0], amotiondata[1]);
        if (fragment.swingBeanA != null)
        {
            ZGUsersBean user = DatabaseManager.getInstance().queryUserOne("_id =? ", new String[] {
                Long.toString(fragment.swingBeanA.getUser_id())
            }, null);
            Bitmap bitmap;
            // User id 1 always gets the bundled default portrait; any other user gets a bitmap
            // loaded by id through FileUtil.
            if (user.get__id() == 1)
            {
                bitmap = BitmapFactory.decodeResource(HomeServeFragment.homeActivity.getResources(), R.drawable.ct_0_default_portrait_mid);
            } else
            {
                bitmap = FileUtil.loadBitmap(String.valueOf(user.get__id()));
            }
            // If the stored portrait cannot be loaded, the default portrait resource is used
            // instead.
            if (bitmap != null)
            {
                fragment.swingUserImg.setBackgroundDrawable(new BitmapDrawable(bitmap));
            } else
            {
                fragment.swingUserImg.setBackgroundDrawable(new BitmapDrawable(BitmapFactory.decodeResource(HomeServeFragment.homeActivity.getResources(), R.drawable.ct_0_default_portrait_mid)));
            }
            // With both names the label is "LAST, FIRST", so Smith and Ann become "SMITH, ANN". If
            // a part is missing it is joined with a space: last name only gives "SMITH " and no
            // names give " ".
            if (!TextUtils.isEmpty(user.getLname()) && !TextUtils.isEmpty(user.getFname()))
            {
                fragment.swingNameText.setText(user.getLname().toUpperCase() + ", " + user.getFname().toUpperCase());
            } else
            {
                fragment.swingNameText.setText((TextUtils.isEmpty(user.getLname()) ? "" : user.getLname().toUpperCase()) + " " + (TextUtils.isEmpty(user.getFname()) ? "" : user.getFname().toUpperCase()));
            }
            double d;
            // Unit 1 shows the speed converted by UnitConverter with a KPH label. Any other unit
            // shows the stored value unchanged with an MPH label.
            if (GlobalState.getInstance().getCurrentUser().getUnit() == 1)
            {
                d = UnitConverter.convertSpeed(fragment.swingBeanA.getImpact_vel());
                fragment.swingBarSpeedUnit.setText("KPH");
            } else
            {
                d = fragment.swingBeanA.getImpact_vel();
                fragment.swingBarSpeedUnit.setText("MPH");
            }
            // "%.0f" rounds to a whole number, so 97.6 shows as "98".
            fragment.swingBarSpeedText.setText(String.format("%.0f", new Object[] {
                Double.valueOf(d)
            }));
            fragment.swingBarSpeedText.setTextColor(AppConstants.colorLime);
        } else
        {
            // When the primary record is missing, the text keeps its old value and is only
            // recoloured lime.
            fragment.swingBarSpeedText.setTextColor(AppConstants.colorLime);
        }
        if (fragment.swingBeanB != null)
        {
            ZGUsersBean user = DatabaseManager.getInstance().queryUserOne("_id =? ", new String[] {
                Long.toString(fragment.swingBeanB.getUser_id())
            }, null);
            Bitmap bitmap;
            if (user.get__id() == 1)
            {
                bitmap = BitmapFactory.decodeResource(HomeServeFragment.homeActivity.getResources(), R.drawable.ct_0_default_portrait_mid);
            } else
            {
                bitmap = FileUtil.loadBitmap(String.valueOf(user.get__id()));
            }
            if (bitmap != null)
            {
                fragment.compareSwingUserImg.setBackgroundDrawable(new BitmapDrawable(bitmap));
            } else
            {
                fragment.compareSwingUserImg.setBackgroundDrawable(new BitmapDrawable(BitmapFactory.decodeResource(HomeServeFragment.homeActivity.getResources(), R.drawable.ct_0_default_portrait_mid)));
            }
            if (!TextUtils.isEmpty(user.getLname()) && !TextUtils.isEmpty(user.getFname()))
            {
                fragment.compareSwingNameText.setText(user.getLname().toUpperCase() + ", " + user.getFname().toUpperCase());
            } else
            {
                fragment.compareSwingNameText.setText((TextUtils.isEmpty(user.getLname()) ? "" : user.getLname().toUpperCase()) + " " + (TextUtils.isEmpty(user.getFname()) ? "" : user.getFname().toUpperCase()));
            }
            double d;
            if (GlobalState.getInstance().getCurrentUser().getUnit() == 1)
            {
                d = UnitConverter.convertSpeed(fragment.swingBeanB.getImpact_vel());
                fragment.compareBarSpeedUnit.setText("KPH");
            } else
            {
                d = fragment.swingBeanB.getImpact_vel();
                fragment.compareBarSpeedUnit.setText("MPH");
            }
            fragment.compareBarSpeedText.setText(String.format("%.0f", new Object[] {
                Double.valueOf(d)
            }));
            fragment.compareBarSpeedText.setTextColor(AppConstants.colorLime);
        } else
        {
            // When the comparison record is missing, the compare speed is tinted rgb(164, 212,
            // 102) instead of the lime constant used elsewhere.
            fragment.compareBarSpeedText.setTextColor(Color.rgb(164, 212, 102));
        }
    }

    HomeServeFragment$42(HomeServeFragment paramHomeServeFragment)
    {
        fragment = paramHomeServeFragment;
    }
}
