/*
 * Handles data that the Bluetooth controller queues from the sensor: raw sensor frames on one
 * path, and analysed tennis swing groups on the other. Each processNextQueued method removes the
 * oldest item from a controller list while holding that list's lock, then passes it to a private
 * handler; -1 means the list was empty. processSwingFrame tracks where a frame falls in a swing
 * and feeds it to the controller's motion import. It acts on the result code: calibration outcomes
 * become broadcasts and server reports, and a finished motion becomes a swing row, an origin-data
 * string and a feed entry. recordSwingGroup stores a group the same way. Both paths share the
 * controller's dumpCounter and dumpFlag, which track a flash dump's progress and end.
 */
package com.ixbetia.golfsense.dataprocess.bluetooth;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;

import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.data.models.DataStructs;
import com.ixbetia.golfsense.data.models.ZGAction_feedsBean;
import com.ixbetia.golfsense.data.models.ZGOriginsBean;
import com.ixbetia.golfsense.data.models.ZGUsersBean;
import com.ixbetia.golfsense.ui.widget.DataSyncProgressDialog;
import com.ixbetia.golfsense.util.EventTracker;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.golfsense.util.LogUtil;
import com.ixbetia.golfsense.util.SoundPlayer;
import com.ixbetia.ztennis.R;

import java.util.Calendar;
import java.util.Locale;

import org.json.JSONObject;

public class SwingDataProcessor
{
  /**
   * accelValues and gyroValues are passed by reference to importMotionDataSwing on every frame.
   */
  public double[] accelValues = new double[9];
  /**
   * Replaced by each processed frame's converted values.
   */
  public float[] angleParams = new float[] { 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F };
  /**
   * Passed to importMotionDataSwing on every frame; nothing in this class writes it after the zero
   * start.
   */
  public float[] calibFloats = new float[] { 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F };
  /**
   * Last calibration result seen (3, 4 or 5), starting at 5. Each branch compares before setting
   * it, so the fail and success handling runs only when the state changes.
   */
  public int calibState = 5;
  public byte dataType = 0;
  public double[] gyroValues = new double[9];
  /**
   * Set back to -1 after each stored swing.
   */
  public byte lastResult = -1;
  /**
   * Cleared by result 10 and set by result 13 when the controller's hipRotationFlag is 1.
   */
  public boolean motionStarted = false;
  public int motionLength = 0;
  public int packetCounter = 0;
  public int sampleIndex = 0;
  public short[] sampleShorts = new short[9];
  public short directionFlag = 0;
  /**
   * Position within a swing: 0 waiting, 1 just started, 2 in progress. processSwingFrame returns
   * it.
   */
  public byte swingState = 0;

  // Reads a little-endian float from four bytes starting at t.
  public static float bytesToFloat(byte[] paramArrayOfByte, int t)
  {
    short[] arrayOfShort = new short[4];
    int k = 0;
    for (int m = t; m < t + 4; m++)
    {
      // A negative byte is raised by 256 to its unsigned value, so -1 becomes 255 and -128 becomes
      // 128.
      if (paramArrayOfByte[m] < 0)
      {
        arrayOfShort[k] = (short)(256 + paramArrayOfByte[m]);
        k++;
      }
      else
      {
        arrayOfShort[k] = (short)paramArrayOfByte[m];
        k++;
      }
    }
    int j = 0;
    k = 0;
    int i = 0;
    while (i < 32)
    {
      // Byte k lands at bit 8*k, so the byte at t is least significant. Bytes 00 00 80 3F give
      // bits 0x3F800000, which is 1.0f.
      j += ((arrayOfShort[k] & 0xFF) << i);
      k++;
      i = (byte)(i + 8);
    }
    return Float.intBitsToFloat(j);
  }

  // Reads a little-endian int from four bytes starting at t.
  public static int bytesToInt(byte[] paramArrayOfByte, int t)
  {
    int j = 0;
    short[] arrayOfShort = new short[4];
    int k = 0;
    for (int m = t; m < t + 4; m++)
    {
      if (paramArrayOfByte[m] < 0)
      {
        arrayOfShort[k] = (short)(256 + paramArrayOfByte[m]);
        k++;
      }
      else
      {
        arrayOfShort[k] = (short)paramArrayOfByte[m];
        k++;
      }
    }
    k = 0;
    int i = 0;
    while (i < 32)
    {
      // Each byte fills its own 8-bit range, so adding works like OR here. Bytes 01 00 00 00 give
      // 1, and FF FF FF FF give -1 because the top byte lands in the sign bit.
      j += ((arrayOfShort[k] & 0xFF) << i);
      k++;
      i = (byte)(i + 8);
    }
    return j;
  }

  // Reads a little-endian short from two bytes starting at t.
  public static short bytesToShort(byte[] paramArrayOfByte, int t)
  {
    short[] arrayOfShort = new short[2];
    int k = 0;
    for (int m = t; m < t + 2; m++)
    {
      if (paramArrayOfByte[m] < 0)
      {
        arrayOfShort[k] = (short)(256 + paramArrayOfByte[m]);
        k++;
      }
      else
      {
        arrayOfShort[k] = (short)paramArrayOfByte[m];
        k++;
      }
    }
    short s = 0;
    k = 0;
    int i = 0;
    while (i < 16)
    {
      // The sum is cast back to short at each step. Bytes 0x34 0x12 give 0x1234 (4660), and 0xFF
      // 0xFF give -1.
      s = (short)(s + ((0xFF & arrayOfShort[k]) << i));
      k++;
      i = (byte)(i + 8);
    }
    return s;
  }

  /**
   * Copies paramInt2 bytes, starting at index paramInt1, into a new short array as unsigned values
   * from 0 to 255; byte -128 becomes 128. A count of zero returns an empty array.
   */
  public static short[] bytesToUnsignedShorts(byte[] paramArrayOfByte, int paramInt1, int paramInt2)
  {
    short[] arrayOfShort = new short[paramInt2];
    // The loop has no condition of its own; it ends through the return once i reaches the count.
    for (int i = 0; ; i++)
    {
      if (i >= paramInt2)
        return arrayOfShort;
      arrayOfShort[i] = ((short)paramArrayOfByte[(i + paramInt1)]);
      if (arrayOfShort[i] < 0)
        arrayOfShort[i] = (short)(arrayOfShort[i] + 256);
    }
  }

