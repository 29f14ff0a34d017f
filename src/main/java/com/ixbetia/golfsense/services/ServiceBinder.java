package com.ixbetia.golfsense.services;

import android.os.IBinder;

/**
 * The binder GolfSenseService returns from onBind. It gives clients the binder of the service's
 * LocalBluetoothService.
 */
class ServiceBinder extends GolfSenseServiceStub {
    private final GolfSenseService service;

    ServiceBinder(GolfSenseService service) {
        this.service = service;
    }

    /**
     * Read on each call, since the binder is made before onCreate creates the bluetooth service.
     * Null until then.
     */
    @Override
    public IBinder getBluetoothServiceBinder() {
        LocalBluetoothService bluetoothService = service.bluetoothService;
        return (bluetoothService == null) ? null : bluetoothService.asBinder();
    }
}
