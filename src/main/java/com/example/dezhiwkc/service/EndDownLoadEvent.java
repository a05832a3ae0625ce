package com.example.dezhiwkc.service;

/** 文件下载结束 */
public class EndDownLoadEvent {
}