  // Writes a float as four little-endian bytes starting at paramInt.
  public static void floatToBytes(float paramFloat, byte[] paramArrayOfByte, int paramInt)
  {
    // Writes the IEEE bits lowest byte first, the inverse of bytesToFloat, so bytesToFloat(arr,
    // paramInt) gives back any non-NaN value written here.
    int i = Float.floatToIntBits(paramFloat);
    paramArrayOfByte[paramInt] = (byte)(0xFF & i);
    paramArrayOfByte[(paramInt + 1)] = (byte)(0xFF & i >> 8);
    paramArrayOfByte[(paramInt + 2)] = (byte)(0xFF & i >> 16);
    paramArrayOfByte[(paramInt + 3)] = (byte)(0xFF & i >> 24);
  }

  /**
   * Takes the oldest SensorPacket from controller.swingRecords and returns processSwingFrame's
   * swing state for it, or -1 when the list is empty. The lock is held only while the packet is
   * taken, not while it is processed.
   */
  public byte processNextQueuedFrame(BluetoothConnController controller)
  {
    SensorPacket frame = null;
    synchronized (controller.swingRecords)
    {
      // Records the queue size seen before this removal.
      controller.unusedCount2 = controller.swingRecords.size();
      if (controller.unusedCount2 > 0)
      {
        frame = (SensorPacket)controller.swingRecords.get(0);
        controller.swingRecords.remove(frame);
      }
    }
    byte b2;
    if (frame != null)
    {
      // Counts processed frames; every 1000th one writes a debug line with the controller's buffer
      // figures.
      controller.unusedCount = (1 + controller.unusedCount);
      if (controller.unusedCount % 1000 == 0)
        LogUtil.logDebug("BluetoothDataProcessor", "api dealwith process has deal data: " + controller.lastDataTime + " " + controller.bufferLength + " " + controller.unusedCount2 + " " + controller.unusedCount);
      b2 = processSwingFrame(frame, controller);
    }
    else
    {
      b2 = -1;
    }
    return b2;
  }

  /**
   * Same as processNextQueuedFrame, but for controller.trackSwings; returns recordSwingGroup's
   * result, or -1 when the list is empty.
   */
  public byte processNextQueuedGroup(BluetoothConnController controller)
  {
    TennisPackageData group = null;
    synchronized (controller.trackSwings)
    {
      controller.unusedCount2 = controller.trackSwings.size();
      if (controller.unusedCount2 > 0)
      {
        group = (TennisPackageData)controller.trackSwings.get(0);
        controller.trackSwings.remove(group);
        LogUtil.logInfo("BluetoothDataProcessormem", "[tennis_shot_process]sem remove list");
      }
    }
    byte b2;
    if (group != null)
      b2 = recordSwingGroup(group, controller);
    else
      b2 = -1;
    return b2;
  }

