/*
 * Base for turning an OkHttp Response into a UResponse with a typed body.
 */
package cn.ixmeren.common.network.parser;

import cn.ixmeren.common.network.Constants;
import cn.ixmeren.common.network.UResponse;

import okhttp3.Response;

public abstract class AbsParser<T> implements  Constants {
     public abstract UResponse<T> parser(Response response);
}
