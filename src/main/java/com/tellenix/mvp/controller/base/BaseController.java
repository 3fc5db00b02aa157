package com.tellenix.mvp.controller.base;

/**
 * 所有和data相关的操作，都放到controller里面
 */

public class BaseController {
}
