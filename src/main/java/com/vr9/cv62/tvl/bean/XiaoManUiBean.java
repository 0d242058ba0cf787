package com.vr9.cv62.tvl.bean;

import com.bx.xmsdk.XMSdk;
import com.bx.xmsdk.bean.MaterialBean;

import java.util.List;

/**
 * The XiaoMan materials held for the UI: those of the XiaoMan SDK, none before XMSdk.init has run.
 */
public class XiaoManUiBean {
    public static XiaoManUiBean instance;

    public static XiaoManUiBean getInstance() {
        if (instance == null) {
            instance = new XiaoManUiBean();
        }
        return instance;
    }

    public List<MaterialBean> getMaterialBeans() {
        return XMSdk.materials;
    }
}
