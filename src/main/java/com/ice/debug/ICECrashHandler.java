/*
 * Process-wide uncaught-exception handler that builds a crash report and, in debug mode or when no
 * earlier handler existed, shows it in a dialog instead of handing the crash on. init installs the
 * single instance and remembers the previous default handler. Activities pass themselves in
 * through setUpdateActivity so the dialog has a window to attach to. The report holds localized
 * labels, device and app version lines and the stack trace, and is kept in sReportText for the
 * dialog's buttons. An optional OperationListener receives the text typed into the dialog when the
 * debug button is pressed.
 */
package com.ice.debug;

import android.app.Activity;
import android.graphics.Point;
import android.os.Build;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ice.ICEApplication;
import com.ice.R;
import com.ice.util.ICESystem;
import com.ice.view.ICEMessagebox;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.Thread.UncaughtExceptionHandler;

/**
 * ICE框架异常检测自定义异常捕获处理器<br>
 * 将捕获的全局异常打印显示
 * 
 */
public class ICECrashHandler implements UncaughtExceptionHandler {

	/**
	 * debug标记
	 */
	private static final String TAG = "ICECrashHandler";

	/**
	 * 单例模式
	 */
	private static ICECrashHandler instance;

	/**
	 * 存储系统默认的异常处理器
	 */
	private UncaughtExceptionHandler mDefaultHandler;

	/**
	 * debug异常事件处理器
	 */
	private OperationListener operationListener;

	/**
	 * 存储本次捕获的异常信息
	 */
	private String sDebugCrash;

	/**
	 * 存储本次格式化异常信息
	 */
	private StringBuilder sReportText = null;

	/**
	 * 异常发生时用于显示调试框的Activity
	 */
	private Activity updateActivity = null;

	/**
	 * 私有构造,单例模式
	 */
	private ICECrashHandler() {
	}

	/* 获取CrashHandler实例 ,单例模式 */
	public static ICECrashHandler getInstance() {
		// The instance is created on the first call and the same object is returned afterwards.
		if (instance == null)
			instance = new ICECrashHandler();
		return instance;
	}

