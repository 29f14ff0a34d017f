/*
 * Builds a JSON report of the connected sensor and posts it to the server, as an AsyncTask so the
 * work runs on a background thread. Every sensor value comes from the controller given at
 * construction: its MAC bytes, sensor info, calibration fields and state counters. They are read
 * when the task runs, not when it is built. The request has auth_token and version at the top
 * level and one "content" entry with phone fields, which holds a nested "content" with
 * sensor_info, sensor_state and calibration_info. JSON and LocalizedException failures end the
 * upload inside the method, so the task returns null either way.
 */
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

class SensorStateUploadTask extends AsyncTask<Integer, Void, Void>
{
  /**
   * Source of every value in the report; its fields are read on the background thread when
   * uploadSensorState runs.
   */
  final BluetoothConnController controller;

  final SwingDataProcessor owner;
  /**
   * Reason code sent as the triggerer field; SwingDataProcessor passes 1, 2, 4, 11, 12 or 14
   * depending on the calibration result and reset mode. A positive value also makes the report
   * include the controller's calibration data.
   */
  final int triggerer;

  SensorStateUploadTask(SwingDataProcessor dataProcessor, BluetoothConnController bluetoothConnController, int triggerer)
  {
    this.owner = dataProcessor;
    this.controller = bluetoothConnController;
    this.triggerer = triggerer;
  }

  @Override
  protected Void doInBackground(Integer[] params)
  {
    // AsyncTask runs this off the main thread, so the network post in uploadSensorState does not
    // block the UI.
    return uploadSensorState(params);
  }

