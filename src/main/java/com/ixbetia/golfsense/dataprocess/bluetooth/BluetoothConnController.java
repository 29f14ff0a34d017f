/*
 * Drives a Bluetooth motion sensor. Commands are framed as 16- or 168-byte packets that start 0xAA
 * 0x55 and are passed to a DisconnectNotifier; replies given to parseBuffer are cut into frames
 * and dispatched by parseOnePackage. Register and RAM commands run one at a time under
 * commandPending, and each send arms a Timer task whose stamp lets onCommandTimeout retry or give
 * up. The connection handshake advances through initStep, with each reply or final timeout
 * choosing the next command in runInitStep. Swing frames go into swingRecords or trackSwings with
 * one semaphore permit each, and the run() thread consumes them. Firmware update chains IAP,
 * shutdown, length-check, chunk and finish frames, and saves its stage.
 */
package com.ixbetia.golfsense.dataprocess.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.Toast;

import com.ixbetia.golfsense.AppConstants;
import com.ixbetia.golfsense.AppContext;
import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.data.models.ChangeTypeMessage;
import com.ixbetia.golfsense.data.models.ZGClubsBean;
import com.ixbetia.golfsense.data.models.ZGSwingsBean;
import com.ixbetia.golfsense.data.models.ZGUsersBean;
import com.ixbetia.golfsense.data.prefs.SettingsPrefs;
import com.ixbetia.golfsense.ui.widget.DataSyncProgressDialog;
import com.ixbetia.golfsense.util.EventTracker;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.golfsense.util.LogUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import java.util.Timer;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The run() loop of this Runnable is started on its own thread by onCreate and consumes queued
 * swing data. The other methods run on the threads that deliver broadcasts, connector callbacks
 * and Timer tasks, and they share the fields below; most shared fields are read and written
 * without locking.
 */
public class BluetoothConnController implements Runnable {

    /**
     * Created lazily by onResume, connectTo or startDataTransmit, and dropped by
     * terminateSocketsFromAddress so that the next start builds a new one; while it is null,
     * sendPacket writes nothing but still reports 1.
     */
    DisconnectNotifier socketConnector = null;
    /**
     * Set to 3 before each swing frame is decoded, and stored in every SensorPacket built from
     * that frame.
     */
    byte swingSensorMode = 3;
    boolean connectionReady = false;

    BluetoothAdapter bluetoothAdapter = null;
    String connectedAddress = null;
    /**
     * Holds the six-byte MAC arrays of bonded devices chosen by connectGolfsense; it is emptied at
     * the start of each attempt.
     */
    public ArrayList connectedDevices = new ArrayList();
    /**
     * Reset to 0 at the start of each connectGolfsense attempt.
     */
    public byte connectionFlag = 0;
    /**
     * Filled by updateUserParams before each frame is processed: [0] is the hand code (1
     * right-handed, 2 left-handed), [1] is the impact-detection switch as 1 or 0, and [2] is set
     * to 0.
     */
    public int[] swingParams = new int[3];
    /**
     * Club length and user height, each divided by 100 in updateUserParams, plus a third entry set
     * to 0.
     */
    public double[] userBodyParams = new double[3];
    public ArrayList trackSwings = new ArrayList();
    public ArrayList swingRecords = new ArrayList();
    /**
     * 32768 bytes long; bufferLength counts the valid bytes at its start.
     */
    public byte[] rawBuffer = new byte[32768];
    public int unusedInt = 0;
    /**
     * Count of valid bytes that parseBuffer reads from the buffer it is given. parseBuffer
     * rewrites it to the number of leftover bytes, and startDumpFlash and the end of the handshake
     * reset it to 0.
     */
    public int bufferLength = 0;
    /**
     * Reset to 0 together with bufferLength by startDumpFlash and by the end of the handshake.
     */
    public long lastDataTime = 0L;
    /**
     * Last calibration block read from the sensor's RAM by parseSensorData. writeCalibration adds
     * offsets to its values, and onCalibrationRead compares it with what was written.
     */
    public SensorCalibration calibration = new SensorCalibration();
    /**
     * Defaults that parseSensorData replaces as a group only when every accelerometer scale is
     * within 0.2 of 1; all of them go to setCalibrationParameter after each calibration read. The
     * acceleration default has 9.8 on the third axis.
     */
    private double[] zeroDriftAcc = new double[]{0.0D, 0.0D, 9.8D};
    private double[] zeroDriftGyro = new double[]{0.0D, 0.0D, 0.0D};
    private double[] multiplyPlusAcc = new double[]{0.0D, 0.0D, 0.0D};
    private double[] multiplyAcc = new double[]{1.0D, 1.0D, 1.0D};
    /**
     * Offsets are in entries 0-2 and gains in 3-5. parseSensorData forces the gains to 2048, so
     * entries 3-5 stay 2048 whether or not the block read is taken over.
     */
    private int[] amiLibOffset = new int[]{0, 0, 0, 2048, 2048, 2048};
    /**
     * Gates all traffic: while it is false, sendPacket returns -1 and sends nothing,
     * onCommandTimeout ignores timeouts, transferUpgradeFile stops, and readBatteryVoltage cancels
     * the polling timer.
     */
    public boolean initialized = false;
    public boolean golfsenseConnected = false;
    /**
     * While true, connectGolfsense refuses a new attempt and returns -1; it is set as soon as a
     * matching device has been asked to connect.
     */
    public boolean golfsenseConnecting = false;
    public int hipRotationFlag = 0;

    /**
     * Both sequence markers are reset to -1 by stopDataTransmit.
     */
    short lastSeqA = -1;
    short lastSeqB = -1;

    long lastTrackTime = 0L;
    /**
     * Phone time in seconds, taken when the sensor state is parsed. Together with deviceTime,
     * which is read from the sensor, it gives the shift that handleSwingInfo applies to dumped
     * swing times.
     */
    int sysTime = 0;
    int deviceTime = 0;
    /**
     * Subtracted from live raw-swing timestamps in handleRawSwing.
     */
    private int timeOffset = 0;
    /**
     * Current handshake stage. runInitStep sends the command for it, and reply handlers or
     * exhausted retries move it on.
     */
    InitStep initStep = InitStep.init_step_start;
    /**
     * True while a timeout task is armed. The send methods arm a new one only when it is false,
     * and a reply or the timeout itself clears it, so the senders keep at most one command timeout
     * armed.
     */
    boolean timeoutScheduled = false;
    /**
     * Busy flag for register, RAM, flash, calibration and length-check commands: while it is true,
     * those senders log, send nothing and return 0. A reply accepted by parseOnePackage, or a
     * handled timeout, clears it.
     */
    boolean commandPending = false;
    /**
     * When false, parseOnePackage still ends the wait for a reply but ignores the frame's
     * contents.
     */
    boolean parsingEnabled = false;
    /**
     * Set at the final handshake step. Afterwards, reply handlers broadcast results instead of
     * advancing initStep, and changeSensorType accepts only types 64 and 65.
     */
    boolean initFinished = false;
    boolean trackPending = false;
    private int batteryVoltage = 0;
    /**
     * Sport type reported by the sensor: 65 routes queued data to the frame path in run() and
     * makes isGolfSport true, and 64 routes it to the group path.
     */
    private int sensorType = 0;
    /**
     * Result of the last processNextQueuedFrame call; during a dump, a 1 counts as a delivered
     * swing in run().
     */
    private byte trackResult = 0;
    /**
     * Reset-sensor axis (1 to 3) of the calibration running now; 0 is a plain calibration.
     */
    byte resetSensorMode = 0;
    public long timestamp = -1L;
    /**
     * Time of the latest command send. Each timeout task keeps a copy, and onCommandTimeout acts
     * only while that copy still matches, so a task from an earlier command does nothing once a
     * newer command has been stamped.
     */
    private long lastCommandTime = 0L;
    /**
     * Byte count of the last writeCalibration write, kept so that onCalibrationRead can repeat the
     * same writeRam.
     */
    int calibLength;
    /**
     * Type of the command awaiting a reply, or 0 when none is pending: 1 register read, 2 register
     * write, 3 flash dump, 4 RAM dump, 5 RAM write, 7 calibration, 33 length check.
     * parseOnePackage uses it to drop unrelated frames, and getStatus reports it.
     */
    byte lastCommandType = 0;
    private byte lastCommandAddr = 0;
    /**
     * One counter shared by every retried command. It counts resends of whichever command timed
     * out or failed, and it resets to 0 on giving up or when a reply arrives while a timeout is
     * armed.
     */
    byte retryCount = 0;
    private byte unusedByte = 0;
    /**
     * Number of swings stored on the sensor, from register 48 or the sensor state; dumpCount
     * counts how many of them a dump has delivered so far.
     */
    public int swingCountFlash = 0;
    public int dumpCount = 0;
    private int batteryCycles = 0;
    /**
     * Id of the previous swing sample, or -1 when there is none; a change logs a new swing.
     * Swing-count reads and sport-type changes reset it.
     */
    private byte lastSwingId = -1;
    private byte swingId = -1;
    /**
     * Per-sample 16-bit word split by the decoders: bits 14-15 give swingId, bit 13 gives
     * swingFlag, and bits 0-11 remain here.
     */
    private int swingRaw = 0;
    private byte swingFlag = 0;
    /**
     * Phone time in milliseconds when the latest swing-info frame arrived; live swing timestamps
     * are built from it.
     */
    private long swingTime = 0L;
    /**
     * Holds a frame that parseBuffer found complete but with no header after it, for the
     * PendingPacketTask that runs 500 ms later.
     */
    byte[] trackBuffer = new byte[168];
    /**
     * Incremented for each frame deferred that way, and passed to its task.
     */
    public int trackIndex = 0;
    public int unusedCount = 0;
    public int unusedCount2 = 0;
    /**
     * Frame length chosen from the type byte in parseBuffer: 16 for the short reply and event
     * types, 168 for the data types 19 to 23.
     */
    public short trackLength = 0;
    /**
     * Taken from payload bytes 10-15 of the calibration RAM dump.
     */
    public byte[] macAddress = new byte[6];
    /**
     * Eight bytes from the two MAC register reads: payload bytes 6-9 of the address-0 reply go to
     * entries 0-3, and those of the address-1 reply go to entries 4-7.
     */
    private byte[] macBuffer = new byte[8];
    public SensorInfo sensorInfo = new SensorInfo();
    public SensorPacket2 swingInfo = new SensorPacket2();
    public SensorStateInfo sensorStateInfo = new SensorStateInfo();
    /**
     * Daemon timer shared by all command timeout tasks.
     */
    Timer commandTimer = new Timer(true);
    /**
     * 1 while the battery-voltage timer in calibTimer is running, 0 otherwise; it keeps a second
     * timer from being scheduled.
     */
    byte calibTimerFlag = 0;
    /**
     * The four bytes of the sensor state word stateQ, most significant first; needsFirmwareUpdate
     * compares entries 1 to 3 with the app's defaults.
     */
    public byte[] sensorState = new byte[4];
    /**
     * 0 for live data, 1 while stored swings are being dumped, and 2 once the dumped count has
     * reached swingCountFlash.
     */
    public byte dumpFlag = 0;
    /**
     * One permit per queued record or group. run() takes one permit per pass, so the number of
     * releases sets how many passes it makes.
     */
    final Semaphore swingAvailableSignal = new Semaphore(0);
    /**
     * Hand code written to register 53: 1 unless the user is left-handed, in which case it is 2.
     */
    private byte userHand = 1;
    private byte defaultHand = 0;
    /**
     * Mount code, 1 or 2; any other request falls back to 2. It is passed into each
     * TennisPackageData.
     */
    private byte mountType = 2;
    /**
     * Command code of the last calibration write and its retry count, used by onCalibrationRead to
     * repeat that write once.
     */
    byte calibCmdType = 0;
    byte calibRetry = 0;
    /**
     * The 12 floats last written by writeCalibration; the first three are compared with the
     * read-back biases to confirm the write.
     */
    float[] calibFloats = new float[12];
    /**
     * Packed form of calibFloats at 4 bytes per float; its 152 bytes fit the data area of a
     * 168-byte frame.
     */
    byte[] calibBytes = new byte[152];
    SwingDataProcessor byteUtils = new SwingDataProcessor();
    /**
     * Daemon timer that runs BatteryVoltageTask every 14 seconds after a 14-second delay. It is
     * started at the end of the handshake and cancelled by readBatteryVoltage once initialized is
     * false.
     */
    Timer calibTimer;
    /**
     * Set by changeMode; while it is true, run() hands queued data to the frame path whatever the
     * sensor type.
     */
    AtomicBoolean calibrating = new AtomicBoolean(false);
    /**
     * The IAP and shutdown requests each create a fresh daemon timer, because a cancelled Timer
     * can't schedule again. The ack flags turn true when the matching reply frame arrives.
     */
    Timer iapTimer = new Timer(true);
    AtomicBoolean iapAck = new AtomicBoolean(false);
    Timer shutdownTimer = new Timer(true);
    AtomicBoolean shutdownAck = new AtomicBoolean(false);
    /**
     * Size of the firmware asset, set by startFileTransfer. It bounds the transfer, sizes the last
     * chunk and is the base for progress percentages; the length-check reply is compared with it.
     */
    int firmwareLength = 0;
    /**
     * Set true when the length-check reply matches firmwareLength.
     */
    AtomicBoolean startTransferDone = new AtomicBoolean(false);
    /**
     * Set true when the transfer reply, type 50, arrives.
     */
    AtomicBoolean transferSuccess = new AtomicBoolean(false);
    /**
     * Held by PendingPacketTask while it parses a delayed frame.
     */
    Object syncLock = new Object();
    AtomicInteger dumpCounter = new AtomicInteger();
    /**
     * Named, non-daemon timer on which each DumpTask is scheduled 5 seconds ahead.
     */
    Timer dumpTimer = new Timer("dataDumpTimer");
    /**
     * Firmware-update stage, mirrored in SettingsPrefs so that it survives a restart. Stages set
     * here: 1 IAP sent, 2 IAP acknowledged, 3 shutdown sent, 4 shutdown acknowledged, 5
     * sensor-state read gave up, 6 or 8 length acknowledged.
     */
    private AtomicInteger firmwareState;
    public Context context;
    private ConnectionReceiver connectionReceiver;
    /**
     * Passed to each DisconnectNotifier this class creates; it exists only after onCreate.
     */
    BluetoothMessageHandler connectionCallback;
    /**
     * Fallback user and club, read in the constructor and used by updateUserParams when the
     * current ones are not set.
     */
    private ZGUsersBean pgaUser;
    private ZGClubsBean pgaClub;
    /**
     * The sensor state bytes as text: bytes 1, 3, 5, 1 become "1 3_5_1".
     */
    public String sensorStateText;
    /**
     * When true during a dump, dumped swing frames are counted and discarded instead of being
     * processed.
     */
    public boolean dumpingFlag;
    /**
     * Opened in the constructor; it stays null if the file can't be created.
     */
    FileWriter debugLogWriter;
    /**
     * Monitor on which onSportTypeRead waits for the user to choose a sport; another thread must
     * call notify on it, or the waiting thread stays blocked.
     */
    public static ChangeTypeMessage sportsTypeLock = new ChangeTypeMessage();
    /**
     * Created in onCreate only when a Bluetooth adapter exists, and passed into each
     * TennisPackageData.
     */
    SwingModelLoader deviceConfig;
    /**
     * Static, so the flag is shared by all instances; startDataTransmit clears it and
     * stopDataTransmit sets it.
     */
    static boolean stopTransmitting = false;
    /**
     * Set when the connector reports that the phone's Bluetooth settings do not allow a link.
     */
    boolean settingIncorrect = false;
    /**
     * Listener for the phone's own accelerometer and gyroscope, registered in onCreate.
     */
    static SensorDataCollector sensorListener;

