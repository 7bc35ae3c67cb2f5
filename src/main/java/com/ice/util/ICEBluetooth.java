/*
 * Wraps the device's default BluetoothAdapter behind one object: switching the radio on or off,
 * listing bonded devices, running discovery, changing discoverability and opening RFCOMM sockets.
 * Discovery results reach the caller through a single ICEBluetoothFindReceiver held in a field.
 * Whichever of setBluetoothListener or searchEquipment runs first creates it, and both hand it the
 * caller's FindDeviceListener. searchEquipment registers that receiver on the application context
 * for the found and finished broadcasts before it starts the scan. The socket helpers block the
 * calling thread and report failure by returning null rather than by throwing.
 */
package com.ice.util;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ice.ICEApplication;
import com.ice.debug.ICELog;
import com.ice.receiver.ICEBluetoothFindReceiver;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/* ------------------------------------------------------------------------- */
/**
 * ClassName: 蓝牙通信Utils
 *
**/
/* ------------------------------------------------------------------------- */
public class ICEBluetooth {

    // 调试信息标签
    private static final String TAG = "ICEBluetooth";

    // 本地蓝牙适配器
    private BluetoothAdapter mAdapter;

    // 蓝牙监听
    private ICEBluetoothFindReceiver bluetoothReceiver;

    /**启动蓝牙请求码*/
    private static final int REQUEST_ENABLE_BT = 1;

    /**搜索 - 标识为结束*/
    public static final int SEARCH_TAG_END = -1;
    /**搜索 - 标识为未知*/
    public static final int SEARCH_TAG_UNKNOWN = 0;
    /**搜索 - 标识为已授权*/
    public static final int SEARCH_TAG_AUTHORIZE = 1;

    /**
     * 构造函数
     */
    public ICEBluetooth()
    {

        // 构造本地蓝牙适配器
        mAdapter = BluetoothAdapter.getDefaultAdapter();
        // When the device has no Bluetooth hardware, getDefaultAdapter returns null; the
        // constructor only logs this and still completes, leaving mAdapter null.
        if(mAdapter == null)
        {
            ICELog.e(TAG, "本地蓝牙驱动异常");
        }
    }

    /**
     *  ===========================================================================================
     *
     *  设置搜索监听
     * @param listener
     *          监听接口
    **/
    public void setBluetoothListener(FindDeviceListener listener)
    {
        // The receiver is created here when no search has created it yet.
        if(bluetoothReceiver == null) {

            bluetoothReceiver = new ICEBluetoothFindReceiver();
        }
        // The receiver keeps one listener, so this replaces any listener set by an earlier call
        // here or in searchEquipment.
        this.bluetoothReceiver.setFindDeviceListener(listener);
    }

    /**
     * ===========================================================================================
     *
     *  获取本地蓝牙硬件MAC
     * @return String
     **/
    public String getBluetoothMac() {

        // Reads the hardware address from the adapter on every call; nothing is cached.
        return mAdapter.getAddress();
    }

    /**
     * ============================================================================================
     *
     *  打开本地蓝牙
    **/
    public boolean openBluetooth()
    {

        // Turns the radio on without asking the user; the boolean only says whether switching on
        // was started, and the adapter reaches the on state later.
        return mAdapter.enable();
    }


    /**
     * ============================================================================================
     *
     *  打开本地蓝牙-显示
     * @param activity
     *          发起请求的Activity
    **/
    public void openShowBluetooth(Activity activity)
    {

        // 请求启动蓝牙
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        // The system shows its own dialog, and the user's choice comes back to the activity's
        // onActivityResult under request code REQUEST_ENABLE_BT (1).
        activity.startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
    }

    /**
     * ============================================================================================
     *
     *  关闭蓝牙
    **/
    public boolean closeBluetooth()
    {

        // As with openBluetooth, the result only says whether switching off began.
        return mAdapter.disable();
    }

