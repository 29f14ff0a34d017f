package com.ixbetia.golfsense.dataprocess.bluetooth;

import android.os.AsyncTask;
import android.os.Build;

import com.ixbetia.golfsense.net.logic.NetworkConfig;
import com.ixbetia.golfsense.net.http.HttpApiClient;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.golfsense.util.LocalizedException;
import com.ixbetia.golfsense.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts device, calibration and sensor state to the log endpoint off the calling thread. A new
 * task is built for every report, since an AsyncTask can run only once.
 */
class SensorStateUploadTask extends AsyncTask<Integer, Void, Void>
{
  final BluetoothConnController controller;

  final SwingDataProcessor owner;
  /**
   * Report code from reportSensorState; it also decides whether calibration values are read.
   */
  final int triggerer;

  SensorStateUploadTask(SwingDataProcessor dataProcessor, BluetoothConnController bluetoothConnController, int paramInt)
  {
    this.owner = dataProcessor;
    this.controller = bluetoothConnController;
    this.triggerer = paramInt;
  }

  @Override
  protected Void doInBackground(Integer[] paramArrayOfInteger)
  {
    return uploadSensorState(paramArrayOfInteger);
  }

  protected Void uploadSensorState(Integer[] ints)
  {
    JSONObject localJSONObject1 = new JSONObject();
    JSONObject localJSONObject3 = new JSONObject();
    try
    {
      localJSONObject1.put("auth_token", GlobalState.getInstance().getCurrentUser().getAuthtoken());
      localJSONObject1.put("version", 1);
      // Octets are written in decimal, not hex, so 0x0A becomes "10". macAddress needs at least
      // six bytes.
      localJSONObject3.put("mac_address",
          String.format("%d", Integer.valueOf(this.controller.macAddress[0] & 0xff)) + ":"
          + String.format("%d", Integer.valueOf(this.controller.macAddress[1] & 0xff)) + ":"
          + String.format("%d", Integer.valueOf(this.controller.macAddress[2] & 0xff)) + ":"
          + String.format("%d", Integer.valueOf(this.controller.macAddress[3] & 0xff)) + ":"
          + String.format("%d", Integer.valueOf(this.controller.macAddress[4] & 0xff)) + ":"
          + String.format("%d", Integer.valueOf(this.controller.macAddress[5] & 0xff)));
      localJSONObject3.put("phone_model", Build.MODEL);
      localJSONObject3.put("phone_os", "Android " + Build.VERSION.RELEASE);
      localJSONObject3.put("triggerer", this.triggerer);
      localJSONObject3.put("client_created", System.currentTimeMillis());
      JSONObject localJSONObject4 = new JSONObject();
      JSONObject localJSONObject5 = new JSONObject();
      localJSONObject5.put("oem_id", this.controller.sensorInfo.oemId);
      JSONArray localJSONArray1 = new JSONArray();
      localJSONArray1.put(this.controller.calibration.amiOffsetX);
      localJSONArray1.put(this.controller.calibration.amiOffsetY);
      localJSONArray1.put(this.controller.calibration.amiOffsetZ);
      localJSONArray1.put(this.controller.calibration.amiGainX);
      localJSONArray1.put(this.controller.calibration.amiGainY);
      localJSONArray1.put(this.controller.calibration.amiGainZ);
      localJSONObject5.put("AMI_cali_param", localJSONArray1);
      JSONArray localJSONArray2 = new JSONArray();
      localJSONArray2.put(this.controller.calibration.accScaleX);
      localJSONArray2.put(this.controller.calibration.accScaleY);
      localJSONArray2.put(this.controller.calibration.accScaleZ);
      localJSONArray2.put(this.controller.calibration.accBiasX);
      localJSONArray2.put(this.controller.calibration.accBiasY);
      localJSONArray2.put(this.controller.calibration.accBiasZ);
      localJSONObject5.put("device_acc_param", localJSONArray2);
      JSONArray localJSONArray3 = new JSONArray();
      localJSONArray3.put(this.controller.calibration.gyroDriftX);
      localJSONArray3.put(this.controller.calibration.gyroDriftY);
      localJSONArray3.put(this.controller.calibration.gyroDriftZ);
      localJSONArray3.put(this.controller.calibration.accDriftX);
      localJSONArray3.put(this.controller.calibration.accDriftY);
      localJSONArray3.put(this.controller.calibration.accDriftZ);
      localJSONObject5.put("device_zero_drift_param", localJSONArray3);
      localJSONObject4.put("sensor_info", localJSONObject5);
      JSONObject localJSONObject6 = new JSONObject();
      localJSONObject6.put("swing_detect_tot", this.controller.sensorStateInfo.swingDetectTotal);
      localJSONObject6.put("bat_vol", this.controller.sensorStateInfo.batteryVoltage);
      localJSONObject6.put("swing_cnt", this.controller.sensorStateInfo.swingCount);
      localJSONObject6.put("sys_time", this.controller.sensorStateInfo.systemTime);
      localJSONObject6.put("flash_wr_pointer", this.controller.sensorStateInfo.flashWritePointer);
      localJSONObject6.put("flash_rd_pointer", this.controller.sensorStateInfo.flashReadPointer);
      localJSONObject6.put("sport_type", this.controller.sensorStateInfo.sportType);
      localJSONObject6.put("user_config", this.controller.sensorStateInfo.userConfig);
      localJSONObject6.put("eng_status", this.controller.sensorStateInfo.engineStatus);
      localJSONObject6.put("error_recd", this.controller.sensorStateInfo.errorRecord);
      localJSONObject6.put("dbg_reg", this.controller.sensorStateInfo.debugRegister);
      localJSONObject4.put("sensor_state", localJSONObject6);
      JSONArray localJSONArray5 = new JSONArray();
      double[] arrayOfDouble = new double[15];
      // Calibration values are read only for a positive triggerer; otherwise nine zeros are sent.
      // Only elements 6 to 14 of the fifteen go into the request.
      if (this.triggerer > 0)
        this.controller.getCalibData(arrayOfDouble);
      localJSONArray5.put(arrayOfDouble[6]);
      localJSONArray5.put(arrayOfDouble[7]);
      localJSONArray5.put(arrayOfDouble[8]);
      localJSONArray5.put(arrayOfDouble[9]);
      localJSONArray5.put(arrayOfDouble[10]);
      localJSONArray5.put(arrayOfDouble[11]);
      localJSONArray5.put(arrayOfDouble[12]);
      localJSONArray5.put(arrayOfDouble[13]);
      localJSONArray5.put(arrayOfDouble[14]);
      localJSONObject4.put("calibration_info", localJSONArray5);
      localJSONObject3.put("content", localJSONObject4);
      localJSONObject1.put("content", localJSONObject3);
      // the logged copy leaves out the auth token
      JSONObject loggedRequest = new JSONObject(localJSONObject1.toString());
      // Reparsing made a separate object, so removing the token here leaves it in the request that
      // is posted.
      loggedRequest.remove("auth_token");
      LogUtil.logInfo("BluetoothDataProcessor", "upload sensor state request=" + loggedRequest.toString(2));
      // The post runs inside this log call, and its result is only logged, not checked. A
      // JSONException while building the request drops the upload with no log line.
      LogUtil.logInfo("BluetoothDataProcessor", "upload sensor state result=" + HttpApiClient.getInstance().postJson(NetworkConfig.BASE_URL + "api/2/log/device_info.json", localJSONObject1.toString()));
    }
    catch (JSONException localJSONException)
    {
    }
    catch (LocalizedException localLocalizedException)
    {
      // A failed post is logged and the task ends; it does not retry.
      LogUtil.logInfo("BluetoothDataProcessor", "upload sensor state fails:" + localLocalizedException.getMessage());
    }
    return null;
  }
}
