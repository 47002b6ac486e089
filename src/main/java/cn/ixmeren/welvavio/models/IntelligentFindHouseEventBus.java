package cn.ixmeren.welvavio.models;

/**
 * 智能找房页面返回时发出的事件，各步骤收到后收起软键盘
 */
public class IntelligentFindHouseEventBus {
}
