package com.bradeno.park.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.bradeno.park.R;
import com.bradeno.park.ui.fragment.HomeFragment;
import com.bradeno.park.ui.fragment.MessageFragment;
import com.bradeno.park.ui.fragment.MyFragment;

/**
 * 主页：底部四个标签（首页、服务、消息、我的），各显示一个Fragment
 */
public class MainActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener {

    private final Fragment[] tabs = new Fragment[4];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        RadioGroup vRgTabs = (RadioGroup) findViewById(R.id.vRgTabs);
        vRgTabs.setOnCheckedChangeListener(this);
        vRgTabs.check(R.id.vRbHome);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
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
                transaction.add(R.id.vFlContent, tabs[index]);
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
            case 2:
                return new MessageFragment();
            case 3:
                return new MyFragment();
            default:
                return null;
        }
    }
}
