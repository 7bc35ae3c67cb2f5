/*
 * Runs a listener's operation on a new background thread, passing it the parameters and the
 * Handler so the operation can post results back. setThreadListener must be called before
 * startICEThread.
 */
package com.ice.model;

import android.os.Handler;

import java.util.List;

/**
 * ICE框架线程模型<br>
 * 在后台线程执行ThreadListener的操作,结果通过Handler返回
 */
public class ICEThreadModel {

	private final Handler mHandler;

	private ThreadListener threadListener;

	public ICEThreadModel(Handler mHandler) {
		this.mHandler = mHandler;
	}

	public void setThreadListener(ThreadListener threadListener) {
		this.threadListener = threadListener;
	}

	/**
	 * 启动线程执行操作
	 * 
	 * @param params
	 *           传给操作的参数
	 */
	public void startICEThread(final List<ICEParameterModel> params) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The listener field is read when the thread runs, not when it is started.
				threadListener.setRunOperation(params, mHandler);
			}
		}, "ICEThreadModel").start();
	}

	public interface ThreadListener {
		void setRunOperation(List<ICEParameterModel> params, Handler mHandler);
	}
}
