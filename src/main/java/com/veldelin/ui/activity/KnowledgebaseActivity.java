package com.veldelin.ui.activity;

/**
 * 知识库页面：属于程序的其余部分，这里和课程列表页面一样只显示打开时传来的标题
 */
public class KnowledgebaseActivity extends SeachlistActivity {
}