    /**
     * Reads the fallback user and the first stored club, so at least one club must exist or get(0)
     * fails. A failure to open the debug log is only printed, and the saved firmware-update stage
     * is restored last.
     */
    public BluetoothConnController(Context contect) {
        this.context = contect;
        pgaUser = DatabaseManager.getInstance().getPgaUser();
        pgaClub = DatabaseManager.getInstance().getPgaClubs().get(0);

        try {
            debugLogWriter = new FileWriter(AppConstants.dataDirectory + File.separator + "debugLogUtil.txt");
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.initFirmwareUpdate();
    }

    /**
     * Must run before any connection, because it creates connectionCallback and the receiver. Only
     * when an adapter exists does it register the phone's motion sensors, build deviceConfig and
     * start the run() thread. Hip rotation is switched on only when both phone sensors exist.
     */
    public void onCreate() {
        LogUtil.logDebug("BluetoothConnController", "BluetoothConnController[onCreate]");

        connectionCallback = new BluetoothMessageHandler(this);
        connectionReceiver = new ConnectionReceiver(this);
        // One receiver object handles all eight actions, each registered with its own filter.
        context.registerReceiver(connectionReceiver, new IntentFilter("SEND_MSG_FROM_BT_ACTION"));
        context.registerReceiver(connectionReceiver, new IntentFilter("CONNECT_REQUEST_ACTION"));
        context.registerReceiver(connectionReceiver, new IntentFilter("DISCONNECT_REQUEST_ACTION"));
        context.registerReceiver(connectionReceiver, new IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED"));
        context.registerReceiver(connectionReceiver, new IntentFilter("android.bluetooth.device.action.ACL_DISCONNECTED"));
        context.registerReceiver(connectionReceiver, new IntentFilter("android.bluetooth.device.action.ACL_CONNECTED"));
        context.registerReceiver(connectionReceiver, new IntentFilter("GET_SERIVICE_STATUS_ACTION"));
        context.registerReceiver(connectionReceiver, new IntentFilter("tennis.APP_RESUME"));

        // With no adapter, deviceConfig stays null and the run() thread never starts, so nothing
        // consumes the swing queues.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            if (GlobalState.getInstance().isTipsEnabled()) {
                Toast.makeText(context, "Bluetooth is not available", Toast.LENGTH_LONG).show();
            }
        } else {
            SensorManager accelManager = (SensorManager) AppContext.getAppContext().getSystemService(Context.SENSOR_SERVICE);
            Sensor accelerometer = accelManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            Sensor gyroscope = accelManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
            sensorListener = SensorDataCollector.getInstance();
            accelManager.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_GAME);
            accelManager.registerListener(sensorListener, gyroscope, SensorManager.SENSOR_DELAY_GAME);
            if (accelerometer == null || gyroscope == null) {
                LogUtil.logInfo("SensorDebug", "accelerometer exist?" + (accelerometer == null) +
                        "//gyroscope exist?" + (gyroscope == null));
            } else {
                GlobalState.getInstance().setHipRotation(true);
                LogUtil.logInfo("SensorDebug", "sensors exist, hip rotation open");
            }
            deviceConfig = new SwingModelLoader();

            // Starts the consumer loop, which blocks on swingAvailableSignal until the parsers
            // queue data.
            new Thread(this).start();
        }
    }

    /**
     * Starts a connector only when none exists and a signed-in user has an id other than 1;
     * otherwise it does nothing.
     */
    public void onResume() {
        ZGUsersBean user = GlobalState.getInstance().getCurrentUser();
        if (socketConnector == null && user != null && user.get__id() != 1) {
            socketConnector = new DisconnectNotifier(context, connectionCallback);
            socketConnector.start();
        }
    }

    /**
     * Requires that onCreate found an adapter. When no connector exists, a new one is started
     * before the connect request; in both cases the device is looked up from the address text.
     */
    void connectTo(String address) {
        LogUtil.logDebug("BluetoothConnController", "connecting to!!!" + address);
        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
        if (socketConnector == null) {
            socketConnector = new DisconnectNotifier(context, connectionCallback);
            socketConnector.start();
            socketConnector.connect(device);
        } else {
            socketConnector.connect(device);
        }
    }

    void disconnectTo(String address) {
        LogUtil.logDebug("BluetoothConnController", "disconnectTo!!!" + address);
        if (socketConnector != null) {
            socketConnector.disconnect(address);
        }
    }

    /**
     * Closes the link for the address and drops the connector even when none existed, so the next
     * start builds a new one.
     */
    private void terminateSocketsFromAddress(String address) {
        LogUtil.logError("BluetoothConnController", "terminatedSocketsFromAddress!!!");
        if (socketConnector != null) {
            socketConnector.closeSocket(address);
        }
        socketConnector = null;
    }

    /**
     * Creates firmwareState, which stays 0 unless a positive stage was saved. This must run before
     * any firmware step sets the stage.
     */
    private void initFirmwareUpdate() {
        int state = SettingsPrefs.getFirmwareUpdateState(context);
        firmwareState = new AtomicInteger();
        if (state > 0) {
            LogUtil.logInfo("BluetoothConnControllerota", "initFirmwareUpdate state =" + state);
            firmwareState.set(state);
        }

    }

    /**
     * Keeps memory and settings in step, so a restarted app resumes from the same stage.
     */
    private void setFirmwareUpdateState(int state) {
        firmwareState.set(state);
        SettingsPrefs.setFirmwareUpdateState(context, state);
    }

    /**
     * Clears the static stop flag and starts a connector if none exists; it reports true in every
     * case.
     */
    public boolean startDataTransmit() {
        LogUtil.logDebug("BluetoothConnController", "bth_api_start_data_transmit");
        stopTransmitting = false;
        if (socketConnector == null) {
            socketConnector = new DisconnectNotifier(context, connectionCallback);
            socketConnector.start();
        }
        return true;
    }

    /**
     * Resets sequence markers and swing times, sets the stop flag, and closes the connector for
     * connectedAddress before forgetting that address. It reports true in every case.
     */
    public boolean stopDataTransmit() {
        LogUtil.logDebug("BluetoothConnController", "bth_api_stop_data_transmit");
        lastTrackTime = 0L;
        swingTime = 0L;
        lastSeqA = -1;
        lastSeqB = -1;

        stopTransmitting = true;

        terminateSocketsFromAddress(connectedAddress);
        connectedAddress = null;

        return true;
    }

    public void getBatteryState() {
        LogUtil.logDebug("BluetoothConnController", "bth_api_get_battery_state");
    }

    /**
     * Holds the value from the last register 46 reply or sensor-state dump, and 0 before either
     * has arrived.
     */
    public int getBatteryVoltage() {
        return batteryVoltage;
    }

    public native int getCalibData(double[] arg1);
    public native int motionSwingProcess();
    public native int setCancelCalibration();


    /**
     * Starts a manual calibration; resetMode is the reset-sensor axis (1 to 3), or 0 for a plain
     * calibration. calibrating makes run() process frames regardless of sensor type; old records
     * are cleared first.
     */
    public void changeMode(byte resetMode) {
        LogUtil.logDebug("BluetoothConnController", "bth_api_start_manual_cali");
        LogUtil.logInfo("BluetoothConnController", "[calidebug]isInCali true ");
        calibrating.set(true);
        resetSensorMode = resetMode;
        clearDataCache();
        // Sends the type 7 frame, which keeps the command lock until its reply or timeout.
        // setStartCalibration is then called right away, without waiting for that reply.
        setCalibration(150);
        LogUtil.logInfo("BluetoothConnController", "[calidebug]bth_api_start_manual_cali setStartCalibration");
        setStartCalibration();
        LogUtil.logInfo("BluetoothConnController", "[calidebug]bth_api_start_manual_cali setStartCalibration END");
    }

    public native int setStartCalibration();

    /**
     * Only calls the native cancel; the calibrating flag set by changeMode keeps its value.
     */
    public void cancelManualCali() {
        LogUtil.logDebug("BluetoothConnController", "[calidebug]bth_api_cancel_manual_cali");
        setCancelCalibration();
    }

    public native int importMotionDataSwing(int[] arg1, double[] arg2, short[] arg3, float[] arg4, double[] arg5,
                                            double[] arg6, int arg7, int arg8, int arg9, int arg10, int arg11);

    public void setTimestamp(long time) {
        timestamp = time;
    }

    /**
     * True only for sport type 65, the type that run() sends to the frame path.
     */
    public boolean isGolfSport() {
        return sensorType == 65 ? true : false;
    }

    public native int getMetaData(double[] arg1, int[] arg2);

    public native int getSwingClubData(int arg1, double[] arg2, double[] arg3, double[] arg4);

    public native int getSwingHandData(int arg1, double[] arg2, double[] arg3, double[] arg4);

    public native int getSwingOtherOriginData(int arg1, double[] arg2, double[] arg3, double[] arg4, double[] arg5);

    public native int getManuallyCalibrationZeroDrift(double[] arg1, double[] arg2, double[] arg3, double[] arg4);

    /**
     * Packs status into one byte: the pending command type in the low bits, plus 16 when
     * initialized and 32 when the handshake has finished. Example: a pending register read (1)
     * with both flags gives 1 | 16 | 32 = 49.
     */
    public byte getStatus() {
        byte result = lastCommandType;
        if (initialized) {
            result |= 16;
        }

        if (initFinished) {
            result |= 32;
        }

        LogUtil.logDebug("BluetoothConnController", "[bth_api_get_status]isConnected, bth_inited=" + initialized + ","
                + initFinished);
        return result;
    }

    /**
     * Resets the receive counters before asking the sensor for its stored swings, so leftover
     * bytes are not parsed along with the dump.
     */
    public byte startDumpFlash() {
        lastDataTime = 0L;
        bufferLength = 0;
        return dumpFlash();
    }

    /**
     * Only command 16 is handled; anything else returns 0 and sends nothing. Entries 0-2 and 9-11
     * of offsets are added to the values last read from the device; entries 3-8 are taken from the
     * device unchanged. count floats are packed at 4 bytes each, so 12 floats make a 48-byte
     * write. count may be at most 12, the size of calibFloats.
     */
    public byte writeCalibration(byte cmdType, float[] offsets, int count) {
        byte result = 0;

        if (cmdType == 16) {
            calibRetry = 0;
            calibFloats[0] = offsets[0] + calibration.accBiasX;
            calibFloats[1] = offsets[1] + calibration.accBiasY;
            calibFloats[2] = offsets[2] + calibration.accBiasZ;
            calibFloats[3] = calibration.accScaleX;
            calibFloats[4] = calibration.accScaleY;
            calibFloats[5] = calibration.accScaleZ;
            calibFloats[6] = calibration.accDriftX;
            calibFloats[7] = calibration.accDriftY;
            calibFloats[8] = calibration.accDriftZ;
            calibFloats[9] = offsets[9] + calibration.gyroDriftX;
            calibFloats[10] = offsets[10] + calibration.gyroDriftY;
            calibFloats[11] = offsets[11] + calibration.gyroDriftZ;

            int i;
            for (i = 0; i < count; ++i) {
                SwingDataProcessor.floatToBytes(calibFloats[i], calibBytes, i * 4);
            }

            calibCmdType = cmdType;
            calibLength = count * 4;
            // writeRam blocks this thread for 2.5 s and then reads the calibration back, so
            // success is reported later by onCalibrationRead, not by this return value.
            result = writeRam(calibCmdType, calibBytes, calibLength);
        }

        return result;
    }

    /**
     * Maps the flag to a hand code (0 to 1, 1 to 2) without sending anything; any other value sets
     * 1 and returns false.
     */
    public boolean setUserHand(byte isLeftHanded) {
        boolean result = true;

        LogUtil.logInfo("BluetoothConnController", "bth_api_set_user_hand =" + isLeftHanded);
        if (isLeftHanded == 0) {
            userHand = 1;
        } else if (isLeftHanded == 1) {
            userHand = 2;
        } else {
            userHand = 1;
            result = false;
        }

        return result;
    }

    /**
     * Uses the same mapping, but an unknown value quietly becomes 1. It then writes register 53
     * and returns true only when writeRegister handed the frame over, so false also means another
     * command was still pending or the link is not initialized.
     */
    public boolean updateUserHand(byte isLeftHanded) {
        LogUtil.logInfo("BluetoothConnController", "bth_api_update_user_hand =" + isLeftHanded);
        if (isLeftHanded == 0) {
            userHand = 1;
        } else if (isLeftHanded == 1) {
            userHand = 2;
        } else {
            userHand = 1;
        }

        return (writeHandConfig(userHand) == 1 ? true : false);
    }

    /**
     * Stores the code for the TennisPackageData built later and reports true even when it replaced
     * an unknown value with 2; nothing is sent.
     */
    public boolean updateUserMountType(byte type) {
        LogUtil.logInfo("BluetoothConnController", "bth_api_update_user_mount_type =" + type);
        if (type == 2 || type == 1) {
            mountType = type;
        } else {
            mountType = 2;
        }
        return true;
    }

    /**
     * Sends a type 35 frame outside the command lock and records stage 1. IapAckTimeoutTask is
     * scheduled 10 seconds later, and the type 51 reply handler cancels iapTimer.
     */
    public void changeToIap() {
        LogUtil.logInfo("BluetoothConnControllerota", "bth_api_change_to_iap");
        byte[] frame = new byte[16];
        frame[0] = ((byte) 170);
        frame[1] = ((byte) 85);
        frame[2] = ((byte) 35);
        frame[3] = ((byte) 0);
        frame[4] = ((byte) 0);
        frame[5] = ((byte) 0);
        frame[6] = ((byte) 0);
        frame[7] = ((byte) 0);
        frame[8] = ((byte) 11);
        frame[9] = ((byte) 2);
        frame[10] = ((byte) 10);
        frame[11] = ((byte) 1);
        sendPacket(frame);
        this.setFirmwareUpdateState(1);
        // A new timer is made each time, because the previous one may have been cancelled and a
        // cancelled Timer rejects new tasks.
        iapTimer = new Timer(true);
        iapAck.set(false);
        iapTimer.schedule(new IapAckTimeoutTask(this), 10000);
    }

    /**
     * Sends a type 69 frame, also outside the command lock. The type 70 reply cancels
     * shutdownTimer and broadcasts success or failure, and ShutdownAckTimeoutTask is scheduled 10
     * seconds later.
     */
    public void shutDownSensor() {
        LogUtil.logInfo("BluetoothConnControllerota", "shut_down_sensor");
        byte[] frame = new byte[16];
        frame[0] = ((byte) 170);
        frame[1] = ((byte) 85);
        frame[2] = ((byte) 69);
        frame[3] = ((byte) 0);
        frame[4] = ((byte) 189);
        frame[5] = ((byte) 172);
        frame[6] = ((byte) 38);
        frame[7] = ((byte) 21);
        frame[8] = ((byte) 0);
        frame[9] = ((byte) 0);
        frame[10] = ((byte) 0);
        frame[11] = ((byte) 0);
        sendPacket(frame);
        shutdownTimer = new Timer(true);
        shutdownAck.set(false);
        shutdownTimer.schedule(new ShutdownAckTimeoutTask(this), 10000);
    }

    /**
     * Uses the command lock like the register reads, so it sends nothing while another command is
     * pending. lastCommandTime is stamped either way, and a FirmwareLengthTimeoutTask is armed
     * only if no timeout is armed yet. The reply is the type 49 frame handled in parseOnePackage.
     */
    byte checkFirmwareLength() {
        byte result = 0;

        LogUtil.logDebug("BluetoothConnController", "start to bth_api_check_firmware_length!");
        if (commandPending) {
            LogUtil.logDebug("BluetoothConnController", "bth is in last command, please wait");
        } else {
            commandPending = true;
            LogUtil.logInfo("BluetoothConnControllerota", "check_firmware_length");
            byte[] frame = new byte[16];
            frame[0] = ((byte) 170);
            frame[1] = ((byte) 85);
            frame[2] = ((byte) 33);
            frame[3] = ((byte) 0);
            frame[4] = ((byte) 0);
            frame[5] = ((byte) 0);
            frame[6] = ((byte) 0);
            frame[7] = ((byte) 0);
            frame[8] = ((byte) 64);
            frame[9] = ((byte) 13);
            frame[10] = ((byte) 3);
            frame[11] = ((byte) 0);
            result = sendPacket(frame);
            lastCommandType = ((byte) 33);
            lastCommandAddr = ((byte) 0);
        }

        lastCommandTime = System.currentTimeMillis();
        long stamp = lastCommandTime;
        if (!timeoutScheduled) {
            timeoutScheduled = true;
            commandTimer.schedule(new FirmwareLengthTimeoutTask(this, stamp), 10000);
        }

        return result;
    }

    /**
     * Measures the firmware asset and announces its size in a type 33 frame; if the asset can't be
     * opened, it returns before sending anything. TransferStartTimeoutTask is scheduled 60 seconds
     * later, and the chunks follow only after the sensor echoes this length.
     */
    public void startFileTransfer() {
        int fileLength = 0;
        try {
            InputStream firmware = this.context.getAssets().open("ZeppSensor_3_5_1.bin");
            fileLength = firmware.available();
            firmware.close();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        LogUtil.logInfo("BluetoothConnControllerota", "bth_api_start_file_transfer");
        byte[] frame = new byte[16];
        frame[0] = ((byte) 170);
        frame[1] = ((byte) 85);
        frame[2] = ((byte) 33);
        frame[3] = ((byte) 0);
        frame[4] = ((byte) 0);
        frame[5] = ((byte) 0);
        frame[6] = ((byte) 0);
        frame[7] = ((byte) 0);
        // Length is little-endian in bytes 8-11: 40000 (0x9C40) becomes 0x40, 0x9C, 0x00, 0x00.
        frame[8] = ((byte) (fileLength & 255));
        frame[9] = ((byte) (fileLength >> 8 & 255));
        frame[10] = ((byte) (fileLength >> 16 & 255));
        frame[11] = ((byte) (fileLength >> 24 & 255));
        // Kept before sending, because the type 49 reply is compared with it and
        // transferUpgradeFile reads it.
        firmwareLength = fileLength;
        this.sendPacket(frame);
        Timer timer = new Timer(true);
        startTransferDone.set(false);
        timer.schedule(new TransferStartTimeoutTask(this), 60000);
    }

    /**
     * Builds a 168-byte type 34 frame: chunk index little-endian at bytes 4-5, byte count at 6-7,
     * checksum at 11, and 152 data bytes from 12. It always copies 152 bytes, so chunk must hold
     * that many; count says how many of them count. Sleeps 100 ms before every chunk.
     */
    public boolean sendFirmwareChunk(byte[] chunk, int index, byte checksum, short count) {
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        int progress = 0;
        if (firmwareLength > 0) {
            // Percent of the image covered by the chunks before this one: index 100 of a
            // 40000-byte image gives 100 * 152 * 100 / 40000 = 38.
            progress = index * 152 * 100 / firmwareLength;
        }

        Intent intent = new Intent("tennis.ACTION_OTA_FIRMWARE_UPDATE_TRANSFER_PROGRESS");
        intent.putExtra("KEY_FIRMWARE_TRANSFER_PROGRESS", progress);
        this.context.sendBroadcast(intent);
        LogUtil.logInfo("BluetoothConnControllerota", "[bth_api_upgrade_device] progress=" + progress +
                ", pack index=" + index + ",checksum=" + checksum + ",length=" + count);
        byte[] frame = new byte[168];
        frame[0] = ((byte) 170);
        frame[1] = ((byte) 85);
        frame[2] = ((byte) 34);
        frame[3] = ((byte) 0);
        frame[4] = ((byte) (index & 255));
        frame[5] = ((byte) (index >> 8 & 255));
        frame[6] = ((byte) (count & 255));
        frame[7] = ((byte) (count >> 8 & 255));
        frame[8] = ((byte) 0);
        frame[9] = ((byte) 0);
        frame[10] = ((byte) 0);
        frame[11] = checksum;
        // All 152 bytes are copied, so for a last partial chunk the bytes past count still hold
        // data from the previous chunk.
        System.arraycopy(chunk, 0, frame, 12, 152);
        sendPacket(frame);
        return true;
    }

    /**
     * Type 36 frame, sent after the sensor acknowledges the transfer with type 50; the command
     * lock does not guard it.
     */
    public boolean finishUpgradeDevice() {
        LogUtil.logInfo("BluetoothConnControllerota", " [bth_api_upgrade_device_finished]");
        byte[] frame = new byte[16];
        frame[0] = ((byte) 170);
        frame[1] = ((byte) 85);
        frame[2] = ((byte) 36);
        frame[3] = ((byte) 0);
        frame[4] = ((byte) 0);
        frame[5] = ((byte) 0);
        frame[6] = ((byte) 0);
        frame[7] = ((byte) 0);
        frame[8] = ((byte) 8);
        frame[9] = ((byte) 11);
        frame[10] = ((byte) 7);
        frame[11] = ((byte) 10);
        sendPacket(frame);
        return true;
    }

    /**
     * Does nothing when the type is already current. After the handshake only 64 and 65 are
     * accepted. A change resets the dump counters and swing ids and writes register 54; that reply
     * leads to a re-read and, after the handshake, a change-type success broadcast. Returns true
     * whenever the type changed, even if the command lock kept the write from being sent.
     */
    public boolean changeSensorType(int type) {
        boolean result = false;

        LogUtil.logDebug("BluetoothConnController", "change sensor from type " + sensorType + " to " + type);
        if (sensorType != type) {
            if (initFinished && type != 64 && type != 65) {
                return false;
            }

            sensorType = type;
            swingCountFlash = 0;
            dumpCount = 0;
            dumpFlag = 0;
            lastSwingId = -1;
            swingId = -1;
            unusedCount = 0;
            writeSportType(sensorType);
            result = true;
        }

        return result;
    }

    /**
     * Starts a dump: dumpFlag becomes 1, the counters are zeroed, the flash dump command is sent,
     * and a DumpTask for count 0 is scheduled 5 seconds later. The frame handlers then schedule
     * one DumpTask per swing received.
     */
    public void startDump(boolean flag) {
        this.dumpingFlag = flag;
        this.dumpFlag = 1;

        dumpCount = 0;
        dumpCounter.set(0);
        startDumpFlash();
        LogUtil.logInfo("BluetoothConnController", "[dumpdebug] start task currentDumpCount= " + dumpCount);
        DumpTask task = new DumpTask(this, dumpCount);
        dumpTimer.schedule(task, 5000);
    }

    /**
     * Compares sensorState bytes 1 to 3 with the app's defaults as a three-part version, most
     * significant first, and returns true only when the sensor's is lower. Example: state 2, 7, 0
     * against defaults 2, 6, 9 gives false because 7 > 6; state 2, 6, 8 gives true. The bytes are
     * signed, so values of 128 and above compare as negative.
     */
    boolean needsFirmwareUpdate() {
        boolean result = true;
        if (sensorState[1] >= AppConstants.defaultSwingCount) {
            if (sensorState[1] > AppConstants.defaultSwingCount) {
                result = false;
            } else if (sensorState[2] >= AppConstants.defaultSetCount) {
                if (sensorState[2] > AppConstants.defaultSetCount) {
                    result = false;
                } else if (sensorState[3] >= AppConstants.defaultGameType) {
                    result = false;
                }
            }
        }

        return result;
    }

    /**
     * Streams the firmware asset one byte at a time. Each full 152-byte chunk is sent once the
     * next byte has been read, and the last chunk after the loop. It runs on the thread that
     * delivered the length-check reply and holds that thread for the whole transfer: about 200 ms
     * per chunk, plus 2 s at the end.
     */
    private void transferUpgradeFile() {
        LogUtil.logInfo("BluetoothConnControllerota", "[transfer_upgrade_file]upgrade_file_length=" + firmwareLength);
        AssetManager assets = this.context.getAssets();
        int position = 0;
        byte[] chunk = new byte[152];
        byte[] oneByte = new byte[1];
        byte checksum = 0;
        short count = 0;
        InputStream firmware;
        try {
            firmware = assets.open("ZeppSensor_3_5_1.bin");
            while (firmware.read(oneByte) != -1) {
                // Stops at the announced length even if the asset is longer, or at once if the
                // link is no longer initialized; the byte just read is then dropped.
                if (position >= firmwareLength || !initialized) {
                    break;
                }

                if (position != 0) {
                    // Reaching a multiple of 152 means the previous chunk is full: position 304
                    // sends chunk index 1, covering bytes 152-303, before byte 304 starts the next
                    // chunk.
                    if (position % 152 == 0) {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        this.sendFirmwareChunk(chunk, position / 152 - 1, checksum, count);
                        checksum = 0;
                        count = 0;
                    }
                }

                chunk[position % 152] = oneByte[0];
                // The checksum is the sum, modulo 256, of the chunk's bytes; it is reset together
                // with the count after each send.
                checksum = (byte) (oneByte[0] + checksum);
                ++count;
                ++position;
            }

            firmware.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // the last, possibly partial, chunk
        if (firmwareLength % 152 != 0) {
            // Example: a 400-byte image sends chunks 0 and 1 in the loop and the 96-byte chunk 2
            // here (400 / 152 = 2); a 304-byte image sends chunk 0 in the loop and a full chunk 1
            // here.
            sendFirmwareChunk(chunk, firmwareLength / 152, checksum, count);
        } else {
            sendFirmwareChunk(chunk, firmwareLength / 152 - 1, checksum, count);
        }

        try {
            // Gives the sensor 2 s after the last chunk before this thread goes on.
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Type 1 frame: address at byte 4, mask at byte 5, value little-endian at bytes 8-11. Returns
     * 1 when the frame is handed to the connector, 0 while another command is pending, and -1 when
     * not initialized. Unlike the other senders, it stamps lastCommandTime only when it actually
     * sends.
     */
    private byte readRegister(byte addr, byte mask, int value) {
        LogUtil.logInfo("BluetoothConnController", "rd: addr,mask, data " + addr + " " + mask + " " + value);
        byte result = 0;
        if (commandPending) {
            LogUtil.logInfo("BluetoothConnController", "bth is in last command, please wait");
        } else {
            commandPending = true;
            byte[] args = new byte[]{addr, mask, 0, 0, ((byte) (value & 255)), ((byte) (value >> 8 & 255)),
                    ((byte) (value >> 16 & 255)), ((byte) (value >> 24 & 255))};
            byte[] frame = new byte[16];
            byte i = 0;
            while (i < 16) {
                frame[i] = 0;
                i = (byte) (i + 1);
            }

            frame[0] = ((byte) 170);
            frame[1] = ((byte) 85);
            frame[2] = ((byte) 1);
            System.arraycopy(args, 0, frame, 4, 8);
            result = this.sendPacket(frame);
            lastCommandType = ((byte) 1);
            lastCommandAddr = addr;
            lastCommandTime = System.currentTimeMillis();
        }

        long stamp = lastCommandTime;
        if (!timeoutScheduled) {
            timeoutScheduled = true;
            // One ReadRegisterTimeoutTask, 10 s out, carries the address, value and stamp, so that
            // the retry in onCommandTimeout can repeat the same read.
            commandTimer.schedule(new ReadRegisterTimeoutTask(this, addr, value, stamp), 10000);
        }

        return result;
    }

    /**
     * Type 2 frame with the same layout as readRegister; a call made while busy still restamps
     * lastCommandTime.
     */
    private byte writeRegister(byte addr, byte mask, int value) {
        LogUtil.logDebug("BluetoothConnController", "wr: addr,mask, data " + addr + " "
                + mask + " " + value);
        byte result = 0;
        if (commandPending) {
            LogUtil.logDebug("BluetoothConnController", "bth is in last command, please wait");
        } else {
            commandPending = true;
            byte[] args = new byte[]{addr, mask, 0, 0, ((byte) (value & 255)), ((byte) (value >> 8 & 255)),
                    ((byte) (value >> 16 & 255)), ((byte) (value >> 24 & 255))};
            byte[] frame = new byte[16];
            byte i = 0;
            while (i < 16) {
                frame[i] = 0;
                ++i;
            }

            frame[0] = ((byte) 170);
            frame[1] = ((byte) 85);
            frame[2] = ((byte) 2);
            System.arraycopy(args, 0, frame, 4, 8);
            result = this.sendPacket(frame);
            lastCommandType = ((byte) 2);
            lastCommandAddr = addr;
        }

        lastCommandTime = System.currentTimeMillis();
        long stamp = lastCommandTime;
        if (!timeoutScheduled) {
            timeoutScheduled = true;
            commandTimer.schedule(new WriteRegisterTimeoutTask(this, addr, value, stamp), 10000);
        }

        return result;
    }

    /**
     * Type 3 frame with no arguments, asking for the stored swings; it follows the same lock,
     * stamp and timeout rules.
     */
    private byte dumpFlash() {
        byte result = 0;
        LogUtil.logDebug("BluetoothConnController", "start to dump_FLASH!");
        if (commandPending) {
            LogUtil.logDebug("BluetoothConnController", "bth is in last command, please wait");
        } else {
            commandPending = true;
            byte[] frame = new byte[16];
            int i = 0;
            while (i < 16) {
                frame[i] = 0;
                ++i;
            }

            frame[0] = ((byte) 170);
            frame[1] = ((byte) 85);
            frame[2] = ((byte) 3);
            result = this.sendPacket(frame);
            lastCommandType = ((byte) 3);
            lastCommandAddr = 0;
        }

        lastCommandTime = System.currentTimeMillis();
        long stamp = lastCommandTime;
        if (!timeoutScheduled) {
            timeoutScheduled = true;
            commandTimer.schedule(new DumpFlashTimeoutTask(this, stamp), 10000);
        }

        return result;
    }

    /**
     * Type 4 frame: address at byte 4, length little-endian at bytes 8-11. Address 0 is the
     * calibration block and address 40 the sensor state, and both are read as 152 bytes.
     */
    private byte dumpRam(byte addr, int length) {
        LogUtil.logDebug("BluetoothConnController", "dump_RAM addr and length: " + addr + " " + length);
        byte result = 0;
        if (commandPending) {
            LogUtil.logDebug("BluetoothConnController", "bth is in last command, please wait");
        } else {
            commandPending = true;
            byte[] args = new byte[]{addr, 0, 0, 0, ((byte) (length & 255)), ((byte) (length >> 8 & 255)),
                    ((byte) (length >> 16 & 255)), ((byte) (length >> 24 & 255))};
            byte[] frame = new byte[16];
            int i = 0;
            while (i < 16) {
                frame[i] = 0;
                ++i;
            }

            frame[0] = ((byte) 170);
            frame[1] = ((byte) 85);
            frame[2] = ((byte) 4);
            System.arraycopy(args, 0, frame, 4, 8);
            result = this.sendPacket(frame);
            lastCommandType = ((byte) 4);
            lastCommandAddr = addr;
        }

        lastCommandTime = System.currentTimeMillis();
        long stamp = lastCommandTime;
        if (!timeoutScheduled) {
            timeoutScheduled = true;
            // The calibration read gets a 5 s timeout; other RAM reads get 10 s.
            if (addr == 0) {
                commandTimer.schedule(new CaliParamTimeoutTask(this, addr, length, stamp), 5000);
            } else {
                commandTimer.schedule(new DumpRamTimeoutTask(this, addr, length, stamp), 10000);
            }
        }

        return result;
    }

    /**
     * Type 5 frame: address at byte 4, length little-endian at bytes 8-11, data from byte 12. length
     * can be at most 156 to fit the 168-byte frame. After sending, it always sleeps 2.5 s on the
     * calling thread and then requests the calibration parameters, even if the write was refused.
     */
    private byte writeRam(byte addr, byte[] data, int length) {
        byte result = 0;

        LogUtil.logDebug("BluetoothConnController", "write_RAM addr and length: " + addr + " " + length);
        if (commandPending) {
            LogUtil.logDebug("BluetoothConnController", "bth is in last command, please wait");
        } else {
            commandPending = true;
            byte[] frame = new byte[168];
            frame[0] = ((byte) 170);
            frame[1] = ((byte) 85);
            frame[2] = ((byte) 5);
            frame[3] = ((byte) 0);
            frame[4] = addr;
            frame[5] = ((byte) 0);
            frame[6] = ((byte) 0);
            frame[7] = ((byte) 0);
            frame[8] = ((byte) (length & 255));
            frame[9] = ((byte) (length >> 8 & 255));
            frame[10] = ((byte) (length >> 16 & 255));
            frame[11] = ((byte) (length >> 24 & 255));
            System.arraycopy(data, 0, frame, 12, length);
            result = sendPacket(frame);
            lastCommandType = ((byte) 5);
            lastCommandAddr = addr;
        }

        // read the parameters back to verify the write
        try {
            // The sleep runs on the caller's thread, so writeCalibration and the retry in
            // onCalibrationRead each block for 2.5 s.
            Thread.sleep(2500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        readCaliParam();

        return result;
    }

    /**
     * Type 7 frame with the value at bytes 8-11; changeMode sends 150.
     */
    private byte setCalibration(int value) {
        byte result = 0;
        LogUtil.logDebug("BluetoothConnController", "[calidebug][set_calibration] " + value);

        if (commandPending) {
            LogUtil.logDebug("BluetoothConnController", "[calidebug][set_calibration] bth is in last command, " +
                    "please wait");
        } else {
            commandPending = true;
            byte[] args = new byte[]{0, 0, 0, 0, ((byte) (value & 255)), ((byte) (value >> 8 & 255)),
                    ((byte) (value >> 16 & 255)), ((byte) (value >> 24 & 255))};
            byte[] frame = new byte[16];
            int i = 0;

            while (i < 16) {
                frame[i] = 0;
                ++i;
            }

            frame[0] = ((byte) 170);
            frame[1] = ((byte) 85);
            frame[2] = ((byte) 7);
            System.arraycopy(args, 0, frame, 4, 8);
            result = this.sendPacket(frame);
            lastCommandType = ((byte) 7);
            lastCommandAddr = 0;
        }

        LogUtil.logInfo("BluetoothConnController", "[calidebug][set_calibration] flag= " + result);
        lastCommandTime = System.currentTimeMillis();
        long stamp = lastCommandTime;
        if (!timeoutScheduled) {
            timeoutScheduled = true;
            commandTimer.schedule(new CalibrationTimeoutTask(this, value, stamp), 10000);
        }

        return result;
    }

    /**
     * Handles an expired command only if the link is initialized, no newer command has been
     * stamped and a timeout is still armed. It then frees the lock and, by type and address,
     * resends the same command or gives up. Most commands are resent up to 5 times, 6 sends in
     * all; the calibration read and the length check are resent twice. Giving up during the
     * handshake moves initStep ahead so that it continues without that value. Returns 1 when it
     * acted.
     */
    byte onCommandTimeout(byte commandType, byte addr, int value, long stamp) {
        byte result = 0;

        if (initialized) {
            if (lastCommandTime == stamp) {
                if (timeoutScheduled) {
                    LogUtil.logDebug("BluetoothConnController",
                            "command over time: " + commandType + " " + addr + " " + value);
                    timeoutScheduled = false;
                    commandPending = false;
                    switch (commandType) {
                        case 1: {
                            switch (addr) {
                                case 0: {
                                    // retryCount counts resends: from 0 to 4 it is raised and the
                                    // read repeated; at 5 it resets and the read-calibration
                                    // failure is broadcast.
                                    if (retryCount < 5) {
                                        retryCount = ((byte) (retryCount + 1));
                                        readMacLow();
                                    } else {
                                        retryCount = 0;
                                        lastCommandType = 0;
                                        Intent failIntent = new Intent();
                                        failIntent.setAction("tennis" +
                                                ".action_bluetooth_readcalibrationparm_fail");
                                        context.sendBroadcast(failIntent);
                                    }

                                    break;
                                }
                                case 1: {
                                    if (retryCount < 5) {
                                        retryCount = ((byte) (retryCount + 1));
                                        readMacHigh();
                                    } else {
                                        retryCount = 0;
                                        lastCommandType = 0;
                                    }

                                    break;
                                }
                                // Giving up on battery cycles skips ahead to the system-time read.
                                case 40: {
                                    if (retryCount < 5) {
                                        retryCount = ((byte) (retryCount + 1));
                                        readBatteryCycles();
                                    } else {
                                        retryCount = 0;
                                        lastCommandType = 0;
                                        initStep = InitStep.init_step_read_battery_cyc_finished;
                                        if (!initFinished) {
                                            runInitStep();
                                        }
                                    }

                                    break;
                                }
                                case 48: {
                                    if (retryCount < 5) {
                                        retryCount = ((byte) (retryCount + 1));
                                        readSwingCount();
                                    } else {
                                        retryCount = 0;
                                        lastCommandType = 0;
                                        // Giving up on the swing count still moves the handshake
                                        // on to the hand-configuration write.
                                        initStep = InitStep.init_step_read_swing_cnt_finished;
                                        if (!initFinished) {
                                            runInitStep();
                                        }
                                    }
                                    break;
                                }

                                case 49: {
                                    if (retryCount < 5) {
                                        retryCount = ((byte) (retryCount + 1));
                                        readSysTime();
                                    } else {
                                        retryCount = 0;
                                        lastCommandType = 0;
                                        // Giving up on the sensor clock goes on to read the swing
                                        // count.
                                        initStep = InitStep.init_step_read_system_time_finished;
                                        if (!initFinished) {
                                            runInitStep();
                                        }
                                    }

                                    break;
                                }
                                case 54: {
                                    if (retryCount < 5) {
                                        retryCount = ((byte) (retryCount + 1));
                                        readSportType();
                                    } else {
                                        retryCount = 0;
                                        lastCommandType = 0;
                                    }

                                    break;
                                }
                            }

                            break;
                        }
                        case 2: {
                            switch (addr) {
                                // Giving up on the clock write goes on to the hand write, just as
                                // its success reply does.
                                case 49: {
                                    if (retryCount < 5) {
                                        retryCount = ((byte) (retryCount + 1));
                                        writeSysTime();
                                    } else {
                                        retryCount = 0;
                                        lastCommandType = 0;
                                        if (!initFinished) {
                                            initStep = InitStep.init_step_read_swing_cnt_finished;
                                            runInitStep();
                                        }
                                    }

                                    break;
                                }
                                // Giving up on the hand write finishes the handshake, just as its
                                // success reply does.
                                case 53: {
                                    if (retryCount < 5) {
                                        retryCount = ((byte) (retryCount + 1));
                                        writeHandConfig(userHand);
                                    } else {
                                        retryCount = 0;
                                        lastCommandType = 0;
                                        if (!initFinished) {
                                            initStep = InitStep.init_step_set_sys_time_finished;
                                            runInitStep();
                                        }
                                    }

                                    break;
                                }
                                case 54: {
                                    if (retryCount < 5) {
                                        retryCount = ((byte) (retryCount + 1));
                                        writeSportType(value);
                                    } else {
                                        retryCount = 0;
                                        lastCommandType = 0;
                                    }

                                    break;
                                }
                                case 55: {
                                    if (retryCount < 5) {
                                        retryCount = ((byte) (retryCount + 1));
                                        setDeviceOnline();
                                    } else {
                                        retryCount = 0;
                                        lastCommandType = 0;
                                    }
                                    break;
                                }
                            }
                            break;
                        }
                        case 3: {
                            // Flash dumps are retried only while the sensor reports stored swings;
                            // after 5 retries, a failure is broadcast.
                            if (swingCountFlash > 0) {
                                if (retryCount < 5) {
                                    retryCount = ((byte) (retryCount + 1));
                                    startDumpFlash();
                                } else {
                                    retryCount = 0;
                                    Intent failIntent = new Intent();
                                    failIntent.setAction("tennis.action_bth_dump_flash_fail");
                                    context.sendBroadcast(failIntent);
                                }
                            }
                            break;
                        }
                        case 4: {
                            // A calibration read that keeps failing moves on to the firmware
                            // length check; a sensor-state read that fails 6 times does the same
                            // and also records stage 5.
                            if (addr == 0) {
                                if (retryCount < 2) {
                                    retryCount = ((byte) (retryCount + 1));
                                    readCaliParam();
                                } else {
                                    retryCount = 0;
                                    lastCommandType = 0;
                                    checkFirmwareLength();
                                }
                            } else if (addr == 40) {
                                if (retryCount < 5) {
                                    retryCount = ((byte) (retryCount + 1));
                                    readSensorState();
                                } else {
                                    retryCount = 0;
                                    checkFirmwareLength();
                                    setFirmwareUpdateState(5);
                                }
                            }
                            break;
                        }
                        case 7: {
                            if (retryCount < 5) {
                                retryCount = ((byte) (retryCount + 1));
                                setCalibration(value);
                            } else {
                                retryCount = 0;
                                lastCommandType = 0;
                            }

                            break;
                        }
                        // After two resends, the length-check failure is broadcast.
                        case 33: {
                            if (retryCount < 2) {
                                retryCount = ((byte) (retryCount + 1));
                                checkFirmwareLength();
                            } else {
                                retryCount = 0;
                                Intent failIntent = new Intent();
                                failIntent.setAction("tennis.ACTION_OTA_FIRMWARE_CHECK_LENGTH_FAIL");
                                context.sendBroadcast(failIntent);
                            }
                            break;
                        }
                    }

                    result = 1;
                }
            }
        }

        return result;
    }

    /**
     * Sends the command for the current initStep. Replies in parseOnePackage and onSportTypeRead,
     * or onCommandTimeout on giving up, set the next step and call back here. Each case name marks
     * a finished step, and the case starts the command that follows it.
     */
    private void runInitStep() {
        LogUtil.logDebug("BluetoothConnController", "=============readWriteReg " + initStep);
        switch (initStep) {
            case init_step_start: {
                // The first step waits 350 ms on a new timer before InitStartTask runs.
                new Timer().schedule(new InitStartTask(this), 350);
                break;
            }
            case init_step_read_low_finished: {
                readMacHigh();
                break;
            }
            case init_step_read_high_finished: {
                readSportType();
                break;
            }
            case init_step_read_sports_type_finished: {
                readCaliParam();
                break;
            }
            case init_step_read_cali_params_finished: {
                readBatteryCycles();
                break;
            }
            case init_step_read_battery_cyc_finished: {
                readSysTime();
                break;
            }
            case init_step_read_system_time_finished: {
                readSwingCount();
                break;
            }
            case init_step_read_swing_cnt_finished: {
                // Needs a current user and a current racquet. The hand code is written to register
                // 53, while the mount type only updates the local field.
                setUserHand(GlobalState.getInstance().getCurrentUser().getIs_left_handed()
                        == 1 ? ((byte) 1) : ((byte) 0));
                writeHandConfig(userHand);
                updateUserMountType((byte) GlobalState.getInstance().getCurrentRacquet()
                        .getMount_type());
                break;
            }
            case init_step_set_conf_hand_finished: {
                this.setDeviceOnline();
                break;
            }
            case init_step_set_conf_online_finished: {
                this.writeSysTime();
                break;
            }
            case init_step_set_sys_time_finished: {
                LogUtil.logDebug("BluetoothConnController", "[dumpdebug] init step success ! swing_cnt_flash=" +
                        swingCountFlash);
                // Stored swings are announced before the success broadcast, with their count.
                if (swingCountFlash > 0) {
                    Intent dumpIntent = new Intent();
                    dumpIntent.setAction("tennis.ACTION_BTH_START_DUMP_SWING");
                    dumpIntent.putExtra("KEY_DUMP_SWING_NUM", swingCountFlash);
                    context.sendBroadcast(dumpIntent);
                }

                bufferLength = 0;
                lastDataTime = 0L;
                initStep = InitStep.init_finished;
                initFinished = true;
                dumpingFlag = false;
                Intent initIntent = new Intent();
                initIntent.setAction("tennis.action_bth_init_success");
                // The success broadcast carries whether the sensor's state bytes are below the
                // app's defaults.
                if (needsFirmwareUpdate()) {
                    initIntent.putExtra("KEY_FIRMWARE_NEED_UPDATE", true);
                } else {
                    initIntent.putExtra("KEY_FIRMWARE_NEED_UPDATE", false);
                }

                context.sendBroadcast(initIntent);
                EventTracker.trackEventIfAllowed("event.sensor_connected");
                // Only one polling timer runs: calibTimerFlag blocks a second one after a
                // reconnect until readBatteryVoltage has cancelled the first.
                if (calibTimerFlag == 0) {
                    LogUtil.logInfo("BluetoothConnController", "[timerdebug][readWriteReg] " +
                            "schedule timer");
                    calibTimer = new Timer(true);
                    calibTimerFlag = 1;
                    calibTimer.schedule(new BatteryVoltageTask(this), 14000L, 14000L);
                }
                break;
            }
        }
    }

    /**
     * The read helpers below each wrap readRegister or dumpRam with a fixed address and mask, so
     * they share its lock and timeout rules.
     */
    final byte readMacLow() {
        LogUtil.logDebug("BluetoothConnController", "read Mac Low!");
        return this.readRegister(((byte) 0), ((byte) 15), 0);
    }

    private byte readMacHigh() {
        LogUtil.logDebug("BluetoothConnController", "read Mac High!");
        return this.readRegister(((byte) 1), ((byte) 3), 0);
    }

    private byte readSportType() {
        LogUtil.logDebug("BluetoothConnController", "read Sport Type!");
        return this.readRegister(((byte) 54), ((byte) 1), 0);
    }

    private byte readBatteryCycles() {
        LogUtil.logDebug("BluetoothConnController", "read Battery Cycles!");
        return this.readRegister(((byte) 40), ((byte) 15), 0);
    }

    private byte readSysTime() {
        LogUtil.logDebug("BluetoothConnController", "read Sys Time!");
        return this.readRegister(((byte) 49), ((byte) 15), 0);
    }

    /**
     * Polled by the battery timer. Once the link is not initialized, it cancels that timer instead
     * of reading, which ends polling until the next handshake finishes.
     */
    final byte readBatteryVoltage() {
        byte result = 0;

        if (initialized) {
            LogUtil.logDebug("BluetoothConnController", "read Battery Voltage!");
            result = this.readRegister(((byte) 46), ((byte) 15), 0);
        } else {
            if (calibTimerFlag != 1) {
            } else {
                LogUtil.logInfo("BluetoothConnController", "[timerdebug][readBatteryVoltage]cancel timer");
                this.calibTimer.cancel();
                this.calibTimerFlag = 0;
            }
        }

        return result;
    }

    final byte readCaliParam() {
        LogUtil.logDebug("BluetoothConnController", "read Cali Param!");
        return this.dumpRam(((byte) 0), 152);
    }

    private byte readSensorState() {
        LogUtil.logDebug("BluetoothConnController", "read Sensor State!");
        return this.dumpRam(((byte) 40), 152);
    }

    private byte readSwingCount() {
        LogUtil.logDebug("BluetoothConnController", "readSwingCNT!");
        return this.readRegister(((byte) 48), ((byte) 15), 0);
    }

    private byte writeSportType(int type) {
        LogUtil.logDebug("BluetoothConnController", "write Sport type! " + type);
        return this.writeRegister(((byte) 54), ((byte) 1), type);
    }

    /**
     * Phone time in whole seconds since the epoch, cast to int.
     */
    private byte writeSysTime() {
        int seconds = ((int) (System.currentTimeMillis() / 1000));
        LogUtil.logDebug("BluetoothConnController", "write Sys Time " + seconds);
        return this.writeRegister(((byte) 49), ((byte) 15), seconds);
    }

    private byte writeHandConfig(byte hand) {
        LogUtil.logDebug("BluetoothConnController", "write Hhand Config! " + hand);
        return this.writeRegister(((byte) 53), ((byte) 1), hand);
    }

    private byte setDeviceOnline() {
        LogUtil.logDebug("BluetoothConnController", "Set device Online!");
        return this.writeRegister(((byte) 55), ((byte) 15), 1);
    }

    /**
     * Returns -1 when not initialized, 0 for an empty frame, and otherwise 1, including when no
     * connector exists and nothing is written.
     */
    private byte sendPacket(byte[] frame) {
        byte result;

        if (!initialized) {
            result = -1;
        } else if (frame.length > 0) {
            if (socketConnector != null) {
                socketConnector.sendBytes(frame);
            }
            result = 1;
        } else {
            result = 0;
        }

        return result;
    }

    /**
     * Turns address text such as 00:04:3E:... into six bytes. Each hex digit becomes its value,
     * and other characters keep their code. Only positions i*3 and i*3+1 are read, so the
     * separators are skipped. The text needs at least 17 characters, or the index runs past the
     * end.
     */
    byte[] parseMacAddress(String address) {
        char[] chars = address.toCharArray();
        byte[] nibbles = new byte[chars.length];

        // nibbles[i] is assigned in the update clause, after the body has converted chars[i]; hex
        // letters are accepted in upper and lower case.
        for (int i = 0; i < chars.length; nibbles[i] = ((byte) chars[i]), ++i) {
            if (chars[i] >= 48 && chars[i] <= 57) {
                chars[i] = ((char) (chars[i] - 48));
            } else if (chars[i] >= 65 && chars[i] <= 70) {
                chars[i] = ((char) (chars[i] - 55));
            } else if (chars[i] >= 97 && chars[i] <= 102) {
                chars[i] = ((char) (chars[i] - 87));
            }
        }

        byte[] mac = new byte[6];
        int i = 0;

        while (i < 6) {
            // The high digit is shifted left 4 and the low digit added: '3' and 'E' give (3 << 4)
            // + 14 = 62.
            mac[i] = ((byte) (nibbles[i * 3] << 4));
            mac[i] += nibbles[i * 3 + 1];
            ++i;
        }

        return mac;
    }

    /**
     * Splits the first bufferLength bytes of buffer into frames, parses each complete one, and
     * moves the rest to the front. Returns 1 if at least one frame was parsed.
     */
    byte parseBuffer(byte[] buffer) {
        byte result = 0;
        int dataLength = bufferLength;
        int pos = 0;

        // Needs three bytes at pos: the two header bytes and the type.
        while (pos <= dataLength - 3) {
            // each packet starts with the header 0xAA 0x55
            if (buffer[pos] != (byte) 170 || buffer[pos + 1] != 85) {
                // Not a header, so the scan skips one byte and keeps going.
                ++pos;
                continue;
            }

            // Only the listed types start a frame; a header followed by any other type byte is
            // skipped like noise.
            short type = ((short) buffer[pos + 2]);
            if (type != 17 && type != 18 && type != 19 && type != 20 && type != 21 && type != 22 && type != 49
                    && type != 50 && type != 23 && type != 49 && type != 50 && type != 25 && type != 51 &&
                    type != 70) {
                ++pos;
                continue;
            }

            // Reply and event types (17, 18, 25, 49, 50, 51, 70) are 16 bytes long; data types 19
            // to 23 are 168.
            if (type != 17 &&
                     type != 18 && type != 49 && type != 50 && type != 49 && type != 50 && type != 25 && type != 51 && type != 70) {
                if (type == 19 || type == 20 || type == 21 || type == 22 || type == 23) {
                    this.trackLength = 168;
                }
            } else {
                this.trackLength = 16;
            }

            // A frame is taken only when the next header already follows it, which needs two bytes
            // beyond the frame. Example: at pos 0, a 16-byte frame with dataLength 18 and 0xAA
            // 0x55 at index 16 is parsed.
            if (dataLength - pos - this.trackLength >= 2) {
                int frameLength = this.trackLength;
                // If the next header is not there, this header is treated as stray data and the
                // scan moves one byte on.
                if (buffer[frameLength + pos] != (byte) 170 || buffer[(pos + 1) + frameLength] != 85) {
                    ++pos;
                    continue;
                }

                result = 1;
                byte[] payload = new byte[168];
                // The payload starts at the type byte, without the two header bytes, so payload[0]
                // is the type.
                System.arraycopy(buffer, pos + 2, payload, 0,
                        this.trackLength - 2);
                parsePacket(payload, ((short) (this.trackLength - 2)));
                // Steps to the next frame's header, which has already been seen.
                pos += this.trackLength;
                continue;
            }


            // A frame that fits exactly, or with one spare byte, but has no header after it is
            // copied to trackBuffer and handed to PendingPacketTask after 500 ms; its bytes stay
            // in the buffer because pos does not move.
            if (dataLength - pos - this.trackLength >= 0) {
                this.trackPending = false;
                System.arraycopy(buffer, pos + 2, this.trackBuffer, 0,
                        this.trackLength - 2);
                ++this.trackIndex;
                this.scheduleDump(this.trackLength, this.trackIndex);
            }

            // An incomplete or deferred frame ends the scan, so its bytes wait for more data.
            break;
        }

        // Unconsumed bytes from pos on move to the front. Example: a 40-byte buffer consumed up to
        // 32 keeps 8 bytes starting at index 0.
        this.bufferLength = dataLength - pos;
        if (this.bufferLength > 0) {
            System.arraycopy(buffer, pos, buffer, 0, this.bufferLength);
        } else {
            this.bufferLength = 0;
        }

        return result;
    }

    private void scheduleDump(short length, int index) {
        new Timer(true).schedule(new PendingPacketTask(this, index, length), 500);
    }


    /**
     * Parses one payload and reports 1 when it is one of the 168-byte data types 19 to 23, else 0,
     * whatever parseOnePackage returns.
     */
    byte parsePacket(byte[] payload, short length) {
        short type = ((short) payload[0]);

        byte result;
        if (type != 17 && type != 18 && type != 49 && type != 50 && type != 25 && (type == 19 || type == 20 ||
                type == 21 || type == 22 || type == 23)) {
            result = 1;
        } else {
            result = 0;
        }

        this.parseOnePackage(payload, length);
        return ((byte) result);
    }

    /**
     * Handles one payload: byte 0 is the type, byte 2 an address or status, byte 3 a status, and
     * bytes 6-9 a little-endian value. It first ends the wait for the pending command, then acts
     * on the type. Returns 1 when the contents were handled, and 0 when the frame was dropped or
     * parsing is disabled.
     */
    private byte parseOnePackage(byte[] payload, short length) {
        byte result = 0;
        byte type = payload[0];
        byte addr = payload[2];
        // While a register read, register write, RAM dump or calibration is pending, only its
        // matching reply type is accepted; other frames are dropped before any state changes. With
        // any other pending command, or none, every frame ends the wait.
        if (lastCommandType == 1) {
            if (type != 17) {
                return result;
            }
        } else if (lastCommandType == 2) {
            if (type != 18) {
                return result;
            }
        } else if (lastCommandType == 4) {
            if (type != 20) {
                return result;
            }
        } else if (lastCommandType == 7) {
            if (type != 23) {
                return result;
            }
        }

        lastCommandType = 0;

        // retryCount resets only when a timeout was armed.
        if (timeoutScheduled) {
            timeoutScheduled = false;
            retryCount = 0;
        }

        if (commandPending) {
            commandPending = false;
        }

        LogUtil.logDebug("BluetoothConnController", "[parseOneBTHDataPackage][calidebug]get one " +
                "package, " +
                "data type: " + type);
        if (!parsingEnabled) {
            return result;
        }

        switch (type) {
            case 17: {
                byte error = payload[3];
                int value = SwingDataProcessor.bytesToInt(payload, 6);
                switch (addr) {
                    case 0: {
                        this.macBuffer[0] = payload[6];
                        this.macBuffer[1] = payload[7];
                        this.macBuffer[2] = payload[8];
                        this.macBuffer[3] = payload[9];
                        // 255 marks a failed read, which is retried up to 5 times through the
                        // shared retryCount.
                        if (value != 255) {
                            LogUtil.logDebug("BluetoothConnController", "read MAC low  success");
                        } else {
                            if (retryCount < 5) {
                                retryCount = ((byte) (retryCount + 1));
                                readMacLow();
                            } else {
                                retryCount = 0;
                            }
                        }

                        break;
                    }
                    case 1: {
                        this.macBuffer[4] = payload[6];
                        this.macBuffer[5] = payload[7];
                        this.macBuffer[6] = payload[8];
                        this.macBuffer[7] = payload[9];
                        if (value != 255) {
                            LogUtil.logDebug("BluetoothConnController", "read MAC high  success");
                        } else {
                            if (retryCount < 5) {
                                retryCount = ((byte) (retryCount + 1));
                                readMacHigh();
                            } else {
                                retryCount = 0;
                            }
                        }

                        break;
                    }
                    case 40: {
                        if (value != 255) {
                            batteryCycles = value;

                            LogUtil.logDebug("BluetoothConnController", "read battery_cyc= " +
                                    batteryCycles);
                            break;
                        } else {
                            if (this.retryCount < 5) {
                                ++this.retryCount;
                                this.readBatteryCycles();
                            } else {
                                this.retryCount = 0;
                            }

                            break;
                        }
                    }
                    case 46: {
                        if (value != 255) {
                            this.batteryVoltage = value;
                            LogUtil.logDebug("BluetoothConnController", "read battery_vol  = " +
                                    this.batteryVoltage);
                            Intent batteryIntent = new Intent("tennis.action_read_battery_level");
                            batteryIntent.putExtra("battery_level", this.batteryVoltage);
                            this.context.sendBroadcast(batteryIntent);
                            break;
                        } else {
                            LogUtil.logDebug("BluetoothConnController", "read battery_vol wrong!");
                            break;
                        }
                    }
                    case 48: {
                        if (value != 255) {
                            // A fresh swing count restarts the swing ids and the dump counter.
                            this.swingCountFlash = value;
                            LogUtil.logDebug("BluetoothConnController", "read swing_cnt_flash= " +
                                    this.swingCountFlash);
                            this.lastSwingId = -1;
                            this.swingId = -1;
                            this.dumpCount = 0;
                        } else {
                            this.swingCountFlash = 0;
                            if (this.retryCount < 5) {
                                ++this.retryCount;
                                this.readSwingCount();
                            } else {
                                this.retryCount = 0;
                            }
                        }

                        break;
                    }
                    case 49: {
                        if (value != 255) {
                            this.deviceTime = value;
                            LogUtil.logDebug("BluetoothConnController", "read system time = " + value);
                        } else {
                            this.deviceTime = 0;
                            if (this.retryCount < 5) {
                                ++this.retryCount;
                                this.readSysTime();
                            } else {
                                this.retryCount = 0;
                            }
                        }

                        break;
                    }
                    case 54: {
                        if (addr != 255) {
                            LogUtil.logDebug("BluetoothConnController", "[3dmode]read sport " +
                                    "type =  " + value);
                            // Only 64 and 65 are accepted sport types; anything else is re-read up
                            // to 5 times. Before the handshake ends, success moves on to the
                            // system-time write; after it, success confirms a changeSensorType
                            // request by broadcast.
                            if (value != 64) {
                                if (value != 65) {
                                    if (this.retryCount < 5) {
                                        ++this.retryCount;
                                        this.readSportType();
                                    } else {
                                        this.retryCount = 0;
                                    }
                                } else {
                                    LogUtil.logDebug("BluetoothConnController", "[3dmode]read " +
                                            "sport type" +
                                            "  success");
                                    if (!this.initFinished) {
                                        this.initStep = InitStep.init_step_set_conf_online_finished;
                                        this.runInitStep();
                                    } else {
                                        LogUtil.logDebug("BluetoothConnController", "[3dmode] " +
                                                "send change type " +
                                                "success");
                                        Intent successIntent = new Intent
                                                ("tennis.ACTION_BLUETOOTH_CHANGE_TYPE_SUCCESS");
                                        this.context.sendBroadcast(successIntent);
                                    }
                                }
                            } else {
                                LogUtil.logDebug("BluetoothConnController", "[3dmode]read sport " +
                                        "type " +
                                        " success");
                                if (!this.initFinished) {
                                    this.initStep = InitStep.init_step_set_conf_online_finished;
                                    this.runInitStep();
                                } else {
                                    LogUtil.logDebug("BluetoothConnController", "[3dmode] send " +
                                            "change type " +
                                            "success");
                                    Intent successIntent = new Intent
                                            ("tennis.ACTION_BLUETOOTH_CHANGE_TYPE_SUCCESS");
                                    this.context.sendBroadcast(successIntent);
                                }
                            }
                        } else {
                            if (this.retryCount < 5) {
                                ++this.retryCount;
                                this.readSportType();
                            } else {
                                this.retryCount = 0;
                            }
                        }

                        break;
                    }
                }

                break;
            }
            case 18: {
                byte writeAddr = payload[2];
                int value = SwingDataProcessor.bytesToInt(payload, 6);
                switch (writeAddr) {
                    // Register 49 written: the handshake continues with the hand configuration.
                    case 49: {
                        LogUtil.logDebug("BluetoothConnController", "write sys time  = " + value);
                        if (!this.initFinished) {
                            this.initStep = InitStep.init_step_read_swing_cnt_finished;
                            this.runInitStep();
                        }

                        break;
                    }
                    // Register 53 written: the handshake finishes.
                    case 53: {
                        LogUtil.logDebug("BluetoothConnController", "set hand= " + value);
                        if (!this.initFinished) {
                            this.initStep = InitStep.init_step_set_sys_time_finished;
                            this.runInitStep();
                        }

                        break;
                    }
                    // A sport-type write is confirmed by reading the register back.
                    case 54: {
                        LogUtil.logDebug("BluetoothConnController", "write sport type success!");
                        this.readSportType();
                        break;
                    }
                    case 55: {
                        LogUtil.logDebug("BluetoothConnController", "set online or offline success " +
                                "= " + value);
                        break;
                    }
                }

                break;
            }
            case 19: {
                // Raw swing frames are handled only when the sensor is in sport type 65.
                if (this.sensorType != 65) {
                    LogUtil.logDebug("BluetoothConnController", "receive golf or baseball swing " +
                            "data " +
                            "in no golf app!!");
                    break;
                } else {
                    this.handleRawSwing(payload, length);
                }
                break;
            }
            case 20: {
                LogUtil.logDebug("BluetoothConnController", "[parseOneBTHDataPackage]get one " +
                        "package, " +
                        "data type: DATA_DUMP_RAM");
                // Address 0 is the calibration block, and address 40 is the sensor state.
                if (addr == 0) {
                    LogUtil.logDebug("BluetoothConnController", "[parseOneBTHDataPackage]get one " +
                            "package, " +
                            "data type: DATA_DUMP_RAM  addr == MAC_LOW");
                    this.onCalibrationRead(this.parseSensorData(payload, length));
                } else if (addr == 40) {
                    LogUtil.logDebug("BluetoothConnController", "[parseOneBTHDataPackage]get one " +
                            "package, " +
                            "data type: DATA_DUMP_RAM  addr == BATTERY_CYC");
                    this.parseSensorState(payload, length);
                    this.onSportTypeRead();
                }

                break;
            }
            case 21: {
                // Track frames are handled only in sport type 64.
                if (this.sensorType != 64) {
                    LogUtil.logInfo("BluetoothConnController",
                            "receive tennis type data in no tennis app\n");
                    break;
                } else {
                    this.handleTrackSwing(payload, length);
                }
                break;
            }
            case 22: {
                this.handleSwingInfo(payload);
                break;
            }
            case 23: {
                LogUtil.logInfo("BluetoothConnController", "[calidebug][parseOneBTHDataPackage] " +
                        "Cali_Data");
                short[] v14 = new short[length];
                short[] values = SwingDataProcessor.bytesToUnsignedShorts(payload, 0, length);
                short[] record = new short[14];
                this.swingSensorMode = 3;
                for (int i = 0; i < 10; i++) {
                    // Ten samples, 16 entries apart starting at entry 4; each word takes entry k+1
                    // as its high byte and entry k as its low byte. Example: 0x62 then 0x21 give
                    // word 0x2162, which is id 0, flag 1 and raw 0x162 = 354.
                    this.swingRaw = ((values[i * 16 + 4 + 1] << 8) | values[i * 16 + 4]);
                    this.swingId = ((byte) ((this.swingRaw & 49152) >> 14));
                    this.swingFlag = ((byte) ((this.swingRaw & 8192) >> 13));
                    this.swingRaw &= 4095;
                    if (this.lastSwingId == -1 || this.lastSwingId != this.swingId) {
                        LogUtil.logDebug("BluetoothConnController", "new swing data id " +
                                this
                                        .swingId);
                        this.lastSwingId = this.swingId;
                    }

                    // 14 entries per sample go into the record; calibration records are queued
                    // with flag 1, and no timestamp is set on them here.
                    System.arraycopy(values, i * 16 + 4, record, 0, 14);
                    synchronized (this.swingRecords) {
                        this.swingRecords.add(new SensorPacket(record, this.swingSensorMode, this.swingTime, ((byte) 1), this.swingInfo));
                        this.swingAvailableSignal.release();
                    }
                }
                break;
            }

            case 25: {
                // The pressed button toggles the favorite flag of the swing on screen, or of the
                // history swing while the app is busy, and saves it to the swing and feed tables;
                // nothing happens if that swing is not found.
                long shownSwingId = GlobalState.getInstance().isBusy() ? GlobalState.getInstance().getHistorySwingId()
                        : GlobalState.getInstance().getSwingId();
                ZGSwingsBean swing = DatabaseManager.getInstance().querySwingOne("l_id = ? ", new String[]{Long.toString(shownSwingId)}, null);
                if (swing != null) {
                    if (swing.getIs_favorite() == 0) {
                        swing.setIs_favorite(1);
                    } else {
                        swing.setIs_favorite(0);
                    }

                    int rows = DatabaseManager.getInstance().updateSwings(swing, "l_id = ? ", new String[]{Long.toString(swing.getL_id())});
                    DatabaseManager.getInstance().modifyFeedsForUpdateSwing(swing);
                    LogUtil.logInfo("BluetoothConnControllerstardebug", "starred=" + swing.getIs_favorite
                            () + "toggle favorite update rows=" + rows);
                    Intent intent = new Intent("tennis.action_golfsense_press_button");
                    context.sendBroadcast(intent);
                }

                break;
            }
            case 49: {
                LogUtil.logInfo("BluetoothConnControllerota", "0x31, check length  ack");
                // The length-check reply moves the stage to 6 if the sensor-state read had given
                // up (stage 5), and to 8 otherwise.
                if (firmwareState.get() == 5) {
                    setFirmwareUpdateState(6);
                } else {
                    setFirmwareUpdateState(8);
                }

                byte status = payload[2];
                byte error = payload[3];
                int ackLength = SwingDataProcessor.bytesToInt(payload, 6);
                LogUtil.logInfo("BluetoothConnControllerota",
                        String.format("check length ack status:%x , error:%x , length = %d",
                                status, error, ackLength));
                // An echoed length of 0 reports success to the app; an echo equal to
                // firmwareLength starts the chunk transfer on this thread; any other length
                // changes only the stage.
                if (ackLength == 0) {
                    LogUtil.logInfo("BluetoothConnControllerota",
                            " send ACTION_OTA_FIRMWARE_CHECK_LENGTH_SUCCESS");
                    Intent intent = new Intent("tennis.ACTION_OTA_FIRMWARE_CHECK_LENGTH_SUCCESS");
                    context.sendBroadcast(intent);
                } else if (ackLength == this.firmwareLength) {
                    LogUtil.logInfo("BluetoothConnControllerota", "check length  set  " +
                            "start_transfer_success" +
                            " to true");
                    synchronized (this.startTransferDone) {
                        this.startTransferDone.set(true);
                    }

                    this.transferUpgradeFile();
                }

                break;
            }
            // The sensor confirmed the transfer, so the finish frame is sent and UpgradeFinishTask
            // runs 8 seconds later.
            case 50: {
                synchronized (this.transferSuccess) {
                    LogUtil.logInfo("BluetoothConnControllerota", "ack transfer_success");
                    this.transferSuccess.set(true);
                }

                this.finishUpgradeDevice();
                new Timer(true).schedule(new UpgradeFinishTask(this), 8000);
                break;
            }
            // IAP acknowledged: the timeout is cancelled and the shutdown request follows at once,
            // so the stage passes through 2 and ends at 3.
            case 51: {
                LogUtil.logInfo("BluetoothConnControllerota", "0x33, iap ack");
                this.setFirmwareUpdateState(2);
                this.iapTimer.cancel();
                synchronized (this.iapAck) {
                    this.iapAck.set(true);
                }

                this.shutDownSensor();
                this.setFirmwareUpdateState(3);
                break;
            }
            case 70: {
                LogUtil.logInfo("BluetoothConnControllerota", "0x46, shutdown ack");
                this.setFirmwareUpdateState(4);
                // The acknowledgement value is read from byte 2 onward; 17 means the sensor agreed
                // to shut down, and in either case the shutdown timeout is cancelled.
                int ackData = SwingDataProcessor.bytesToInt(payload, 2);
                LogUtil.logInfo("BluetoothConnControllerota", "shutdown ack data = " + ackData);
                if (ackData == 17) {
                    synchronized (this.shutdownAck) {
                        this.shutdownAck.set(true);
                    }

                    Intent intent = new Intent("tennis.ACTION_OTA_SHUTDOWN_SUCCESS");
                    this.context.sendBroadcast(intent);
                    this.shutdownTimer.cancel();
                } else {
                    synchronized (this.shutdownAck) {
                        this.shutdownAck.set(false);
                    }

                    Intent intent = new Intent("tennis.ACTION_OTA_SHUTDOWN_FAIL");
                    this.context.sendBroadcast(intent);
                    this.shutdownTimer.cancel();
                }

                break;
            }
            default: {
                break;
            }
        }

        result = 1;
        return result;
    }

    /**
     * Called with parseSensorData's status. On 1, it pushes the current calibration arrays to
     * native code. During the handshake it then moves on to the sensor-state read; afterwards it
     * checks a writeCalibration by comparing the first three written floats with the read-back
     * biases.
     */
    private void onCalibrationRead(byte status) {
        if (status == 1) {
            LogUtil.logDebug("BluetoothConnController", "Read Calibration Succesee here!");
            LogUtil.logDebug("BluetoothConnController", "ami_lib_offset " + amiLibOffset[0] +
                    " " + amiLibOffset[1] + " " + amiLibOffset[2] + " " + amiLibOffset[3] + " " +
                    amiLibOffset[4] + " " + amiLibOffset[5]);
            LogUtil.logDebug("BluetoothConnController", "zero_drift " + zeroDriftAcc[0] + " "
                    + zeroDriftAcc[1] + " " + zeroDriftAcc[2] + " " + zeroDriftGyro[0] + " " +
                    zeroDriftGyro[1] + " " + zeroDriftGyro[2]);
            LogUtil.logDebug("BluetoothConnController", "multiply_plus " + multiplyAcc[0] + " "
                    + multiplyAcc[1] + " " + multiplyAcc[2] + " " + multiplyPlusAcc[0] + " " +
                    multiplyPlusAcc[1] + " " + multiplyPlusAcc[2]);
            this.setCalibrationParameter(this.amiLibOffset, this.zeroDriftAcc, this
                    .zeroDriftGyro, this.multiplyPlusAcc, this.multiplyAcc);
            if (!this.initFinished) {
                this.readSensorState();
            } else if (this.calibFloats[0] == this.calibration.accBiasX && this.calibFloats[1] ==
                    this.calibration.accBiasY && this.calibFloats[2] == this.calibration.accBiasZ) {
                Intent successIntent = new Intent("baseball.action_bth_write_config_success");
                this.context.sendBroadcast(successIntent);
            } else {
                LogUtil.logDebug("BluetoothConnController", "write cali param fail");
                // A mismatch is rewritten once (calibRetry goes from 0 to 1); a second mismatch
                // broadcasts failure.
                if (this.calibRetry < 1) {
                    ++this.calibRetry;
                    this.writeRam(this.calibCmdType, this.calibBytes, this.calibLength);
                } else {
                    this.calibRetry = 0;
                    this.lastCommandType = 0;
                    Intent failIntent = new Intent("baseball.action_bth_write_config_fail");
                    this.context.sendBroadcast(failIntent);
                }
            }
        } else if (status == -1) {
            // A failed read is retried up to 5 times, and then the firmware length check follows.
            if (this.retryCount < 5) {
                ++this.retryCount;
                this.readCaliParam();
            } else {
                this.retryCount = 0;
                this.checkFirmwareLength();
            }
        }
    }

    /**
     * Runs after the sensor state is parsed. For a sport type other than 64 or 65, it asks the app
     * to choose one, blocks this thread on sportsTypeLock until notified, and then switches type
     * according to the current mode. Otherwise the handshake moves on to the system-time write.
     */
    private void onSportTypeRead() {
        if (this.sensorType != 64 && this.sensorType != 65) {
            LogUtil.logDebug("BluetoothConnController", "[parseOneBTHDataPackage]sport " +
                    "type =" + this.sensorType);
            synchronized (BluetoothConnController.sportsTypeLock) {
                Intent intent = new Intent("tennis.ACTION_BTH_CHANGE_SPORTS_TYPE");
                intent.putExtra("changetype", 1);
                this.context.sendBroadcast(intent);
                // wait until the user has picked the sport type
                try {
                    // The wait holds the thread that called parseBuffer, so no further frames are
                    // parsed on it until the lock is notified.
                    BluetoothConnController.sportsTypeLock.wait();
                } catch (InterruptedException e) {
                    LogUtil.logInfo("BluetoothConnController", "sportsTypeLock.wait()" + " is " +
                            "interrupted");
                }

                LogUtil.logInfo("BluetoothConnController", "sportsTypeLock.wait() END " +
                        "sporttype not tennis");
                // If none of the modes matches, the type stays unchanged.
                if (GlobalState.getInstance().isModeOneStrict()) {
                    changeSensorType(65);
                } else if (GlobalState.getInstance().isModeTwo()) {
                    changeSensorType(64);
                } else if (GlobalState.getInstance().isModeZero()) {
                    changeSensorType(65);
                }
            }
        } else if (this.sensorType == 64 && GlobalState.getInstance().isModeOneStrict()) {
            if (!this.initFinished) {
                this.initStep = InitStep.init_step_set_conf_online_finished;
                this.runInitStep();
            }
        } else if (this.sensorType == 65 && GlobalState.getInstance().isModeTwo()) {
            if (!this.initFinished) {
                this.initStep = InitStep.init_step_set_conf_online_finished;
                this.runInitStep();
            }
        } else {
            LogUtil.logDebug("BluetoothConnController", "[parseOneBTHDataPackage]read Sensor " +
                    "State succeed");
            if (!this.initFinished) {
                this.initStep = InitStep.init_step_set_conf_online_finished;
                this.runInitStep();
            }
        }

        // The state is reported on every path, after any wait has ended.
        this.byteUtils.reportSensorState(0, this);
    }

    /**
     * Queues ten raw samples from one type 19 frame, each with a timestamp; frames are dropped
     * while a dump runs with dumpingFlag set.
     */
    private void handleRawSwing(byte[] payload, short length) {
        int i = 0;

        if (this.dumpingFlag && this.dumpFlag > 0) {
            LogUtil.logDebug("BluetoothConnController", "[handleGetRawSwingData]  discard " +
                    "this data");
        } else {
            this.swingSensorMode = 3;
            short[] v2 = new short[length];
            short[] values = SwingDataProcessor.bytesToUnsignedShorts(payload, 0, length);
            short[] record = new short[14];
            for (; i < 10; i += 1) {
                this.swingRaw = ((values[i * 16 + 4 + 1] << 8) | values[i * 16 + 4]);
                this.swingId = ((byte) ((this.swingRaw & 49152) >> 14));
                this.swingFlag = ((byte) ((this.swingRaw & 8192) >> 13));
                this.swingRaw &= 4095;
                if (this.lastSwingId == -1 || this.lastSwingId != this.swingId) {
                    LogUtil.logDebug("BluetoothConnController", "new swing data id " + this.swingId);
                    this.lastSwingId = this.swingId;
                }

                System.arraycopy(values, i * 16 + 4, record, 0, 14);
                SensorPacket packet = new SensorPacket(record, this.swingSensorMode,
                        this.swingTime, ((byte) 0), this.swingInfo);
                if (this.dumpFlag == 0) {
                    // Each raw count adds 10.5 ms. With flag 0 the time is raw*10.5 + swingTime -
                    // 5250 - timeOffset, so with offset 0, raw 500 lands exactly on swingTime and
                    // raw 1000 lands 5250 ms after it. Flag 1 uses swingTime itself.
                    double elapsed = this.swingRaw * 10.5;

                    if (this.swingFlag == 0) {
                        packet.timestamp = ((long) (elapsed + (swingTime - 5250L - timeOffset)));
                    } else if (swingFlag == 1) {
                        packet.timestamp = swingTime;
                    }
                } else {
                    // Dumped samples take the swing-info time, which is in seconds, converted to
                    // milliseconds.
                    packet.timestamp = ((long) this.swingInfo.length) * 1000;
                }

                synchronized (this.swingRecords) {
                    this.swingRecords.add(packet);
                    // One permit per sample, so run() makes ten passes per frame.
                    this.swingAvailableSignal.release();
                }
            }
        }

    }

    /**
     * Handles one type 21 frame. While a discarding dump runs, it only counts the frame and
     * schedules the next DumpTask. Otherwise it builds a TennisPackageData from the frame and the
     * current clock, hand, mount and state values.
     */
    private void handleTrackSwing(byte[] payload, short length) {
        if (this.dumpingFlag && this.dumpFlag > 0) {
            LogUtil.logDebug("BluetoothConnController", "[handleGetTrackSwingData]  discard " +
                    "this " +
                    "data");
            ++this.dumpCount;
            // Below the stored count, the next DumpTask is scheduled in 5 s; at the count, the
            // dump ends with dumpFlag 2; past it, dumpFlag returns to 0.
            if (this.dumpCount < this.swingCountFlash) {
                LogUtil.logDebug("BluetoothConnController", "handleGetTrackSwingData " +
                        "[ACTION_BTH_DUMP_SWING_PROGRESS]");
                Intent progressIntent = new Intent();
                progressIntent.setAction("tennis.ACTION_BTH_UPDATE_DUMP_PROGRESS");
                progressIntent.putExtra(DataSyncProgressDialog.dumpProgressTag, this.dumpCount);
                this.context.sendBroadcast(progressIntent);
                LogUtil.logInfo("BluetoothConnController", "Discard! start task " +
                        "currentDumpCount= " + this.dumpCount);
                DumpTask task = new DumpTask(this, this.dumpCount);
                this.dumpTimer.schedule(task, 5000);
            } else if (this.dumpCount == this.swingCountFlash) {
                this.dumpFlag = 2;
                LogUtil.logDebug("BluetoothConnController", "handleGetTrackSwingData" +
                        " [ACTION_BTH_END_DUMP_SWING]");
                Intent endIntent = new Intent();
                endIntent.setAction("tennis.ACTION_BTH_END_DUMP_SWING");
                this.context.sendBroadcast(endIntent);
            } else {
                this.dumpFlag = 0;
            }
        } else {
            this.swingSensorMode = 3;
            TennisPackageData group = new TennisPackageData(payload, this.dumpFlag, this
                    .swingCountFlash, this.dumpCount, this.sysTime, this.deviceTime, this
                    .sensorState, this.userHand, this.deviceConfig,
                    this.defaultHand, this.mountType);
            // Only groups with enough gyro activity are queued: sums of 6000 and -4500 give 10500
            // and pass, while 6000 and 3000 give 9000 and are dropped.
            if (Math.abs(group.getSumGx()) + Math.abs(group.getSumGy()) >= 10000) {
                LogUtil.logInfo("BluetoothConnController", "[FLASH_RESULT] m_last_stamp=" +
                        group.getRawStampTime());
                synchronized (this.trackSwings) {
                    this.trackSwings.add(group);
                    this.swingAvailableSignal.release();
                }
                LogUtil.logInfo("BluetoothConnController", "[FLASH_RESULT] dump_flush_flow="
                        + this.dumpFlag);
            } else if (this.dumpFlag == 2) {
                // A dropped group after the dump has ended repeats the end broadcast.
                Intent endIntent = new Intent();
                endIntent.setAction("tennis.ACTION_BTH_END_DUMP_SWING");
                LogUtil.logDebug("BluetoothConnController", "handleGetTrackSwingData" +
                        " [ACTION_BTH_END_DUMP_SWING]");
                this.context.sendBroadcast(endIntent);
            }
        }
    }

    /**
     * Stores the header fields of a type 22 swing-info frame, which later samples attach to, and
     * stamps swingTime with the phone clock.
     */
    private void handleSwingInfo(byte[] payload) {
        this.swingTime = System.currentTimeMillis();
        // The fields are read little-endian at payload offsets 10, 14 and 18.
        this.swingInfo.command = SwingDataProcessor.bytesToInt(payload, 10);
        this.swingInfo.sequence = SwingDataProcessor.bytesToInt(payload, 14);
        this.swingInfo.length = SwingDataProcessor.bytesToInt(payload, 18);
        LogUtil.logInfo("BluetoothConnController", "mili swing time=" + this.swingInfo.length);
        if (this.dumpFlag > 0) {
            // Dumped times are on the device clock; adding sysTime - deviceTime moves them to the
            // phone clock (sysTime 1000, deviceTime 900 adds 100). A result before the fixed
            // lower bound or after the current time becomes the current time in seconds.
            this.swingInfo.length += (this.sysTime - this.deviceTime);
            if (this.swingInfo.length < 1356969600 || this.swingInfo.length > (int) (System.currentTimeMillis() / 1000)) {
                this.swingInfo.length = ((int) (System.currentTimeMillis() / 1000));
            }
        }

        LogUtil.logInfo("BluetoothConnController",
                "mili swing time=" + this.swingInfo.length + ", timetag_sys=" + this.sysTime +
                        ",timetag_device=" + this.deviceTime);
        // A byte 25 of 254 sets checksum to 1; 255 and every other value give 0.
        if ((payload[25] & 255) == 255) {
            this.swingInfo.checksum = ((byte) 0);
        } else if ((payload[25] & 255) == 254) {
            this.swingInfo.checksum = ((byte) 1);
        } else {
            this.swingInfo.checksum = ((byte) 0);
        }

        LogUtil.logInfo("BluetoothConnController", "[getSwingInfor]swing info isstarred=" + this.swingInfo.checksum + ", databuf=" + payload[25]);
        int i;
        // Copies 64 bytes from offset 26 and 16 bytes from offset 90, so the payload must reach
        // offset 105, which the 166-byte data payloads do.
        for (i = 0; i < 64; i += 1) {
            this.swingInfo.payload[i] = payload[i + 26];
        }

        for (i = 0; i < 16; i += 1) {
            this.swingInfo.header[i] = payload[i + 90];
        }

        // Dump counting works as in handleTrackSwing.
        if (this.dumpingFlag && this.dumpFlag > 0) {
            LogUtil.logDebug("BluetoothConnController", "[getSwingInfor] discard this data");
            ++this.dumpCount;
            if (this.dumpCount < this.swingCountFlash) {
                LogUtil.logDebug("BluetoothConnController", "getSwingInfor " +
                        "[ACTION_BTH_DUMP_SWING_PROGRESS]");
                Intent progressIntent = new Intent();
                progressIntent.setAction("tennis.ACTION_BTH_UPDATE_DUMP_PROGRESS");
                progressIntent.putExtra(DataSyncProgressDialog.dumpProgressTag, this.dumpCount);
                this.context.sendBroadcast(progressIntent);
                LogUtil.logInfo("BluetoothConnController", "Discard! start task " +
                        "currentDumpCount= " + this.dumpCount);
                DumpTask task = new DumpTask(this, this.dumpCount);
                this.dumpTimer.schedule(task, 5000);
            } else if (this.dumpCount == this.swingCountFlash) {
                this.dumpFlag = 2;
                LogUtil.logDebug("BluetoothConnController", "getSwingInfor " +
                        "[ACTION_BTH_END_DUMP_SWING]");
                Intent endIntent = new Intent();
                endIntent.setAction("tennis.ACTION_BTH_END_DUMP_SWING");
                this.context.sendBroadcast(endIntent);
            } else {
                this.dumpFlag = 0;
            }
        }
    }

    /**
     * Parses the RAM dump from address 0. Multi-byte integers are little-endian; bytes 18..21 = 10
     * 00 00 00 give oemId 16. Always returns 1.
     */
    private byte parseSensorData(byte[] payload, short length) {
        this.macAddress[0] = payload[10];
        this.macAddress[1] = payload[11];
        this.macAddress[2] = payload[12];
        this.macAddress[3] = payload[13];
        this.macAddress[4] = payload[14];
        this.macAddress[5] = payload[15];
        // The top byte is not masked, so the result keeps its sign when that byte is 0x80 or
        // above.
        this.sensorInfo.oemId = ((payload[21] << 24) | ((payload[20] & 255) << 16) | ((payload[19] &
                255) << 8) | (payload[18] & 255));
        this.sensorInfo.infoB = ((payload[25] << 24) | ((payload[24] & 255) << 16) | ((payload[23] &
                255) << 8) | (payload[22] & 255));
        this.sensorInfo.infoC = ((payload[29] << 24) | ((payload[28] & 255) << 16) | ((payload[27] &
                255) << 8) | (payload[26] & 255));
        this.sensorInfo.infoD = ((payload[33] << 24) | ((payload[32] & 255) << 16) | ((payload[31] &
                255) << 8) | (payload[30] & 255));
        this.sensorInfo.infoE = ((payload[141] << 24) | ((payload[140] & 255) << 16) | ((payload[139]
                & 255) << 8) | (payload[138] & 255));
        this.sensorInfo.infoF = ((payload[145] << 24) | ((payload[144] & 255) << 16) | ((payload[143]
                & 255) << 8) | (payload[142] & 255));
        this.sensorInfo.infoG = ((payload[149] << 24) | ((payload[148] & 255) << 16) | ((payload[147]
                & 255) << 8) | (payload[146] & 255));
        this.sensorInfo.infoH = ((payload[153] << 24) | ((payload[152] & 255) << 16) | ((payload[151]
                & 255) << 8) | (payload[150] & 255));
        this.sensorInfo.infoI = ((payload[157] << 24) | ((payload[156] & 255) << 16) | ((payload[155]
                & 255) << 8) | (payload[154] & 255));
        this.calibration.amiOffsetX = SwingDataProcessor.bytesToShort(payload, 50);
        this.calibration.amiOffsetY = SwingDataProcessor.bytesToShort(payload, 54);
        this.calibration.amiOffsetZ = SwingDataProcessor.bytesToShort(payload, 58);
        // If any axis offset is larger than 100 in size, all three are treated as invalid and
        // zeroed.
        if (Math.abs(this.calibration.amiOffsetX) > 100 || Math.abs(this.calibration.amiOffsetY) > 100 || Math.abs(this.calibration.amiOffsetZ) > 100) {
            this.calibration.amiOffsetX = 0;
            this.calibration.amiOffsetY = 0;
            this.calibration.amiOffsetZ = 0;
        }

        this.calibration.amiGainX = SwingDataProcessor.bytesToShort(payload, 62);
        this.calibration.amiGainY = SwingDataProcessor.bytesToShort(payload, 66);
        this.calibration.amiGainZ = SwingDataProcessor.bytesToShort(payload, 70);
        // Biases, scales and accelerometer drifts are 4-byte floats, and gyro drifts are 4-byte
        // integers.
        this.calibration.accBiasX = SwingDataProcessor.bytesToFloat(payload, 74);
        this.calibration.accBiasY = SwingDataProcessor.bytesToFloat(payload, 78);
        this.calibration.accBiasZ = SwingDataProcessor.bytesToFloat(payload, 82);
        this.calibration.accScaleX = SwingDataProcessor.bytesToFloat(payload, 86);
        this.calibration.accScaleY = SwingDataProcessor.bytesToFloat(payload, 90);
        this.calibration.accScaleZ = SwingDataProcessor.bytesToFloat(payload, 94);
        this.calibration.accDriftX = SwingDataProcessor.bytesToFloat(payload, 98);
        this.calibration.accDriftY = SwingDataProcessor.bytesToFloat(payload, 102);
        this.calibration.accDriftZ = SwingDataProcessor.bytesToFloat(payload, 106);
        this.calibration.gyroDriftX = SwingDataProcessor.bytesToInt(payload, 110);
        this.calibration.gyroDriftY = SwingDataProcessor.bytesToInt(payload, 114);
        this.calibration.gyroDriftZ = SwingDataProcessor.bytesToInt(payload, 118);
        LogUtil.logDebug("BluetoothConnController", "moffset multi = " + this.calibration.accScaleX + "," +
                this.calibration.accScaleY + "," + this.calibration.accScaleZ);
        // Measures how far each scale is from 1: scales 1.05, 0.97 and 1.1 give 0.05, 0.03 and 0.1
        // and are taken over, while any scale of 1.25 leaves every array at its previous value.
        double scaleDevX = Math.abs(this.calibration.accScaleX - 1.0);
        double scaleDevY = Math.abs(this.calibration.accScaleY - 1.0);
        double scaleDevZ = Math.abs(this.calibration.accScaleZ - 1.0);
        // The gains are fixed at 2048 whatever the block held.
        this.calibration.amiGainX = 2048;
        this.calibration.amiGainY = 2048;
        this.calibration.amiGainZ = 2048;

        // only take over parameters whose multipliers are close to 1
        if (!(scaleDevX > 0.2) && !(scaleDevY > 0.2) && !(scaleDevZ > 0.2)) {
            this.amiLibOffset[0] = this.calibration.amiOffsetX;
            this.amiLibOffset[1] = this.calibration.amiOffsetY;
            this.amiLibOffset[2] = this.calibration.amiOffsetZ;
            this.amiLibOffset[3] = this.calibration.amiGainX;
            this.amiLibOffset[4] = this.calibration.amiGainY;
            this.amiLibOffset[5] = this.calibration.amiGainZ;
            this.multiplyPlusAcc[0] = this.calibration.accBiasX;
            this.multiplyPlusAcc[1] = this.calibration.accBiasY;
            this.multiplyPlusAcc[2] = this.calibration.accBiasZ;
            this.multiplyAcc[0] = this.calibration.accScaleX;
            this.multiplyAcc[1] = this.calibration.accScaleY;
            this.multiplyAcc[2] = this.calibration.accScaleZ;
            this.zeroDriftAcc[0] = this.calibration.accDriftX;
            this.zeroDriftAcc[1] = this.calibration.accDriftY;
            this.zeroDriftAcc[2] = this.calibration.accDriftZ;
            this.zeroDriftGyro[0] = this.calibration.gyroDriftX;
            this.zeroDriftGyro[1] = this.calibration.gyroDriftY;
            this.zeroDriftGyro[2] = this.calibration.gyroDriftZ;
        }
        return 1;
    }

    /**
     * Reads the sensor-state dump as 4-byte little-endian fields starting at offset 10. It then
     * copies the sport type, battery voltage, swing count and device clock into the controller and
     * records the phone clock in seconds as sysTime.
     */
    private void parseSensorState(byte[] payload, short length) {
        this.sensorStateInfo.stateA = SwingDataProcessor.bytesToInt(payload, 10);
        this.sensorStateInfo.stateB = SwingDataProcessor.bytesToInt(payload, 14);
        this.sensorStateInfo.stateB = SwingDataProcessor.bytesToInt(payload, 18);
        this.sensorStateInfo.stateD = SwingDataProcessor.bytesToInt(payload, 22);
        this.sensorStateInfo.stateE = SwingDataProcessor.bytesToInt(payload, 26);
        this.sensorStateInfo.stateF = SwingDataProcessor.bytesToInt(payload, 30);
        this.sensorStateInfo.batteryVoltage = SwingDataProcessor.bytesToInt(payload, 34);
        this.sensorStateInfo.swingDetectTotal = SwingDataProcessor.bytesToInt(payload, 38);
        this.sensorStateInfo.swingCount = SwingDataProcessor.bytesToInt(payload, 42);
        this.sensorStateInfo.systemTime = SwingDataProcessor.bytesToInt(payload, 46);
        this.sensorStateInfo.flashWritePointer = SwingDataProcessor.bytesToInt(payload, 50);
        this.sensorStateInfo.flashReadPointer = SwingDataProcessor.bytesToInt(payload, 54);
        this.sensorStateInfo.stateM = SwingDataProcessor.bytesToInt(payload, 58);
        this.sensorStateInfo.userConfig = SwingDataProcessor.bytesToInt(payload, 62);
        this.sensorStateInfo.sportType = SwingDataProcessor.bytesToInt(payload, 66);
        this.sensorStateInfo.stateP = SwingDataProcessor.bytesToInt(payload, 70);
        this.sensorStateInfo.stateQ = SwingDataProcessor.bytesToInt(payload, 74);
        this.sensorStateInfo.engineStatus = SwingDataProcessor.bytesToInt(payload, 82);
        this.sensorStateInfo.errorRecord = SwingDataProcessor.bytesToInt(payload, 86);
        this.sensorStateInfo.debugRegister = SwingDataProcessor.bytesToInt(payload, 98);
        this.sensorStateInfo.debugRegister = SwingDataProcessor.bytesToInt(payload, 102);
        this.sensorType = this.sensorStateInfo.sportType;
        this.batteryVoltage = this.sensorStateInfo.batteryVoltage;
        this.swingCountFlash = this.sensorStateInfo.swingCount;
        this.deviceTime = this.sensorStateInfo.systemTime;
        this.sysTime = ((int) (System.currentTimeMillis() / 1000));
        // stateQ is split most significant byte first: 0x01030501 gives 1, 3, 5, 1.
        this.sensorState[0] = ((byte) ((this.sensorStateInfo.stateQ & -16777216) >> 24));
        this.sensorState[1] = ((byte) ((this.sensorStateInfo.stateQ & 16711680) >> 16));
        this.sensorState[2] = ((byte) ((this.sensorStateInfo.stateQ & 65280) >> 8));
        this.sensorState[3] = ((byte) (this.sensorStateInfo.stateQ & 255));
        LogUtil.logInfo("BluetoothConnController", String.format("[getSensorState]sensor state:%x", this.sensorStateInfo.stateQ));
        LogUtil.logInfo("BluetoothConnController", String.format("sensor state:%2x,%2x,%2x,%2x", this.sensorState[0], this.sensorState[1], this.sensorState[2], this.sensorState[3]));
        this.sensorStateText = String.format("%d %d_%d_%d", this.sensorState[0], this.sensorState[1], this.sensorState[2], this.sensorState[3]);
        LogUtil.logInfo("BluetoothConnController", "sensor state:  " + this.sensorType + " " + this.batteryVoltage + " " + this.swingCountFlash + " " + this.deviceTime);
    }

    /**
     * Only swingRecords is emptied; trackSwings and the semaphore permits keep their contents.
     */
    private void clearDataCache() {
        LogUtil.logDebug("BluetoothConnController", "clear_data_cach_list");
        synchronized (this.swingRecords) {
            this.swingRecords.clear();
        }
    }

    /**
     * Returns -1 if an attempt is already running, 0 when nothing is bonded, 2 when no bonded
     * device has the expected address prefix, and 1 after asking the first matching device to
     * connect. Both connection flags turn true at that request, before any link is up.
     */
    public byte connectGolfsense() {
        byte result = 0;

        LogUtil.logInfo("[AppActiveConnectGolfsense] golfsense_connecting=" + golfsenseConnecting + "\n", AppConstants.dataDirectory + File.separator + "gsbluetooth.txt");
        if (golfsenseConnecting) {
            result = -1;
        } else {
            connectionFlag = 0;
            // Removing from the front until the list is empty clears it.
            while (connectedDevices.size() > 0) {
                connectedDevices.remove(0);
            }

            Set<BluetoothDevice> bonded = bluetoothAdapter.getBondedDevices();
            if (bonded.size() > 0) {
                Iterator<BluetoothDevice> iterator = bonded.iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        result = 2;
                        break;
                    }

                    BluetoothDevice device = iterator.next();
                    String address = device.getAddress();
                    LogUtil.logInfo("BluetoothConnController", "[AppActiveConnectGolfsense] " + "device address=" + address + ", " +
                            "device name = " + device.getName());
                    // Each bonded address is parsed to bytes so that its prefix can be checked.
                    byte[] mac = this.parseMacAddress(address);
                    // only devices whose address starts with 00:04:3E
                    if (mac[0] == 0 && mac[1] == 4 && mac[2] == 62) {
                        this.connectedDevices.add(mac);
                        this.connectTo(address);
                        LogUtil.logDisabled("[connectTo] AppActiveConnectGolfsense " + mac.toString() + "\n", AppConstants.dataDirectory + File.separator + "gsbluetooth.txt");
                        this.golfsenseConnecting = true;
                        this.golfsenseConnected = true;
                        result = 1;
                        break;
                    }
                }
            }
        }

        return result;
    }

    public native int setCalibrationParameter(int[] arg1, double[] arg2, double[] arg3, double[] arg4, double[] arg5);

    /**
     * Takes the current user and club, or the fallback pair when either is not set, and fills
     * swingParams and userBodyParams. Example: a club length of 114 and a height of 175 give 1.14
     * and 1.75.
     */
    private void updateUserParams() {
        ZGUsersBean user = GlobalState.getInstance().getCurrentUser();
        ZGClubsBean routeClub = GlobalState.getInstance().getCurrentClub();
        if (user == null || routeClub == null) {
            user = this.pgaUser;
            routeClub = this.pgaClub;
        }

        this.swingParams[0] = user.getIs_left_handed();
        if (this.swingParams[0] == 0) {
            this.swingParams[0] = 1;
        } else if (this.swingParams[0] == 1) {
            this.swingParams[0] = 2;
        } else {
            this.swingParams[0] = 1;
        }

        this.swingParams[1] = GlobalState.getInstance().isImpactDetect() ? 1 : 0;
        this.swingParams[2] = 0;
        // hipRotationFlag follows the impact-detection switch.
        this.hipRotationFlag = this.swingParams[1];
        this.userBodyParams[0] = routeClub.getLength() / 100.0;
        this.userBodyParams[1] = user.getHeight() / 100.0;
        this.userBodyParams[2] = 0;
    }

    /**
     * Loops forever, taking one permit and then processing one queued item by sport type: type 65
     * or an active calibration uses the frame path, and type 64 the group path. During a dump,
     * each processed item raises dumpCount and, while below the stored count, schedules the next
     * DumpTask in 5 s; on the frame path only a result of 1 counts.
     */
    @Override
    public void run() {
        while (true) {
            try {
                // An interrupt is only printed, and the pass runs anyway without a permit.
                this.swingAvailableSignal.acquire();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            boolean inCalibration = this.calibrating.get();
            if (this.sensorType == 65 || inCalibration) {
                this.updateUserParams();
                this.trackResult = this.byteUtils.processNextQueuedFrame(this);
                if (this.dumpFlag > 0 && this.trackResult == 1) {
                    ++this.dumpCount;
                    if (this.dumpCount < this.swingCountFlash) {
                        LogUtil.logInfo("BluetoothConnController", "[dump3D] start task currentDumpCount= " + this.dumpCount);
                        DumpTask task = new DumpTask(this, this.dumpCount);
                        this.dumpTimer.schedule(task, 5000);
                    }
                }
            } else if (this.sensorType == 64) {
                this.byteUtils.processNextQueuedGroup(this);
                if (this.dumpFlag > 0) {
                    ++this.dumpCount;
                    if (this.dumpCount < this.swingCountFlash) {
                        LogUtil.logInfo("BluetoothConnController", "[dumpTrack] start task currentDumpCount= " + this.dumpCount);
                        DumpTask task = new DumpTask(this, this.dumpCount);
                        this.dumpTimer.schedule(task, 5000);
                    }
                }
            }
        }
    }

    static {
        // Loads the native library when the class is initialized, before any native method can be
        // called.
        System.loadLibrary("tennis");
    }
}
