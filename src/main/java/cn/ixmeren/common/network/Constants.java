package cn.ixmeren.common.network;

/**
 * 网络层公共常量接口
 * <p/>
 * AbsHttpUtils, AbsParser, AbsCallback 及 DataService 实现此接口; 它们用到的常量各自声明.
 */
public interface Constants {
}
