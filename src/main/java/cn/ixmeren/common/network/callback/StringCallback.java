/*
 * Callback type for requests whose result body is the raw response String.
 */
package cn.ixmeren.common.network.callback;

public interface StringCallback extends AbsCallback<String>{
}
