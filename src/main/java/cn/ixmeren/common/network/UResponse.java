/*
 * Carries one request's outcome to callbacks: HTTP code, the raw OkHttp Response, the parsed body,
 * an error and message, a success flag, plus download progress fields. Parsers build finished
 * results through the nested Bulider, while FileParser fills the progress fields through setters
 * on a single reused instance during a download.
 */
package cn.ixmeren.common.network;

import okhttp3.Response;

public class UResponse<T> {
    private int code;
    private Response okResponse;
    private T body;
    /**
     * Defaults to empty, but the full constructor stores whatever message it is given, null
     * included.
     */
    private String message = "";
    /**
     * The parsers here set it true only for HTTP 200 with no exception caught while reading or
     * parsing.
     */
    private boolean success;
    private Throwable error;
    private boolean downloadding;
    /**
     * Percentage from 0 to 100 as FileParser computes it, e.g. 4096 of 10000 bytes gives 40.96; it
     * stays 0 when the length is unknown.
     */
    private float progress;
    private long currentLength;
    /**
     * Total size reported by the response body; FileParser passes through -1 when the server gives
     * no length.
     */
    private long contentLength;

    public UResponse(){}

    public UResponse(int code, Response okResponse, T body, Throwable error, String message, boolean success){
        this.code = code;
        this.okResponse = okResponse;
        this.body = body;
        this.error = error;
        this.message = message;
        this.success = success;
    }

    public Throwable error(){
        return  error;
    }

    public String errorMessage(){
        return message;
    }

    public boolean isSuccess(){
        return success;
    }

    public T body(){
        return body;
    }

    public int code(){
        return code;
    }

    public Response okResponse(){
        return okResponse;
    }

    public boolean downloadding(){
        return downloadding;
    }

    public long contentLength(){
        return contentLength;
    }

    public long currentLength(){
        return currentLength;
    }

    public float progress(){
        return progress;
    }

    /********************setter *********************/
    public void setCode(int code){
        this.code = code;
    }

    public void setOkResponse(Response response){
        this.okResponse = response;
    }

    public void setBody(T body){
        this.body = body;
    }

    public void setError(Throwable error){
        this.error = error;
    }

    public void setMessage(String message){
        this.message = message;
    }

    public void setSuccess(boolean success){
        this.success = success;
    }

    /********************file *********************/

    public void setDownloadding(boolean downloadding){
        this.downloadding = downloadding;
    }

    public void setContentLength(long contentLength){
        this.contentLength = contentLength;
    }

    public void setCurrentLength(long currentLength){
        this.currentLength = currentLength;
    }

    public void setProgress(float progress){
        this.progress = progress;
    }

    /**
     * Collects the six result fields and hands them to the full constructor in create; it has no
     * progress fields, so download state must be set on the resulting object through setters.
     */
    public static final class Bulider<T>{

        private int code;
        private Response okResponse;
        private T body;
        private String message = "";
        private boolean success;
        private Throwable error;

        public Bulider<T> code(int code){
            this.code = code;
            return this;
        }

        public Bulider<T> okResponse(Response okResponse){
            this.okResponse = okResponse;
            return this;
        }
        public Bulider<T> message(String message){
            this.message = message;
            return this;
        }

        public Bulider<T> body(T body){
            this.body = body;
            return this;
        }

        public Bulider<T> error(Throwable error){
            this.error = error;
            return this;
        }

        public Bulider<T> success(boolean success){
            this.success = success;
            return this;
        }

        /**
         * Each call builds a new UResponse, so one builder can produce several results.
         */
        public UResponse<T> create(){
           return new UResponse<T>(code, okResponse, body, error, message, success);
        }
    }
}
