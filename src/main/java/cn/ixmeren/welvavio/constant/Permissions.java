/*
 * Holds one int permission constant, NEED_LOGIN, with value 1.
 */
package cn.ixmeren.welvavio.constant;

public class Permissions {

    /**
     * 需要登录
     */
    public static final int NEED_LOGIN = 1;

}
