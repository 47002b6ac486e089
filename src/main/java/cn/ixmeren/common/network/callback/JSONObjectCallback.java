/*
 * Callback type for requests whose result body is a parsed JSONObject.
 */
package cn.ixmeren.common.network.callback;

import org.json.JSONObject;

public interface JSONObjectCallback extends AbsCallback<JSONObject> {
}