	/**
	 * 初始化默认异常捕获器
	 */
	public void init() {
		// Keeps the previous default handler so that crashes outside debug mode can be forwarded
		// to it.
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	/**
	 * debug信息操作事件监听器
	 * 
	 * @param operationListener
	 *           debug信息操作监听参数
	 */
	public void setOperationListener(OperationListener operationListener) {
		this.operationListener = operationListener;
	}

	/**
	 * 设置用于显示调试框的Activity
	 * 
	 * @param activity
	 *           activity对象
	 */
	public void setUpdateActivity(Activity activity) {
		this.updateActivity = activity;
	}

	@Override
	/**
	 * 异常捕获器<br>
	 * 调试模式或者不存在系统默认异常捕获器时显示异常信息<br>
	 * 否则交由系统默认异常捕获器处理<br>
	 */
	public void uncaughtException(Thread thread, Throwable ex) {
		/**
		 * 获取到捕获的异常
		 */
		StringWriter stackTrace = new StringWriter();
		// Writing the trace into a StringWriter captures the full text, including any cause chain.
		ex.printStackTrace(new PrintWriter(stackTrace));

		/**
		 * 将异常存放成文本
		 */
		sDebugCrash = stackTrace.toString();
		/**
		 * 用于调试的文本信息
		 */
		sReportText = new StringBuilder();
		/**
		 * 设置信息
		 */
		sReportText.append(ICEApplication.getContext().getResources().getString(R.string.ice_debug_log)).append("\r\n");
		// Each report line is a localized label followed by a value and CRLF. The lines are device
		// model, device, product, manufacturer, OS release, then app version name with its code in
		// parentheses, and the raw stack trace comes last.
		sReportText.append(ICEApplication.getContext().getResources().getString(R.string.ice_debug_info_device)).append("\r\n");
		/**
		 * 设备版本信息
		 */
		sReportText.append(ICEApplication.getContext().getResources().getString(R.string.ice_debug_model)).append(Build.MODEL)
				.append("\r\n");
		sReportText.append(ICEApplication.getContext().getResources().getString(R.string.ice_debug_device)).append(Build.DEVICE)
				.append("\r\n");
		sReportText.append(ICEApplication.getContext().getResources().getString(R.string.ice_debug_product)).append(Build.PRODUCT)
				.append("\r\n");
		sReportText.append(ICEApplication.getContext().getResources().getString(R.string.ice_debug_manufacturer))
				.append(Build.MANUFACTURER).append("\r\n");
		sReportText.append(ICEApplication.getContext().getResources().getString(R.string.ice_debug_version))
				.append(Build.VERSION.RELEASE).append("\r\n");
		/**
		 * App版本信息
		 */
		sReportText.append(ICEApplication.getContext().getResources().getString(R.string.ice_debug_code_version))
				.append(ICEApplication.getVersionString()).append("(").append(ICEApplication.getVersionCode()).append(")")
				.append("\r\n");
		/**
		 * 添加异常信息
		 */
		sReportText.append(ICEApplication.getContext().getResources().getString(R.string.ice_debug_info_crash)).append("\r\n");
		/**
		 * 添加异常文本
		 */
		sReportText.append(sDebugCrash);

		// Debug builds, or processes with no earlier handler, get the on-screen dialog. Otherwise
		// the report is only logged and the crash is passed to the saved handler.
		if (ICEDebug.isDebug() || mDefaultHandler == null) {
			ICELog.e(TAG, sReportText.toString());
			// The dialog is built on a new thread that prepares its own Looper, and this method
			// returns on the crashing thread.
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Gives this thread a message queue, which creating and showing the dialog on
					// a non-main thread requires.
					Looper.prepare();// 初始化Looper

					if (updateActivity == null)
						ICEApplication.exit();

					/**
					 * 获取屏幕高度便于适应调试框高度
					 */
					Point point = ICESystem
							.getScreenOrientation(updateActivity.getResources().getConfiguration().orientation);
					// Caps the debug panel at 80% of the screen height; for example, 1920 px gives
					// 1536.
					int nLimitHeight = (int) (point.y * 0.8);

					/**
					 * 异常信息显示页面
					 */
					RelativeLayout rltMain = new RelativeLayout(updateActivity);
					/**
					 * 控件相对布局
					 */
					RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, nLimitHeight);
					/**
					 * 添加调试模板
					 */
					View vView = LayoutInflater.from(updateActivity).inflate(R.layout.ice_framework_crash_debug, null);

					/**
					 * 调试背景
					 */
					rltMain.addView(vView, rlp);
					/**
					 * 调试面板操作
					 */
					onDebugOperation(rltMain);

					/**
					 * 显示框架调试框内容
					 */
					ICEMessagebox.showViewBox(updateActivity,
							ICEApplication.getContext().getResources().getString(R.string.ice_app_crash), rltMain);

					try {
						Looper.getMainLooper();
						// Blocks here, dispatching the dialog's events. If dispatch throws a
						// RuntimeException, it is logged and the loop below starts again.
						Looper.loop();// 消息循环队列
					} catch (RuntimeException e) {
						ICELog.e(TAG, e.toString());
					}
					// Resumes processing messages after a caught RuntimeException so the dialog
					// stays responsive.
					Looper.loop();// 消息循环队列
				}
			}).start();

		} else {
			Log.e(TAG, sReportText.toString());
			// Passes the crash on unchanged after logging the report.
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}

	/**
	 * 调试面板操作<br>
	 * 显示异常信息并绑定调试、退出按钮
	 * 
	 * @param mView
	 *           该框架显示的调试内容
	 */
	private void onDebugOperation(View mView) {
		// edtException is where the user types input, which the debug button hands to the
		// listener.
		final EditText edtException = (EditText) mView.findViewById(R.id.edtException);
		TextView txtExceptionInfo = (TextView) mView.findViewById(R.id.txtExceptionInfo);
		// Shows the full report built in uncaughtException.
		txtExceptionInfo.setText(sReportText);
		Button btnExceptionDebug = (Button) mView.findViewById(R.id.btnExceptionDebug);
		btnExceptionDebug.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (operationListener == null)
					ICEApplication.exit();
				// Sends the typed text to the listener and ignores the String it returns.
				operationListener.onReflectionDebug(edtException.getText().toString());
			}
		});
		Button btnExceptionExit = (Button) mView.findViewById(R.id.btnExceptionExit);
		btnExceptionExit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The exit button ends the application.
				ICEApplication.exit();
			}
		});
	}

	/**
	 * 调试面板操作<br>
	 * 绑定发送、退出按钮
	 * 
	 * @param mView
	 *           该框架显示的调试内容
	 */
	private void onOfficialOperation(View mView) {
		// Binds a send button that passes the whole report text to the listener.
		Button btnExceptionSend = (Button) mView.findViewById(R.id.btnExceptionSend);
		btnExceptionSend.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (operationListener == null)
					ICEApplication.exit();
				// Passes the complete formatted report, not just the stack trace.
				operationListener.sendDebugInfo(sReportText.toString());
			}
		});
		Button btnExceptionExit = (Button) mView.findViewById(R.id.btnExceptionExit);
		btnExceptionExit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ends the application.
				ICEApplication.exit();
			}
		});
	}

	/**
	 * 获取异常信息后调试框的调试方式
	 */
	public interface OperationListener {
		/**
		 * 发送调试调试信息
		 * 
		 * @param sInfo
		 *           异常信息
		 */
		public void sendDebugInfo(String sInfo);

		/**
		 * 反射调试调试信息
		 * 
		 * @param sInfo
		 *           异常信息
		 */
		public String onReflectionDebug(String sInfo);
	}
}
