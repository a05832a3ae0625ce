package com.example.dezhiwkc.service;

/** 主界面关闭时发出 */
public class DontRecommendEvent {
}
