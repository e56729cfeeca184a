/*
 * Empty JPush JCommonService subclass; all behavior is inherited unchanged.
 */
package com.zalvarel.Job365.jpush;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
