package com.evteria.quwen.helper;

/**
 *    desc   : 输入框联动帮助类（各页面只声明了字段）
 */
public class InputTextHelper {
}