  protected Void uploadSensorState(Integer[] ints)
  {
    JSONObject request = new JSONObject();
    JSONObject entry = new JSONObject();
    try
    {
      request.put("auth_token", GlobalState.getInstance().getCurrentUser().getAuthtoken());
      request.put("version", 1);
      // Each of the six bytes is masked with 0xff to its unsigned value and printed in decimal,
      // not hex, then joined with colons; bytes 0x0A, 0x00, 0xFF, 0x01, 0x02, 0x03 give
      // "10:0:255:1:2:3". macAddress must hold at least six entries.
      entry.put("mac_address",
          String.format("%d", Integer.valueOf(this.controller.macAddress[0] & 0xff)) + ":"
          + String.format("%d", Integer.valueOf(this.controller.macAddress[1] & 0xff)) + ":"
          + String.format("%d", Integer.valueOf(this.controller.macAddress[2] & 0xff)) + ":"
          + String.format("%d", Integer.valueOf(this.controller.macAddress[3] & 0xff)) + ":"
          + String.format("%d", Integer.valueOf(this.controller.macAddress[4] & 0xff)) + ":"
          + String.format("%d", Integer.valueOf(this.controller.macAddress[5] & 0xff)));
      entry.put("phone_model", Build.MODEL);
      entry.put("phone_os", "Android " + Build.VERSION.RELEASE);
      entry.put("triggerer", this.triggerer);
      // Phone clock in epoch milliseconds at the moment the report is built.
      entry.put("client_created", System.currentTimeMillis());
      JSONObject entryContent = new JSONObject();
      JSONObject sensorInfo = new JSONObject();
      sensorInfo.put("oem_id", this.controller.sensorInfo.oemId);
      JSONArray amiParams = new JSONArray();
      amiParams.put(this.controller.calibration.amiOffsetX);
      amiParams.put(this.controller.calibration.amiOffsetY);
      amiParams.put(this.controller.calibration.amiOffsetZ);
      amiParams.put(this.controller.calibration.amiGainX);
      amiParams.put(this.controller.calibration.amiGainY);
      amiParams.put(this.controller.calibration.amiGainZ);
      sensorInfo.put("AMI_cali_param", amiParams);
      JSONArray accParams = new JSONArray();
      accParams.put(this.controller.calibration.accScaleX);
      accParams.put(this.controller.calibration.accScaleY);
      accParams.put(this.controller.calibration.accScaleZ);
      accParams.put(this.controller.calibration.accBiasX);
      accParams.put(this.controller.calibration.accBiasY);
      accParams.put(this.controller.calibration.accBiasZ);
      sensorInfo.put("device_acc_param", accParams);
      JSONArray zeroDriftParams = new JSONArray();
      zeroDriftParams.put(this.controller.calibration.gyroDriftX);
      zeroDriftParams.put(this.controller.calibration.gyroDriftY);
      zeroDriftParams.put(this.controller.calibration.gyroDriftZ);
      zeroDriftParams.put(this.controller.calibration.accDriftX);
      zeroDriftParams.put(this.controller.calibration.accDriftY);
      zeroDriftParams.put(this.controller.calibration.accDriftZ);
      sensorInfo.put("device_zero_drift_param", zeroDriftParams);
      entryContent.put("sensor_info", sensorInfo);
      JSONObject sensorState = new JSONObject();
      sensorState.put("swing_detect_tot", this.controller.sensorStateInfo.swingDetectTotal);
      sensorState.put("bat_vol", this.controller.sensorStateInfo.batteryVoltage);
      sensorState.put("swing_cnt", this.controller.sensorStateInfo.swingCount);
      sensorState.put("sys_time", this.controller.sensorStateInfo.systemTime);
      sensorState.put("flash_wr_pointer", this.controller.sensorStateInfo.flashWritePointer);
      sensorState.put("flash_rd_pointer", this.controller.sensorStateInfo.flashReadPointer);
      sensorState.put("sport_type", this.controller.sensorStateInfo.sportType);
      sensorState.put("user_config", this.controller.sensorStateInfo.userConfig);
      sensorState.put("eng_status", this.controller.sensorStateInfo.engineStatus);
      sensorState.put("error_recd", this.controller.sensorStateInfo.errorRecord);
      sensorState.put("dbg_reg", this.controller.sensorStateInfo.debugRegister);
      entryContent.put("sensor_state", sensorState);
      JSONArray calibrationInfo = new JSONArray();
      // Stays all zeros unless triggerer is positive, so a non-positive triggerer uploads nine
      // zeros. getCalibData fills 15 values, but only indices 6 to 14 go into calibration_info.
      double[] calibData = new double[15];
      if (this.triggerer > 0)
        this.controller.getCalibData(calibData);
      calibrationInfo.put(calibData[6]);
      calibrationInfo.put(calibData[7]);
      calibrationInfo.put(calibData[8]);
      calibrationInfo.put(calibData[9]);
      calibrationInfo.put(calibData[10]);
      calibrationInfo.put(calibData[11]);
      calibrationInfo.put(calibData[12]);
      calibrationInfo.put(calibData[13]);
      calibrationInfo.put(calibData[14]);
      entryContent.put("calibration_info", calibrationInfo);
      entry.put("content", entryContent);
      request.put("content", entry);
      // the logged copy leaves out the auth token
      JSONObject loggedRequest = new JSONObject(request.toString());
      loggedRequest.remove("auth_token");
      LogUtil.logInfo("BluetoothDataProcessor", "upload sensor state request=" + loggedRequest.toString(2));
      // Posts the full request, token included, to api/2/log/device_info.json under
      // NetworkConfig.BASE_URL, and logs whatever postJson returns.
      LogUtil.logInfo("BluetoothDataProcessor", "upload sensor state result=" + HttpApiClient.getInstance().postJson(NetworkConfig.BASE_URL + "api/2/log/device_info.json", request.toString()));
    }
    catch (JSONException e)
    {
    }
    catch (LocalizedException e)
    {
      // A failed post is only logged; nothing is retried and the task still returns null.
      LogUtil.logInfo("BluetoothDataProcessor", "upload sensor state fails:" + e.getMessage());
    }
    return null;
  }
}