  private byte recordSwingGroup(TennisPackageData swingGroup, BluetoothConnController controller)
  {
    LogUtil.logDebug("BluetoothDataProcessor", "[deal_with_one_group_data]one success swing here! dump flash flow=" + controller.dumpFlag);
    byte b1 = 1;
    // The counter advances for every group, including groups rejected below. With swingCountFlash
    // 5 during a dump, counts 1 to 4 broadcast progress 1 to 4, count 5 sets dumpFlag to 2, and
    // count 6 sets it to 0.
    int i = controller.dumpCounter.incrementAndGet();
    // During a dump, a count below swingCountFlash reports progress. A count equal to it marks the
    // last swing with state 2, and any count beyond it ends the dump flow with 0.
    if (controller.dumpFlag > 0)
    {
      if (i < controller.swingCountFlash)
      {
        Intent progressIntent = new Intent();
        progressIntent.setAction("tennis.ACTION_BTH_UPDATE_DUMP_PROGRESS");
        progressIntent.putExtra(DataSyncProgressDialog.dumpProgressTag, i);
        controller.context.sendBroadcast(progressIntent);
      }
      else if (i == controller.swingCountFlash)
      {
        controller.dumpFlag = 2;
      }
      else
      {
        controller.dumpFlag = 0;
      }
    }
    // A negative group id rejects the group with -2 before anything is stored.
    if (controller.timestamp < 0L)
      return -2;
    // Outside a dump, live groups are stored only in mode two, otherwise -3 is returned. During a
    // dump (flag 1 or 2) the mode is not checked.
    if ((controller.dumpFlag == 0) && (!GlobalState.getInstance().isModeTwo()))
      return -3;
    // The success sound plays only for live swings, never during a dump.
    if ((controller.dumpFlag == 0) && (GlobalState.getInstance().getCurrentUser().getSound_direct_promot() == 1))
      SoundPlayer.getInstance().play(R.raw.swingsuccess);
    ContentValues values = new ContentValues();
    values.put("s_id", Integer.valueOf(0));
    ZGUsersBean user = GlobalState.getInstance().getCurrentUser();
    values.put("user_id", Integer.valueOf(user.get__id()));
    values.put("s_user_id", Long.valueOf(user.getS_id()));
    values.put("hand", Integer.valueOf(user.getIs_left_handed()));
    values.put("user_height", Double.valueOf(user.getHeight()));
    values.put("geo_lon", Float.valueOf(400.0F));
    values.put("geo_lat", Float.valueOf(400.0F));
    values.put("is_favorite", Integer.valueOf(0));
    values.put("is_hip_open", Integer.valueOf(0));
    // Device swing time in seconds becomes milliseconds; 12 s gives 12000. The calendar fields
    // below and both time columns use this value.
    long deviceTime = 1000L * swingGroup.getDeviceSwingTime();
    long swingId = System.currentTimeMillis();
    LogUtil.logInfo("debuginfo", "systemMili=" + swingId + ", deviceMili=" + deviceTime);
    LogUtil.logInfo("BluetoothDataProcessor", "algorithm return second=" + swingGroup.getDeviceSwingTime());
    LogUtil.logInfo("debuginfo", "before mSwingGroupId=" + controller.timestamp);
    if (controller.timestamp < 0L)
    {
      controller.timestamp = swingId;
      LogUtil.logInfo("debuginfo", "set mSwingGroupId=mili=" + controller.timestamp);
    }
    // MONTH is zero-based, hence the +1. The date fields come from the device swing time in the
    // phone's default time zone.
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(deviceTime);
    int year = calendar.get(Calendar.YEAR);
    int day = calendar.get(Calendar.DAY_OF_MONTH);
    int month = 1 + calendar.get(Calendar.MONTH);
    // Phone time swingId is the swing's local id. The feed entry and the broadcast carry the
    // same value, so receivers can find this row.
    values.put("l_id", Long.valueOf(swingId));
    values.put("client_created", Long.valueOf(deviceTime));
    values.put("device_swing_time", Long.valueOf(deviceTime));
    values.put("day", Integer.valueOf(day));
    values.put("month", Integer.valueOf(month));
    values.put("year", Integer.valueOf(year));
    values.put("backswing_time", Float.valueOf(swingGroup.getBackswingTime()));
    values.put("backswing_type", Byte.valueOf(swingGroup.getBackswingType()));
    values.put("dbg_acc_1", Integer.valueOf(swingGroup.getSwingAngles()[0]));
    values.put("dbg_acc_2", Integer.valueOf(swingGroup.getSwingAngles()[1]));
    values.put("dbg_acc_3", Integer.valueOf(swingGroup.getSwingSamples()[0]));
    values.put("dbg_gyro_1", Integer.valueOf(swingGroup.getSwingSamples()[1]));
    values.put("dbg_gyro_2", Integer.valueOf((int)swingGroup.getPathSum()));
    values.put("dbg_gyro_3", Integer.valueOf(0));
    values.put("dbg_var_1", Integer.valueOf((int)swingGroup.getFirstPeak()));
    values.put("dbg_var_2", Integer.valueOf((int)swingGroup.getHeadPeakAvg()));
    values.put("dbg_var_3", Integer.valueOf((int)swingGroup.getHeadPeakAvgCopy()));
    values.put("dbg_var_4", Integer.valueOf((int)swingGroup.getMeanPeak()));
    values.put("dbg_var_5", Integer.valueOf(0));
    values.put("dbg_var_6", Integer.valueOf(0));
    values.put("dbg_sum_gx", Integer.valueOf(swingGroup.getSumGx()));
    values.put("dbg_sum_gy", Integer.valueOf(swingGroup.getSumGy()));
    values.put("dbg_sv_ax", Integer.valueOf(swingGroup.getSvAx()));
    values.put("dbg_sv_ay", Integer.valueOf(swingGroup.getSvAy()));
    values.put("dbg_max_ax", Integer.valueOf((int)swingGroup.getNormAx()));
    values.put("dbg_max_ay", Integer.valueOf((int)swingGroup.getNormGx()));
    values.put("dbg_max_az", Integer.valueOf(swingGroup.getMaxAz()));
    values.put("dbg_min_az", Integer.valueOf(swingGroup.getMinAz()));
    values.put("impact_region", Integer.valueOf(swingGroup.getImpactRegion()));
    LogUtil.logInfo("BluetoothDataProcessordebuginfo", "[deal_with_one_group_data]  sweet =" + (int)swingGroup.getImpactRegion() + "; dbg var=" + values.getAsInteger("dbg_var_1") + "," + values.getAsInteger("dbg_var_2") + "," + values.getAsInteger("dbg_var_3") + "," + values.getAsInteger("dbg_var_4") + "," + values.getAsInteger("dbg_var_5") + "," + values.getAsInteger("dbg_var_6"));
    // Every group stored while controller.timestamp is unchanged gets the same group_id.
    values.put("group_id", Long.valueOf(controller.timestamp));
    LogUtil.logInfo("debuginfo", "insert mSwingGroupId=" + controller.timestamp);
    values.put("power", Float.valueOf(swingGroup.getPower()));
    values.put("stamp_time", Integer.valueOf(swingGroup.getStampTime()));
    values.put("start_polar", Byte.valueOf(swingGroup.getSwingPolar()));
    values.put("swing_side", Byte.valueOf(swingGroup.getSwingSide()));
    values.put("swing_type", Byte.valueOf(swingGroup.getSwingType()));
    float f1 = swingGroup.speedX;
    values.put("ball_spin", Float.valueOf(f1));
    float f2 = swingGroup.impactPosX;
    values.put("impact_position_x", Float.valueOf(f2));
    float f3 = swingGroup.impactPosY;
    values.put("impact_position_y", Float.valueOf(f3));
    float f4 = swingGroup.speedY;
    values.put("racket_speed", Float.valueOf(f4));
    int n = GlobalState.getInstance().getCurrentRacquet().getMount_type();
    values.put("mount_type", Integer.valueOf(n));
    ContentResolver resolver = controller.context.getContentResolver();
    // The returned uri is only logged; the swing is identified later by l_id.
    Uri uri = resolver.insert(DataStructs.SwingsColumns.CONTENT_URI, values);
    GlobalState.getInstance().setSwingId(swingId);
    EventTracker.setUserProfilePropertyOnce("first_swing", Long.valueOf(swingId));
    try
    {
      JSONObject properties = new JSONObject();
      properties.put("mode", "session_tracking");
      properties.put("speed", swingGroup.speedY);
      int mountType = GlobalState.getInstance().getCurrentRacquet().getMount_type();
      // Mount type 0 maps to "null", 1 to "pro", and any other value to "flex".
      properties.put("mount", mountType != 0 ? mountType == 1 ? "pro" : "flex" : "null");
      String str2;
      // Swing side 0 is forehand, 1 (b1) is backhand, and any other value is serve.
      if (swingGroup.getSwingSide() == 0)
        str2 = "forehand";
      else if (swingGroup.getSwingSide() == b1)
        str2 = "backhand";
      else
        str2 = "serve";
      properties.put("shot", str2);
      EventTracker.trackEventWithProperties("event.new_swing", properties);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    LogUtil.logInfo("BluetoothDataProcessor", "insert into database dataindex return  " + uri);
    LogUtil.logInfo("time_start__feeds_start", "=  " + System.currentTimeMillis());
    ZGAction_feedsBean feed = new ZGAction_feedsBean();
    feed.setAction_type(200);
    feed.setExact_timestamp(System.currentTimeMillis());
    // Object type 1 together with related_object_id swingId ties the feed entry to the swing row
    // stored above.
    feed.setRelated_object_type(b1);
    feed.setRelated_object_id(swingId);
    feed.setUser_id(user.get__id());
    DatabaseManager.getInstance().insertFeeds(feed);
    LogUtil.logInfo("time_start__feeds_end", "=  " + System.currentTimeMillis());
    LogUtil.logInfo("time_send_broadCast", "=  " + System.currentTimeMillis());
    Intent swingIntent = new Intent("tennis.action_golfsense_swing_happen");
    swingIntent.putExtra("swing_id", swingId);
    swingIntent.putExtra("KEY_IS_DUMP_FLOW", controller.dumpFlag);
    controller.context.sendBroadcast(swingIntent);
    // For the last dump swing (flag 2), the swing broadcast still carries 2. The end-dump
    // broadcast follows, and the flag returns to 0 so later groups count as live.
    if (controller.dumpFlag == 2)
    {
      Intent endDumpIntent = new Intent();
      endDumpIntent.setAction("tennis.ACTION_BTH_END_DUMP_SWING");
      LogUtil.logDebug("BluetoothDataProcessor", "deal_with_track [ACTION_BTH_END_DUMP_SWING]");
      controller.context.sendBroadcast(endDumpIntent);
      controller.dumpFlag = 0;
    }
    this.lastResult = -1;
    return b1;
  }

  /**
   * Decodes one frame into the instance fields and advances swingState. It passes the frame to the
   * controller's importMotionDataSwing and branches on the int result: 3, 4, 5 and 14 are
   * calibration outcomes, 21 is wrong mount, 10 and 13 set motionStarted, -1 is no start, and 12
   * ends a motion that may become a stored swing. Returns swingState as updated for this frame.
   */
  private byte processSwingFrame(SensorPacket rawFrame, BluetoothConnController paramBluetoothConnController)
  {
    this.angleParams = rawFrame.getConvertedValues();
    this.sampleShorts = rawFrame.getRawValues();
    // The low 12 bits give a sample index from 0 to 4095. frameId 0x2005 gives index 5 and
    // direction 1.
    this.sampleIndex = (0xFFF & rawFrame.frameId);
    this.dataType = rawFrame.rangeMode;
    this.packetCounter = rawFrame.packetType;
    // bit 13 of the index word holds the direction flag
    this.directionFlag = (short)((0x2000 & rawFrame.frameId) >> 13);
    // State 0 becomes 1 on a direction-0 frame with index below 30, and a new swing is counted in
    // dumpCounter. The next frame moves 1 to 2 whatever its fields. State 2 returns to 0 only on a
    // direction-1 frame with index above 470. The dump progress rules match recordSwingGroup.
    if ((this.swingState == 0) && (this.directionFlag == 0) && (this.sampleIndex < 30))
    {
      this.swingState = 1;
      int k = paramBluetoothConnController.dumpCounter.incrementAndGet();
      if (paramBluetoothConnController.dumpFlag > 0)
      {
        if (k < paramBluetoothConnController.swingCountFlash)
        {
          Intent progressIntent = new Intent();
          progressIntent.setAction("tennis.ACTION_BTH_UPDATE_DUMP_PROGRESS");
          progressIntent.putExtra(DataSyncProgressDialog.dumpProgressTag, k);
          paramBluetoothConnController.context.sendBroadcast(progressIntent);
        }
        else if (k == paramBluetoothConnController.swingCountFlash)
        {
          paramBluetoothConnController.dumpFlag = 2;
        }
        else
        {
          paramBluetoothConnController.dumpFlag = 0;
        }
      }
      LogUtil.logDebug("BluetoothDataProcessor", "current 3D swing =" + k + ",swing_cnt_flash=" + paramBluetoothConnController.swingCountFlash + " " + (int)paramBluetoothConnController.dumpFlag);
    }
    else if (this.swingState == 1)
    {
      this.swingState = 2;
    }
    else if ((this.swingState == 2) && (this.directionFlag == 1) && (this.sampleIndex > 470))
    {
      this.swingState = 0;
    }
    // Every frame reaches the import, whatever swingState is; the result chooses the branch below.
    int result = paramBluetoothConnController.importMotionDataSwing(paramBluetoothConnController.swingParams, paramBluetoothConnController.userBodyParams, this.sampleShorts, this.calibFloats, this.accelValues, this.gyroValues, this.dataType, this.sampleIndex, paramBluetoothConnController.swingInfo.length, this.packetCounter, this.directionFlag);
    // In sensor reset mode, result 21 is handled as 5, a stable calibration, so the wrong-mount
    // branch runs only in normal calibration.
    if ((result == 21) && (paramBluetoothConnController.resetSensorMode != 0))
      result = 5;
    if (result == 3)
    {
      // Result 3 only records the state; nothing is broadcast or reported.
      if (this.calibState != 3)
        this.calibState = 3;
    }
    else if (result == 4)
    {
      LogUtil.logInfo("BluetoothDataProcessor", "[calidebug] Unstable calib");
      paramBluetoothConnController.calibrating.set(false);
      // The broadcast, data log and report run only on the first 4 after another state; repeated
      // 4s only clear calibrating. The report code is 2 in normal calibration and 12 in reset
      // mode.
      if (this.calibState != 4)
      {
        this.calibState = 4;
        LogUtil.logInfo("BluetoothDataProcessor", "[calidebug] Calibration Fail!");
        Intent failIntent = new Intent();
        if (paramBluetoothConnController.resetSensorMode == 0)
          failIntent.setAction("tennis.action_bluetooth_calibration_fail");
        else
          failIntent.setAction("baseball.action_bluetooth_reset_sensor_fail");
        paramBluetoothConnController.context.sendBroadcast(failIntent);
        double[] arrayOfDouble = new double[15];
        paramBluetoothConnController.getCalibData(arrayOfDouble);
        LogUtil.logInfo("BluetoothDataProcessor", "[calidebug] result=" + result + "; abnormal calib data=" + arrayOfDouble[0] + "," + arrayOfDouble[1] + "," + arrayOfDouble[2] + "; " + arrayOfDouble[3] + "," + arrayOfDouble[4] + "," + arrayOfDouble[5] + "; " + arrayOfDouble[6] + "," + arrayOfDouble[7] + "," + arrayOfDouble[8] + "; " + arrayOfDouble[9] + "," + arrayOfDouble[10] + "," + arrayOfDouble[11] + "," + arrayOfDouble[12] + "," + arrayOfDouble[13] + "," + arrayOfDouble[14]);
        if (paramBluetoothConnController.resetSensorMode == 0)
          reportSensorState(2, paramBluetoothConnController);
        else
          reportSensorState(12, paramBluetoothConnController);
      }
    }
    else if ((result == 5) || (result == 14))
    {
      LogUtil.logInfo("BluetoothDataProcessor", "[calidebug] stable calib");

      double[] d = new double[15];
      // Results 5 and 14 both log the calibration data and read the zero drift. The second, third
      // and fourth arrays are passed on as driftValues, iniAtt and accSensor.
      paramBluetoothConnController.getCalibData(d);
      LogUtil.logInfo("BluetoothDataProcessor", "[calidebug] result=" + result + "; calib data=" + d[0] + "," + d[1] + "," + d[2] + "; " + d[3] + "," + d[4] + "," + d[5] + "; " + d[6] + "," + d[7] + "," + d[8] + "; " + d[9] + "," + d[10] + "," + d[11] + ";" + d[12] + "," + d[13] + "," + d[14]);
      double[] arrayOfDouble1 = new double[3];
      double[] arrayOfDouble2 = new double[3];
      double[] arrayOfDouble3 = new double[3];
      double[] arrayOfDouble4 = new double[3];
      paramBluetoothConnController.getManuallyCalibrationZeroDrift(arrayOfDouble1, arrayOfDouble2, arrayOfDouble3, arrayOfDouble4);
      LogUtil.logDebug("BluetoothDataProcessor", "ini_att=: " + arrayOfDouble3[0] + " " + arrayOfDouble3[1] + " " + arrayOfDouble3[2]);
      LogUtil.logDebug("BluetoothDataProcessor", "acc_sensor=: " + arrayOfDouble4[0] + " " + arrayOfDouble4[1] + " " + arrayOfDouble4[2]);
      // These reports are sent for every stable result, even when calibState is already 5: 1 or 11
      // for result 5, 4 or 14 for result 14.
      if (result == 5)
      {
        if (paramBluetoothConnController.resetSensorMode == 0)
          reportSensorState(1, paramBluetoothConnController);
        else
          reportSensorState(11, paramBluetoothConnController);
      }
      else if (result == 14)
      {
        if (paramBluetoothConnController.resetSensorMode == 0)
          reportSensorState(4, paramBluetoothConnController);
        else
          reportSensorState(14, paramBluetoothConnController);
      }
      // Only the change to 5 acts here. Normal mode broadcasts success; reset mode checks the
      // posture and may write calibration through applyResetSensorResult.
      if (this.calibState != 5)
      {
        this.calibState = 5;
        LogUtil.logInfo("BluetoothDataProcessor", "Calibration Success!");
        if (paramBluetoothConnController.resetSensorMode == 0)
        {
          LogUtil.logInfo("BluetoothDataProcessor", "[calidebug]isInCali false ");
          Intent successIntent = new Intent();
          successIntent.setAction("tennis.action_bluetooth_calibration_success");
          paramBluetoothConnController.context.sendBroadcast(successIntent);
        }
        else
        {
          applyResetSensorResult(arrayOfDouble3, arrayOfDouble1, arrayOfDouble4, paramBluetoothConnController);
        }
      }
      paramBluetoothConnController.calibrating.set(false);
    }
    else if (result == 21)
    {
      LogUtil.logInfo("BluetoothDataProcessor", "[calidebug] wrong mount");
      paramBluetoothConnController.calibrating.set(false);
      // Reached only when resetSensorMode is 0, and reported with code 1, the same code as a
      // stable result.
      reportSensorState(1, paramBluetoothConnController);
      Intent wrongPostureIntent = new Intent();
      wrongPostureIntent.setAction("tennis.action_bluetooth_calibration_wrong_posture");
      paramBluetoothConnController.context.sendBroadcast(wrongPostureIntent);
    }
    else if (result == 10)
    {
      LogUtil.logDebug("BluetoothDataProcessor", "MOTION_START");
      this.motionStarted = false;
    }
    else if (result == 13)
    {
      if (paramBluetoothConnController.hipRotationFlag == 1)
        this.motionStarted = true;
    }
    else if (result == -1)
    {
      LogUtil.logInfo("BluetoothDataProcessor", "[deal_with_one_group_data] no start ");
      // If the last dump swing (flag 2) yields no start, the end-dump broadcast still goes out, so
      // the dump finishes.
      if (paramBluetoothConnController.dumpFlag == 2)
      {
        LogUtil.logDebug("BluetoothDataProcessor", "deal_with_3d no_start [ACTION_BTH_END_DUMP_SWING]");
        Intent endDumpIntent = new Intent();
        endDumpIntent.setAction("tennis.ACTION_BTH_END_DUMP_SWING");
        paramBluetoothConnController.context.sendBroadcast(endDumpIntent);
        paramBluetoothConnController.dumpFlag = 0;
      }
    }
    else if (result == 12)
    {
      // motionSwingProcess returns the motion's sample count; the origin loop below reads that
      // many samples, and zero or less means no swing.
      this.motionLength = paramBluetoothConnController.motionSwingProcess();
      LogUtil.logInfo("BluetoothDataProcessor", "[deal_with_one_group_data] motionData_length=" + this.motionLength);
      if (this.motionLength <= 0)
      {
        LogUtil.logDebug("BluetoothDataProcessor", "not a swing! length <0");
        if (paramBluetoothConnController.dumpFlag == 2)
        {
          LogUtil.logDebug("BluetoothDataProcessor", "deal_with_3d motion_end [ACTION_BTH_END_DUMP_SWING]");
          Intent endDumpIntent = new Intent();
          endDumpIntent.setAction("tennis.ACTION_BTH_END_DUMP_SWING");
          paramBluetoothConnController.context.sendBroadcast(endDumpIntent);
          paramBluetoothConnController.dumpFlag = 0;
        }
        return this.swingState;
      }
      LogUtil.logDebug("BluetoothDataProcessor", "one success swing here!");
      // Outside a dump, motions are stored only in mode one. Unlike recordSwingGroup, the sound
      // here also plays for dump swings.
      if ((paramBluetoothConnController.dumpFlag == 0) && (!GlobalState.getInstance().isModeOne()))
        return this.swingState;
      if (GlobalState.getInstance().getCurrentUser().getSound_direct_promot() == 1)
        SoundPlayer.getInstance().play(R.raw.swingsuccess);
      LogUtil.logInfo("time_start", "=  " + System.currentTimeMillis());
      ContentValues values = new ContentValues();
      // Phone time swingId is the swing id for the row, the origin data, the feed and the
      // broadcast. Device seconds deviceTime set the creation time and the date fields.
      long swingId = System.currentTimeMillis();
      long deviceTime = 1000L * paramBluetoothConnController.swingInfo.length;
      Calendar calendar = Calendar.getInstance();
      calendar.setTimeInMillis(deviceTime);
      int year = calendar.get(Calendar.YEAR);
      int day = calendar.get(Calendar.DAY_OF_MONTH);
      int month = 1 + calendar.get(Calendar.MONTH);
      GlobalState.getInstance().setSwingId(swingId);
      values.put("l_id", Long.valueOf(swingId));
      values.put("s_id", Integer.valueOf(0));
      values.put("day", Integer.valueOf(day));
      values.put("month", Integer.valueOf(month));
      values.put("year", Integer.valueOf(year));
      values.put("client_created", Long.valueOf(deviceTime));
      ZGUsersBean user = GlobalState.getInstance().getCurrentUser();
      values.put("user_id", Integer.valueOf(user.get__id()));
      values.put("s_user_id", Long.valueOf(user.getS_id()));
      values.put("hand", Integer.valueOf(user.getIs_left_handed()));
      values.put("user_height", Double.valueOf(user.getHeight()));
      values.put("geo_lon", Float.valueOf(400.0F));
      values.put("geo_lat", Float.valueOf(400.0F));
      values.put("is_favorite", Integer.valueOf(0));
      values.put("is_hip_open", Integer.valueOf(0));
      double[] arrayOfDouble = new double[9];
      int[] arrayOfInt = new int[7];
      // getMetaData fills 9 doubles and 7 ints. A NaN or infinite value stops the swing before the
      // row is inserted, although setSwingId has already run.
      paramBluetoothConnController.getMetaData(arrayOfDouble, arrayOfInt);
      for (int i4 = 0; i4 < arrayOfDouble.length; i4++)
      {
        if ((!Double.isNaN(arrayOfDouble[i4])) && (!Double.isInfinite(arrayOfDouble[i4])))
          continue;
        LogUtil.logError("BluetoothDataProcessor", "bbmeta[" + i4 + "] is not valid num");
        return this.swingState;
      }
      for (int i3 = 0; i3 < arrayOfInt.length; i3++)
      {
        if ((!Double.isNaN(arrayOfInt[i3])) && (!Double.isInfinite(arrayOfInt[i3])))
          continue;
        LogUtil.logError("BluetoothDataProcessor", "timeMeta[" + i3 + "] is not valid num");
        return this.swingState;
      }
      // Only doubles 0, 1, 3, 4, 7 and 8 and int 0 are stored.
      values.put("impact_vel", Double.valueOf(arrayOfDouble[0]));
      values.put("ball_vel", Double.valueOf(arrayOfDouble[1]));
      values.put("upswing_time", Double.valueOf(arrayOfDouble[3]));
      values.put("impact_time", Double.valueOf(arrayOfDouble[4]));
      values.put("rsv1", Double.valueOf(arrayOfDouble[7]));
      values.put("rsv2", Double.valueOf(arrayOfDouble[8]));
      values.put("spin", Integer.valueOf(arrayOfInt[0]));
      int i5 = GlobalState.getInstance().getServiceCourt();
      // A service court of 1 or 2 is kept; any other value is stored as 1.
      if ((i5 == 1) || (i5 == 2))
        values.put("service_court", Integer.valueOf(GlobalState.getInstance().getServiceCourt()));
      else
        values.put("service_court", Integer.valueOf(1));
      values.put("mount_type", Integer.valueOf(GlobalState.getInstance().getCurrentRacquet().getMount_type()));
      LogUtil.logInfo("SwingSyncDebug", "mili=" + String.valueOf(swingId) + "=" + values.getAsLong("client_created"));
      ContentResolver resolver = paramBluetoothConnController.context.getContentResolver();
      Uri uri = resolver.insert(DataStructs.SwingsColumns.CONTENT_URI, values);
      try
      {
        JSONObject properties = new JSONObject();
        properties.put("mode", "3dserve");
        properties.put("speed", arrayOfDouble[0]);
        int mountType = GlobalState.getInstance().getCurrentRacquet().getMount_type();
        properties.put("mount", mountType != 0 ? mountType == 1 ? "pro" : "flex" : "null");
        properties.put("shot", "serve");
        EventTracker.trackEventWithProperties("event.new_swing", properties);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      LogUtil.logInfo("BluetoothDataProcessor", "insert into database dataindex return  " + uri);
      // Origin string: "3|<app version>|", then one record per motion sample. Each record holds 32
      // comma-separated fields and ends with ';'.
      StringBuilder localStringBuilder = new StringBuilder();
      localStringBuilder.append("3");
      localStringBuilder.append("|");
      localStringBuilder.append(ZGOriginsBean.ORIGIN_APP_VERSION);
      localStringBuilder.append("|");
      // For sample i6, the three controller getters fill the per-sample arrays. The hand-data
      // return value i7 is the record's last field.
      for (int i6 = 0; i6 < this.motionLength; i6++)
      {
        double[] arrayOfDouble1 = new double[3];
        double[] arrayOfDouble2 = new double[3];
        double[] arrayOfDouble3 = new double[3];
        double[] arrayOfDouble4 = new double[3];
        double[] arrayOfDouble5 = new double[3];
        double[] arrayOfDouble6 = new double[3];
        double[] arrayOfDouble7 = new double[3];
        double[] arrayOfDouble8 = new double[6];
        double[] arrayOfDouble9 = new double[6];
        double[] arrayOfDouble10 = new double[9];
        int i7 = paramBluetoothConnController.getSwingHandData(i6, arrayOfDouble1, arrayOfDouble2, arrayOfDouble3);
        paramBluetoothConnController.getSwingClubData(i6, arrayOfDouble4, arrayOfDouble5, arrayOfDouble6);
        paramBluetoothConnController.getSwingOtherOriginData(i6, arrayOfDouble7, arrayOfDouble8, arrayOfDouble9, arrayOfDouble10);
        // Locale.US keeps '.' as the decimal separator whatever the phone's locale, so commas stay
        // field delimiters; 1.5 is written as "1.50000".
        localStringBuilder.append(String.format(Locale.US, "%.5f", new Object[] { Double.valueOf(arrayOfDouble3[0]) }));
        localStringBuilder.append(",");
        localStringBuilder.append(String.format(Locale.US, "%.5f", new Object[] { Double.valueOf(arrayOfDouble3[1]) }));
        localStringBuilder.append(",");
        localStringBuilder.append(String.format(Locale.US, "%.5f", new Object[] { Double.valueOf(arrayOfDouble3[2]) }));
        localStringBuilder.append(",");
        localStringBuilder.append(String.format(Locale.US, "%.5f", new Object[] { Double.valueOf(arrayOfDouble2[0]) }));
        localStringBuilder.append(",");
        localStringBuilder.append(String.format(Locale.US, "%.5f", new Object[] { Double.valueOf(arrayOfDouble2[1]) }));
        localStringBuilder.append(",");
        localStringBuilder.append(String.format(Locale.US, "%.5f", new Object[] { Double.valueOf(arrayOfDouble2[2]) }));
        localStringBuilder.append(",");
        localStringBuilder.append(String.format(Locale.US, "%.5f", new Object[] { Double.valueOf(arrayOfDouble1[0]) }));
        localStringBuilder.append(",");
        localStringBuilder.append(String.format(Locale.US, "%.5f", new Object[] { Double.valueOf(arrayOfDouble1[1]) }));
        localStringBuilder.append(",");
        localStringBuilder.append(String.format(Locale.US, "%.5f", new Object[] { Double.valueOf(arrayOfDouble1[2]) }));
        localStringBuilder.append(",");
        localStringBuilder.append(String.format(Locale.US, "%.5f", new Object[] { Double.valueOf(arrayOfDouble7[0]) }));
        localStringBuilder.append(",");
        localStringBuilder.append(String.format(Locale.US, "%.5f", new Object[] { Double.valueOf(arrayOfDouble7[1]) }));
        localStringBuilder.append(",");
        localStringBuilder.append(String.format(Locale.US, "%.5f", new Object[] { Double.valueOf(arrayOfDouble7[2]) }));
        localStringBuilder.append(",");
        localStringBuilder.append(String.format(Locale.US, "%.5f", new Object[] { Double.valueOf(arrayOfDouble6[0]) }));
        localStringBuilder.append(",");
        localStringBuilder.append(String.format(Locale.US, "%.5f", new Object[] { Double.valueOf(arrayOfDouble6[1]) }));
        localStringBuilder.append(",");
        localStringBuilder.append(String.format(Locale.US, "%.5f", new Object[] { Double.valueOf(arrayOfDouble6[2]) }));
        localStringBuilder.append(",");
        localStringBuilder.append(String.format(Locale.US, "%.5f", new Object[] { Double.valueOf(arrayOfDouble10[0]) }));
        localStringBuilder.append(",");
        localStringBuilder.append(String.format(Locale.US, "%.5f", new Object[] { Double.valueOf(arrayOfDouble10[1]) }));
        localStringBuilder.append(",");
        localStringBuilder.append(String.format(Locale.US, "%.5f", new Object[] { Double.valueOf(arrayOfDouble10[2]) }));
        localStringBuilder.append(",");
        localStringBuilder.append(String.format(Locale.US, "%.5f", new Object[] { Double.valueOf(arrayOfDouble10[3]) }));
        localStringBuilder.append(",");
        localStringBuilder.append(String.format(Locale.US, "%.5f", new Object[] { Double.valueOf(arrayOfDouble10[4]) }));
        localStringBuilder.append(",");
        localStringBuilder.append(String.format(Locale.US, "%.5f", new Object[] { Double.valueOf(arrayOfDouble10[5]) }));
        localStringBuilder.append(",");
        localStringBuilder.append(String.format(Locale.US, "%.5f", new Object[] { Double.valueOf(arrayOfDouble10[6]) }));
        localStringBuilder.append(",");
        localStringBuilder.append(String.format(Locale.US, "%.5f", new Object[] { Double.valueOf(arrayOfDouble10[7]) }));
        localStringBuilder.append(",");
        localStringBuilder.append(String.format(Locale.US, "%.5f", new Object[] { Double.valueOf(arrayOfDouble10[8]) }));
        localStringBuilder.append(",");
        // The 25th field of every record repeats the total sample count.
        localStringBuilder.append(String.valueOf(this.motionLength));
        localStringBuilder.append(",");
        localStringBuilder.append(String.format(Locale.US, "%.5f", new Object[] { Double.valueOf(arrayOfDouble4[0]) }));
        localStringBuilder.append(",");
        localStringBuilder.append(String.format(Locale.US, "%.5f", new Object[] { Double.valueOf(arrayOfDouble4[1]) }));
        localStringBuilder.append(",");
        localStringBuilder.append(String.format(Locale.US, "%.5f", new Object[] { Double.valueOf(arrayOfDouble4[2]) }));
        localStringBuilder.append(",");
        localStringBuilder.append(String.format(Locale.US, "%.5f", new Object[] { Double.valueOf(arrayOfDouble5[0]) }));
        localStringBuilder.append(",");
        localStringBuilder.append(String.format(Locale.US, "%.5f", new Object[] { Double.valueOf(arrayOfDouble5[1]) }));
        localStringBuilder.append(",");
        localStringBuilder.append(String.format(Locale.US, "%.5f", new Object[] { Double.valueOf(arrayOfDouble5[2]) }));
        localStringBuilder.append(",");
        localStringBuilder.append(String.valueOf(i7));
        localStringBuilder.append(";");
      }
      LogUtil.logInfo("time_start_insertOrigins", "=  " + System.currentTimeMillis());
      // Stored under swingId, the same id as the swing row's l_id.
      DatabaseManager.getInstance().insertOrigins(swingId, localStringBuilder.toString());
      LogUtil.logInfo("BluetoothDataProcessor", "insert origin uri=" + uri + "; swingid= " + swingId + "; data= " + localStringBuilder.toString());
      LogUtil.logInfo("time_start_insertOrigins_end", "=  " + System.currentTimeMillis());
      LogUtil.logInfo("BluetoothDataProcessor", "insert into database originalData swingid= " + swingId + "string = " + localStringBuilder.toString());
      LogUtil.logInfo("time_start__feeds_start", "=  " + System.currentTimeMillis());
      ZGAction_feedsBean feed = new ZGAction_feedsBean();
      feed.setAction_type(200);
      feed.setExact_timestamp(System.currentTimeMillis());
      feed.setRelated_object_type(1);
      feed.setRelated_object_id(swingId);
      feed.setUser_id(user.get__id());
      DatabaseManager.getInstance().insertFeeds(feed);
      LogUtil.logInfo("time_start__feeds_end", "=  " + System.currentTimeMillis());
      LogUtil.logInfo("time_send_broadCast", "=  " + System.currentTimeMillis());
      Intent swingIntent = new Intent("tennis.action_golfsense_swing_happen");
      swingIntent.putExtra("swing_id", swingId);
      swingIntent.putExtra("KEY_IS_DUMP_FLOW", paramBluetoothConnController.dumpFlag);
      paramBluetoothConnController.context.sendBroadcast(swingIntent);
      // Same end-of-dump handling as in recordSwingGroup.
      if (paramBluetoothConnController.dumpFlag == 2)
      {
        LogUtil.logDebug("BluetoothDataProcessor", "swing_happen [ACTION_BTH_END_DUMP_SWING]");
        Intent endDumpIntent = new Intent();
        endDumpIntent.setAction("tennis.ACTION_BTH_END_DUMP_SWING");
        paramBluetoothConnController.context.sendBroadcast(endDumpIntent);
        paramBluetoothConnController.dumpFlag = 0;
      }
      this.lastResult = -1;
    }
    return this.swingState;
  }

  /**
   * Checks the measured posture against the chosen reset mode and broadcasts success or wrong
   * posture; on success it also writes an accelerometer adjustment to the sensor. Returns 0 when
   * no reset mode is set, otherwise 1 whether or not the posture matched.
   */
  private int applyResetSensorResult(double[] iniAtt, double[] driftValues, double[] accSensor, BluetoothConnController paramBluetoothConnController)
  {
    int flag = 0;
    if (paramBluetoothConnController.resetSensorMode == 0)
      return flag;

    // the sensor posture must match the chosen reset mode within 10 degrees
    int i = 0;
    switch(paramBluetoothConnController.resetSensorMode)
    {
    // Mode 1 needs iniAtt[0] and iniAtt[2] near 0. Mode 2 needs |iniAtt[0]| near 90 and iniAtt[2]
    // near 0; iniAtt[0] = -85 with iniAtt[2] = 3 passes because |85 - 90| = 5. Mode 3 needs
    // |iniAtt[2]| near 90. Any other mode leaves i at 0 and counts as wrong posture.
    case 1:
      if ((Math.abs(iniAtt[0]) < 10.0D) && (Math.abs(iniAtt[2]) < 10.0D))
        i = 1;
      else
        i = 0;
      break;
    case 2:
      if ((Math.abs(Math.abs(iniAtt[0]) - 90.0D) < 10.0D) && (Math.abs(iniAtt[2]) < 10.0D))
        i = 1;
      else
        i = 0;
      break;
    case 3:
      if (Math.abs(Math.abs(iniAtt[2]) - 90.0D) < 10.0D)
        i = 1;
      else
        i = 0;
      break;
    }

    if (i == 1)
    {
      Intent successIntent = new Intent();
      successIntent.setAction("baseball.action_bluetooth_reset_sensor_success");
      paramBluetoothConnController.context.sendBroadcast(successIntent);

      // only the first axis that carries gravity gets an adjustment
      float[] acc_plus_adjust_param = new float[3];
      for (int j = 0; j < 3; j++)
      {
        // Axes are checked in order 0, 1, 2, and the first reading beyond ±8 is the gravity axis.
        // With accSensor {0.1, 9.6, 0.2} and driftValues[2] 9.7, axis 1 gets about 9.8 - 9.7 = 0.1
        // and the rest stay 0.
        if (accSensor[j] > 8.0D)
        {
          acc_plus_adjust_param[j] = (float)(9.8D - driftValues[2]);
          break;
        }
        if (accSensor[j] < -8.0D)
        {
          acc_plus_adjust_param[j] = (float)(driftValues[2] - 9.8D);
          break;
        }
      }
      LogUtil.logDebug("BluetoothDataProcessor", "acc_plus_adjust=: " + acc_plus_adjust_param[0] + " " + acc_plus_adjust_param[1] + " " + acc_plus_adjust_param[2]);
      // The first three slots hold the adjustments. Slots 9 to 11 are set to zero, and slots 3 to
      // 8 keep the array's default zeros.
      float[] acc_param_data = new float[12];
      for (int k = 0; k < 3; k++)
      {
        acc_param_data[k] = acc_plus_adjust_param[k];
        acc_param_data[(9 + k)] = 0.0F;
      }
      paramBluetoothConnController.writeCalibration((byte)16, acc_param_data, 3);
    }
    else
    {
      Intent wrongPostureIntent = new Intent();
      wrongPostureIntent.setAction("baseball.action_bluetooth_reset_sensor_wrong_posture");
      paramBluetoothConnController.context.sendBroadcast(wrongPostureIntent);
      LogUtil.logDebug("BluetoothDataProcessor", "sensor posture is wrong");
    }
    flag = 1;
    return flag;
  }

  /**
   * Starts a new upload task with paramInt as its triggerer and returns without waiting for it;
   * the report is built from the controller's fields when the task runs.
   */
  public void reportSensorState(int paramInt, BluetoothConnController controller)
  {
    new SensorStateUploadTask(this, controller, paramInt).execute( new Integer[] { Integer.valueOf( 0 ) } );
  }
}