    /**
     * ============================================================================================
     *
     *  获取绑定设备
    **/
    public List<BluetoothDevice> getBindingDevice()
    {

        // 返回设备信息
        List<BluetoothDevice> devicesList = new ArrayList<BluetoothDevice>();

        // 获取绑定设备
        Set<BluetoothDevice> devices = mAdapter.getBondedDevices();
        // The bonded set is copied into a fresh list, so the caller gets an empty list when
        // nothing is paired, and the order follows the set's iteration order.
        if (devices.size() > 0)
        {

            // 加入到数据集合
            for (Iterator<BluetoothDevice> iterator = devices.iterator(); iterator.hasNext();)
            {

                BluetoothDevice deviceModel = iterator.next();
                devicesList.add(deviceModel);
            }
        }

        return devicesList;
    }

    /**
     * ============================================================================================
     *
     *  搜索设备
     * @param listener
     *          监听接口
    **/
    public void searchEquipment(FindDeviceListener listener)
    {

        // The receiver is also created lazily here, so a search works even when
        // setBluetoothListener was never called.
        if(bluetoothReceiver == null) {

            bluetoothReceiver = new ICEBluetoothFindReceiver();
        }

        // 注册蓝牙监听
        IntentFilter discoveryFilter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        // Each call registers the same receiver again for both actions, on the application context
        // so that delivery is tied to the app rather than to one activity.
        ICEApplication.getContext().registerReceiver(bluetoothReceiver, discoveryFilter);

        discoveryFilter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        // Discovery runs asynchronously and ends on its own; this second filter lets the receiver
        // also see the end broadcast.
        ICEApplication.getContext().registerReceiver(bluetoothReceiver, discoveryFilter);

        // 扫描设备
        if(bluetoothReceiver != null)
        {
            // startDiscovery returns at once; found devices arrive later as broadcasts to the
            // receiver registered above.
            mAdapter.startDiscovery();
        }

        // 加入监听
        bluetoothReceiver.setFindDeviceListener(listener);
    }

    /**
     * ============================================================================================
     *
     *  停止搜索
    **/
    public void searchDiscovery()
    {

        // 停止搜索设备
        mAdapter.cancelDiscovery();
    }

    /**
     * ============================================================================================
     *
     *  设置设备能够被搜索
     * @param context
     *              上下文
     * @param time
     *      持续时间
    **/
    public void setCanBeFound(Context context, int time)
    {
        // 设置可见
        Intent discoverableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);

