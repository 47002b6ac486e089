package com.welvavio.models;

/**
 * 客户(用户本人), 也是委托详情中的业主; 与置业顾问一样只有 Id、姓名、电话、头像
 */
public class Customer extends Agent {
}
