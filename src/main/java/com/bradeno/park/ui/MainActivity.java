/*
 * Hosts the four bottom tabs in vFlContent. Each tab's fragment is created the first time its
 * radio button is selected and is only hidden and shown after that. onCreate first recovers any
 * fragments the FragmentManager already holds under the tags tab0 to tab3, so a recreated activity
 * reuses them. Each selection hides all known tabs and then adds or shows the chosen one, all in a
 * single transaction.
 */
package com.bradeno.park.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.RadioGroup;

import com.bradeno.park.R;
import com.bradeno.park.model.UserModel;
import com.bradeno.park.tool.SharedPreferencesUtils;
import com.bradeno.park.ui.fragment.HomeFragment;
import com.bradeno.park.ui.fragment.MessageFragment;
import com.bradeno.park.ui.fragment.MyFragment;
import com.bradeno.park.ui.fragment.ServiceFragment;

/**
 * 主页：底部四个标签（首页、服务、消息、我的），各显示一个Fragment
 */
public class MainActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Slot i holds the fragment for the i-th child of vRgTabs, tagged "tab" + i. That is the same
     * tag onCreate looks up.
     */
    private final Fragment[] tabs = new Fragment[4];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        for (int i = 0; i < tabs.length; i++) {
            tabs[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
        }
        RadioGroup vRgTabs = (RadioGroup) findViewById(R.id.vRgTabs);
        vRgTabs.setOnCheckedChangeListener(this);
        // The listener is registered before this call, so selecting the home tab goes through
        // onCheckedChanged and creates its fragment.
        vRgTabs.check(R.id.vRbHome);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The index is the button's position among the children of vRgTabs. The four buttons must
        // therefore be its first children, in tab order, to fit the four slots.
        int index = group.indexOfChild(group.findViewById(checkedId));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment tab : tabs) {
            if (tab != null) {
                transaction.hide(tab);
            }
        }
        if (tabs[index] == null) {
            tabs[index] = createTab(index);
            if (tabs[index] != null) {
                transaction.add(R.id.vFlContent, tabs[index], "tab" + index);
            }
        } else {
            transaction.show(tabs[index]);
        }
        transaction.commit();
    }

    /**
     * 标签页的Fragment
     */
    private Fragment createTab(int index) {
        switch (index) {
            case 0:
                return new HomeFragment();
            case 1:
                ServiceFragment service = new ServiceFragment();
                Bundle arguments = new Bundle();
                arguments.putString("moduleCode", rootModuleCode());
                service.setArguments(arguments);
                return service;
            case 2:
                return new MessageFragment();
            case 3:
                return new MyFragment();
            default:
                return null;
        }
    }

    /**
     * 用户模块中的根模块（服务大厅的模块都挂在它下面）；没有时为null
     */
    private String rootModuleCode() {
        // Returns the code of the first module, in list order, whose modulePid is empty. For
        // example, with module A whose pid is "" and module B whose pid is "A", the result is A's
        // code. If no user is stored, or the module list is null, the service tab receives a null
        // moduleCode.
        UserModel user = SharedPreferencesUtils.getInstance(this).getObjectFromShare(UserModel.class);
        if (user != null && user.getSysModuleList() != null) {
            for (UserModel.SysModuleListBean module : user.getSysModuleList()) {
                if (TextUtils.isEmpty(module.getModulePid())) {
                    return module.getModuleCode();
                }
            }
        }
        return null;
    }
}
