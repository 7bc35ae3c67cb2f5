/*
 * Abstract base Activity that builds its screen from layout resource IDs a subclass supplies and
 * registers itself in ICEApplication's shared activity list. onCreate hides the window title, then
 * setICEContentView runs the subclass's setICELayout so the ID fields are filled before the view
 * tree is built: an optional title above the content, popup layers stacked over the content, and
 * prompt layers over everything. When the debug check passes, the activity is appended to the
 * shared list and keeps its position in index. onResume rewrites that slot, and onDestroy removes
 * it and shifts the later entries' indexes. The run flag lets only one launch through until the
 * next resume.
 */
package com.ice.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ice.ICEApplication;
import com.ice.R;
import com.ice.debug.ICEDebug;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础的Activity功能(框架Activity)<br>
 * 包含自定义活动业务(可关闭)
 */
public abstract class ICEActivity extends Activity implements ICEActivityManage {

	/**
	 * Debug标记
	 */
	private static final String TAG = "ICEActivity";

	/**
	 * Activity是否允许启动状态
	 */
	private boolean run = false;

	/**
	 * 用于连接Activity管理列表的索引
	 */
	private int index = -1;

	/**
	 * 自定义界面标题模块ID
	 */
	private int layoutTitleId = -1;

	/**
	 * 自定义界面内容模块ID
	 */
	private int layoutId = -1;

	/**
	 * 用于存放浮层视图的ID
	 */
	private List<Integer> layoutPromptIds = new ArrayList<Integer>();

	/**
	 * Popup layout IDs, inflated inside the body wrapper after the content in list order, so a
	 * later ID is drawn above an earlier one.
	 */
	private List<Integer> layoutPopupIds = new ArrayList<Integer>();

	/**
	 * Holds one flag per getLayoutPromptIds call, read by position: flag n decides whether prompt
	 * layer n gets the tap-swallowing listener. Each getter call should therefore add exactly one
	 * ID so the two lists stay aligned.
	 */
	private List<Boolean> bPromptIds = new ArrayList<Boolean>();

	private List<Boolean> bPopupIds = new ArrayList<Boolean>();

	/**
	 * 页面创建必须函数<br>
	 * 主要完成Activity的操作
	 * <p>
	 * 1,绑定Activity到ICE框架<br>
	 * 2,完成自定义的界面模板<br>
	 * 3,完成自定义业务<br>
	 * 4,完成ICE框架其他功能<br>
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before any content is set, and setICEContentView calls
		// setContentView, so this call has to stay above it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		/**
		 * 进行框架绑定
		 */
		setICEContentView(this);

