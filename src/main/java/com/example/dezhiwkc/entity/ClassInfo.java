package com.example.dezhiwkc.entity;

/** 二级页面的课程信息 */
public class ClassInfo {
}
