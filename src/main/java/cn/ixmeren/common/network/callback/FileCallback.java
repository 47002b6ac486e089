/*
 * Callback type for requests whose result body is a downloaded File.
 */
package cn.ixmeren.common.network.callback;

import java.io.File;

public interface FileCallback extends AbsCallback<File> {
}
