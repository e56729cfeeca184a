/*
 * Fragment base that stores the id of the container it is to be placed in; the id is 0 until
 * setContainerId is called.
 */
package com.zalvarel.Job365.im.uikit.common.fragment;

import androidx.fragment.app.Fragment;

/**
 * IM 界面的 Fragment 基类，记住自己要放进的容器 id（UI.addFragment / switchContent 按它放置）
 */
public class TFragment extends Fragment {

    private int containerId;

    public int getContainerId() {
        return containerId;
    }

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }
}