        // 可见时间
        discoverableIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, time);
        // The intent may be started from a non-Activity context such as the application, which
        // Android only allows with FLAG_ACTIVITY_NEW_TASK.
        discoverableIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // EXTRA_DISCOVERABLE_DURATION is in seconds, so the one-argument overload's 300 means five
        // minutes; the system asks the user to confirm.
        context.startActivity(discoverableIntent);
    }

    /**
     * ============================================================================================
     *
     *  设置设备能够被搜索(5分钟)
     * @param context
     *              上下文
    **/
    public void setCanBeFound(Context context)
    {

        // 设置可见时间
        setCanBeFound(context, 300);
    }

    /**
     * ============================================================================================
     *
     *  设置设备能够一直被搜索(永久)
    **/
    public void setCanBeFoundToPermanent() throws NoSuchMethodException, IllegalAccessException, IllegalArgumentException, InvocationTargetException
    {

        // 利用反射执行BluetoothAdapter类中的方法
        int permanent_time = 300;
        // 获得BluetoothAdapter的setScanMode方法和setDiscoverableTimeout方法
        Method setDiscoverableTimeoutMethod = BluetoothAdapter.class.getMethod("setDiscoverableTimeout", Integer.TYPE);
        // getMethod only finds public methods of BluetoothAdapter; if the running platform lacks
        // them, NoSuchMethodException goes straight to the caller, as do any failures of invoke.
        setDiscoverableTimeoutMethod.setAccessible(true);
        Method setScanModeMethod = BluetoothAdapter.class.getMethod("setScanMode", Integer.TYPE, Integer.TYPE);
        setScanModeMethod.setAccessible(true);

        // 设置超时时间
        setDiscoverableTimeoutMethod.invoke(mAdapter, permanent_time);
        // The timeout is set first, and then the scan mode is switched to connectable and
        // discoverable, with the same 300 passed as the duration argument.
        setScanModeMethod.invoke(mAdapter, (int) BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE, permanent_time);
    }

    /**
     * ============================================================================================
     *
     *  取消设备能够一直被搜索(永久)
    **/
    public void closeCanBeFoundToPermanent() throws NoSuchMethodException, IllegalAccessException, IllegalArgumentException, InvocationTargetException
    {

        // 利用反射执行BluetoothAdapter类中的方法
        int cancel_time = 1;

        // 获得BluetoothAdapter的setScanMode方法和setDiscoverableTimeout方法
        Method setDiscoverableTimeoutMethod = BluetoothAdapter.class.getMethod("setDiscoverableTimeout", Integer.TYPE);
        setDiscoverableTimeoutMethod.setAccessible(true);
        Method setScanModeMethod = BluetoothAdapter.class.getMethod("setScanMode", Integer.TYPE, Integer.TYPE);
        setScanModeMethod.setAccessible(true);

        // 设置超时时间
        setDiscoverableTimeoutMethod.invoke(mAdapter, cancel_time);
        // Reverses the method above by returning the scan mode to connectable only, with a timeout
        // of 1: devices that already know the address can still connect, but scans no longer find
        // this device.
        setScanModeMethod.invoke(mAdapter, (int) BluetoothAdapter.SCAN_MODE_CONNECTABLE, cancel_time);
    }


    /**
     * ============================================================================================
     *
     *  建立蓝牙服务器
     * @param serverName
     *      服务器名字
     * @param UUID
     *      服务端的UUID
    **/
    public  BluetoothSocket createServer(String serverName, UUID UUID) {

        // 获取蓝牙服务端Socket
        BluetoothSocket socket = null;

        try
        {

            // 建立服务器Socket等待接受设备连接
            BluetoothServerSocket server =  mAdapter.listenUsingRfcommWithServiceRecord (serverName, UUID);
            // 接受远程设备连接（accept为阻塞调用）
            socket = server.accept();

            // The server socket is closed right after the first accepted connection, so each call
            // serves at most one client and returns that client's socket.
            server.close();
        }
        catch (IOException e) {

            // 报错
            ICELog.e(TAG, "蓝牙错误：" + e.toString());
        }
        finally {

            // Returning from finally makes the result the accepted socket on success and null
            // after a logged IOException; the call blocks until a client connects or accept fails.
            return socket;
        }
    }


    /**
     * ============================================================================================
     *
     *  建立蓝牙客户端
     * @param device
     *          蓝牙设备
     * @param UUID
     *          服务端的UUID
     * @return BluetoothSocket
    **/
    public  BluetoothSocket createClient(BluetoothDevice device , UUID UUID) {

        // 获取蓝牙客户端Socket
        BluetoothSocket socket = null;

        // Runs on the caller's thread and blocks in connect until the link is up or fails; any
        // scan still running is cancelled first, because discovery slows connection setup.
        try
        {

            // 创建客户端的Socket
            socket = device.createRfcommSocketToServiceRecord(UUID);
            // 终止搜索设备
            BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
            // 请求连接
            socket.connect();

        }
        catch (IOException e) {

            // After a failed connect the socket is closed and null is returned, so callers can use
            // a non-null result as proof of a connection.
            try
            {

                socket.close();
                // 报错
                ICELog.e(TAG, "蓝牙错误：" + e.toString());
            }
            catch (IOException er) { }
            socket = null;
        }
        finally {

            // The result is non-null only when connect succeeded, and the caller then owns the
            // socket and must close it.
            return socket;
        }
    }


    /**
     * ============================================================================================
     *
     *  查找到设备路由接口
    **/
    public interface FindDeviceListener
    {

        /**
         * +++++++++++++++++++++++++++++++++++++++++
         *
         *  查询到设备事件
         * @param device
         *          蓝牙设备
         * @param name
         *          名字
         * @param address
         *          地址
         * @param status
         *          状态(已授权、未知、超时)
        **/
        public void onFind(BluetoothDevice device, String name, String address, int status);
    }

}
