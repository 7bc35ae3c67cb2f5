/*
 * TabActivity counterpart of ICEActivity, with the same activity registry, the same run flag and a
 * simpler layout: no popup layers, and no per-layer click flags. onCreate hides the title and
 * calls setICEContentView, which first runs the subclass's setICELayout. When the debug check
 * passes, it appends itself to ICEApplication's activity list at position index. onResume rewrites
 * that slot, onDestroy removes it and shifts later entries' indexes down, and run lets only one
 * startActivity through until the next resume.
 */
package com.ice.app;

import android.app.Activity;
import android.app.TabActivity;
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
 * 基础的TabActivity功能(框架TabActivity)<br>
 * 包含自定义活动业务(可关闭)
 */
public abstract class ICETabActivity extends TabActivity implements ICEActivityManage {

	/**
	 * Debug标记
	 */
	private static final String TAG = "ICETabActivity";

	/**
	 * TabActivity是否允许启动状态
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

		// Must come before setICEContentView, because window features cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setICEContentView(this);

		/**
		 * 检测调试环境状态
		 */
		if (ICEDebug.checkStatusAndCreat(this)) {
			run = true;
			// Uses the list size before the add as this activity's position in the list.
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
		// Re-allows a launch after startActivity cleared run, and refreshes this instance's
		// registry slot.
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
		if (index == -1)
			return;
		// Removing shifts later entries left, so each one's stored index is lowered by one to keep
		// pointing at itself.
		ICEApplication.getListActivitys().remove(index);
		for (int n = index; n < ICEApplication.getListActivitys().size(); n++)
			((ICEActivityManage) ICEApplication.getListActivitys().get(n))
					.setIndex(((ICEActivityManage) ICEApplication.getListActivitys().get(n)).getIndex() - 1);
	}

	@Override
	public void finish() {
		super.finish();
		// Blocks any startActivity call made after finish.
		run = false;
	}

	/**
	 * 用于绑定自定义业务模块<br>
	 * 调用框架加载函数
	 */
	protected abstract void setICELayout();

	public void setICEContentView(final Activity activity) {
		// Lets the subclass set the layout IDs before they are read below.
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
		// Stacks the title and content vertically; rltMain wraps it so prompt layers can overlay
		// it.
		LinearLayout lltContent = new LinearLayout(activity);
		lltContent.setOrientation(LinearLayout.VERTICAL);

		/**
		 * 设置布局参数
		 */
		LayoutParams rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		/**
		 * 添加标题布局<br>
		 * 默认在布局最朝向最上
		 */
		if (layoutTitleId != -1) {
			// The title takes only its own height at the top.
			LayoutParams rlpTitle = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			View vTitle = View.inflate(activity, layoutTitleId, null);
			lltContent.addView(vTitle, rlpTitle);
		}

		/**
		 * 添加中间内容布局
		 */
		if (layoutId == -1) {
			// Placeholder text when no content layout was set.
			TextView txtContentNone = new TextView(activity);
			txtContentNone.setText(getResources().getString(R.string.ice_layout_none));
			lltContent.addView(txtContentNone);
		} else {
			// The content is added straight to lltContent, with no wrapper and no popup layers.
			View vContent = View.inflate(activity, layoutId, null);
			lltContent.addView(vContent, rlp);

		}

		rltMain.addView(lltContent, rlp);

		if (layoutPromptIds != null) {
			// Unlike ICEActivity, every prompt layer here gets the tap-swallowing listener, with
			// no per-layer opt-out.
			for (int n = 0; n < layoutPromptIds.size(); n++) {
				View vPrompt = View.inflate(activity, layoutPromptIds.get(n), null);
				/**
				 * 拦截浮层的点击事件
				 */
				vPrompt.setOnClickListener(new OnClickListener() {
					// An empty listener makes the layer consume taps so views underneath do not
					// receive them.
					@Override
					public void onClick(View v) {
						// 仅拦截点击,不向下层传递
					}
				});
				rltMain.addView(vPrompt, rlp);
			}
		}

		/**
		 * 检测ICE框架应用是否已初始化<br>
		 * 未初始化时显示提示信息
		 */
		if (ICEApplication.getContext() == null) {
			TextView txtAppNone = new TextView(activity);
			txtAppNone.setBackgroundColor(0xFFFFFFFF);
			txtAppNone.setGravity(Gravity.CENTER);
			txtAppNone.setText(getResources().getString(R.string.ice_application_none));
			// Added to rltMain after the prompts with full-size params, so this white notice
			// covers the whole screen.
			rltMain.addView(txtAppNone, rlp);
		}

		// Installs the built tree as the activity's content.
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
		this.index = index;
	}

	@Override
	public void restore() {
		// Marks the activity runnable again and writes it back into its slot, without checking for
		// -1.
		this.run = true;
		ICEApplication.getListActivitys().set(index, this);
	}

	@Override
	public void close() {
		// Delegates to finish so that run is cleared too.
		finish();
	}

	public void setLayoutId(int layoutId) {
		this.layoutId = layoutId;
	}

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
		// Returns the live list; only IDs added before setICEContentView runs are inflated.
		return layoutPromptIds;
	}

	@Override
	public void startActivity(Intent intent) {
		if (run) {
			// Only the first launch while run is true goes through, and onResume re-enables
			// launching.
			super.startActivity(intent);
			run = false;
		}
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		if (run) {
			run = false;
			super.startActivityForResult(intent, requestCode);
		}
	}
}
