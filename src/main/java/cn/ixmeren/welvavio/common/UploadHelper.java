/*
 * Compresses and optionally watermarks a list of images, packs the local ones into one multipart
 * form, posts it, and reports each stage to an UploadHandler. upload(List) starts the flow.
 * compressAsyc runs on a one-off background thread and builds the form. Its results pass as
 * Messages to the Handler, whose thread then calls the private upload to send the request; the
 * HTTP callback posts success or failure the same way. fileTotal and fileCurrentLength are shared
 * by every part's progress callback in one upload, so they are reset at the start of each
 * compression pass. Setters are meant to be called before upload(List).
 */
package cn.ixmeren.welvavio.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.ixmeren.common.GuidCreator;
import cn.ixmeren.common.JSONHelper;
import cn.ixmeren.common.i.UProgressCallback;
import cn.ixmeren.common.network.HttpUtils;
import cn.ixmeren.common.network.UResponse;
import cn.ixmeren.common.network.callback.JSONObjectCallback;
import cn.ixmeren.welvavio.common.others.MarkHelper;

import com.ixmeren.ualbum.library.model.UImageBean;
import com.ixmeren.ualbum.library.util.UImageCompress2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadHelper {
    /**
     * Message kinds, carried in Message.arg1 by sendMsg and dispatched by the Handler built in the
     * constructor.
     */
    private final int COMPRESS_START = 1;// 压缩开启
    private final int COMPRESS_FINISHED = 2;// 压缩全部结束
    private final int UPLOAD_START = 3;// 上传开启
    private final int UPLOAD_PROGRESS = 4;// 上传进度
    private final int UPLOAD_FAIL = 5;// 上传失败
    private final int UPLOAD_SUCCESS = 6;// 上传成功
    private final int UPLOAD_SUCCESS2 = 9;// 上传成功 方法2
    private final int UPLOAD_SEND_LOG = 7;// 发送上传log
    private final int UPLOADING = 8;// 正在上传
    // 缩略图media type
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/jpeg");
    // 待上传图片
    private List<UImageBean> pictures;
    private Context context;
    private Handler handler;
    private UploadHandler uploadHandler;
    /**
     * Sum of compressed byte counts of all local images in the current upload; the denominator for
     * overall progress.
     */
    private long fileTotal = 0;
    /**
     * Bytes of parts already fully written; added to the current part's count so progress keeps
     * rising across parts.
     */
    private long fileCurrentLength = 0;
    /**
     * When false, the compressor is given no watermark even if one was resolved.
     */
    private boolean autoMark = true;
    /**
     * When false, the resolved watermark is dropped to null before it reaches the compressor.
     */
    private boolean hasMark = true;
    /**
     * Caller-supplied watermark; recycled after each compression pass, so later passes fall back
     * to MarkHelper unless it is set again.
     */
    private Bitmap mark;
    /**
     * Empty or null means HttpUtils.BASE_UPLOAD_URL is used.
     */
    private String uploadUrl;
    private boolean isUser;

    public UploadHelper(Context context) {
        this.context = context;
        this.pictures = new ArrayList<>();
        // A Handler made with no Looper argument binds to the constructing thread's Looper, so
        // this must be constructed on a thread that has one; all listener calls and the network
        // request start on that thread.
        this.handler = new Handler() {
            @SuppressWarnings("unchecked")
            @Override
            public void handleMessage(Message msg) {
                switch (msg.arg1) {
                    case COMPRESS_START:// 压缩开始
                        if (uploadHandler != null) {
                            uploadHandler.onCompressStart();
                        }
                        break;
                    case COMPRESS_FINISHED:// 压缩结束
                        if (uploadHandler != null) {
                            uploadHandler.onCompressFinished();
                        }
                        break;
                    case UPLOAD_START:// 上传开启
                        if (uploadHandler != null) {
                            uploadHandler.onUploadStart();
                        }
                        break;
                    case UPLOAD_PROGRESS:// 上传进度
                        if (uploadHandler != null) {
                            // The rate arrives as a boxed Integer percentage from the progress
                            // callback; no entity is passed to the listener.
                            int rate = (int) msg.obj;
                            uploadHandler.onUploadProgress(null, rate);
                        }
                        break;
                    case UPLOAD_FAIL:// 上传失败
                        if (uploadHandler != null) {
                            String msgText = String.valueOf(msg.obj);
                            uploadHandler.onUploadFail(msgText);
                        }
                        break;
                    case UPLOAD_SUCCESS://上传成功
                        if (uploadHandler != null) {
                            List<String> pictureList = (List<String>) msg.obj;
                            JSONArray fileArray = toJSONArray(pictureList);
                            uploadHandler.onUploadSuccess(fileArray);
                        }
                        break;
                    case UPLOADING:// 正在上传
                        // Sent from the compression thread; unpacking it here moves the network
                        // call off the compression thread and onto the Handler's thread.
                        Map<String, Object> map = (Map<String, Object>) msg.obj;

                        MultipartBody requestBody = (MultipartBody) map.get("requestBody");
                        List<String> picturesPath = (List<String>) map.get("picturesPath");
                        List<Map<String, String>> fileRecords = (List<Map<String, String>>) map.get("fileRecords");
                        upload(requestBody, picturesPath, fileRecords);
                        break;
                    case UPLOAD_SUCCESS2://上传成功 方法2
                        if (uploadHandler != null) {
                            Map<String, Object> map2 = (Map<String, Object>) msg.obj;
                            JSONArray fileList = (JSONArray) map2.get("fileList");
                            JSONArray fileMap = (JSONArray) map2.get("fileMap");
                            uploadHandler.onUploadSuccess2(fileList, fileMap);
                        }
                        break;
                    case UPLOAD_SEND_LOG:// 发送上传log
                        break;
                    default:
                        break;
                }
            }
        };
    }

    public void setHasMark(boolean hasMark) {
        this.hasMark = hasMark;
    }

    public void setMark(Bitmap mark) {
        this.mark = mark;
    }

    public void setUploadHandler(UploadHandler uploadHandler) {
        this.uploadHandler = uploadHandler;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public void setAutoMark(boolean autoMark) {
        this.autoMark = autoMark;
    }

    public boolean isUser() {
        return isUser;
    }

    public void setUser(boolean user) {
        isUser = user;
    }

    /**
     * Rejects null or empty input with a RuntimeException; otherwise copies the list so later
     * changes by the caller do not affect this upload.
     */
    public void upload(final List<UImageBean> mPictures) {
        if (mPictures == null || mPictures.size() == 0) {
            throw new RuntimeException("优居温馨提示：上传图片数量不能小于1！");
        }
        pictures = new ArrayList<>(mPictures);
        compress();
    }

    /**
     * Each call makes its own single-thread executor; shutdown lets the queued task finish and
     * then frees the thread. Out-of-memory and other exceptions become UPLOAD_FAIL messages rather
     * than crashing the worker.
     */
    private void compress() {
        ExecutorService exec = Executors.newSingleThreadExecutor();
        exec.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    compressAsyc();
                } catch (OutOfMemoryError e) {
                    sendMsg(UPLOAD_FAIL, "手机内存不足，图片压缩失败");
                    System.gc();
                } catch (Exception e) {
                    e.printStackTrace();
                    sendMsg(UPLOAD_FAIL, e.getMessage());
                }
            }
        });
        exec.shutdown();
    }

    /**
     * Builds the multipart body and one FilePath/FileName record per input image, in input order.
     * Images whose type is "http" are not compressed or sent; their path goes straight into the
     * result list.
     */
    private void compressAsyc() {
        final List<UImageBean> pictures = this.pictures;
        // Reset so progress from an earlier upload does not leak into this one.
        fileTotal = 0;
        fileCurrentLength = 0;
        sendMsg(COMPRESS_START, null);
        // 水印data
        Bitmap bBitmap = mark != null && !mark.isRecycled() ? mark : MarkHelper.getMark(context);
        if (!hasMark) {
            bBitmap = null;
        }

        MultipartBody.Builder multipartBody = new MultipartBody.Builder();
        multipartBody.setType(MultipartBody.FORM);

        List<String> hasUpload = new ArrayList<>();
        List<Map<String, String>> fileRecords = new ArrayList<>();

        int totalSize = pictures.size();
        boolean hasFile = false;

        UImageCompress2 mImageCompress = new UImageCompress2();
        if (autoMark) {
            mImageCompress.setMark(bBitmap);
        }
        for (int i = 0; i < totalSize; i++) {
            Map<String, String> fileRecord = new HashMap<>();
            UImageBean picture = pictures.get(i);
            // Anything not typed exactly "http", including a null type, is treated as a local file
            // and compressed.
            if (!"http".equals(picture.getType())) {
                byte[] bytes = mImageCompress.compress(UImageCompress2.GEAR.THIRD_GEAR, picture.getPath());
                // One failed compression stops the whole upload; the message uses the 1-based
                // position, so the first image reports as 1.
                if (bytes == null) {
                    sendMsg(UPLOAD_FAIL, String.format("第%d张图片压缩失败,请重新选择一张或稍后再上传!", i + 1));
                    return;
                }
                // A fresh GUID name is used both as the part's filename and as the record key; the
                // server response is later matched against it.
                String imgName = new GuidCreator().toString() + ".jpg";

                // fileTotal grows during the loop, but progress callbacks only fire when the body
                // is written, after the loop ends, so they see the final total.
                fileTotal += bytes.length;
                ByteRequestBody body = new ByteRequestBody(RequestBody.create(MEDIA_TYPE_PNG, bytes), new UProgressCallback() {
                    @Override
                    public void onProgress(long total, long current) {
                        // Example with parts of 100 and 300 bytes: fileTotal is 400; 50 bytes into
                        // the first gives 50/400 = 12%; once it completes fileCurrentLength
                        // becomes 100, and 150 bytes into the second gives 250/400 = 62%.
                        double rate = (double) (current + fileCurrentLength) / fileTotal;
                        // The rate is computed before this addition, so a finished part is counted
                        // once, not twice.
                        if (total == current) {
                            fileCurrentLength += total;
                        }
                        sendMsg(UPLOAD_PROGRESS, (int) (rate * 100));
                    }
                });
                // 向上下文写入数据对象
                multipartBody.addFormDataPart("file" + i, imgName, body);
                fileRecord.put("FilePath", imgName);
                hasFile = true;
            } else {
                hasUpload.add(picture.getPath());
                fileRecord.put("FilePath", picture.getPath());
            }
            // Empty or null names get a fixed fallback label so every record has a FileName.
            if (TextUtils.isEmpty(picture.getName())) {
                fileRecord.put("FileName", "其它");
            } else {
                fileRecord.put("FileName", picture.getName());
            }
            fileRecords.add(fileRecord);
        }

        if (mark != null && !mark.isRecycled()) {
            mark.recycle();
        }
        // 压缩完成,发送消息
        sendMsg(COMPRESS_FINISHED, null);
        // 上传开始,发送消息
        sendMsg(UPLOAD_START, null);
        // When every image is already remote, nothing is posted; both success messages are sent at
        // once with each record's path unchanged.
        if (!hasFile && hasUpload.size() > 0) {
            sendMsg(UPLOAD_SUCCESS, hasUpload);

            JSONArray fileArray = new JSONArray();
            Map<String, Object> map = new HashMap<>();
            for (Map<String, String> fileRecord : fileRecords) {
                JSONObject object = new JSONObject();
                try {
                    object.put("FilePath", fileRecord.get("FilePath"));
                    object.put("FileName", fileRecord.get("FileName"));
                    fileArray.put(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            map.put("fileList", toJSONArray(hasUpload));
            map.put("fileMap", fileArray);
            sendMsg(UPLOAD_SUCCESS2, map);
            return;
        }

        MultipartBody requestBody = multipartBody.build();

        Map<String, Object> map = new HashMap<>();
        map.put("requestBody", requestBody);
        map.put("picturesPath", hasUpload);
        map.put("fileRecords", fileRecords);
        // The built body, the remote paths and the records go to the Handler thread, which starts
        // the HTTP post.
        sendMsg(UPLOADING, map);

        System.gc();
    }

    /**
     * picturesPath holds the remote paths from the input and is extended with the server's
     * returned paths, so fileList lists the remote ones first, then the uploaded ones.
     */
    private void upload(MultipartBody requestBody, final List<String> picturesPath, final List<Map<String, String>> fileRecords) {
        String imgUrl = TextUtils.isEmpty(uploadUrl) ? HttpUtils.BASE_UPLOAD_URL : uploadUrl;
        HttpUtils.with(context).url(imgUrl).params(requestBody)
                .post(new JSONObjectCallback() {
                    @Override
                    public void callback(UResponse response) {
                        if (response.isSuccess()) {
                            JSONObject res = (JSONObject) response.body();
                            // The server is expected to return the stored paths as a string array
                            // under "data"; an empty array adds nothing.
                            List<String> diff = JSONHelper.getStringList(res, "data");
                            if (diff.size() > 0) {
                                picturesPath.addAll(diff);
                            }
                            JSONArray fileArray = new JSONArray();
                            for (Map<String, String> fileRecord : fileRecords) {
                                for (String filePath : picturesPath) {
                                    // Matching is by substring: a returned path that contains a
                                    // record's generated name, or equals a remote path, yields one
                                    // entry carrying that record's FileName. Each match adds its
                                    // own entry, so one record can appear more than once.
                                    if (filePath.contains(fileRecord.get("FilePath"))) {
                                        JSONObject object = new JSONObject();
                                        try {
                                            object.put("FilePath", filePath);
                                            object.put("FileName", fileRecord.get("FileName"));
                                            fileArray.put(object);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }

                            // UPLOAD_SUCCESS is always sent before UPLOAD_SUCCESS2, so a listener
                            // sees the plain list first.
                            sendMsg(UPLOAD_SUCCESS, picturesPath);

                            Map<String, Object> map = new HashMap<>();
                            map.put("fileList", toJSONArray(picturesPath));
                            map.put("fileMap", fileArray);
                            sendMsg(UPLOAD_SUCCESS2, map);

                        } else {
                            sendMsg(UPLOAD_FAIL, response.errorMessage());
                        }
                    }
                });
    }

    /**
     * 发送消息
     *
     * @param type    消息类型
     * @param msgText 消息内容
     */
    private void sendMsg(int type, Object msgText) {
        // Every message goes through the same Handler, so listener calls arrive in the order they
        // were sent.
        Message msg = new Message();
        msg.arg1 = type;
        msg.obj = msgText;
        handler.sendMessage(msg);
    }

    /**
     * Every callback has an empty body, so a subclass overrides only the stages it needs.
     */
    public static class UploadHandler {

        /**
         * 压缩开始
         */
        public void onCompressStart() {
        }

        /**
         * 压缩结束
         */
        public void onCompressFinished() {
        }

        /**
         * 开始上传
         */
        public void onUploadStart() {
        }

        /**
         * 上传进度
         *
         * @param entity   文件实体
         * @param progress 上传进度
         */
        public void onUploadProgress(Object entity, int progress) {
        }

        /**
         * 上传失败
         *
         * @param msg 失败消息
         */
        public void onUploadFail(String msg) {
        }

        /**
         * 上传成功
         *
         * @param paths 图片url
         */
        public void onUploadSuccess(JSONArray paths) {
        }

        /**
         * 上传成功
         *
         * @param fileList 图片url
         * @param fileMap  图片url map
         */
        public void onUploadSuccess2(JSONArray fileList, JSONArray fileMap) {
        }
    }

    /**
     * Keeps list order; the elements are not copied or validated.
     */
    private JSONArray toJSONArray(List<String> pictureList){
        JSONArray fileArray = new JSONArray();
        for (String filePath:pictureList) {
            fileArray.put(filePath);
        }
        return fileArray;
    }

    /**
     * Wraps another RequestBody and forwards its length and type unchanged, only counting bytes as
     * they are written, to report progress.
     */
    private final class ByteRequestBody extends RequestBody {

        private BufferedSink bufferedSink;
        private RequestBody requestBody;
        private UProgressCallback callback;

        public ByteRequestBody(RequestBody requestBody, UProgressCallback callback) {
            this.requestBody = requestBody;
            this.callback = callback;
        }

        @Override
        public long contentLength() throws IOException {
            return requestBody.contentLength();
        }

        @Override
        public MediaType contentType() {
            return requestBody.contentType();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // A fresh progress-counting sink wraps the sink given to each write.
            bufferedSink = Okio.buffer(sink(sink));
            // The flush pushes bytes still held in the buffer to the real sink, so the last bytes
            // are counted and sent before writeTo returns.
            requestBody.writeTo(bufferedSink);
            bufferedSink.flush();
        }

        /**
         * Each call returns a new sink with its own counters, so a body written twice starts again
         * from zero.
         */
        private Sink sink(Sink sink) {
            return new ForwardingSink(sink) {
                //当前写入字节数
                long currentLength = 0L;

                //总字节长度，避免多次调用contentLength()方法
                long contentLength = 0L;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    // Zero doubles as "not fetched yet"; this calls the enclosing body's
                    // contentLength() once, on the first write, and caches it.
                    if (contentLength == 0) {
                        contentLength = contentLength();
                    }

                    // Bytes are counted after super.write succeeds, so a failed write is not
                    // reported as progress.
                    currentLength += byteCount;
                    if (callback != null) {
                        callback.onProgress(contentLength, currentLength);
                    }
                }
            };
        }
    }

}
