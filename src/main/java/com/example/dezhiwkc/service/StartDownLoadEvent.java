package com.example.dezhiwkc.service;

/** 文件开始下载 */
public class StartDownLoadEvent {
}
