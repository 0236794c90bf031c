/*
 * Inherits everything from ZSEntryActivity and declares no members of its own.
 */
package com.zalvaza.klclb.wxapi;

import com.zalvaza.third.weixin.ZSEntryActivity;

public class WXEntryActivity extends ZSEntryActivity {
}
