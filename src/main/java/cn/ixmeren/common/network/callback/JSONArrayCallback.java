/*
 * Callback type for requests whose result body is a parsed JSONArray.
 */
package cn.ixmeren.common.network.callback;

import org.json.JSONArray;

public interface JSONArrayCallback extends AbsCallback<JSONArray> {
}