		/**
		 * 检测调试环境状态
		 */
		if (ICEDebug.checkStatusAndCreat(this)) {
			run = true;
			// The index is the list size before the add, which is this activity's own position.
			// For example, with 3 entries already registered, index becomes 3.
			index = ICEApplication.getListActivitys().size();
			ICEApplication.getListActivitys().add(this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-enables launching after startActivity cleared run, and writes this instance back into
		// its registry slot.
		run = true;
		if (index != -1)
			ICEApplication.getListActivitys().set(index, this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		/**
		 * 修改Activity管理列表
		 */
		if (index != -1) {
			// Removing by position moves every later entry one place left, so the loop lowers each
			// of their stored indexes to match. For example, removing index 1 from [A,B,C] moves C
			// to 1, and C's index goes from 2 to 1.
			ICEApplication.getListActivitys().remove(index);
			for (int n = index; n < ICEApplication.getListActivitys().size(); n++)
				((ICEActivityManage) ICEApplication.getListActivitys().get(n))
						.setIndex(((ICEActivityManage) ICEApplication.getListActivitys().get(n)).getIndex() - 1);
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Clearing run makes any startActivity call after finish do nothing.
		run = false;
	}

	/**
	 * 用于绑定自定义业务模块<br>
	 * 调用框架加载函数
	 */
	protected abstract void setICELayout();

	/**
	 * 初始化绑定视图
	 * 
	 * @param activity
	 *           绑定的Activity
	 */
	public void setICEContentView(final Activity activity) {
		// Runs first so the subclass's setLayoutId, setLayoutTitleId and getLayoutPromptIds calls
		// are applied before the fields are read below.
		setICELayout();

		/**
		 * 绑定异常处理器的当前Activity
		 */
		if (ICEApplication.crashHandler != null)
			ICEApplication.crashHandler.setUpdateActivity(activity);
		else
			Toast.makeText(activity, getResources().getString(R.string.ice_application_crash), Toast.LENGTH_SHORT).show();

		/**
		 * 生成框架中模板
		 */
		RelativeLayout rltMain = new RelativeLayout(activity);
		// lltContent stacks the title and the body vertically, and rltMain wraps it so prompt
		// layers can be drawn on top of both.
		LinearLayout lltContent = new LinearLayout(activity);
		lltContent.setOrientation(LinearLayout.VERTICAL);

		/**
		 * 设置布局参数
		 */
		LayoutParams rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		/**
		 * 添加标题布局<br>
		 * 默认在布局最朝向最上
		 */
		if (layoutTitleId != -1) {
			// The title only wraps its content height, so the body below gets the remaining space.
			LayoutParams rlpTitle = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			View vTitle = View.inflate(activity, layoutTitleId, null);
			lltContent.addView(vTitle, rlpTitle);
		}

		/**
		 * 添加中间内容布局
		 */
		if (layoutId == -1) {
			// Placeholder text shown when the subclass set no content layout (layoutId still -1).
			TextView txtContentNone = new TextView(activity);
			txtContentNone.setText(getResources().getString(R.string.ice_layout_none));
			lltContent.addView(txtContentNone);
		} else {
			/**
			 * 使用RelativeLayout包装一层,添加自定义浮层
			 */
			RelativeLayout rltBody = new RelativeLayout(activity);
			View vContent = View.inflate(activity, layoutId, null);
			rltBody.addView(vContent, rlp);
			// Popups fill rltBody, not rltMain, so they cover only the content area and leave the
			// title visible.
			if (layoutPopupIds != null) {
				LayoutParams rlpPopup = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				for (int n = 0; n < layoutPopupIds.size(); n++) {
					View vPopup = View.inflate(activity, layoutPopupIds.get(n), null);
					rltBody.addView(vPopup, rlpPopup);
				}
			}
			lltContent.addView(rltBody, rlp);
		}

		rltMain.addView(lltContent);
		if (layoutPromptIds != null) {
			LayoutParams rlpPrompt = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			// Prompts are added to rltMain after lltContent, so they cover both the title and the
			// content, and later IDs are drawn above earlier ones.
			for (int n = 0; n < layoutPromptIds.size(); n++) {
				View vPrompt = View.inflate(activity, layoutPromptIds.get(n), null);
				/**
				 * 未自行设定监听时,拦截浮层的点击事件
				 */
				if (!bPromptIds.get(n))
					vPrompt.setOnClickListener(new OnClickListener() {
						// An empty listener still makes the layer clickable, so it consumes taps
						// that would otherwise reach the views beneath it.
						@Override
						public void onClick(View v) {
							// 仅拦截点击,不向下层传递
						}
					});
				rltMain.addView(vPrompt, rlpPrompt);
			}
		}

		/**
		 * 检测ICE框架应用是否已初始化<br>
		 * 未初始化时显示提示信息
		 */
		if (ICEApplication.getContext() == null) {
			// Shown when ICEApplication has no context. It is appended to lltContent, so it
			// appears below the title and the body.
			TextView txtAppNone = new TextView(activity);
			txtAppNone.setBackgroundColor(0xFFFFFFFF);
			txtAppNone.setGravity(Gravity.CENTER);
			txtAppNone.setText(getResources().getString(R.string.ice_application_none));
			lltContent.addView(txtAppNone, rlp);
		}

		// Installs the finished tree, replacing any content view set earlier.
		setContentView(rltMain);
	}

	@Override
	public boolean isRun() {
		return run;
	}

	@Override
	public int getIndex() {
		return index;
	}

	@Override
	public void setIndex(int index) {
		// onDestroy of an earlier entry calls this to shift the index down by one.
		this.index = index;
	}

	@Override
	public void restore() {
		this.run = true;
		// Like onResume, marks the activity runnable and writes it back into its registry slot,
		// but without the -1 check.
		ICEApplication.getListActivitys().set(index, this);
	}

	@Override
	public void close() {
		// Goes through finish so that run is cleared as well.
		finish();
	}

	/**
	 * 设置Activity内容布局模块
	 * 
	 * @param layoutId
	 *           内容布局ID
	 */
	public void setLayoutId(int layoutId) {
		this.layoutId = layoutId;
	}

	/**
	 * 设置Activity标题布局模块
	 * 
	 * @param layoutTitleId
	 *           标题布局ID
	 */
	public void setLayoutTitleId(int layoutTitleId) {
		this.layoutTitleId = layoutTitleId;
	}

	/**
	 * 获取Activity绑定浮层模块ID列表
	 * 
	 * @return 绑定的浮层ID列表<br/>
	 *         ps:浮层按照加载顺序进行创建<br/>
	 *         后加载的浮层创建在先加载的浮层之上
	 */
	public List<Integer> getLayoutPromptIds() {
		// Appends a false flag, meaning the next prompt ID the caller adds gets the default
		// tap-swallowing listener.
		bPromptIds.add(false);
		return layoutPromptIds;
	}

	/**
	 * 获取Activity绑定弹出层模块ID列表
	 * 
	 * @return 绑定的弹出层ID列表<br/>
	 */
	public List<Integer> getLayoutPopupIds() {
		bPopupIds.add(false);
		return layoutPopupIds;
	}

	/**
	 * 获取Activity绑定浮层模块ID列表<br/>
	 * 灵活设定点击事件拦截
	 * 
	 * @param bPrompt
	 *           是否自行设定浮层监听
	 * @return 绑定的浮层ID列表
	 */
	public List<Integer> getLayoutPromptIds(boolean bPrompt) {
		// Passing true means the caller attaches its own listener, so no default listener is added
		// for this layer.
		bPromptIds.add(bPrompt);
		return layoutPromptIds;
	}

	/**
	 * 获取Activity绑定弹出层模块ID列表<br/>
	 * 灵活设定点击事件拦截
	 * 
	 * @param bPopup
	 *           是否自行设定弹出层监听
	 * @return 绑定的弹出层ID列表<br/>
	 */
	public List<Integer> getLayoutPopupIds(boolean bPopup) {
		bPopupIds.add(bPopup);
		return layoutPopupIds;
	}

	@Override
	public void startActivity(Intent intent) {
		// Only a launch made while run is true goes through, and run then stays false until
		// onResume, so a quick double tap cannot start two activities.
		if (run) {
			super.startActivity(intent);
			run = false;
		}
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		if (run) {
			// Here run is cleared before the launch, whereas startActivity clears it after.
			run = false;
			super.startActivityForResult(intent, requestCode);
		}
	}
}
