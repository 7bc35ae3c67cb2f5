/*
 * Turns Bluetooth discovery broadcasts into FindDeviceListener callbacks. Each found device is
 * reported with its name, its address and a status taken from its bond state. The end of discovery
 * is reported once, with null device fields and SEARCH_TAG_END. Broadcasts that arrive before a
 * listener is set are dropped.
 */
package com.ice.receiver;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ice.util.ICEBluetooth;

/**
 * 蓝牙搜索广播接收器<br>
 * 找到设备时回调FindDeviceListener.onFind,搜索结束时以SEARCH_TAG_END回调
 */
public class ICEBluetoothFindReceiver extends BroadcastReceiver {

	private ICEBluetooth.FindDeviceListener listener;

	public void setFindDeviceListener(ICEBluetooth.FindDeviceListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (listener == null)
			return;
		if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
			BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			// Only bonded devices get SEARCH_TAG_AUTHORIZE; devices that are bonding or not bonded
			// are reported as unknown.
			int status = device.getBondState() == BluetoothDevice.BOND_BONDED ? ICEBluetooth.SEARCH_TAG_AUTHORIZE
					: ICEBluetooth.SEARCH_TAG_UNKNOWN;
			listener.onFind(device, device.getName(), device.getAddress(), status);
		} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(intent.getAction())) {
			listener.onFind(null, null, null, ICEBluetooth.SEARCH_TAG_END);
		}
	}
}
